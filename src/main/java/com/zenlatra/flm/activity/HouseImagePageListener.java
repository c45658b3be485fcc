package com.zenlatra.flm.activity;

import android.support.v4.view.ViewPager;

class HouseImagePageListener implements ViewPager.OnPageChangeListener {
    final HouseDetailActivity activity;

   HouseImagePageListener(HouseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The pager position is zero-based and the label one-based, so page 0 of 5 reads "1/5".
     */
    @Override
    public void onPageSelected(int position) {
        activity.pageNumText.setText(position + 1 + "/" + activity.imageViews.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
