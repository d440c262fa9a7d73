package com.alrora.rhmajor.entity;

import java.util.List;

/**
 * A question of a test (mmpt_question/info "data"): its text and options. result and score hold
 * the answer given (for a stored result, the answer the server kept); score is null while
 * unanswered.
 */
public class MmptQuesEntity {
    private int id;
    private String name;
    private List<Option> options;
    private String result;
    private Double score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    /**
     * An answer option: its text and the score it gives.
     */
    public static class Option {
        private String name;
        private Double score;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }
    }
}
