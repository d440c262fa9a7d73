/*
 * Checks that TemEntity.FormatJk reads the temperature from bytes 4 and 5 of an 8-byte frame, high
 * byte first, in tenths of a degree, and that a reading survives toString and Gson.
 */
package com.alrora.rhmajor.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class TemEntityTest {

    /**
     * Builds a frame with fixed bytes around hi and lo, which sit at indexes 4 and 5.
     */
    private static byte[] frame(int hi, int lo) {
        return new byte[]{(byte) 0xAF, 0x6A, 0x72, 0x5A, (byte) hi, (byte) lo, 0x01, 0x00};
    }

    @Test
    public void formatJkReadsTheTemperatureUnsignedAndStampsTheTime() {
        TemEntity entity = TemEntity.FormatJk(frame(0x01, 0x71));
        // 0x0171 is 369 tenths, or 36.9; the time is stamped at parse time in the form yyyy-MM-dd
        // HH:mm:ss.
        assertEquals(36.9, entity.getValue(), 1e-9);
        assertTrue(entity.getTime(), entity.getTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // 0x90 is negative as a Java byte: 01 90 must read 400, i.e. 40.0 °C
        assertEquals(40.0, TemEntity.FormatJk(frame(0x01, 0x90)).getValue(), 1e-9);
    }

    @Test
    public void cachedReadingReadsBackWithGson() {
        // 0x016D is 365, so the value read back is 36.5, and the time string must match exactly.
        TemEntity entity = TemEntity.FormatJk(frame(0x01, 0x6D));
        TemEntity back = new Gson().fromJson(entity.toString(), TemEntity.class);
        assertEquals(entity.getTime(), back.getTime());
        assertEquals(36.5, back.getValue(), 1e-9);
    }
}
