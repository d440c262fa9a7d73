/*
 * Starts the in-process backend, launches the launcher activity under Robolectric with native
 * graphics, prints every visible non-empty text on its screen and writes a 720×1280 PNG
 * screenshot. The backend comes up before the launch and is stopped in the finally block whatever
 * the outcome, so the order backend, launch, idle, inspect matters.
 */
package com.alrora.rhmajor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import rhbackend.Backend;

/**
 * The program's start (README): brings up the backend replacement in-process, launches the
 * manifest's launcher activity under Robolectric, prints the visible texts of the screen and saves
 * a screenshot to target/start.png. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun.backend();
        try {
            Activity activity = AppRun.launch();
            // Runs the tasks posted to the main looper during the launch, so the texts printed
            // below include what those tasks set.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(root);
            // The decor view is measured and laid out at exactly 720×1280 to match the bitmap
            // size, so the draw fills the whole image.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory; if target does not exist,
            // the stream constructor throws.
            File out = new File("target/start.png");
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            Backend.stop();
        }
    }

    /**
     * Walks the tree depth-first, parent before children; a view that is not VISIBLE is skipped
     * along with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
