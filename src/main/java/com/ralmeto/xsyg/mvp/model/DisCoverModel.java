package com.ralmeto.xsyg.mvp.model;

/**
 * One entry of the discover grids, built locally: a drawable id and a name.
 */
public class DisCoverModel {

    private int logo;
    private String name;

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
