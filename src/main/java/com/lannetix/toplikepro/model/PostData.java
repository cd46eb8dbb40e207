/*
 * Mutable holder filled through its setters; only the text can be read back.
 */
package com.lannetix.toplikepro.model;

/**
 * One hashtag as loaded from the server: a number and its text.
 */
public class PostData {

    private int number;

    private String text;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
