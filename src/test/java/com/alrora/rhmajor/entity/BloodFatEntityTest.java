/*
 * Checks that BloodFatEntity.FormatArray turns a printed lipid report, given as ASCII bytes, into
 * fields, and that a reading round-trips through toString and Gson.
 */
package com.alrora.rhmajor.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class BloodFatEntityTest {

    private static BloodFatEntity parse(String report) {
        return BloodFatEntity.FormatArray(report.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    public void formatArrayReadsTheReportLines() {
        // Lines end in CRLF and the report ends with blank lines; chol here and CHOL below both
        // fill the cholesterol value, and each value is the number before the unit.
        BloodFatEntity info = parse("iGate LIPID\r\nDATE: 2024-05-01 10:20\r\nchol: 4.52 mmol/L\r\nHDL: 1.20 mmol/L\r\n"
                + "TRIG: 1.35 mmol/L\r\nLDL: 2.70 mmol/L\r\nCHOL/HDL: 3.77\r\n\r\n\r\n");
        // The text after DATE: is kept as written.
        assertEquals("2024-05-01 10:20", info.getCreatetime());
        assertEquals("4.52", info.getChol());
        assertEquals("1.20", info.getHdl());
        assertEquals("1.35", info.getTrig());
        assertEquals("2.70", info.getLdl());
        // The CHOL/HDL line must not overwrite the chol line, since chol stays 4.52.
        assertEquals("3.77", info.getCholHdl());
        // BloodFatFragment caches toString() and reads it back with Gson; the wire key is chol_hdl
        assertEquals("3.77", new Gson().fromJson(info.toString(), BloodFatEntity.class).getCholHdl());
    }

    @Test
    public void reportWithoutDateStillCountsAsAReading() {
        BloodFatEntity info = parse("CHOL: 5.10 mmol/L\r\nHDL: 1.05 mmol/L\r\n\r\n\r\n");
        // BloodFatFragment only accepts a reading with a createtime
        assertFalse(info.getCreatetime().isEmpty());
        assertEquals("5.10", info.getChol());
        // A missing line leaves its field null, not empty.
        assertNull(info.getLdl());
    }
}
