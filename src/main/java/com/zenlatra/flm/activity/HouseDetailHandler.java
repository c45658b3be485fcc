package com.zenlatra.flm.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.zenlatra.flm.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求的handler
 */
class HouseDetailHandler extends Handler {
    /**
     * Keeps the owning screen so replies can fill its views, lists and preferences.
     */
    final HouseDetailActivity activity;

    HouseDetailHandler(HouseDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles two kinds of reply, both carrying the raw JSON text in msg.obj: what 1000 is the
     * house detail, what 1001 is the collect toggle.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1000:
                //房子详情数据返回
                Log.i("syso", "网络请求回来" + msg.obj.toString());
                String result = msg.obj.toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errno = jsonObject.optString("errno");
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    String info = jsonObject.optString("msg");
                    String token = dataJson == null ? null : dataJson.optString("token");
                    // Maps errno to a local code: "0" gives 0 and "50000" gives 1, while any other
                    // value stays -1 and shows the generic failure toast.
                    int infoCode = -1;
                    switch (errno) {
                        case "0":
                            infoCode = 0;
                            break;
                        case "50000":
                            infoCode = 1;
                            break;
                    }
                    switch (infoCode) {
                        case 0:
                            JSONObject detailInfo = dataJson.optJSONObject("info");
                            // The arrays are stored on the activity, not only passed along,
                            // because the photo and recommend click listeners read them again
                            // later by index.
                            activity.photoArray = dataJson.optJSONArray("imgs");
                            JSONObject aroundInfo = dataJson.optJSONObject("supporting");
                            activity.typeArray = dataJson.optJSONArray("huxing");
                            activity.recommendArray = dataJson.optJSONArray("recommend");

                            activity.showPhotos(activity.photoArray);
                            activity.showTypes(activity.typeArray);
                            activity.showRecommend(activity.recommendArray);

                            activity.parseDetail(detailInfo);
                            activity.parseAround(aroundInfo);
                            activity.fillViews();
                            break;
                        case 1:
                            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    // The token is saved after every parsed detail reply that has data, whatever
                    // the errno, so the next request uses the newest one.
                    if (token != null) {
                        activity.prefs.edit().putString("token", token).commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1001:
                String result1 = msg.obj.toString();
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(result1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON is only logged, as for the detail reply.
                    break;
                }
                String errno = responseJson.optString("errno");
                JSONObject dataJson = responseJson.optJSONObject("data");
                String tokenStr = dataJson == null ? null : dataJson.optString("token");
                Log.i("syso", errno);
                // 20102 and 20103 both put the button in its uncollected look, and 20101 and 20104
                // both put it in its collected look.
                switch (errno) {
                    case "20102": //取消收藏成功
                    case "20103":
                        activity.collectImage.setImageResource(R.mipmap.collect_white);
                        activity.collectText.setTextColor(ContextCompat.getColor(activity, R.color.text_allline));
                        Toast.makeText(activity, "取消收藏", Toast.LENGTH_SHORT).show();
                        break;
                    case "20104":
                    case "20101":
                        activity.collectImage.setImageResource(R.mipmap.collect_red);
                        activity.collectText.setTextColor(ContextCompat.getColor(activity, R.color.textborder_red));
                        Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
                        break;
                    case "50000":
                        Toast.makeText(activity, "服务器开小差..", Toast.LENGTH_SHORT).show();
                        break;
                    case "40400":
                        Toast.makeText(activity, "token失效..", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(activity, "其他错误", Toast.LENGTH_SHORT).show();
                        break;
                }
                // As with the detail reply, the token is stored regardless of the errno.
                if (tokenStr != null) {
                    activity.prefs.edit().putString("token", tokenStr).commit();
                }
                break;
        }
    }
}
