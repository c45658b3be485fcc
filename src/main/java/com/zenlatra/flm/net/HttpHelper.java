/*
 * Wraps one Volley string request per instance. The constructor shows a loading dialog and queues
 * the request at once: a GET for Request.Method.GET, and a form POST for any other method. Both
 * listeners call back into handleResponse. It dismisses the dialog, turns the JSON envelope or the
 * Volley error into an HttpMessageBean, shows an alert for known codes, and ends by handing the
 * bean to the caller's HttpCallback. T is the class that the envelope's data field is parsed into.
 */
package com.zenlatra.flm.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenlatra.flm.bean.HttpMessageBean;
import com.zenlatra.flm.bean.ResultInfoBean;
import com.zenlatra.flm.callback.HttpCallback;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.ui.LoadingDialog;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class HttpHelper<T> {
    private HttpCallback callback;
    private LoadingDialog loadingDialog;
    private Context context;
    private Class<T> responseType;
    /**
     * These hold the most recently created request and listeners, and each call to request or
     * requestWithParams replaces them.
     */
    public StringRequest request;
    public Response.Listener<String> successListener;
    public Response.ErrorListener errorListener;

    public HttpHelper(Context context, int requestType, String url, Class<T> responseType,Map<String, String> map, HttpCallback callback) {
        this.callback = callback;
        this.responseType = responseType;
        this.context = context;
        loadingDialog = new LoadingDialog(context);
        if (requestType == Request.Method.GET) {

            loadingDialog.show();
            request(url,callback);


        } else {
            loadingDialog.show();
            requestWithParams(url, map,callback);
        }
    }

    public void request(String url,HttpCallback callback) {
            //volley get请求方法
            request = new StringRequest(Request.Method.GET, url, createSuccessListener(), createErrorListener());
            // Tagging with the URL lets requestQueue.cancelAll(url) find this request. GET
            // requests are queued without cancelling earlier ones.
            request.setTag(url);
            setRetryPolicy(request);
            MyApplication.requestQueue.add(request);

    }

    public void requestWithParams(String url, Map<String, String> params,HttpCallback callback) {
            //取消请求
            MyApplication.requestQueue.cancelAll(url);
            //volley post请求方法
            request = new ParamsStringRequest(this, Request.Method.POST, url, createSuccessListener(), createErrorListener(), params);
            request.setTag(url);
            setRetryPolicy(request);
            MyApplication.requestQueue.add(request);

    }

    public Response.Listener<String> createSuccessListener() {
        // vollery请求成功回调
        successListener = new HttpSuccessListener(this);
        return successListener;
    }


    public Response.ErrorListener createErrorListener() {
        //volley 请求失败
        errorListener = new HttpErrorListener(this);
        return errorListener;
    }

    /**
     * A null or empty response string takes the failure branch, so an empty successful body is
     * reported the same way as a network error, with errno -1.
     */
    void handleResponse(String response, VolleyError error) {
        ResultInfoBean result;
        HttpMessageBean messageData = new HttpMessageBean();
        //请求成功执行的方法
        if (!TextUtils.isEmpty(response)) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            //返回的数据不为空，将请求到的json字符串转化成对象
            result = JSONObject.parseObject(response, ResultInfoBean.class);
            // errno must be a numeric string. A missing or non-numeric value makes parseInt throw,
            // and the callback is then never reached.
            messageData.setErrno(Integer.parseInt(result.getErrno()));
            //0成功，其余为错误码
            if (result.getErrno().equals("0")) {

                T t = null;
                // The data field is turned back into text with toString and parsed into
                // responseType. A null or empty data field leaves obj null while errno is still 0.
                if (result.getData()!=null&&!"".equals(result.getData().toString())) {
                   t=JSONObject.parseObject(result.getData().toString(), responseType);
                }
                //成功状态，返回给调用者
                messageData.setErrno(0);
                messageData.setObj(t);
            } else if (result.getErrno().equals("1")){
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("温馨提示：")
                        .setContentText("内部错误！")
                        .show();
            }else if (result.getErrno().equals("41702")){
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("温馨提示：")
                        .setContentText("数据获取失败!")
                        .show();
            } else if (result.getErrno().equals("50000")){
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示：")
                        .setContentText("服务器开小差!")
                        .show();
            }else if (result.getErrno().equals("40400")){
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("温馨提示：")
                        .setContentText("token失效!")
                        .show();
            }else if (result.getErrno().equals("40401")){
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("温馨提示：")
                        .setContentText("表单验证错误!")
                        .show();
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            //请求失败，返回-1给调用者
            messageData.setErrno(-1);

            // In Volley, NoConnectionError is a subclass of NetworkError, so the first check
            // covers both. ParseError and any unlisted error type show no dialog and reach the
            // caller only as errno -1.
            if (error != null) {
                if (error instanceof NoConnectionError || error instanceof NetworkError) {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("温馨提示：")
                            .setContentText("当前没有连接网络,请检查网络设置！")
                            .show();

                }else if (error instanceof TimeoutError) {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("温馨提示：")
                            .setContentText("网络超时！")
                            .show();

                }else if (error instanceof AuthFailureError) {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("温馨提示：")
                            .setContentText("身份验证失败！")
                            .show();
                }else if (error instanceof ParseError) {
                    //解析错误
                }else if (error instanceof ServerError) {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("温馨提示：")
                            .setContentText("服务器响应错误！")
                            .show();
                }

            }
        }

        // Every path that does not throw ends here, so the caller gets one result per response or
        // error.
        callback.onResult(messageData);
    }

    /**
     * After each failure Volley adds the current timeout times the multiplier, so these values
     * give attempts of 10, 20 and 40 seconds, three in all, before the error listener fires.
     */
    private static void setRetryPolicy(StringRequest request) {
        //超时时间10秒，重试次数2，退避倍数1.0
        DefaultRetryPolicy
                retryPolicy
                = new DefaultRetryPolicy(10 * 1000, 2, 1.0f);
        request.setRetryPolicy(retryPolicy);
    }

}
