/*
 * Static helpers shared across screens. getSign and getShopSign hash request parameters through
 * one sign routine with two different keys, and encodeData turns the same kind of map into Base64
 * JSON. saveSQL and searchSQL write and query the region table, and each opens its own database
 * and closes it before returning. The resource helpers read through the application context, so
 * App.onCreate must have run first.
 */
package com.ralmeto.xsyg.kit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import cn.droidlover.xdroidmvp.kit.Codec;

import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.mvp.model.CityEntity;
import com.ralmeto.xsyg.net.Api;
import com.ralmeto.xsyg.sql.applaycity.MyDBhelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request encoding and signing, resource lookups and the local city database.
 */
public class CommonUtil {

    /**
     * md5 of the entries sorted by key as k=v joined by &, then &request_time=time&key=SIGN_KEY.
     * An entry without a value is left out, as the JSON of encodeData leaves it out.
     */
    public static String getSign(String time, Map<String, ?> map) {
        return sign(time, map, Api.SIGN_KEY);
    }

    //商城签名
    public static String getShopSign(String time, Map<String, ?> map) {
        return sign(time, map, Api.SHOP_SIGN_KEY);
    }

    /**
     * TreeMap sorts the keys, so the string does not depend on the map's order. For example, {b=2,
     * a=1} with time 100 gives "a=1&b=2&request_time=100&key=" followed by the key, and then its
     * md5. An empty map, or one with only null values, starts directly with "&request_time=". A
     * null key makes TreeMap throw.
     */
    private static String sign(String time, Map<String, ?> map, String key) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(map).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("&");
            }
            // Values are appended through toString, so the number 5 and the string "5" sign the
            // same.
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        builder.append("&request_time=").append(time).append("&key=").append(key);
        return Codec.MD5.md5Encoder(builder.toString());
    }

    /**
     * Base64 of the map's JSON.
     */
    public static String encodeData(Map<String, ?> map) {
        // NO_WRAP keeps the Base64 on one line with no trailing newline; the bytes are taken as
        // UTF-8, so Chinese text encodes the same on every device.
        return Base64.encodeToString(App.gson.toJson(map).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    public static String toURLEncoded(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String URLDecoded(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String listToString(List<String> list) {
        return listToString(list, ",");
    }

    /**
     * Joins the items with the separator; an empty list gives "".
     */
    public static String listToString(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * Replaces the local region table with the cities of the list, their provinces and their
     * districts.
     */
    public static void saveSQL(List<CityEntity> city_list) {
        SQLiteDatabase db = new MyDBhelper(App.getContext()).getWritableDatabase();
        // One transaction wraps the delete and all inserts. If an exception skips
        // setTransactionSuccessful, endTransaction rolls back and the old table stays.
        db.beginTransaction();
        try {
            db.delete(MyDBhelper.TABLE, null, null);
            for (CityEntity city : city_list) {
                // Provinces sit at the top with parent 0, cities point to their province and
                // districts to their city, so pid links the rows into a tree.
                insertArea(db, city.getProvince_id(), city.getProvince_name(), 0, MyDBhelper.PROVINCE);
                insertArea(db, city.getId(), city.getName(), city.getProvince_id(), MyDBhelper.CITY);
                // A null district list adds no districts.
                if (city.getDistrict_list() != null) {
                    for (CityEntity district : city.getDistrict_list()) {
                        insertArea(db, district.getId(), district.getName(), city.getId(), MyDBhelper.DISTRICT);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    private static void insertArea(SQLiteDatabase db, int id, String name, int pid, int level) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("pid", pid);
        values.put("level", level);
        db.insertWithOnConflict(MyDBhelper.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The id of the city with this name, 0 when it is not in the local database.
     */
    public static int searchSQL(String cityName) {
        SQLiteDatabase db = new MyDBhelper(App.getContext()).getReadableDatabase();
        // The name must match exactly at city level, so a district or province with the same name
        // is not returned. If several cities share the name, the first row the query yields wins.
        Cursor cursor = db.rawQuery("select id from " + MyDBhelper.TABLE + " where level = ? and name = ?",
                new String[]{String.valueOf(MyDBhelper.CITY), cityName});
        int id = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return id;
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.getContext(), resId);
    }

    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }

    public static int getDimens(int resId) {
        return App.getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * Scales a size taken from a 720px wide design to this screen's width.
     */
    public static int getDimen720Px(Context context, int px) {
        // The width is multiplied in before dividing by 720: 100px on a 1080px screen gives
        // 100*1080/720 = 150, and 7px gives 10.5, which rounds to 11.
        return Math.round(px * context.getResources().getDisplayMetrics().widthPixels / 720f);
    }
}
