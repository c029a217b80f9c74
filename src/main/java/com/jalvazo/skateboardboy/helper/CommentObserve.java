/*
 * Observable that pushes each new number string to its observers.
 */
package com.jalvazo.skateboardboy.helper;

import java.util.Observable;

/**
 * @describe 主要功能:监听评论信息的改变
 */
public class CommentObserve extends Observable {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        super.setChanged();
        // Observers are notified before the field is assigned, so getNumber inside a callback
        // still returns the old value.
        super.notifyObservers(number);
        this.number = number;
    }
}
