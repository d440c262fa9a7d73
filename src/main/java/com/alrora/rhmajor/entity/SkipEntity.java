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

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public double getBurned() {
        return burned;
    }

    public void setBurned(double burned) {
        this.burned = burned;
    }

    public int getMostJump() {
        return mostJump;
    }

    public void setMostJump(int mostJump) {
        this.mostJump = mostJump;
    }

    public int getFastestFreq() {
        return fastestFreq;
    }

    public void setFastestFreq(int fastestFreq) {
        this.fastestFreq = fastestFreq;
    }

    public int getAvgFreq() {
        return avgFreq;
    }

    public void setAvgFreq(int avgFreq) {
        this.avgFreq = avgFreq;
    }

    public int getFreqCount() {
        return freqCount;
    }

    public void setFreqCount(int freqCount) {
        this.freqCount = freqCount;
    }

    public List<Integer> getFreqs() {
        return freqs;
    }

    public void setFreqs(List<Integer> freqs) {
        this.freqs = freqs;
    }
}
