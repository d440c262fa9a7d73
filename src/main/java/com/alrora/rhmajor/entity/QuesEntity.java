/*
 * Holds one row of a factor table built in client code through three constructors: one that takes
 * the header flag, one for plain rows and one that also sets the main flag. Every field has a
 * setter, so a row can be edited after it is built.
 */
package com.alrora.rhmajor.entity;

/**
 * A row of a test's factor table, built on the client; title marks the header row.
 */
public class QuesEntity {
    private boolean title;
    private String name;
    private String score;
    private String average;
    private String result;
    private boolean main;

    /**
     * Only this constructor sets title; main is left false.
     */
    public QuesEntity(boolean title, String name, String score, String average, String result) {
        this.title = title;
        this.name = name;
        this.score = score;
        this.average = average;
        this.result = result;
    }

    /**
     * Leaves title and main at their primitive default, false.
     */
    public QuesEntity(String name, String score, String average, String result) {
        this.name = name;
        this.score = score;
        this.average = average;
        this.result = result;
    }

    /**
     * Leaves title false, so a row built here is never a header row.
     */
    public QuesEntity(String name, String score, String average, String result, boolean main) {
        this.name = name;
        this.score = score;
        this.average = average;
        this.result = result;
        this.main = main;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }
}
