/*
 * Wraps one SQLite table of regions. Each row has an id, a name, a parent id and a level.
 * getProvince selects rows by level. getCity and getDistrict select the children of a given id.
 * Every result is ordered by id and read into Area objects.
 */
package com.ralmeto.xsyg.sql.applaycity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The local region database: provinces, cities and districts, each row pointing at its parent
 * through pid. CommonUtil.saveSQL fills it from the region list loaded at start.
 */
public class MyDBhelper extends SQLiteOpenHelper {

    public static final String TABLE = "area";
    public static final int PROVINCE = 1;
    public static final int CITY = 2;
    public static final int DISTRICT = 3;

    public MyDBhelper(Context context) {
        // Opens city.db at version 1. onCreate runs only when that file does not exist yet.
        super(context, "city.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is the primary key, a second row with the same id cannot be inserted.
        db.execSQL("create table " + TABLE + " (id integer primary key, name text, pid integer, level integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //省
    public ArrayList<Area> getProvince() {
        return query("level = ?", String.valueOf(PROVINCE));
    }

    //市
    public ArrayList<Area> getCity(String provinceId) {
        // Filters by parent id only, with no level check. It returns the children of whichever row
        // the id names, just as getDistrict does.
        return query("pid = ?", provinceId);
    }

    //区县
    public ArrayList<Area> getDistrict(String cityId) {
        return query("pid = ?", cityId);
    }

    private ArrayList<Area> query(String where, String arg) {
        ArrayList<Area> list = new ArrayList<>();
        // Reads only id and name, both as strings, sorted by id ascending. An id with no children
        // gives an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "name"}, where, new String[]{arg},
                null, null, "id");
        while (cursor.moveToNext()) {
            list.add(new Area(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }
}
