/*
 * Holds a list of ListBean entries, each with sid, a display name, an input type, hint text, two
 * flags and two count limits. There are only plain getters and setters, and no field is checked,
 * so limits and flags keep whatever values are assigned.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

public class AttrTypeModel {



    /**
     * Null until setList is called, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {


        /**
         * The int fields start at 0 until set, so a new entry reports is_must and is_total_score
         * as 0 and both count limits as 0.
         */
        private int sid;
        private String show_name;
        private int attr_input_type;
        private String hint;
        private int is_total_score;
        private int is_must;
        /**
         * The upper and lower limits are set separately, and no order between them is enforced
         * here.
         */
        private int limit_count_upper;
        private int limit_count_floor;

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public int getAttr_input_type() {
            return attr_input_type;
        }

        public void setAttr_input_type(int attr_input_type) {
            this.attr_input_type = attr_input_type;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public int getIs_total_score() {
            return is_total_score;
        }

        public void setIs_total_score(int is_total_score) {
            this.is_total_score = is_total_score;
        }

        public int getIs_must() {
            return is_must;
        }

        public void setIs_must(int is_must) {
            this.is_must = is_must;
        }

        public int getLimit_count_upper() {
            return limit_count_upper;
        }

        public void setLimit_count_upper(int limit_count_upper) {
            this.limit_count_upper = limit_count_upper;
        }

        public int getLimit_count_floor() {
            return limit_count_floor;
        }

        public void setLimit_count_floor(int limit_count_floor) {
            this.limit_count_floor = limit_count_floor;
        }
    }
}
