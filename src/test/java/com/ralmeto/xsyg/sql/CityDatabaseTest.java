/*
 * Feeds a city list in the splash's JSON shape through Gson into CommonUtil.saveSQL, then reads it
 * back. searchSQL must find cities by name and give 0 for a district name. MyDBhelper must list
 * the provinces, one province's cities and one city's districts.
 */
package com.ralmeto.xsyg.sql;

import static org.junit.Assert.assertEquals;

import com.ralmeto.xsyg.global.App;
import com.ralmeto.xsyg.kit.CommonUtil;
import com.ralmeto.xsyg.mvp.model.AddressLocationModel;
import com.ralmeto.xsyg.sql.applaycity.Area;
import com.ralmeto.xsyg.sql.applaycity.MyDBhelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityDatabaseTest {

    @Test
    public void splashCityListIsSavedAndFoundByName() {
        // Only 杭州市 carries a district_list; the other two cities leave it out.
        String json = "{\"city_list\":["
                + "{\"id\":330100,\"name\":\"杭州市\",\"province_id\":330000,\"province_name\":\"浙江省\","
                + "\"district_list\":[{\"id\":330102,\"name\":\"上城区\"},{\"id\":330106,\"name\":\"西湖区\"}]},"
                + "{\"id\":330200,\"name\":\"宁波市\",\"province_id\":330000,\"province_name\":\"浙江省\"},"
                + "{\"id\":110100,\"name\":\"北京市\",\"province_id\":110000,\"province_name\":\"北京市\"}]}";
        CommonUtil.saveSQL(App.gson.fromJson(json, AddressLocationModel.class).getCity_list());

        assertEquals(330200, CommonUtil.searchSQL("宁波市"));
        assertEquals(110100, CommonUtil.searchSQL("北京市"));
        // Only city names are searched, so a district name gives 0.
        assertEquals(0, CommonUtil.searchSQL("上城区"));

        MyDBhelper db = new MyDBhelper(App.getContext());
        List<Area> provinces = db.getProvince();
        // Three cities give two provinces because 杭州市 and 宁波市 share 浙江省. The test expects 浙江省 at
        // index 1, after 北京市.
        assertEquals(2, provinces.size());
        assertEquals("浙江省", provinces.get(1).getName());
        // The two cities are 杭州市 and 宁波市.
        assertEquals(2, db.getCity(provinces.get(1).getId()).size());
        // getDistrict takes the city id as a string. The districts come back in the JSON's order,
        // so 西湖区 follows 上城区.
        List<Area> districts = db.getDistrict("330100");
        assertEquals("西湖区", districts.get(1).getName());
    }
}
