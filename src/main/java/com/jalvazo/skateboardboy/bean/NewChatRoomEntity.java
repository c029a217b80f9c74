/*
 * Holds one chat list row: the room or member identity, the latest message and its time, the
 * unread count, @-mention flags, the mute list and the admin lists. checkAdmin grants admin rights
 * when an id matches superAdmin or appears in adminIds. The no-argument form takes the current
 * user's id from Hawk under self_id. hasId tests list membership by wrapping both the list and the
 * id in commas, so a partial id never matches.
 */
package com.jalvazo.skateboardboy.bean;

import com.orhanobut.hawk.Hawk;

public class NewChatRoomEntity {



    /**
     * sex : 性别
     * headPortrait : 头像
     * latelyMsg : 最近的消息
     * nickName : 昵称
     * latelyMsgTime : 最近的消息时间
     */

    private int sex;

    /** 这里是聊天室id */
    private int imRecordId;
    private int memberId;

    private int chatType; //0 单聊  1 群聊

    private int atFlag; //0 没有人 at 你  1 有人 at 你

    private int atMsgId; //未读 at 消息

    private String detail; //房间详情
    private String memberNum; // 当前房间人数
    private String headPortrait;

    private String latelyMsg;

    private String nickName;

    private String latelyMsgTime;

    /**
     * Boxed, so it can be null when absent; unboxing a null, for example in arithmetic, throws
     * NullPointerException.
     */
    private Integer unreadMsgNumber;

    /**
     * Kept as one raw string; nothing in this class parses it.
     */
    private String muteIds;

    private String superAdmin; //超级管理员

    private String adminIds; // 管理员id，逗号分开

    /**
     * Checks the logged-in user, which relies on self_id having been saved to Hawk beforehand.
     */
    public boolean checkAdmin(){
        // Hawk returns -1 when self_id is missing, and adding "" turns the stored value into text,
        // so 42 becomes "42" and a missing id becomes "-1".
        String id  = Hawk.get("self_id",-1)+"";
        return  checkAdmin(id);
    }

    /**
     * id must be non-null. Returns true when id equals superAdmin or equals one of the
     * comma-separated entries in adminIds. Null adminIds counts as having no admins. Null superAdmin simply fails the
     * first test.
     */
    public boolean checkAdmin(String id){
        // superAdmin is compared exactly, so stray spaces make that test fail, while hasId strips
        // spaces from adminIds before matching.
        if (id.equals(superAdmin)||(adminIds!=null&&hasId(adminIds, id))){
            return  true;
        }else {
            return  false;
        }
    }

    /** Whether id is one of the comma-separated ids: "2" is in "1,2" but not in "12". */
    public static boolean hasId(String ids, String id) {
        // Spaces are removed from the list but not from id: " 3, 7" becomes ",3,7," and id "7"
        // finds ",7,". A null ids throws NullPointerException on replace, which is why checkAdmin
        // tests adminIds for null first.
        return (","+ids.replace(" ","")+",").contains(","+id+",");
    }

    public String getSuperAdmin() {
        return superAdmin;
    }

    public void setSuperAdmin(String superAdmin) {
        this.superAdmin = superAdmin;
    }

    public String getAdminIds() {
        return adminIds;
    }

    public void setAdminIds(String adminIds) {
        this.adminIds = adminIds;
    }

    public int getAtFlag() {
        return atFlag;
    }

    public void setAtFlag(int atFlag) {
        this.atFlag = atFlag;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getImRecordId() {
        return imRecordId;
    }

    public void setImRecordId(int imRecordId) {
        this.imRecordId = imRecordId;
    }

    public String getLatelyMsg() {
        return latelyMsg;
    }

    public void setLatelyMsg(String latelyMsg) {
        this.latelyMsg = latelyMsg;
    }

    public String getLatelyMsgTime() {
        return latelyMsgTime;
    }

    public void setLatelyMsgTime(String latelyMsgTime) {
        this.latelyMsgTime = latelyMsgTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Integer getUnreadMsgNumber() {
        return unreadMsgNumber;
    }

    public void setUnreadMsgNumber(Integer unreadMsgNumber) {
        this.unreadMsgNumber = unreadMsgNumber;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMuteIds() {
        return muteIds;
    }

    public void setMuteIds(String muteIds) {
        this.muteIds = muteIds;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public int getAtMsgId() {
        return atMsgId;
    }

    public void setAtMsgId(int atMsgId) {
        this.atMsgId = atMsgId;
    }
}
