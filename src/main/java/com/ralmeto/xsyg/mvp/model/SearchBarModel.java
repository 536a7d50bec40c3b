/*
 * Describes the menus above a merchant list as read-only trees, each menu bean pairing a label
 * (name) with its entries. Categories nest through son lists of their own type, areas go exactly
 * two levels deep, the order menu is flat, and filters are groups of options. Only the filter
 * options carry a writable field, checked, which holds the user's choice.
 */
package com.ralmeto.xsyg.mvp.model;

import java.util.List;

/**
 * The four dropdown menus of a merchant list (categories, areas, order, filters), each with its
 * label and its entries. The collection screen gets only its categories, in list.
 */
public class SearchBarModel {

    private CatListBean cat_list;
    private AreaListBean area_list;
    private OrderListBean order_list;
    private FiltrateListBean filtrate_list;
    /**
     * Uses the same entry type as cat_list's entries, so code that lays out categories can take
     * either list; the menu fields that were not received stay null.
     */
    private List<CatListBean.ListBean> list;

    public CatListBean getCat_list() {
        return cat_list;
    }

    public AreaListBean getArea_list() {
        return area_list;
    }

    public OrderListBean getOrder_list() {
        return order_list;
    }

    public FiltrateListBean getFiltrate_list() {
        return filtrate_list;
    }

    public List<CatListBean.ListBean> getList() {
        return list;
    }

    public static class CatListBean {

        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A category; son holds its sub-categories (empty for none).
         */
        public static class ListBean {

            private int cid;
            private String name;
            /**
             * Typed as this same ListBean, so a sub-category has its own son list and the tree can
             * nest to any depth, unlike areas.
             */
            private List<ListBean> son;

            public int getCid() {
                return cid;
            }

            public String getName() {
                return name;
            }

            public List<ListBean> getSon() {
                return son;
            }
        }
    }

    public static class AreaListBean {

        private String name;
        private List<ListBeanX> list;

        public String getName() {
            return name;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * An area; son holds its sub-areas (empty for none).
         */
        public static class ListBeanX {

            private int area_id;
            private String name;
            /**
             * SonBean has no son of its own, so areas stop at two levels: an area and its
             * sub-areas.
             */
            private List<SonBean> son;

            public int getArea_id() {
                return area_id;
            }

            public String getName() {
                return name;
            }

            public List<SonBean> getSon() {
                return son;
            }

            public static class SonBean {

                private int area_id;
                private String name;

                public int getArea_id() {
                    return area_id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }

    public static class OrderListBean {

        private String name;
        private List<ListBeanXX> list;

        public String getName() {
            return name;
        }

        public List<ListBeanXX> getList() {
            return list;
        }

        public static class ListBeanXX {

            /**
             * Each sort entry is an int sid with an order_name string, and this list has no
             * nesting.
             */
            private int sid;
            private String order_name;

            public int getSid() {
                return sid;
            }

            public String getOrder_name() {
                return order_name;
            }
        }
    }

    /**
     * Unlike the other menus its entries are groups, so the filter menu has three levels: the
     * menu, its groups and their options.
     */
    public static class FiltrateListBean {

        private String name;
        private List<ListBeanXXXX> list;

        public String getName() {
            return name;
        }

        public List<ListBeanXXXX> getList() {
            return list;
        }

        /**
         * A filter group with its options.
         */
        public static class ListBeanXXXX {

            /**
             * The group and each of its options have their own filtrate_id field; an option's id
             * sits in ListBeanXXX, not here.
             */
            private int filtrate_id;
            private String name;
            private List<ListBeanXXX> list;

            public int getFiltrate_id() {
                return filtrate_id;
            }

            public String getName() {
                return name;
            }

            public List<ListBeanXXX> getList() {
                return list;
            }

            /**
             * A filter option; checked is its selection in the menu, not server data.
             */
            public static class ListBeanXXX {

                private int filtrate_id;
                private String name;
                /**
                 * Starts false on a new instance and changes only through setChecked.
                 */
                private boolean checked;

                public int getFiltrate_id() {
                    return filtrate_id;
                }

                public String getName() {
                    return name;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
