package com.alrora.rhmajor.entity;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A body temperature reading (tem/index rows, tem/create).
 */
public class TemEntity {
    private int id;
    private String time;
    private double value;
    private String com;

    /**
     * Reads one frame of the forehead thermometer (BLE name "JKFR", notify 0000FFF2). A frame is 8
     * bytes:
     * <pre>
     *   0-3  AF 6A 72 5A   header (TemActivity drops a buffer that doesn't start with it)
     *   4-5  temperature in 0.1 °C, unsigned big-endian, e.g. 01 71 = 36.9 °C
     *   6    measuring mode (not read)
     *   7    check byte (not read)
     * </pre>
     * The frame carries no clock, so the reading gets the time it was read.
     */
    public static TemEntity FormatJk(byte[] bytes) {
        TemEntity entity = new TemEntity();
        int raw = ((bytes[4] & 0xFF) << 8) | (bytes[5] & 0xFF);
        entity.value = raw / 10.0;
        entity.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        return entity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getCom() {
        return com;
    }

    /**
     * JSON of this entity; the screen caches it under a preference key and reads it back with Gson.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
