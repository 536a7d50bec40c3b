/*
 * Groups three blocks of data: block_count with business and user counts and a consumption total;
 * block_detail with donation, stimulus, worth and yesterday-consumption figures; and
 * block_ranklist, a list of store entries with money amounts. Each nested class is static and has
 * only getters and setters, so nothing is computed here. Callers read each part and must handle a
 * null part or list themselves.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

public class HomeDataModel {


    /**
     * All three fields stay null until set, so a caller reaching into block_detail's getDonate
     * must check both levels for null.
     */
    private BlockCountBean block_count;
    private BlockDetailBean block_detail;
    /**
     * The list keeps whatever order the setter receives, and nothing here sorts its entries by
     * money.
     */
    private List<BlockRanklistBean> block_ranklist;

    public BlockCountBean getBlock_count() {
        return block_count;
    }

    public void setBlock_count(BlockCountBean block_count) {
        this.block_count = block_count;
    }

    public BlockDetailBean getBlock_detail() {
        return block_detail;
    }

    public void setBlock_detail(BlockDetailBean block_detail) {
        this.block_detail = block_detail;
    }

    public List<BlockRanklistBean> getBlock_ranklist() {
        return block_ranklist;
    }

    public void setBlock_ranklist(List<BlockRanklistBean> block_ranklist) {
        this.block_ranklist = block_ranklist;
    }

    /**
     * The counts are ints while total_consume is a String, so the total must be parsed before any
     * arithmetic: "12.50" needs Double.parseDouble, and "" or null would throw.
     */
    public static class BlockCountBean {


        private int business_count;
        private String total_consume;
        private int user_count;

        public String getTotal_consume() {
            return total_consume;
        }

        public void setTotal_consume(String total_consume) {
            this.total_consume = total_consume;
        }

        public int getUser_count() {
            return user_count;
        }

        public void setUser_count(int user_count) {
            this.user_count = user_count;
        }

        public int getBusiness_count() {
            return business_count;
        }

        public void setBusiness_count(int business_count) {
            this.business_count = business_count;
        }
    }

    /**
     * Groups four sub-blocks: one DonateBean, one StimulateBean and two lists, worth and
     * consume_yester, whose entries both carry rebate_id and name.
     */
    public static class BlockDetailBean {


        private DonateBean donate;
        private StimulateBean stimulate;
        /**
         * Null until set, and callers must treat a null list and an empty list as separate states.
         */
        private List<WorthBean> worth;
        private List<ConsumeYesterBean> consume_yester;

        public DonateBean getDonate() {
            return donate;
        }

        public void setDonate(DonateBean donate) {
            this.donate = donate;
        }

        public StimulateBean getStimulate() {
            return stimulate;
        }

        public void setStimulate(StimulateBean stimulate) {
            this.stimulate = stimulate;
        }

        public List<WorthBean> getWorth() {
            return worth;
        }

        public void setWorth(List<WorthBean> worth) {
            this.worth = worth;
        }

        public List<ConsumeYesterBean> getConsume_yester() {
            return consume_yester;
        }

        public void setConsume_yester(List<ConsumeYesterBean> consume_yester) {
            this.consume_yester = consume_yester;
        }

        /**
         * All three donation figures are Strings, so any sum or comparison must parse them first.
         */
        public static class DonateBean {

            private String donate_no;
            private String total_donate;
            private String donate_last;

            public String getTotal_donate() {
                return total_donate;
            }

            public void setTotal_donate(String total_donate) {
                this.total_donate = total_donate;
            }

            public String getDonate_no() {
                return donate_no;
            }

            public void setDonate_no(String donate_no) {
                this.donate_no = donate_no;
            }

            public String getDonate_last() {
                return donate_last;
            }

            public void setDonate_last(String donate_last) {
                this.donate_last = donate_last;
            }
        }

        /**
         * All three fields share the StimulateNoBean type, so stimulate_no, stimulate_yes and
         * stimulate_num each carry a total, a user and a business value.
         */
        public static class StimulateBean {


            private StimulateNoBean stimulate_no;
            private StimulateNoBean stimulate_yes;
            private StimulateNoBean stimulate_num;

            public StimulateNoBean getStimulate_no() {
                return stimulate_no;
            }

            public void setStimulate_no(StimulateNoBean stimulate_no) {
                this.stimulate_no = stimulate_no;
            }

            public StimulateNoBean getStimulate_yes() {
                return stimulate_yes;
            }

            public void setStimulate_yes(StimulateNoBean stimulate_yes) {
                this.stimulate_yes = stimulate_yes;
            }

            public StimulateNoBean getStimulate_num() {
                return stimulate_num;
            }

            public void setStimulate_num(StimulateNoBean stimulate_num) {
                this.stimulate_num = stimulate_num;
            }

            /**
             * Common shape for the three stimulate fields; total, user and business are Strings,
             * and nothing here checks that total equals user plus business.
             */
            public static class StimulateNoBean {

                private String total;
                private String user;
                private String business;

                public String getTotal() {
                    return total;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public String getUser() {
                    return user;
                }

                public void setUser(String user) {
                    this.user = user;
                }

                public String getBusiness() {
                    return business;
                }

                public void setBusiness(String business) {
                    this.business = business;
                }
            }
        }

        /**
         * worth_user and worth_business are ints that start at 0, unlike the String amounts
         * elsewhere in this model; rebate_id is also a field of ConsumeYesterBean, so entries of
         * the two lists can be matched on it.
         */
        public static class WorthBean {

            private String name;
            private int worth_user;
            private int worth_business;
            private int rebate_id;

            public int getRebate_id() {
                return rebate_id;
            }

            public void setRebate_id(int rebate_id) {
                this.rebate_id = rebate_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getWorth_user() {
                return worth_user;
            }

            public void setWorth_user(int worth_user) {
                this.worth_user = worth_user;
            }

            public int getWorth_business() {
                return worth_business;
            }

            public void setWorth_business(int worth_business) {
                this.worth_business = worth_business;
            }
        }


        /**
         * Keeps total_consume as a String, as BlockCountBean does, alongside an int rebate_id and
         * a name.
         */
        public static class ConsumeYesterBean {

            private String total_consume;
            private int rebate_id;
            private String name;

            public int getRebate_id() {
                return rebate_id;
            }

            public void setRebate_id(int rebate_id) {
                this.rebate_id = rebate_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTotal_consume() {
                return total_consume;
            }

            public void setTotal_consume(String total_consume) {
                this.total_consume = total_consume;
            }
        }
    }

    /**
     * One entry of block_ranklist: bid is an int and money a String, while store_name and
     * branch_name are separate fields, so any display that combines them must join them itself.
     */
    public static class BlockRanklistBean {

        /**
         * Since money is a String, ordering by amount needs parsing, because string order puts "9"
         * after "10".
         */
        private String money;
        private int bid;
        private String store_name;
        private String branch_name;

        public int getBid() {
            return bid;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getBranch_name() {
            return branch_name;
        }

        public void setBranch_name(String branch_name) {
            this.branch_name = branch_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }


}
