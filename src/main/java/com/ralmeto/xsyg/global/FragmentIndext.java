/*
 * Integer indexes for pages: 0 to 3 for the four main tabs, 4 to 7 for the record and statistics
 * pages, and 8 to 11 for the applied-item pages.
 */
package com.ralmeto.xsyg.global;

public class FragmentIndext {
    //首页
    public static final int TAB_HOME = 0;
    public static final int TAB_SHOPS = 1;
    public static final int TAB_DISCOVER = 2;
    public static final int TAB_MINE = 3;
    public static final int LOVE_VALUE = 4; // 爱心值记录
    public static final int CONSUMPTION_STATISTICS = 5; //消费统计
    public static final int DONATION_STATISTICS = 6; //捐赠统计
    public static final int INCENTIVE_STATISTICS = 7; //激励统计

    //个人中心已申请
    public static final int APPLAY_ONE = 8;
    public static final int APPLAY_TWO = 9;
    public static final int APPLAY_THREE = 10;
    public static final int APPLAY_FOUR = 11;


}
