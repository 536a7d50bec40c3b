package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * The VIP levels the user can buy.
 */
public class VipModelList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One level: money_add is its price; is_change 0 means it can't be bought (e.g. the user's own).
     */
    public static class ListBean {

        private int level_id;
        private String name;
        private String money_add;
        private int is_change;

        public int getLevel_id() {
            return level_id;
        }

        public String getName() {
            return name;
        }

        public String getMoney_add() {
            return money_add;
        }

        public int getIs_change() {
            return is_change;
        }
    }
}
