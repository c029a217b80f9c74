package com.jalvazo.skateboardboy.view.city;

import java.util.List;

/**
 * The cities a place list can be switched to, as read by cityList.
 */
public class AllCities {

    private List<CityBean> cities;

    public List<CityBean> getCities() {
        return cities;
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
    }
}
