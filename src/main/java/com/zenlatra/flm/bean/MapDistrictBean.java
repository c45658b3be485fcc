/*
 * Holds one city's districts for the map, each with its id, name, position and a house count.
 * Values are stored as received.
 */
package com.zenlatra.flm.bean;

import java.util.List;

/**
 * data of search/api/map: the city's districts with their house counts.
 */
public class MapDistrictBean {
    private String token;
    private List<ListBean> list;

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

    public static class ListBean {
        private String nation_id;
        private String name;
        /**
         * These are the same string coordinates as in MapDetailBean. Parse them with
         * Double.parseDouble before building a LatLng; it throws on an empty value.
         */
        private String latitude;
        private String longitude;
        /**
         * cnt is the only number. A district without houses reads 0, and the same 0 appears if the
         * key is absent.
         */
        private int cnt;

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

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }
    }
}
