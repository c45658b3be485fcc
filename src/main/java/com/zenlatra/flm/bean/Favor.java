/*
 * Plain holder read through getters only, so nothing here changes a value once it is set. No value
 * is checked or converted.
 */
package com.zenlatra.flm.bean;

import java.util.List;

/**
 * Reply of user/api/coupon: errno, and data with the token and the user's coupons.
 */
public class Favor {
    /**
     * The int starts at 0, so a reply that leaves errno out reads the same as errno 0.
     */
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
        private List<ListBean> list;

        public String getToken() {
            return token;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            /**
             * number and price are kept as text. Any arithmetic needs a parse first, and a
             * non-numeric value fails there, not here.
             */
            private String number;
            private String price;
            private String start_time;
            private String end_time;
            /**
             * is_status is kept as raw text, and this type gives it no meaning.
             */
            private String is_status;
            private String coupon_name;
            private String use_explain;

            public String getTitle() {
                return title;
            }

            public String getNumber() {
                return number;
            }

            public String getPrice() {
                return price;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getIs_status() {
                return is_status;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getUse_explain() {
                return use_explain;
            }
        }
    }
}
