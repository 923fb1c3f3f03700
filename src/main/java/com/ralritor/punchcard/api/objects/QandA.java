/*
 * One quiz answer that pairs a question_id with its answer_text; toString serializes the object
 * with Gson, so its string form is that JSON object.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.Gson;

public class QandA {

    private String question_id;
    private String answer_text;

    /**
     * The no-argument constructor lets an answer be built empty and filled later through the
     * setters.
     */
    public QandA() {
    }

    public QandA(String question_id, String answer_text) {
        this.question_id = question_id;
        this.answer_text = answer_text;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public void setAnswer_text(String answer_text) {
        this.answer_text = answer_text;
    }

    /**
     * The wire format: each answer is sent as a JSON object inside the quiz_answers list.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
