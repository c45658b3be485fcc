package com.zenlatra.flm.activity;

import android.content.Intent;
import android.view.View;

import com.zenlatra.flm.adapter.GalleryAdapter;

/**
 * Opens the full-size viewer on the array read from "huxing" (typeArray), not on the header
 * photos.
 */
class HouseDetailPhotoListener implements GalleryAdapter.OnItemClickListener {
    final HouseDetailActivity activity;

    HouseDetailPhotoListener(HouseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, TypeBigPhotoActivity.class);
        intent.putExtra("position", position);
        // The whole list goes across as a JSON string, and the position picks the starting image.
        intent.putExtra("imagelist", activity.typeArray.toString());
        activity.startActivity(intent);
    }
}
