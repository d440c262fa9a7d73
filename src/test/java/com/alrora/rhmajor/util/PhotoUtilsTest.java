package com.alrora.rhmajor.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoUtilsTest {

    @Test
    public void deletesOnlyTheAppsOwnCopies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File copy = new File(context.getCacheDir(), "crop.jpg");
        // createTempFile puts this file in the system temp directory, outside the app's cache.
        File album = File.createTempFile("album", ".jpg");
        assertTrue(copy.createNewFile());
        try {
            PhotoUtils.deleteFile(context, "file://" + copy.getPath());
            PhotoUtils.deleteFile(context, album.getPath());
            // A remote URL is ignored without throwing.
            PhotoUtils.deleteFile(context, "https://rh.example/upload/a.jpg");
            assertFalse(copy.exists());
            assertTrue(album.exists());
        } finally {
            // The temp file is removed here because deleteFile must leave it in place.
            album.delete();
        }
    }
}
