/*
 * Holds the sign-in reply through getters only. Regist reuses the whole shape by extending it.
 */
package com.zenlatra.flm.bean;

/**
 * Reply of login/api/signin, read with Gson: errno, and data with the token and the user.
 */
public class LoginUserInfo {
    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private UserInfoBean user_info;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }
    }

    /**
     * UserInfoBean sits beside DataBean rather than inside it, yet it is the type of
     * DataBean.user_info. The nesting of the reply is kept by that field, not by the class layout.
     */
    public static class UserInfoBean {
        private String uid;
        private String uname;
        private String avatar;
        private String phone;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhone() {
            return phone;
        }
    }
}
