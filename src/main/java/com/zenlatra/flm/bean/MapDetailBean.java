/*
 * Holds the houses found inside a map box, each with an id, name, price and position. Only getters
 * and setters; no checks.
 */
package com.zenlatra.flm.bean;

import java.util.List;

/**
 * data of search/api/bounding: the houses inside the visible part of the map.
 */
public class MapDetailBean {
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
        private String pid;
        private String name;
        /**
         * price is an int, unlike the text coordinates, so it can be shown or compared without
         * parsing.
         */
        private int price;
        /**
         * Position is two strings, so making a map point needs both parsed. An empty or malformed
         * one throws NumberFormatException at that point.
         */
        private String latitude;
        private String longitude;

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

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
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
    }
}
