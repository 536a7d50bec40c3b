/*
 * Holds one page of the merchant's receipts: total_page is the page count and list holds the
 * receipts on this page. A fresh instance has 0 pages and a null list.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * One page of the merchant's receipts.
 */
public class TurnoverModel {

    private int total_page;
    private List<ListBean> list;

    public int getTotal_page() {
        return total_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One receipt: the consumer, the amount and when.
     */
    public static class ListBean {

        private String username;
        /**
         * An amount string, not a number.
         */
        private String total_fee;
        private String dateline;

        public String getUsername() {
            return username;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
