package com.jalvazo.skateboardboy.bean;

/**
 * Landmark city of a match stage, shown by MatchCityAdapter. coverImg is a full URL.
 */
public class MatchCityEntity {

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
