/*
 * Handles the reply to the collection list request. It casts the response object to a house list
 * bean and copies the list and token onto the activity. It saves the token to preferences, then
 * shows either the filled recycler view or the empty-house view.
 */
package com.zenlatra.flm.activity;

import android.view.View;

import com.zenlatra.flm.bean.HttpMessageBean;
import com.zenlatra.flm.bean.LookHouseListBean;
import com.zenlatra.flm.callback.HttpCallback;

class CollectionDataListener implements HttpCallback {
    final CollectionActivity activity;
    CollectionDataListener(CollectionActivity activity){
        this.activity=activity;
    }
    @Override
    public void onResult(HttpMessageBean httpMessage) {
        LookHouseListBean bean= (LookHouseListBean) httpMessage.getObj();
        // A null bean leaves the activity's list, token and views exactly as they were.
        if(bean!=null){
            activity.houseList = bean.getList();
            activity.token = bean.getToken();
            // commit() writes synchronously, so the saved token is in place before the views
            // change.
            activity.prefs.edit().putString("token",activity.token).commit();
            /**
             * 判断请求结果，进行布局显示
             */
            if (activity.houseList != null) {
                // A null list and an empty list end in the same state: noHouseView visible and
                // recyclerView gone.
                if (!activity.houseList.isEmpty()) {
                    activity.adapter.setHouseList(activity.houseList);
                    activity.recyclerView.setAdapter(activity.adapter);

                    // The item click listener is given this callback object rather than the
                    // activity itself.
                    activity.adapter.setOnItemClickListener(new CollectionItemClickListener(this));

                    activity.noHouseView.setVisibility(View.GONE);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    activity.noHouseView.setVisibility(View.VISIBLE);
                    activity.recyclerView.setVisibility(View.GONE);
                }
            } else {
                activity.noHouseView.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
