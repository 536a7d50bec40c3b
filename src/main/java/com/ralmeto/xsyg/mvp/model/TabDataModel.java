/*
 * Holds the help types as a flat list, where each entry pairs an int type_id with the name used as
 * the tab label.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * The help types shown as tabs.
 */
public class TabDataModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int type_id;
        private String name;

        public int getType_id() {
            return type_id;
        }

        public String getName() {
            return name;
        }
    }
}
