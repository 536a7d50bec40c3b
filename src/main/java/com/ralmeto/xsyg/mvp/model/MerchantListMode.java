/*
 * Holds a List of MerchantModel along with total_page and ishave, with no logic beyond getters and
 * setters.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

public class MerchantListMode {



    /**
     * 0 until set, so a caller paging on it sees no pages before a value arrives.
     */
    private int total_page;
    private List<MerchantModel> list;
    /**
     * ishave is a String, not a boolean, so checks on it compare text values.
     */
    private String ishave;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<MerchantModel> getList() {
        return list;
    }

    public void setList(List<MerchantModel> list) {
        this.list = list;
    }

    public String getIshave() {
        return ishave;
    }

    public void setIshave(String ishave) {
        this.ishave = ishave;
    }
}
