package com.jalvazo.skateboardboy.bean;

/**
 * One member of a chat room. The ids -1 and -2 are not members: they mark the "add" and "remove"
 * cells of the member grid. checked is the selection state of the member picker.
 */
public class ChatMemberInfo {

    private Integer memberId;

    private String nickName;

    private String headPortrait;

    /** 1 认证用户 */
    private Integer authType;

    private boolean checked;

    public ChatMemberInfo() {
    }

    public ChatMemberInfo(int memberId) {
        this.memberId = memberId;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
