package com.ralmeto.xsyg.mvp.model;

/**
 * One entry of the full category list.
 */
public class HotClassifyModel {

    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
