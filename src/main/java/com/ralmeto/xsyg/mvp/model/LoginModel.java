package com.ralmeto.xsyg.mvp.model;

/**
 * The answer to login and register: the user's token and the profile fields kept on the device.
 */
public class LoginModel {

    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class UserinfoBean {

        private String token;
        private String openid;
        private String nickname;
        private String headimg;

        public String getToken() {
            return token;
        }

        public String getOpenid() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
