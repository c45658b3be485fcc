package com.zenlatra.flm.bean;

/**
 * The server's envelope: errno as text and the raw data, parsed again by HttpHelper.
 */
public class ResultInfoBean {
    private String errno;
    private Object data;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
