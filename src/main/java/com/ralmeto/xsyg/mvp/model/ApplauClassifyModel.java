/*
 * Read-only holder of four option lists for the merchant application form. Each option pairs an id
 * with its display text, and each category nests one level of sub-categories in son, each with its
 * own cid. No field has an initial value, so a list missing from the data stays null rather than
 * empty.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * The choices of the merchant application: business categories with their sub-categories, rebate
 * modes, business scales and bank types.
 */
public class ApplauClassifyModel {

    private List<CatListBean> cat_list;
    private List<RebateListBean> rebate_list;
    private List<BusinessScaleBean> business_scale;
    private List<BankTypeBean> bank_type;

    public List<CatListBean> getCat_list() {
        return cat_list;
    }

    public List<RebateListBean> getRebate_list() {
        return rebate_list;
    }

    public List<BusinessScaleBean> getBusiness_scale() {
        return business_scale;
    }

    public List<BankTypeBean> getBank_type() {
        return bank_type;
    }

    public static class CatListBean {

        private int cid;
        private String name;
        private List<SonBean> son;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public static class SonBean {

            private int cid;
            private String name;

            public int getCid() {
                return cid;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class RebateListBean {

        private int rebate_id;
        private String name;

        public int getRebate_id() {
            return rebate_id;
        }

        public String getName() {
            return name;
        }
    }

    public static class BusinessScaleBean {

        /**
         * A business scale option keeps its text in scale, not in name as the other option types
         * do.
         */
        private int id;
        private String scale;

        public int getId() {
            return id;
        }

        public String getScale() {
            return scale;
        }
    }

    public static class BankTypeBean {

        /**
         * The id paired with the bank's display name.
         */
        private int bank_id;
        private String name;

        public int getBank_id() {
            return bank_id;
        }

        public String getName() {
            return name;
        }
    }
}
