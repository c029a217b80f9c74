package com.jalvazo.skateboardboy.bean;

/**
 * One game of the rematch (复赛) stage. coverImg is a full URL.
 */
public class RematchEntity {

    private String gameName;

    private String coverImg;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }
}
