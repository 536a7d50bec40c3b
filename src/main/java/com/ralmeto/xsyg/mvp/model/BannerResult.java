package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * The banners of the home and discover tabs.
 */
public class BannerResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * type 1 opens url in a web page, type 2 with jump_id_type 1 opens the merchant jump_id.
     */
    public static class ListBean {

        private String image;
        private String title;
        private int type;
        private String url;
        private int jump_id_type;
        private int jump_id;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getJump_id_type() {
            return jump_id_type;
        }

        public int getJump_id() {
            return jump_id;
        }
    }
}
