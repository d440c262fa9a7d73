package com.peng.ppscale.vo;

/** Stand-in for the PPScale SDK's graded results (fat grade, body type, body health): their type number. */
public class PPBodyGrade {
    public final int type;

    public PPBodyGrade(int type) {
        this.type = type;
    }
}
