/*
 * Five independent unread counters, each a plain int with a getter and setter. Nothing here sums
 * them, so a total badge has to add all five.
 */
package com.jalvazo.skateboardboy.net.response;

/**
 * Unread message counts of the message centre, one per kind: comments, new fans, @ mentions,
 * system notices and likes.
 */
public class UnReadMsgBean {

    /**
     * Unset counters read as 0, which is the same value as "nothing unread".
     */
    private int commentNum;

    private int followNum;

    private int noticeNum;

    private int notifyNum;

    private int praisedNum;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public int getNotifyNum() {
        return notifyNum;
    }

    public void setNotifyNum(int notifyNum) {
        this.notifyNum = notifyNum;
    }

    public int getPraisedNum() {
        return praisedNum;
    }

    public void setPraisedNum(int praisedNum) {
        this.praisedNum = praisedNum;
    }
}
