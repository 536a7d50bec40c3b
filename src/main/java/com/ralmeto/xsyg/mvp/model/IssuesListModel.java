package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * The help issues of one help type.
 */
public class IssuesListModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One issue: its question and its answer.
     */
    public static class ListBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
