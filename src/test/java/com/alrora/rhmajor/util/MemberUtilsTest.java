/*
 * Checks MemberUtils static state. init with arguments selects a member, and init without
 * arguments goes back to the user named in JWTUtils.userName. finish closes the remembered
 * activity and forgets it.
 */
package com.alrora.rhmajor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberUtilsTest {

    @Test
    public void switchesBetweenMemberAndSelfAndReopensTheMeasureScreen() {
        JWTUtils.userName = "本人姓名";
        MemberUtils.init(5, "张三", false);
        assertEquals(5, MemberUtils.uid);
        // The no-argument init resets uid to 0, takes the name from JWTUtils.userName and sets
        // isEntry.
        MemberUtils.init();
        assertEquals(0, MemberUtils.uid);
        assertEquals("本人姓名", MemberUtils.name);
        assertTrue(MemberUtils.isEntry);

        // getBundle returns the extras of this activity's intent.
        Activity screen = Robolectric.buildActivity(Activity.class, new Intent().putExtra("id", 3)).create().get();
        MemberUtils.activity = screen;
        assertEquals(3, MemberUtils.getBundle().getInt("id"));
        // finish finishes the activity and clears the reference, after which getBundle returns
        // null.
        MemberUtils.finish();
        assertTrue(screen.isFinishing());
        assertNull(MemberUtils.activity);
        assertNull(MemberUtils.getBundle());
    }
}
