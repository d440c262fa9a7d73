/*
 * Builds unsigned tokens from a JSON header and payload, and checks that JWTUtils.decoded and
 * decodedSwitch fill its static fields. As the test pins it, isExpired returns true while exp lies
 * ahead, and false once exp has passed or after a failed decode. A malformed token resets uid and
 * userid to empty.
 */
package com.alrora.rhmajor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JWTUtilsTest {

    /**
     * URL-safe Base64 without padding; the third segment is literal text, so decoding succeeds
     * without any signature check.
     */
    private static String token(long uid, long exp) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String payload = "{\"uid\":" + uid + ",\"wid\":3,\"userid\":\"" + uid + "\",\"exp\":" + exp + "}";
        return enc.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    @Test
    public void decodesPayloadAndIsExpiredIsTrueWhileValid() {
        // exp is in seconds, so the clock is divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        JWTUtils.decoded(token(12, now + 3600));
        assertEquals("12", JWTUtils.uid);
        assertEquals("3", JWTUtils.wid);
        assertEquals("12", JWTUtils.getUserid());
        assertTrue(JWTUtils.isExpired());
        assertFalse(JWTUtils.switchUser);

        // decodedSwitch sets switchUser, and an exp ten seconds in the past makes isExpired false.
        JWTUtils.decodedSwitch(token(7, now - 10));
        assertEquals("7", JWTUtils.uid);
        assertFalse(JWTUtils.isExpired());
        assertTrue(JWTUtils.switchUser);

        // A string without dot-separated parts clears the values left by the previous token
        // instead of keeping them.
        JWTUtils.decoded("not-a-token");
        assertEquals("", JWTUtils.uid);
        assertEquals("", JWTUtils.getUserid());
        assertFalse(JWTUtils.isExpired());
    }
}
