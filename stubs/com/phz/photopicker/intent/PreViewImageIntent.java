package com.phz.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.phz.photopicker.activity.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photopicker's preview Intent, which no registry here serves: opens
 * ImagePreviewActivity on the given image paths or URLs at the given position.
 */
public class PreViewImageIntent extends Intent {
    public PreViewImageIntent(Context context) {
        super(context, ImagePreviewActivity.class);
    }

    public void setPhotoPaths(List<String> paths) {
        putStringArrayListExtra(ImagePreviewActivity.EXTRA_PHOTOS, new ArrayList<>(paths));
    }

    public void setCurrentItem(int position) {
        putExtra(ImagePreviewActivity.EXTRA_CURRENT, position);
    }

    /** The preview has no delete menu: the code only ever asks to hide it. */
    public void setIsShowDeleteMenu(boolean show) {
    }
}
