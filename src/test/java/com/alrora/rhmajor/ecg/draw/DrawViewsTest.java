/*
 * Renders drawing views into 200x100 bitmaps with native graphics and checks where ink lands.
 * DrawPC80B draws either the data given to setData or the samples its thread takes from
 * StaticReceive.DRAWDATA. DrawThreadPC60F and DrawSpo2Rect each drain their own PodDataController
 * buffer. Each view's thread must be started to drain its buffer and stopped before rendering.
 */
package com.alrora.rhmajor.ecg.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.alrora.rhmajor.ecg.recvdata.PodDataController;
import com.alrora.rhmajor.ecg.recvdata.StaticReceive;
import com.creative.base.BaseDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawViewsTest {
    /**
     * Every view is laid out and rendered at this size, so the pixel coordinates below fall within
     * 0..199 and 0..99.
     */
    private static final int W = 200, H = 100;

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A fresh ARGB_8888 bitmap is transparent, so any alpha means the view painted there.
     */
    private static boolean inked(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y)) > 0;
    }

    private static List<BaseDate.Wave> waves(int value, int count) {
        BaseDate.Wave[] w = new BaseDate.Wave[count];
        for (int i = 0; i < count; i++) w[i] = new BaseDate.Wave(value);
        return Arrays.asList(w);
    }

    /**
     * Polls up to 100 times at 20 ms, about 2 s, for the view thread to take every sample, then
     * fails if any remain.
     */
    private static void waitDrained(List<?> buffer) throws InterruptedException {
        for (int i = 0; i < 100 && !buffer.isEmpty(); i++) Thread.sleep(20);
        assertTrue(buffer.isEmpty());
    }

    @Test
    public void ecgDrawsReplayDataThenTheLiveBuffer() throws Exception {
        DrawPC80B view = new DrawPC80B(RuntimeEnvironment.getApplication(), null);
        // Layout sets the view's size before drawing; no window is attached.
        view.layout(0, 0, W, H);
        // 3072 sits a quarter of the height above the middle, 1024 a quarter below
        view.setData(Collections.nCopies(50, 3072));
        // Replay data are drawn without starting the view's thread.
        Bitmap replay = render(view);
        // y 25 is a quarter of 100 from the top, where 3072 is drawn; y 75 stays empty.
        assertTrue(inked(replay, 150, 25));
        assertTrue(!inked(replay, 150, 75));

        StaticReceive.DRAWDATA.addAll(waves(1024, 150));
        // The view is a Runnable whose loop moves samples out of DRAWDATA into what it draws.
        new Thread(view).start();
        waitDrained(StaticReceive.DRAWDATA);
        view.Stop();
        Bitmap live = render(view);
        // The live line has replaced the replay line: there is ink at y 75 and none left at y 25.
        assertTrue(inked(live, 60, 75));
        assertTrue(!inked(live, 60, 25));

        // cleanWaveData clears the live samples, so the line at y 75 is gone.
        view.cleanWaveData();
        assertTrue(!inked(render(view), 60, 75));
    }

    @Test
    public void oximeterViewsDrawTheirOwnBuffers() throws Exception {
        DrawThreadPC60F wave = new DrawThreadPC60F(RuntimeEnvironment.getApplication(), null);
        DrawSpo2Rect rect = new DrawSpo2Rect(RuntimeEnvironment.getApplication(), null);
        wave.layout(0, 0, W, H);
        rect.layout(0, 0, W, H);
        // the host puts the same samples into both buffers; 255 is the top, 51 a fifth of the height
        PodDataController.SPO_WAVE.addAll(waves(255, 40));
        PodDataController.SPO_RECT.addAll(waves(51, 4));
        new Thread(wave).start();
        new Thread(rect).start();
        // Both buffers must be empty before the views are stopped and rendered.
        waitDrained(PodDataController.SPO_WAVE);
        waitDrained(PodDataController.SPO_RECT);
        wave.Stop();
        rect.Stop();

        Bitmap w = render(wave);
        // 255 maps to the top row, y 0, and the middle stays empty.
        assertTrue(inked(w, 20, 0));
        assertTrue(!inked(w, 20, 50));
        Bitmap r = render(rect);
        // 51 is a fifth of 255, so the bar rises to about y 80: y 90 lies inside it and y 70 above
        // it.
        assertTrue(inked(r, 100, 90));
        assertTrue(!inked(r, 100, 70));

        rect.clean();
        // After clean, a pixel low in the bar area is transparent again.
        assertEquals(0, Color.alpha(render(rect).getPixel(100, 95)));
    }
}
