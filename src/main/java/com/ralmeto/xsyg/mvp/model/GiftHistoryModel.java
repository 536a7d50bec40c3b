package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * One page of the transfer (gift splitting) history.
 */
public class GiftHistoryModel {

    private int total_page;
    private List<ListBeanX> list;

    public int getTotal_page() {
        return total_page;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * One transfer: to whom, how much and when.
     */
    public static class ListBeanX {

        private String recipient;
        private String balance;
        private String dateline;

        public String getRecipient() {
            return recipient;
        }

        public String getBalance() {
            return balance;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
