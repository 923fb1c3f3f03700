/*
 * Quiz question model: the question text and a list of choices, each holding only its choice_text;
 * choices is null when the key is absent.
 */
package com.ralritor.punchcard.api.objects;

import java.util.List;

public class Question {

    private String question;
    private List<Choice> choices;

    public class Choice {
        private String choice_text;

        public String getChoice_text() {
            return choice_text;
        }
    }

    public String getQuestion() {
        return question;
    }

    public List<Choice> getChoices() {
        return choices;
    }
}
