package com.zenlatra.flm.bean;

/**
 * What HttpHelper hands to its callback: errno 0 with the parsed data in obj, the
 * server's error code, or -1 when the request itself failed.
 */
public class HttpMessageBean {
    private int errno;
    private Object obj;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
