/*
 * Handles the map district reply. It stores the district list and token on the map activity and
 * persists the token. It draws district markers only when the list is non-null and non-empty.
 */
package com.zenlatra.flm.activity;

import com.zenlatra.flm.bean.HttpMessageBean;
import com.zenlatra.flm.bean.MapDistrictBean;
import com.zenlatra.flm.callback.HttpCallback;

class MapDistrictCallback implements HttpCallback {
    final MapLookHouseActivity activity;
    MapDistrictCallback(MapLookHouseActivity activity){
        this.activity=activity;
    }
    @Override
    public void onResult(HttpMessageBean response) {
        MapDistrictBean bean= (MapDistrictBean) response.getObj();
        // A null bean leaves the activity's list and token unchanged.
        if(bean!=null){
            activity.districtList = bean.getList();
            activity.token = bean.getToken();
            activity.prefs.edit().putString("token",activity.token).commit();
            if (activity.districtList != null && activity.districtList.size()!=0) {
                // 200 and 1 are passed through unchanged to showDistrictMarkers.
                activity.showDistrictMarkers(activity.districtList, 200, 1);
            }
        }
    }
}
