/*
 * Delegates to PictureSelector's ActivityCompatHelper so image loaders can skip requests whose
 * page is finishing or gone.
 */
package com.alrora.rhmajor.util;

import android.content.Context;

import com.luck.picture.lib.utils.ActivityCompatHelper;

public class ImageLoaderUtils {

    /**
     * 页面已关闭或正在关闭时不再加载图片（PictureSelector 的同名检查，GlideEngine 也用它）
     */
    public static boolean assertValidRequest(Context context) {
        return ActivityCompatHelper.assertValidRequest(context);
    }
}
