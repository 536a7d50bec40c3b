/*
 * Holds one page of messages: total_page gives the page count and list gives the messages on this
 * page, each with a title, its text and a dateline string.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageModel {

    private int total_page;
    private List<ListBean> list;

    public int getTotal_page() {
        return total_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;
        private String content;
        /**
         * Kept as a string; no date parsing happens in this class.
         */
        private String dateline;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
