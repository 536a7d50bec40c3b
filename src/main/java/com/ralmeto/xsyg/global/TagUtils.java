/*
 * Shared constants for the app: string keys, some used by SpUtils as preference keys, integer tags
 * returned by the bus events' getTag, and request codes for picking a user avatar. Within the
 * string keys no two values are equal, and the same holds for the int tags.
 */
package com.ralmeto.xsyg.global;

public class TagUtils {



    //保存登录用户数据

    public static final String NIKENAME = "nikename";
    public static final String OPENID = "openid";
    public static final String HEADIMG = "headimg";
    public static final String ORDERID = "orderid";


    public static final String TOKEN = "token";
    public static final String SEARCHTEXT = "searchtext";

    /**
     * The location keys hold the coordinates as strings, as SpUtils reads and writes them.
     */
    public static final String LONGITUDE = "longitude";//经度
    public static final String LATITUDE = "latitude";//纬度
    public static final String PHONE = "phone";//手机号码
    public static final String REALNAME = "realname";//真实姓名


    public static final String PHOTO_LIST ="photo_list";


    public static final String CITYID = "cityid";
    public static final String CURRENT_CITYID = "current_cityid";

    public  static final String  CITY = "city";


    public  static final String  POSITION = "position";//位置标记
    public  static final String  CITYBASEDATA = "citybasedata";
    public static final int ALL = 0;
    public static final int NEARBY = 1;
    public static final int SORE = 3;
    public static final int FITER = 4;

    /**
     * BankTypeEvent, ChooesBankEvent and ChooseEvent all return this value, so only the event's
     * class tells them apart.
     */
    public static final int CHOOESSCITY = 5;


    /**
     * The value 9 does not match any other tag above, so refresh events do not mix with the choice
     * events.
     */
    public static final int REFRESH = 9;

    public static final String NAME = "name";
    // 用户头像
    public static final int REQUEST_CODE_CAMERA = 1000;
    public static final int REQUEST_CODE_GALLERY = 1001;

    public static int TAG_ADD = 0X06; // 增加
    public static int TAG_VIEW = 0X07; // 浏览
    public static int TAG_DELETE = 0X08; // 删除

}
