package com.zenlatra.flm.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenlatra.flm.adapter.RecommendedAdapter;

import org.json.JSONObject;

/**
 * Opens another detail screen for a tapped recommended house, stacked on top of this one.
 */
class HouseRecommendClickListener implements RecommendedAdapter.OnItemClickListener {
    final HouseDetailActivity activity;

    HouseRecommendClickListener(HouseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes recommendArray, which the detail reply fills, so it must match the
        // adapter's order.
        JSONObject jsonObject = activity.recommendArray.optJSONObject(position);
        Intent intent = new Intent(activity, HouseDetailActivity.class);
        intent.putExtra("pid", jsonObject.optString("pid"));
        Log.i("syso", "position=" + position + "," + jsonObject.optString("pid"));
        activity.startActivity(intent);
    }
}
