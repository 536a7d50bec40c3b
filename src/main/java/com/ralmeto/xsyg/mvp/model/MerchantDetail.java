/*
 * Wraps a single merchant's record in one info object, and every field is read through a getter
 * with none settable here. The numbers arrive in mixed forms: bid, comment_num and is_collect are
 * ints and score is a float, while cons_per, the coordinates and the partial scores are strings
 * that a caller must parse before doing any arithmetic.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * A merchant's page: everything about one merchant is in info.
 */
public class MerchantDetail {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * is_collect is 1 when the user has collected the merchant. latitude and longitude are decimal
     * strings.
     */
    public static class InfoBean {

        private int bid;
        private String store_name;
        private String logo;
        private String slogan;
        private float score;
        /**
         * Partial scores as name and score pairs; the overall score above is a separate float and
         * is not worked out from this list in this class.
         */
        private List<ScoreMoreBean> score_more;
        private int comment_num;
        /**
         * An instance that was never filled holds 0, which reads as not collected.
         */
        private int is_collect;
        private String cons_per;
        /**
         * The address is split into city, county and street with no combined form here, so a
         * caller has to join them to get a full address.
         */
        private String city;
        private String county;
        private String street;
        private String latitude;
        private String longitude;
        private String business_hours;
        private String summary;
        private String business_license;
        private String hygienic_license;

        public int getBid() {
            return bid;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getSlogan() {
            return slogan;
        }

        public float getScore() {
            return score;
        }

        public List<ScoreMoreBean> getScore_more() {
            return score_more;
        }

        public int getComment_num() {
            return comment_num;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public String getCons_per() {
            return cons_per;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getStreet() {
            return street;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getBusiness_hours() {
            return business_hours;
        }

        public String getSummary() {
            return summary;
        }

        public String getBusiness_license() {
            return business_license;
        }

        public String getHygienic_license() {
            return hygienic_license;
        }

        /**
         * One partial score, e.g. name "taste" and score "4.5".
         */
        public static class ScoreMoreBean {

            private String name;
            private String score;

            public String getName() {
                return name;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
