/*
 * On a message whose what is 1000, builds a new ZoomPagerAdapter for TypeBigPhotoActivity. It
 * gives the adapter the freshly created photo views and the activity's image list, then shows the
 * page at the activity's position.
 */
package com.zenlatra.flm.activity;

import android.os.Handler;
import android.os.Message;

import com.zenlatra.flm.adapter.ZoomPagerAdapter;

class TypeBigPhotoHandler extends Handler {

  final TypeBigPhotoActivity activity;

  TypeBigPhotoHandler(TypeBigPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 1000:
        activity.adapter = new ZoomPagerAdapter(activity);
        activity.photoViews = activity.createPhotoViews();
        activity.adapter.setData(activity.photoViews, activity.imageList);
        activity.viewPager.setAdapter(activity.adapter);
        // setCurrentItem runs after setAdapter because the pager needs its pages before it can
        // move to the position.
        activity.viewPager.setCurrentItem(activity.position);
        break;
      default:
        break;
    }
  }
}
