// Stand-in for an image-picker library that SubmitProofActivity.kt imports under the package
// image.picker.core. It is the FishBun picker under other names, and no registry serves it here, so
// each call is passed on to the FishBun stand-in (com.sangcomz.fishbun), which the other screens use.
package image.picker.core;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import image.picker.core.features.loader.impl.ImageLoader;

public class ImagePicker {
    private final Activity activity;
    private FishBunCreator creator;

    /** Only the activity is used; the caller passes null for the other two. */
    public ImagePicker(Activity activity, Object fragment, Object extra) {
        this.activity = activity;
    }

    public ImagePicker imageLoader(ImageLoader loader) {
        creator = FishBun.with(activity).setImageAdapter(new GlideAdapter());
        return this;
    }

    /** FishBun always lets several images be picked, up to the limit. */
    public ImagePicker defaultMultiMode(boolean multiMode) {
        return this;
    }

    public ImagePicker limit(int count) {
        creator.setMaxCount(count);
        return this;
    }

    public ImagePicker allTitle(String title) {
        creator.setAllViewTitle(title);
        return this;
    }

    public ImagePicker allDone(String text) {
        creator.setMenuAllDoneText(text);
        return this;
    }

    public ImagePicker folderTitle(String title) {
        creator.setActionBarTitle(title);
        return this;
    }

    public ImagePicker emptyMessage(String message) {
        creator.textOnNothingSelected(message);
        return this;
    }

    public ImagePicker minimum(int count) {
        creator.setPickerSpanCount(count);
        return this;
    }

    public ImagePicker drawableNavigateBack(Drawable drawable) {
        creator.setHomeAsUpIndicatorDrawable(drawable);
        return this;
    }

    public void setToolbarColor(int actionBarColor, int statusBarColor, boolean lightStatusBar) {
        creator.setActionBarColor(actionBarColor, statusBarColor, lightStatusBar);
    }

    public void toolbarTextTintColor(int color) {
        creator.setActionBarTitleColor(color);
    }

    /** Opens the picker; the result comes back with request code 27 and the extra "intent_path". */
    public void start() {
        creator.startAlbum();
    }
}
