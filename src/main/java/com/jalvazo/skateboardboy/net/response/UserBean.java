/*
 * Holds one member's profile as plain fields with getters and setters. It serves both the current
 * member and any member being viewed, which is why it carries followFlag. Nothing is parsed or
 * checked here: the dates stay text, the tag list stays a comma string, and the coded ints keep
 * whatever value was set.
 */
package com.jalvazo.skateboardboy.net.response;

/**
 * A member's profile. sex 0 female, 1 male, 2 not told; authType 1 verified; followFlag 1 when
 * the current member follows this one; isWindow 0 while the welcome prompt is still to be shown.
 * birthday and startSkateTime are "yyyy-MM-dd HH:mm:ss" texts; esktMemberWordIds is a comma list
 * of tags.
 */
public class UserBean {

    /**
     * An int, so an absent id reads as 0.
     */
    private int memberId;

    private String nickName;

    private String headPortrait;

    private String background;

    private int sex;

    /**
     * Kept as text in the format given above, so any age or date logic has to parse it first.
     */
    private String birthday;

    /**
     * Free text, not split into region parts.
     */
    private String address;

    /** Regual / Goofy */
    private String footPosition;

    /**
     * Same text format as birthday.
     */
    private String startSkateTime;

    private String simpleDesc;

    private String feelingStatus;

    /**
     * An int here, so absent reads as 0 (not verified), whereas PraisedMeBean's and
     * CommentMeBean's Integer authType stays null.
     */
    private int authType;

    /**
     * A value of "3,7,12" names three tags. An empty or null value means no tags.
     */
    private String esktMemberWordIds;

    /**
     * Relative to the member who is looking, so the same profile can carry 1 for one viewer and 0
     * for another.
     */
    private int followFlag;

    /**
     * These three are counts shown on the profile. They are stored as given and not kept in step
     * with follow or unfollow actions here.
     */
    private int dynamicNum;

    private int followNum;

    private int fansNum;

    /**
     * The int code described above; 0 means the prompt is still due.
     */
    private int isWindow;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFootPosition() {
        return footPosition;
    }

    public void setFootPosition(String footPosition) {
        this.footPosition = footPosition;
    }

    public String getStartSkateTime() {
        return startSkateTime;
    }

    public void setStartSkateTime(String startSkateTime) {
        this.startSkateTime = startSkateTime;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public String getFeelingStatus() {
        return feelingStatus;
    }

    public void setFeelingStatus(String feelingStatus) {
        this.feelingStatus = feelingStatus;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getEsktMemberWordIds() {
        return esktMemberWordIds;
    }

    public void setEsktMemberWordIds(String esktMemberWordIds) {
        this.esktMemberWordIds = esktMemberWordIds;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    /**
     * Returns an int despite the is- prefix, so callers test isWindow() == 0 rather than treating
     * it as a boolean.
     */
    public int isWindow() {
        return isWindow;
    }

    /**
     * The setter drops the "is" prefix and is named setWindow, not setIsWindow.
     */
    public void setWindow(int isWindow) {
        this.isWindow = isWindow;
    }
}
