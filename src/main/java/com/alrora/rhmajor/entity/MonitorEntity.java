/*
 * Holds one monitoring record as four strings: a name, its value, an evaluation text and a time,
 * all kept exactly as received.
 */
package com.alrora.rhmajor.entity;

/**
 * A monitoring record (monitor/index rows).
 */
public class MonitorEntity {
    private String name;
    /**
     * value stays a String, so numeric readings must be parsed before any comparison.
     */
    private String value;
    private String eval;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEval() {
        return eval;
    }

    public void setEval(String eval) {
        this.eval = eval;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
