/*
 * Holds the recommended merchants as a flat list; each RecommendMerchant gives only a bid, the
 * store name and a logo string, which is fewer fields than MerchantModel has, with no coordinates.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * The recommended merchants.
 */
public class RecommendMerchants {

    private List<RecommendMerchant> list;

    public List<RecommendMerchant> getList() {
        return list;
    }

    public static class RecommendMerchant {

        private int bid;
        private String store_name;
        private String logo;

        public int getBid() {
            return bid;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
