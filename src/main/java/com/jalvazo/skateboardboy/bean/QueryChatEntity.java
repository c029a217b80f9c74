/*
 * Pairs a list of ChatEntity messages with a raw muteIds string; either may be null until set, and
 * the list is shared by reference.
 */
package com.jalvazo.skateboardboy.bean;

import java.util.ArrayList;

public class QueryChatEntity {


    private ArrayList<ChatEntity> message;
    private String muteIds;

    public ArrayList<ChatEntity> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<ChatEntity> message) {
        this.message = message;
    }

    public String getMuteIds() {
        return muteIds;
    }

    public void setMuteIds(String muteIds) {
        this.muteIds = muteIds;
    }
}
