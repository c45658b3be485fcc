/*
 * Handles the map detail reply. It stores the list and token on the map activity and persists the
 * token. It draws detail markers only when the list is non-null and non-empty.
 */
package com.zenlatra.flm.activity;

import com.zenlatra.flm.bean.HttpMessageBean;
import com.zenlatra.flm.bean.MapDetailBean;
import com.zenlatra.flm.callback.HttpCallback;

class MapDetailCallback implements HttpCallback {
    final MapLookHouseActivity activity;
    MapDetailCallback(MapLookHouseActivity activity){
        this.activity=activity;
    }
    @Override
    public void onResult(HttpMessageBean response) {
        MapDetailBean bean= (MapDetailBean) response.getObj();
        // A null bean changes nothing on the activity.
        if(bean!=null){
            activity.detailList = bean.getList();
            activity.token = bean.getToken();
            activity.prefs.edit().putString("token",activity.token).commit();

            if (activity.detailList != null && activity.detailList.size()!=0) {
                // The 100 is passed through unchanged to showDetailMarkers.
                activity.showDetailMarkers(activity.detailList, 100);
            }
        }
    }
}
