/*
 * Gson-filled tag with an int type and a boxed score, so a missing score reads as null rather than
 * 0.
 */
package com.alrora.rhmajor.entity;

/**
 * A member tag (member/info "tag").
 */
public class TagEntity {
    private int type;
    private Double score;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }
}
