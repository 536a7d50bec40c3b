/*
 * Holds one page of orders in two levels: the page's list holds one ListBeanX per date, and each
 * ListBeanX holds the ListBean orders for that date. total_page is the page count, and a fresh
 * instance has 0 for it and null lists.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * One page of the user's orders, grouped by date.
 */
public class MineSpendingModel {

    private int total_page;
    private List<ListBeanX> list;

    public int getTotal_page() {
        return total_page;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX {

        /**
         * The date this group stands for, kept as a string.
         */
        private String date;
        private List<ListBean> list;

        public String getDate() {
            return date;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One order: the merchant (bid, its category cid and name), the order number, the amount
         * and when.
         */
        public static class ListBean {

            private String order_no;
            private int bid;
            private int cid;
            private String store_name;
            /**
             * Amounts and times are strings; bid and cid are the only numeric fields of an order.
             */
            private String total_fee;
            private String dateline;

            public String getOrder_no() {
                return order_no;
            }

            public int getBid() {
                return bid;
            }

            public int getCid() {
                return cid;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public String getDateline() {
                return dateline;
            }
        }
    }
}
