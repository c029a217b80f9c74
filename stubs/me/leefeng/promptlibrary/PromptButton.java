// Stand-in for promptlibrary (me.leefeng.promptlibrary, not served anywhere): written from its
// callers in src/main/java.
package me.leefeng.promptlibrary;

import android.graphics.Color;

/**
 * One labelled choice of a PromptDialog sheet. Callers tell buttons apart by getText().
 */
public class PromptButton {

    private final String text;
    private final PromptButtonListener listener;
    private int textColor = Color.parseColor("#333333");

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
