/*
 * Carries one page of a house list together with what the screen needs to draw its filters.
 * Filters nest three levels: filter_navs holds normal groups, each group has a name (kname) and
 * its options, and each option has a label (vname) and a url. All values have setters, and none is
 * checked.
 */
package com.zenlatra.flm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * data of search/api/properties (and of the lists in the same shape): the houses of one page,
 * the query of the next page and the filter bar.
 */
public class LookHouseListBean {
    private String token;
    /**
     * Kept as a single opaque string; nothing in this type reads or builds it.
     */
    private String pagelist;
    private String title;
    private FilterNavsBean filter_navs;
    private List<ListBean> list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPagelist() {
        return pagelist;
    }

    public void setPagelist(String pagelist) {
        this.pagelist = pagelist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public FilterNavsBean getFilter_navs() {
        return filter_navs;
    }

    public void setFilter_navs(FilterNavsBean filter_navs) {
        this.filter_navs = filter_navs;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class FilterNavsBean {
        private List<NormalBean> normal;

        public List<NormalBean> getNormal() {
            return normal;
        }

        public void setNormal(List<NormalBean> normal) {
            this.normal = normal;
        }

        public static class NormalBean {
            /**
             * kname names a filter group, and option lists its choices in the order received.
             */
            private String kname;
            private List<OptionBean> option;

            public String getKname() {
                return kname;
            }

            public void setKname(String kname) {
                this.kname = kname;
            }

            public List<OptionBean> getOption() {
                return option;
            }

            public void setOption(List<OptionBean> option) {
                this.option = option;
            }

            public static class OptionBean {
                private String vname;
                private String url;

                public String getVname() {
                    return vname;
                }

                public void setVname(String vname) {
                    this.vname = vname;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }

    /**
     * Serializable, so an entry can travel in an Intent extra or a Bundle. For that, every field
     * must stay serializable. tags works only if the list object behind the List type is itself
     * serializable, as ArrayList is.
     */
    public static class ListBean implements Serializable {
        private String pid;
        private String name;
        /**
         * price is an int while the other fields are strings, unlike string amounts elsewhere in
         * this package such as HomeModle.total.
         */
        private int price;
        private String address;
        private List<String> tags;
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

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
