/*
 * Holds one jump rope session as Gson reads it from the server JSON, with @SerializedName matching
 * the snake_case keys. Only time, type and value have setters, so the measured figures stay as
 * parsed. Keys the JSON lacks leave the numbers at 0 and leave time and freqs null.
 */
package com.alrora.rhmajor.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A jump rope session (skip/info); type indexes R.array.menu_skip_mode, elapsedTime is in seconds,
 * freqs the rate of each interval.
 */
public class SkipEntity {
    private int id;
    private String time;
    private int type;
    private int value;
    @SerializedName("elapsed_time")
    private int elapsedTime;
    private double burned;
    @SerializedName("most_jump")
    private int mostJump;
    @SerializedName("fastest_freq")
    private int fastestFreq;
    @SerializedName("avg_freq")
    private int avgFreq;
    @SerializedName("freq_count")
    private int freqCount;
    /**
     * One rate per interval. Nothing here ties the list's length to freqCount, since both arrive
     * as the server sends them, and the list is null when the key is absent.
     */
    private List<Integer> freqs;

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public double getBurned() {
        return burned;
    }

    public int getMostJump() {
        return mostJump;
    }

    public int getFastestFreq() {
        return fastestFreq;
    }

    public int getAvgFreq() {
        return avgFreq;
    }

    public int getFreqCount() {
        return freqCount;
    }

    public List<Integer> getFreqs() {
        return freqs;
    }
}
