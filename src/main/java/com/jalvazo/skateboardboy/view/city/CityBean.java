package com.jalvazo.skateboardboy.view.city;

/**
 * One city of the city list.
 */
public class CityBean {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
