package com.zenlatra.flm.callback;

import com.zenlatra.flm.bean.HttpMessageBean;

/**
 * Receives what HttpHelper made of a reply.
 */
public interface HttpCallback {
    void onResult(HttpMessageBean message);
}
