/*
 * Wraps one ArrayList of HotClassifyModel entries, which stays null until setCategory_list is
 * called.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.ArrayList;

public class AllClassifyModel {
    private ArrayList<HotClassifyModel> category_list;

    public ArrayList<HotClassifyModel> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(ArrayList<HotClassifyModel> category_list) {
        this.category_list = category_list;
    }
}
