/*
 * Click handler for TypeBigPhotoActivity's back control; it finishes the activity and closes the
 * photo pager.
 */
package com.zenlatra.flm.activity;

import android.view.View;

class TypeBigPhotoBackListener implements View.OnClickListener {

  final TypeBigPhotoActivity activity;

  TypeBigPhotoBackListener(TypeBigPhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    activity.finish();
  }
}
