package com.zenlatra.flm.bean;

/**
 * Reply of tool/api/sms: errno, and data with whether the code was sent and the token.
 */
public class AuthCode {
    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean status;
        private String token;

        public boolean isStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }
    }
}
