// Stand-in for FishBun's FishBunCreator (not served here). startAlbum() opens the stand-in picker,
// ui.album.AlbumActivity, for result with FishBun's request code 27; the picked images come back as
// the ArrayList<Uri> extra "intent_path". setCamera(true) has the picker offer the system camera
// beside the images. The picker has no album grid of its own (it asks the system's document picker
// for images), so the settings of the grid's look (span count, "All" title, done text, colours, back
// icon) are taken and have nothing to apply to.
package com.sangcomz.fishbun;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.sangcomz.fishbun.ui.album.AlbumActivity;

public final class FishBunCreator {
    private static final int ALBUM_REQUEST_CODE = 27;

    private final FishBun fishBun;
    private int maxCount = 10;
    private String titleActionBar = "Album";
    private String messageNothingSelected = "";
    private boolean camera;

    FishBunCreator(FishBun fishBun) {
        this.fishBun = fishBun;
    }

    public FishBunCreator setMaxCount(int count) {
        maxCount = count <= 0 ? 1 : count;
        return this;
    }

    public FishBunCreator setActionBarTitle(String title) {
        titleActionBar = title;
        return this;
    }

    public FishBunCreator textOnNothingSelected(String message) {
        messageNothingSelected = message;
        return this;
    }

    public FishBunCreator setPickerSpanCount(int spanCount) {
        return this;
    }

    public FishBunCreator setCamera(boolean isCamera) {
        camera = isCamera;
        return this;
    }

    public FishBunCreator setAllViewTitle(String allViewTitle) {
        return this;
    }

    public FishBunCreator setMenuAllDoneText(String text) {
        return this;
    }

    public FishBunCreator setHomeAsUpIndicatorDrawable(Drawable icon) {
        return this;
    }

    public FishBunCreator setActionBarColor(int actionbarColor, int statusBarColor, boolean isStatusBarLight) {
        return this;
    }

    public FishBunCreator setActionBarTitleColor(int actionbarTitleColor) {
        return this;
    }

    public void startAlbum() {
        Intent intent = new Intent(fishBun.activity, AlbumActivity.class);
        intent.putExtra(AlbumActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(AlbumActivity.EXTRA_TITLE, titleActionBar);
        intent.putExtra(AlbumActivity.EXTRA_NOTHING_SELECTED, messageNothingSelected);
        intent.putExtra(AlbumActivity.EXTRA_CAMERA, camera);
        fishBun.activity.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }
}
