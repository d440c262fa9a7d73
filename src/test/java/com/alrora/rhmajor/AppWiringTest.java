/*
 * Checks that the manifest's application class is CrashApplication, that its static context is
 * that same application, and that the app name resource resolves.
 */
package com.alrora.rhmajor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.alrora.rhmajor.crash.CrashApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppWiringTest {

    @Test
    public void manifestApplicationAndResourcesAreWired() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CrashApplication);
        // Application keeps the default equals, so this passes only when the static context is the
        // application instance itself.
        assertEquals(RuntimeEnvironment.getApplication(), CrashApplication.getContext());
        assertEquals("健康管家", CrashApplication.getContext().getString(R.string.app_name));
    }
}
