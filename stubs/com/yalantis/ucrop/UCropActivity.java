package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for uCrop's crop screen (declared in the app manifest): no UI, it cuts and writes the
 * images at once and finishes. One image answers with its output Uri and size; several answer
 * with a JSON list (outPutPath, imageWidth, imageHeight, offsetX, offsetY, aspectRatio) in the
 * order given. A failure answers RESULT_ERROR with the error.
 */
public class UCropActivity extends Activity {
    static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        ArrayList<String> sources = in.getStringArrayListExtra(UCrop.EXTRA_DATA_SOURCE);
        boolean forbidGifWebp = in.getBooleanExtra(UCrop.EXTRA_FORBID_GIF_WEBP, false);
        float ratioX = in.getFloatExtra(UCrop.EXTRA_RATIO_X, 0);
        float ratioY = in.getFloatExtra(UCrop.EXTRA_RATIO_Y, 0);
        Intent result = new Intent();
        try {
            if (sources == null || sources.size() <= 1) {
                if (!(forbidGifWebp && isGifOrWebp(input))) {
                    // The single image is written whole, with no ratio and no cut, where uCrop
                    // proper shows its crop screen and returns the frame the user sets.
                    int[] size = cut(input, output, 0, 0);
                    result.putExtra(UCrop.EXTRA_OUTPUT, output);
                    result.putExtra("com.yalantis.ucrop.ImageWidth", size[0]);
                    result.putExtra("com.yalantis.ucrop.ImageHeight", size[1]);
                    result.putExtra("com.yalantis.ucrop.CropAspectRatio", size[0] / (float) size[1]);
                }
            } else {
                File first = new File(output.getPath());
                JSONArray list = new JSONArray();
                for (int i = 0; i < sources.size(); i++) {
                    JSONObject item = new JSONObject();
                    Uri source = toUri(sources.get(i));
                    if (forbidGifWebp && isGifOrWebp(source)) {
                        item.put("outPutPath", "");
                    } else {
                        File file = i == 0 ? first : new File(first.getParentFile(), "CROP_" + i + "_" + first.getName());
                        int[] size = cut(source, Uri.fromFile(file), ratioX, ratioY);
                        item.put("outPutPath", file.getAbsolutePath());
                        item.put("imageWidth", size[0]);
                        item.put("imageHeight", size[1]);
                        item.put("offsetX", size[2]);
                        item.put("offsetY", size[3]);
                        item.put("aspectRatio", size[0] / (double) size[1]);
                    }
                    list.put(item);
                }
                result.putExtra(UCrop.EXTRA_OUTPUT, list.toString());
            }
            setResult(RESULT_OK, result);
        } catch (IOException | JSONException e) {
            result.putExtra("com.yalantis.ucrop.Error", e);
            setResult(RESULT_ERROR, result);
        }
        finish();
    }

    /**
     * Writes source to target as JPEG, center-cut to x:y when both are set.
     * Returns width, height and the cut's x and y offset.
     */
    private int[] cut(Uri source, Uri target, float x, float y) throws IOException {
        Bitmap bitmap;
        try (InputStream in = "file".equals(source.getScheme()) ? new FileInputStream(source.getPath())
                : getContentResolver().openInputStream(source)) {
            // Decoding here applies no EXIF rotation and no downsampling, so a rotated photo comes
            // out unturned and a large one is decoded at full size; uCrop reads the EXIF
            // orientation and samples large images down.
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("not an image: " + source);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int left = 0;
        int top = 0;
        if (x > 0 && y > 0) {
            if (w * y > h * x) {
                int cw = Math.round(h * x / y);
                left = (w - cw) / 2;
                w = cw;
            } else {
                int ch = Math.round(w * y / x);
                top = (h - ch) / 2;
                h = ch;
            }
            bitmap = Bitmap.createBitmap(bitmap, left, top, w, h);
        }
        try (OutputStream out = "file".equals(target.getScheme()) ? new FileOutputStream(target.getPath())
                : getContentResolver().openOutputStream(target)) {
            if (out == null) throw new IOException("cannot write " + target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new int[]{w, h, left, top};
    }

    private static Uri toUri(String path) {
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    private boolean isGifOrWebp(Uri uri) {
        String type = getContentResolver().getType(uri);
        String name = type != null ? type : String.valueOf(uri.getPath()).toLowerCase(Locale.ROOT);
        return name.endsWith("gif") || name.endsWith("webp");
    }
}
