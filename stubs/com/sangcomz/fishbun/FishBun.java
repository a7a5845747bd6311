// Stand-in for the FishBun image picker (com.sangcomz.fishbun), which no registry serves here: the
// entry point the app calls, FishBun.with(activity).setImageAdapter(adapter), which gives the
// creator that opens the stand-in picker (see FishBunCreator).
package com.sangcomz.fishbun;

import android.app.Activity;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public final class FishBun {
    final Activity activity;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBunCreator setImageAdapter(GlideAdapter imageAdapter) {
        return new FishBunCreator(this);
    }
}
