/*
 * Reads and writes login, location and city values in the app's SharedPref store, with one static
 * getter and setter pair per TagUtils key. Each call gets SharedPref.getInstance with
 * App.getContext() again, so this class holds no state of its own. Every getter passes "" as the
 * default, so a key that was never written reads back as an empty string, the same value
 * clearUserinfo writes.
 */
package com.ralmeto.xsyg.kit;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.global.TagUtils;

public class SpUtils {


    public static String getCity() {
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.CITY, "");
    }


    public static void putCity(String value) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.CITY, value);
    }


    /**
     * CITYID and CURRENT_CITYID are separate keys, so writing one leaves the other as it was.
     */
    public static String getCityID() {
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.CITYID, "");
    }

    public static void putCityID(String value) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.CITYID, value);
    }

    public static String getCurrentCityID() {
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.CURRENT_CITYID, "");
    }

    public static void putCurrentCityID(String value) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.CURRENT_CITYID, value);
    }



    //存储首页基础数据

    public static String getCityBaseData() {
        // One whole string is kept under CITYBASEDATA, so callers must encode and decode any
        // structure themselves.
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.CITYBASEDATA, "");
    }

    public static void putCityBaseData(String value) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.CITYBASEDATA, value);
    }

    /**
     * Stored like the other keys as a plain string, and blanked by clearUserinfo.
     */
    public static String getToken() {
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.TOKEN, "");
    }

    public static void putToken(String value) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.TOKEN, value);
    }

    /**
     * Coordinates are kept as strings, so callers must parse them before any arithmetic; an unset
     * value is "" and Double.parseDouble("") throws NumberFormatException.
     */
    public static String getLongitude() {
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.LONGITUDE, "");
    }

    public static void putLongitude(String longitude) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.LONGITUDE, longitude);
    }

    public static String getLatitude() {
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.LATITUDE, "");
    }

    public static void putLatitude(String latitude) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.LATITUDE, latitude);
    }


    public static String getPhone() {
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.PHONE, "");
    }

    public static void putPhone(String phone) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.PHONE, phone);
    }


    public static String getRealName() {
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.REALNAME, "");
    }

    public static void putRealName(String realName) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.REALNAME, realName);
    }


    /**
     * The key is "nikename", spelled as in TagUtils; changing that spelling would leave values
     * already stored under the old key unread.
     */
    public static String getNikeName() {
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.NIKENAME, "");
    }

    public static void putNikeName(String nikename) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.NIKENAME, nikename);
    }

    public static String getOPenid() {
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.OPENID, "");
    }

    public static void putOPenid(String openid) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.OPENID, openid);
    }

    public static String getHeadimg() {
        return SharedPref.getInstance(App.getContext()).getString(TagUtils.HEADIMG, "");
    }

    public static void putHeadimg(String headimg) {
        SharedPref.getInstance(App.getContext()).putString(TagUtils.HEADIMG, headimg);
    }


    //清除登录用户数据
    public static void clearUserinfo() {
        putRealName("");
        putPhone("");
        putToken("");


    }

}
