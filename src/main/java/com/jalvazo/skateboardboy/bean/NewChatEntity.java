package com.jalvazo.skateboardboy.bean;

/**
 * One chat message of the chat API, from the history list or the WebSocket. setMember is the
 * sender, getMember the receiver (a member or a chat room). For type 10 and 11 (mute and unmute
 * notices) atMembers holds the one member id concerned.
 */
public class NewChatEntity {

    private int id;

    /**
     * 消息类型 0 文本  1 图片   2 语音  3 视频  10 禁言  11 解禁
     */
    private int type;

    /** Text, or the file path of an image. */
    private String msg;

    /** 发送者 */
    private int setMember;

    /** 接受者 */
    private int getMember;

    private Integer memberId;

    private String nickName;

    private String headPortrait;

    private Integer authType;

    private String atMembers;

    /** yyyy-MM-dd HH:mm:ss */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSetMember() {
        return setMember;
    }

    public void setSetMember(int setMember) {
        this.setMember = setMember;
    }

    public int getGetMember() {
        return getMember;
    }

    public void setGetMember(int getMember) {
        this.getMember = getMember;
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

    public Integer getAuthType() {
        return authType;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }

    public String getAtMembers() {
        return atMembers;
    }

    public void setAtMembers(String atMembers) {
        this.atMembers = atMembers;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
