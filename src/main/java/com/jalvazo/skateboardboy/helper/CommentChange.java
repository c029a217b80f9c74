/*
 * Bridges Observable notifications to a listener: update forwards the String argument to the
 * registered listener, dropping it while none is set.
 */
package com.jalvazo.skateboardboy.helper;

import java.util.Observable;
import java.util.Observer;

public class CommentChange implements Observer {
    public interface OnCommentChangeListener {
        void commentChange(String s);
    }

    private OnCommentChangeListener onCommentChangeListener;

    /**
     * 设置changedListener ;
     *
     * @param onCommentChangeListener 接口回调
     */
    public void setOnCommentChangeListener(OnCommentChangeListener onCommentChangeListener) {
        this.onCommentChangeListener = onCommentChangeListener;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (onCommentChangeListener != null) {
            // A non-String argument throws ClassCastException here; null is forwarded as is.
            onCommentChangeListener.commentChange((String) arg);
        }
    }
}
