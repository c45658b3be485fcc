package com.zenlatra.flm.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.common.ApiUrls;

/**
 * Marks the tapped filter option in the popup, reloads houses for it, then closes the popup.
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final LookHouseActivity activity;

    FilterItemClickListener(LookHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // filterActive is set before anything else, on every tap, even if no category flag is set.
        activity.filterActive = true;
        for (int i = 0; i < parent.getCount(); i++) {
            // getChildAt takes an index among the visible rows, so the adapter position is offset
            // by the first visible position, e.g. position 7 with row 5 first visible is child 2.
            // Rows scrolled out of view have no child and are skipped.
            View viewItem = parent.getChildAt(i - activity.popupListView.getFirstVisiblePosition());
            if (viewItem == null) {
                continue;
            }
            TextView textView = (TextView) viewItem.findViewById(R.id.poplist_item_text);//onItemClick传下来然后进行操作；
            if (i == position) {
                textView.setTextColor(ContextCompat.getColor(activity, R.color.poptext_orange));
                // Only the first true flag, checked in the order area, price, mianji, style,
                // decides which option list and index are used.
                if (activity.areaSelected) {
                    activity.areaIndex = position;
                    // The option's relative url is appended to propertiesUrl and becomes baseUrl,
                    // so a later refresh repeats this filter.
                    activity.baseUrl = ApiUrls.propertiesUrl + activity.areaOptions.get(position).getUrl();
                    activity.loadHouses(activity.baseUrl, "");
                } else if (activity.priceSelected) {
                    activity.priceIndex = position;
                    activity.baseUrl = ApiUrls.propertiesUrl + activity.priceOptions.get(position).getUrl();
                    activity.loadHouses(activity.baseUrl, "");
                } else if (activity.mianjiSelected) {
                    activity.mianjiIndex = position;
                    activity.baseUrl = ApiUrls.propertiesUrl + activity.mianjiOptions.get(position).getUrl();
                    activity.loadHouses(activity.baseUrl, "");
                } else if (activity.styleSelected) {
                    activity.styleIndex = position;
                    activity.baseUrl = ApiUrls.propertiesUrl + activity.styleOptions.get(position).getUrl();
                    activity.loadHouses(activity.baseUrl, "");
                }
            } else {
                textView.setTextColor(ContextCompat.getColor(activity, R.color.housename_black));//其他的颜色为默认
            }
        }
        activity.popupWindow.dismiss();
    }
}
