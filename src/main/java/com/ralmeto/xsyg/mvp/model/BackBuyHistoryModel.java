package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * One page of the withdrawal history, grouped by date.
 */
public class BackBuyHistoryModel {

    private int total_page;
    private List<ListBeanX> list;

    public int getTotal_page() {
        return total_page;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX {

        private String date;
        private List<ListBean> list;

        public String getDate() {
            return date;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One withdrawal: the card it went to, the amount and when it was asked for.
         */
        public static class ListBean {

            private String bank_name;
            private String account;
            private String balance_apply;
            private String dateline;

            public String getBank_name() {
                return bank_name;
            }

            public String getAccount() {
                return account;
            }

            public String getBalance_apply() {
                return balance_apply;
            }

            public String getDateline() {
                return dateline;
            }
        }
    }
}
