/*
 * Carries the home screen data: one city record, the city totals, a token and a list of sections,
 * each section holding its own list of houses. Every field has a getter and a setter, so the
 * object can be filled by a parser or by hand and changed later. Nothing validates or converts the
 * values.
 */
package com.zenlatra.flm.bean;

import java.util.List;

/**
 * data of main/api/index: the city, its totals and the home sections.
 */
public class HomeModle {
    private CityInfoBean city_info;
    /**
     * total and average_price arrive as text, so showing them needs no parsing, but any sum or
     * comparison must parse them first.
     */
    private String total;
    private String average_price;
    private String token;
    /**
     * Stays null until set, so a reply without a list leaves callers nothing to iterate unless
     * they check.
     */
    private List<ListBean> list;

    public CityInfoBean getCity_info() {
        return city_info;
    }

    public void setCity_info(CityInfoBean city_info) {
        this.city_info = city_info;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAverage_price() {
        return average_price;
    }

    public void setAverage_price(String average_price) {
        this.average_price = average_price;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class CityInfoBean {
        /**
         * nation_id is kept as text, the same type MapDistrictBean uses for its district ids.
         */
        private String nation_id;
        private String name;
        private String city_pic;
        /**
         * The coordinates are strings. Building a map point needs Double.parseDouble on each,
         * which throws on an empty or malformed value.
         */
        private String longitude;
        private String latitude;

        public String getNation_id() {
            return nation_id;
        }

        public void setNation_id(String nation_id) {
            this.nation_id = nation_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity_pic() {
            return city_pic;
        }

        public void setCity_pic(String city_pic) {
            this.city_pic = city_pic;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }

    public static class ListBean {
        /**
         * rc_id, title and desc describe one section, and plist holds that section's houses.
         */
        private String rc_id;
        private String title;
        private String desc;
        private List<PlistBean> plist;

        public String getRc_id() {
            return rc_id;
        }

        public void setRc_id(String rc_id) {
            this.rc_id = rc_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<PlistBean> getPlist() {
            return plist;
        }

        public void setPlist(List<PlistBean> plist) {
            this.plist = plist;
        }

        public static class PlistBean {
            private String pid;
            private String name;
            private String area;
            /**
             * price is the only number in a house entry. area and the other fields stay text.
             */
            private int price;
            private String pic;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
