package com.jalvazo.skateboardboy.bean;

import com.jalvazo.skateboardboy.net.response.MemberSimpleBean;

/**
 * One message of a one-to-one chat, as listed by getChatList. getMember is the receiver's id;
 * setMemberInfo and getMemberInfo carry the sender's and the receiver's avatar.
 */
public class ChatBean {

    private String msg;

    /** yyyy-MM-dd HH:mm:ss */
    private String createTime;

    /** 0 文本  1 图片 */
    private int type;

    /** 接受者 */
    private int getMember;

    private MemberSimpleBean setMemberInfo;

    private MemberSimpleBean getMemberInfo;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGetMember() {
        return getMember;
    }

    public void setGetMember(int getMember) {
        this.getMember = getMember;
    }

    public MemberSimpleBean getSetMemberInfo() {
        return setMemberInfo;
    }

    public void setSetMemberInfo(MemberSimpleBean setMemberInfo) {
        this.setMemberInfo = setMemberInfo;
    }

    public MemberSimpleBean getGetMemberInfo() {
        return getMemberInfo;
    }

    public void setGetMemberInfo(MemberSimpleBean getMemberInfo) {
        this.getMemberInfo = getMemberInfo;
    }
}
