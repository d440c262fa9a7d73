package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;

/**
 * Stand-in for uCrop (com.yalantis.ucrop) as PictureSelector's crop step calls it; no registry
 * here serves it. start() opens UCropActivity, which writes each chosen image as JPEG to its
 * output (the destination Uri, and files beside it for further images), center-cut to the
 * multiple-crop aspect ratio when one is set, and answers with the result keys PictureSelector
 * reads. There is no interactive crop frame.
 */
public class UCrop {
    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_DATA_SOURCE = "com.yalantis.ucrop.DataSource";
    static final String EXTRA_FORBID_GIF_WEBP = "com.yalantis.ucrop.ForbidCropGifWebp";
    static final String EXTRA_RATIO_X = "com.yalantis.ucrop.RatioX";
    static final String EXTRA_RATIO_Y = "com.yalantis.ucrop.RatioY";

    private final Intent mIntent = new Intent();

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        mIntent.putExtra(EXTRA_INPUT, source);
        mIntent.putExtra(EXTRA_OUTPUT, destination);
        mIntent.putStringArrayListExtra(EXTRA_DATA_SOURCE, dataSource);
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    /** The stand-in decodes images itself; it shows no crop screen that would load through the engine. */
    public UCrop setImageEngine(UCropImageEngine engine) {
        return this;
    }

    public UCrop withOptions(Options options) {
        mIntent.putExtra(EXTRA_FORBID_GIF_WEBP, options.mForbidGifWebp);
        if (options.mRatio != null) {
            mIntent.putExtra(EXTRA_RATIO_X, options.mRatio.getX());
            mIntent.putExtra(EXTRA_RATIO_Y, options.mRatio.getY());
        }
        return this;
    }

    public void start(Activity activity, Fragment fragment, int requestCode) {
        mIntent.setClass(activity, UCropActivity.class);
        fragment.startActivityForResult(mIntent, requestCode);
    }

    public static class Options {
        boolean mForbidGifWebp;
        AspectRatio mRatio;

        /** GIF and WebP images are passed on uncut. */
        public void isForbidCropGifWebp(boolean forbid) {
            mForbidGifWebp = forbid;
        }

        /** Every image is always cut here; there is no skipping to forbid. */
        public void isForbidSkipMultipleCrop(boolean forbid) {
        }

        /** The ratio every image is cut to when several are cut (the code gives one). */
        public void setMultipleCropAspectRatio(AspectRatio ratio) {
            mRatio = ratio;
        }
    }
}
