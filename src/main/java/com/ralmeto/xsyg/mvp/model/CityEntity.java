package com.ralmeto.xsyg.mvp.model;

import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city of the region list, indexed by its name. It carries its province and its districts,
 * which go into the local region database.
 */
public class CityEntity implements IndexableEntity {

    private int id;
    private String name;
    private int province_id;
    private String province_name;
    private List<CityEntity> district_list;

    public CityEntity(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public List<CityEntity> getDistrict_list() {
        return district_list;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }
}
