package com.jalvazo.skateboardboy.bean;

/**
 * Landmark city of a match stage, read by matchCity. It parses the same response as
 * MatchCityEntity, so it has the same fields.
 */
public class MatchCity {

    private String cityName;

    private String coverImg;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }
}
