package com.zenlatra.flm.net;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Sends a GET and hands the reply text to a Handler as a Message with the caller's what.
 */
public class NetworkManager {
    private static final NetworkManager instance = new NetworkManager();

    public static NetworkManager getInstance() {
        return instance;
    }

    public void sendRequest(Context context, RequestQueue queue, String url, final Handler handler, final int what) {
        queue.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handler.sendMessage(handler.obtainMessage(what, response));
            }
        }, null));
    }
}
