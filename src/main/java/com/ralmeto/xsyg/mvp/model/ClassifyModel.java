package com.ralmeto.xsyg.mvp.model;

/**
 * One merchant category: its id, name and icon.
 */
public class ClassifyModel {

    private int cid;
    private String name;
    private String image;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
