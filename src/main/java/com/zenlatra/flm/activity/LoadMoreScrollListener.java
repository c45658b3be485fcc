package com.zenlatra.flm.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.zenlatra.flm.common.ApiUrls;

/**
 * Requests the next page when the last item sits flush with the list's bottom edge.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final LookHouseActivity activity;

    LoadMoreScrollListener(LookHouseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItemPosition = 0;
        int lastChildBottom = 0;
        View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
        if (view != null) {
            lastChildBottom = view.getBottom();
            lastVisibleItemPosition = recyclerView.getLayoutManager().getPosition(view);
        }
        // The last row must end exactly at the bottom less the padding, e.g. a bottom of 1920 with
        // 40 padding needs a child bottom of 1880.
        boolean hasShowAllView = lastChildBottom == recyclerView.getBottom() - recyclerView.getPaddingBottom();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        if (hasShowAllView && lastVisibleItemPosition == (totalItemCount - 1)) {
            // An empty nextPageUrl means there are no more pages. This check runs on every scroll
            // event while the end is shown.
            if("".equals(activity.nextPageUrl)){
                Toast.makeText(activity, "没有更多了~", Toast.LENGTH_SHORT).show();
            }else{
                String url=ApiUrls.propertiesUrl+activity.nextPageUrl;
                // The "load" mode makes the reply append to houseList.
                activity.loadHouses(url,"load");
            }
        }
    }
}
