/*
 * Holds the doctor's rating summary: rate as text and two int counts that read 0 when they are
 * never set.
 */
package com.alrora.rhmajor.entity;

/**
 * The doctor's own statistics (user/rating).
 */
public class MyRatingEntity {
    private String rate;
    private int sum;
    private int total;

    public String getRate() {
        return rate;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
