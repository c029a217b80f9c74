/*
 * One selectable option: an int icon, whether the option is correct, and whether it is selected.
 * select starts false because the constructor leaves it unset.
 */
package com.jalvazo.skateboardboy.bean;

public class VerifyBean {

    private int icon ;

    private boolean correct;//是否正确

    private boolean select;//是否选中

    public VerifyBean(int icon, boolean correct) {
        this.icon = icon;
        this.correct = correct;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
