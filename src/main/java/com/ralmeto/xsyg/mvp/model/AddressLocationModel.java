/*
 * Holds three lists of CityEntity: city_list, hot_list and gpsCity, the located city. There is no
 * logic beyond getters, setters and toString.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.ArrayList;
import java.util.List;

public class AddressLocationModel {
    private List<CityEntity> city_list;
    /**
     * Typed as ArrayList rather than List, so its setter takes only ArrayList instances.
     */
    private ArrayList<CityEntity> hot_list;
    private List<CityEntity> gpsCity;//定位地址
    public List<CityEntity> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<CityEntity> city_list) {
        this.city_list = city_list;
    }

    public ArrayList<CityEntity> getHot_list() {
        return hot_list;
    }

    public void setHot_list(ArrayList<CityEntity> hot_list) {
        this.hot_list = hot_list;
    }
    public List<CityEntity> getGpsCity() {
        return gpsCity;
    }

    public void setGpsCity(List<CityEntity> gpsCity) {
        this.gpsCity = gpsCity;
    }

    @Override
    public String toString() {
        // Each list is printed through its own toString, and a null list shows as "null".
        return "AddressLocationModel{" +
                "city_list=" + city_list +
                ", hot_list=" + hot_list +
                ", gpsCity=" + gpsCity +
                '}';
    }
}
