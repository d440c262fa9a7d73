/*
 * Offers to save whatever an ImageView currently shows to the gallery. showDialog asks for
 * confirmation, then save gets a Bitmap from getBitmap, inserts it through MediaStore and reports
 * the outcome with a Toast.
 */
package com.alrora.rhmajor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrora.rhmajor.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class SaveImageUtils {

    /**
     * 长按图片：确认后把图片保存到相册
     */
    public static void showDialog(Context context, ImageView imageView) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage("保存图片到相册？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("保存", (dialog, index) -> {
                    dialog.dismiss();
                    save(context, imageView);
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private static void save(Context context, ImageView imageView) {
        Bitmap bitmap = getBitmap(imageView);
        // insertImage returns null when the insert fails, and a missing bitmap skips the insert,
        // so both cases show the failure Toast.
        String url = bitmap == null ? null : MediaStore.Images.Media.insertImage(context.getContentResolver(),
                bitmap, "IMG_" + System.currentTimeMillis(), null);
        Toast.makeText(context, url == null ? "保存失败" : "已保存到相册", Toast.LENGTH_SHORT).show();
    }

    private static Bitmap getBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // A BitmapDrawable's own bitmap is used directly. Any other drawable is rasterised at its
        // intrinsic size, and one reporting no positive size, such as a plain color, yields null.
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints within the drawable's bounds, so the bounds are first set to cover the whole
        // bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
