/*
 * Wraps the list of selectable banks, each with its id and short name; the list is null until
 * filled.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * The banks a card can be added for.
 */
public class ChooessBankModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int bank_id;
        private String bank_short_name;

        public int getBank_id() {
            return bank_id;
        }

        public String getBank_short_name() {
            return bank_short_name;
        }
    }
}
