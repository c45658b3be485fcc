/*
 * Reports a card click to the adapter's listener, with the card's root view and the position
 * captured at bind time. bindHolder creates it only when that listener is non-null.
 */
package com.zenlatra.flm.adapter;

import android.view.View;

class RecommendedClickListener implements View.OnClickListener {
    final RecommendedAdapter adapter;
    final RecommendedAdapter.ViewHolder holder;
    final int position;

    RecommendedClickListener(RecommendedAdapter adapter, RecommendedAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(holder.itemView, position);
    }
}
