package com.jalvazo.skateboardboy.bean;

/**
 * One usage scenario (使用场景) on the board size screen, with its selection state.
 */
public class ScreenBean {

    private String name;

    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
