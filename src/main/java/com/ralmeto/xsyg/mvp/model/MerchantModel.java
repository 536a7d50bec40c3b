package com.ralmeto.xsyg.mvp.model;

/**
 * One merchant of a merchant list. checked is the row's selection in the collection screen, not
 * server data.
 */
public class MerchantModel {

    private int bid;
    private String store_name;
    private String logo;
    private String latitude;
    private String longitude;
    private boolean checked;

    public int getBid() {
        return bid;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
