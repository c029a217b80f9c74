/*
 * One int points balance, 0 until set, with a plain getter and setter.
 */
package com.jalvazo.skateboardboy.bean;

/**
 * The member's points account.
 */
public class ScoreBean {

    /** 积分 */
    private int integral;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
