/*
 * Holds one page of reviews as read-only data: total_page is the number of pages and list holds
 * the reviews on this page, both reached only through getters. A fresh instance has total_page 0
 * and a null list.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * One page of a merchant's reviews.
 */
public class CommentListModel {

    private int total_page;
    private List<ListBean> list;

    public int getTotal_page() {
        return total_page;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One review: who wrote it, the score, the text and when.
     */
    public static class ListBean {

        private String nickname;
        private String headimg;
        /**
         * The overall score is a float here, while MerchantDetail's partial scores come as
         * strings.
         */
        private float score;
        private String content;
        private String dateline;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public float getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
