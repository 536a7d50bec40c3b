package com.ralmeto.xsyg.mvp.model;

/**
 * The logged-in user's profile, account and statuses.
 */
public class UserInfoData {

    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    /**
     * is_paypwd is 1 once a pay password is set. auth_result: 1 certified, 0 waiting, -1 refused,
     * -2 not submitted. business_status: -1 none, 0 waiting, 1 approved, 2 refused (may apply
     * again), 3 refused, 4 closed. user_level: 1 normal, 2 gold, 3 diamond.
     */
    public static class UserinfoBean {

        private String user_sn;
        private String mobile;
        private String nickname;
        private String realname;
        private String sex;
        private String email;
        private String headimg;
        private String qrcode;
        private int is_paypwd;
        private int auth_result;
        private int business_status;
        private int user_level;
        private String user_level_name;
        private AccountBean account;
        private ReferrerBean referrer;

        public String getUser_sn() {
            return user_sn;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRealname() {
            return realname;
        }

        public String getSex() {
            return sex;
        }

        public String getEmail() {
            return email;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getQrcode() {
            return qrcode;
        }

        public int getIs_paypwd() {
            return is_paypwd;
        }

        public int getAuth_result() {
            return auth_result;
        }

        public int getBusiness_status() {
            return business_status;
        }

        public int getUser_level() {
            return user_level;
        }

        public String getUser_level_name() {
            return user_level_name;
        }

        public AccountBean getAccount() {
            return account;
        }

        public ReferrerBean getReferrer() {
            return referrer;
        }

        /**
         * The amounts of the account: spent, donated, white (seed), blue (credits) and red
         * (balance) points, and what can be withdrawn.
         */
        public static class AccountBean {

            private String total_money;
            private String donate;
            private String seed;
            private String credits;
            private String balance;
            private String balance_apply;

            public String getTotal_money() {
                return total_money;
            }

            public String getDonate() {
                return donate;
            }

            public String getSeed() {
                return seed;
            }

            public String getCredits() {
                return credits;
            }

            public String getBalance() {
                return balance;
            }

            public String getBalance_apply() {
                return balance_apply;
            }
        }

        /**
         * The user who invited this one; its nickname is empty when there is none.
         */
        public static class ReferrerBean {

            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
