/*
 * Passes a card click to the adapter's item listener, with the card's root view and the position
 * captured when the card was bound. bindHolder creates this object only when that listener is
 * non-null.
 */
package com.zenlatra.flm.adapter;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final GalleryAdapter.ViewHolder holder;
    final int position;

    GalleryClickListener(GalleryAdapter adapter, GalleryAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(holder.itemView, position);
    }
}
