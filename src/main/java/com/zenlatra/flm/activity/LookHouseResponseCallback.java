package com.zenlatra.flm.activity;

import android.view.View;
import android.widget.Toast;

import com.zenlatra.flm.bean.HttpMessageBean;
import com.zenlatra.flm.bean.LookHouseListBean;
import com.zenlatra.flm.callback.HttpCallback;

import java.util.List;

/**
 * Fills the house list screen from one page of results. A mode of "load" appends the next page,
 * and any other mode is a fresh search that also rebuilds the filter bar.
 */
class LookHouseResponseCallback implements HttpCallback {
    final LookHouseActivity activity;
    final String mode;

    LookHouseResponseCallback(LookHouseActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResult(HttpMessageBean httpMessageBean) {
        LookHouseListBean lookHouseListBean = (LookHouseListBean) httpMessageBean.getObj();
        if (lookHouseListBean != null) {
            activity.nextPageUrl = lookHouseListBean.getPagelist();
            // The bean's token is saved as the preference "token" on every reply.
            activity.token = lookHouseListBean.getToken();
            activity.prefs.edit().putString("token", activity.token).commit();
            if (!mode.equals("load")) {
                // The filter navs are read only on fresh searches, since an appended page does not
                // change the filters.
                List<LookHouseListBean.FilterNavsBean.NormalBean> filterNavsBeen = lookHouseListBean.getFilter_navs().getNormal();
                if (filterNavsBeen != null) {
                    for (int i = 0; i < filterNavsBeen.size(); i++) {
                        String filterNavsName = filterNavsBeen.get(i).getKname();
                        List<LookHouseListBean.FilterNavsBean.NormalBean.OptionBean> optionBeens = filterNavsBeen.get(i).getOption();
                        // A filter with no options or an empty name is skipped, and its button
                        // keeps its old label.
                        if (optionBeens != null && optionBeens.size() != 0) {
                            if (filterNavsName != null && !"".equals(filterNavsName)) {
                                // The slot is chosen by position in the reply: 0 is area, 1 price,
                                // 2 style (on chooseForth) and 3 mianji (on chooseThird). Entries
                                // past index 3 are ignored.
                                if (i == 0) { //区域
                                    activity.chooseFirst.setText(filterNavsName);
                                    // The options are appended to the list held by the activity,
                                    // not swapped in.
                                    activity.areaOptions.addAll(optionBeens);
                                } else if (i == 1) { //价格
                                    activity.chooseSecond.setText(filterNavsName);
                                    activity.priceOptions.addAll(optionBeens);
                                } else if (i == 2) {
                                    activity.chooseForth.setText(filterNavsName);
                                    activity.styleOptions.addAll(optionBeens);
                                } else if (i == 3) {
                                    activity.chooseThird.setText(filterNavsName);
                                    activity.mianjiOptions.addAll(optionBeens);
                                }
                            }
                        }
                    }
                }
            }
            List<LookHouseListBean.ListBean> housesListBeen = lookHouseListBean.getList();
            if (housesListBeen != null) {
                if (mode.equals("load")) {
                    activity.houseList.addAll(housesListBeen);
                } else {
                    // A fresh search replaces the list object itself, so the adapter is handed the
                    // new list below.
                    activity.houseList = housesListBeen;
                }
            } else {
                // A null page in load mode means nothing more to add. A null list on a fresh
                // search leaves the old houseList as it was.
                if (mode.equals("load")) {
                    Toast.makeText(activity, "没有更多了~", Toast.LENGTH_SHORT).show();
                }
            }
            if (!activity.houseList.isEmpty()) {
                // The adapter is attached to the RecyclerView only the first time. After that, it
                // is given the list again and told the data changed.
                if (activity.houseAdapter.getHouseList() == null) {
                    activity.houseAdapter.setHouseList(activity.houseList);
                    activity.recyclerView.setAdapter(activity.houseAdapter);
                } else {
                    activity.houseAdapter.setHouseList(activity.houseList);
                    activity.houseAdapter.notifyDataSetChanged();
                }
                activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
                activity.noHouseText.setVisibility(View.GONE);
            } else {
                // An empty list hides the list and shows the no-houses text.
                activity.swipeRefreshLayout.setVisibility(View.GONE);
                activity.noHouseText.setVisibility(View.VISIBLE);
            }
        }
    }
}
