/*
 * Handler for SwitchCityActivity that parses the JSON string carried by messages whose what is
 * 1000. It saves the token from the data object, maps errno to a result, and on success loads the
 * data list into the adapter and list view. Messages with any other what value are ignored.
 */
package com.zenlatra.flm.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SwitchCityHandler extends Handler {

  final SwitchCityActivity activity;

  SwitchCityHandler(SwitchCityActivity activity) {
    this.activity = activity;
  }


  @Override
  public void handleMessage(Message msg) {
    int error = 0;
    super.handleMessage(msg);
    switch (msg.what) {
      case 1000:
        String json = msg.obj.toString();
        Log.i("syso", "网络请求回来" + json);
        try {
          JSONObject obj = new JSONObject(json);
          String errno = obj.optString("errno");//请求的回执参数
          JSONObject data = obj.optJSONObject("data");

          // The token is saved for every parsed response that has data, before errno is checked.
          if (data != null) {
            String token = data.optString("token");
            activity.preferences.edit().putString("token", token).commit();
          }

          // errno maps to 0 for "0", to 1 for "50000" and to -1 for anything else, including a
          // missing errno; for example, "40400" gives -1 and the generic failure toast.
          switch (errno) {
            case "0":
              error = 0;
              break;
            case "50000":
              error = 1;
              break;
            default:
              error = -1;
              break;
          }

          switch (error) {
            case 0:
              Log.i("syso", "请求成功");
              // optJSONArray returns null when list is absent, so setData can receive null here.
              JSONArray arrayTop = data.optJSONArray("list");
              activity.adapter.setData(arrayTop);
              activity.listView.setAdapter(activity.adapter);
              activity.adapter.notifyDataSetChanged();
              break;
            case 1:
              // For the 50000 case, the toast text is the server's msg field.
              Toast.makeText(activity, obj.optString("msg"), Toast.LENGTH_SHORT)
                  .show();//msg肯定不为null
              break;
            default:
              Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT)
                  .show();
              break;
          }
        } catch (JSONException e) {
          // Malformed JSON is only printed, so the list stays as it was and no toast appears.
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }
}
