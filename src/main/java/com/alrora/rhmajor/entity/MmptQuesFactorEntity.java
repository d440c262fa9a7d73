/*
 * Holds one factor row of a test result as plain strings, plus a header flag, a main flag and the
 * list of condition items that decide the row's verdict. score, average and result stay text, so
 * any reader must parse them before doing arithmetic.
 */
package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * A factor row of a test result. index holds 1-based question numbers ("1,4,12"); type is
 * "total/sum", "total+sum" or other; average and result are "true" flags.
 */
public class MmptQuesFactorEntity {
    /**
     * title is a Boolean wrapper, so it can be null as well as true or false; unboxing a null into
     * a primitive boolean throws a NullPointerException.
     */
    private Boolean title;
    private String name;
    private String score;
    private String average;
    private String result;
    private String index;
    private String type;
    private boolean main;
    private List<MmptQuesFactorItemEntity> content;

    public Boolean getTitle() {
        return title;
    }

    public void setTitle(Boolean title) {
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

    /**
     * Subtract one from each number to get list positions; for example "1,4,12" names positions 0,
     * 3 and 11.
     */
    public String getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public List<MmptQuesFactorItemEntity> getContent() {
        return content;
    }

    public void setContent(List<MmptQuesFactorItemEntity> content) {
        this.content = content;
    }
}
