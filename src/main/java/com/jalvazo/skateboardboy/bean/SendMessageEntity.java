/*
 * Builds an outgoing chat message. Both constructors take the receiver id, the text and the type,
 * then fill the sender id, nick name, auth type and avatar from the LoginBean stored in Hawk under
 * login_info. convert turns the message into a NewChatEntity stamped with the current time. A
 * LoginBean must already be stored before any constructor or convert runs, because its getters are
 * called without a null check.
 */
package com.jalvazo.skateboardboy.bean;

import com.jalvazo.skateboardboy.net.response.LoginBean;
import com.blankj.utilcode.util.TimeUtils;
import com.orhanobut.hawk.Hawk;

public class SendMessageEntity {

    /** 接受者 */
    private int getMember;

    /**
     * Sender id, which both constructors fill from the stored login id.
     */
    private int setMember;


    /**
     * 消息
     */
    private String msg;

    private String headPortrait;
    private String nickName;
    private int authType;

    /**
     * 消息类型 0 文本  1 图片   2 语音  3 视频
     */
    private int type;
    /**
     * Only the four-argument constructor sets this; the three-argument one leaves it null.
     */
    private String atMembers;


    public SendMessageEntity(int getMember, String msg, int type) {
        LoginBean loginBean = Hawk.get("login_info");
        this.getMember = getMember;
        this.setMember = loginBean.getId();
        this.nickName = loginBean.getNickName();
        this.msg = msg;
        this.authType = loginBean.getAuthType();
        this.headPortrait = loginBean.getHeadPortrait();
        this.type = type;
    }

    public SendMessageEntity(int getMember, String msg, int type, String atMembers) {
        LoginBean loginBean = Hawk.get("login_info");
        this.getMember = getMember;
        this.setMember = loginBean.getId();
        this.msg = msg;
        this.nickName = loginBean.getNickName();
        this.authType = loginBean.getAuthType();
        this.headPortrait = loginBean.getHeadPortrait();
        this.type = type;
        this.atMembers = atMembers;
    }


    /**
     * atMembers is not copied. memberId and setMember both take the login id, which is read again
     * here rather than taken from the setMember field, so a login change after construction shows
     * the new user.
     */
    public NewChatEntity convert(){
        LoginBean loginBean = Hawk.get("login_info");
        NewChatEntity entity =new NewChatEntity();
        entity.setNickName(loginBean.getNickName());
        entity.setMemberId(loginBean.getId());
        entity.setSetMember(loginBean.getId());
        entity.setHeadPortrait(loginBean.getHeadPortrait());
        entity.setAuthType(loginBean.getAuthType());
        entity.setMsg(msg);
        entity.setGetMember(getMember);
        entity.setType(type);
        // Formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone, so 2 PM local time
        // gives an hour of 14.
        entity.setCreateTime(TimeUtils.millis2String(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
       return  entity;
    }


    public int getGetMember() {
        return getMember;
    }

    public void setGetMember(int getMember) {
        this.getMember = getMember;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAtMembers() {
        return atMembers;
    }

    public void setAtMembers(String atMembers) {
        this.atMembers = atMembers;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getSetMember() {
        return setMember;
    }

    public void setSetMember(int setMember) {
        this.setMember = setMember;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
