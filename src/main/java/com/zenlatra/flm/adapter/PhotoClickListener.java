/*
 * Opens TypeBigPhotoActivity when a page of PhotoPagerAdapter is tapped, passing the tapped index
 * and the adapter's whole photo JSONArray as JSON text.
 */
package com.zenlatra.flm.adapter;

import android.content.Intent;
import android.view.View;

import com.zenlatra.flm.activity.TypeBigPhotoActivity;

class PhotoClickListener implements View.OnClickListener {

    final PhotoPagerAdapter adapter;
    final int position;

    PhotoClickListener(PhotoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, TypeBigPhotoActivity.class);
        intent.putExtra("position", position);
        // JSONArray.toString turns the list into JSON text, so the receiving activity has to parse
        // it back.
        intent.putExtra("imagelist", adapter.photoList.toString());
        adapter.context.startActivity(intent);
    }
}
