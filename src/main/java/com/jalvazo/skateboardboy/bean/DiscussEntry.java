/*
 * Carries one message as boxed fields with plain getters and setters; nothing is validated, so any
 * field may be null.
 */
package com.jalvazo.skateboardboy.bean;

/**
 * One message of a place's discussion board. msgId grows with each message and is the cursor for
 * fetching newer ones.
 */
public class DiscussEntry {

    /**
     * A boxed Integer, so a message without an id keeps null here, and unboxing it to compare
     * cursors would throw NullPointerException.
     */
    private Integer msgId;

    /**
     * An Integer like msgId, so a missing sender id is null rather than 0.
     */
    private Integer memberId;

    private String nickName;

    private String headPortrait;

    private String msgContent;

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
