/*
 * Holds the server's newest version as one version_info object, read only through getters.
 */
package com.ralmeto.xsyg.mvp.model;

/**
 * The newest version of the app.
 */
public class VersionModel {

    private VersionInfoBean version_info;

    public VersionInfoBean getVersion_info() {
        return version_info;
    }

    /**
     * version_no is compared with the installed versionCode; force_update 1 forbids declining.
     */
    public static class VersionInfoBean {

        /**
         * An int, matching the type of the versionCode it is compared with; version_name is a
         * separate string.
         */
        private int version_no;
        private String version_name;
        private String introduce;
        private String down_url;
        /**
         * An unset instance holds 0, so the update can be declined unless the value is 1.
         */
        private int force_update;

        public int getVersion_no() {
            return version_no;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getDown_url() {
            return down_url;
        }

        public int getForce_update() {
            return force_update;
        }
    }
}
