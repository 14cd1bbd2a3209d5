package com.eb.worker.view.mine.bean;

/**
 * A question and its answer, from /getProblemList.
 */
public class HelpBean {

    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
