/*
 * Holds merchant details: two Strings, a certificates list of strings and a recommentes list of
 * ClassifyModel, with plain getters and setters.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.ArrayList;

public class MerchantInfoModel {


    private String shopTime;
    private String merchantDesc;
    /**
     * Both lists are typed as ArrayList, and each getter returns the stored list itself, so
     * changes a caller makes to that list show up in this model.
     */
    private ArrayList<String> certificates;
    private ArrayList<ClassifyModel> recommentes;

    public String getShopTime() {
        return shopTime;
    }

    public void setShopTime(String shopTime) {
        this.shopTime = shopTime;
    }

    public String getMerchantDesc() {
        return merchantDesc;
    }

    public void setMerchantDesc(String merchantDesc) {
        this.merchantDesc = merchantDesc;
    }

    public ArrayList<String> getCertificates() {
        return certificates;
    }

    public void setCertificates(ArrayList<String> certificates) {
        this.certificates = certificates;
    }

    public ArrayList<ClassifyModel> getRecommentes() {
        return recommentes;
    }

    public void setRecommentes(ArrayList<ClassifyModel> recommentes) {
        this.recommentes = recommentes;
    }
}
