/*
 * Full-screen image viewer. It reads a start position and a JSON array string of images from the
 * intent, then wires the back button and the ViewPager. It then sends message 1000 to its
 * TypeBigPhotoHandler. createPhotoViews builds one ZoomImageView for each JSON entry to fill the
 * pager.
 */
package com.zenlatra.flm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

import com.zenlatra.flm.R;
import com.zenlatra.flm.adapter.ZoomPagerAdapter;
import com.zenlatra.flm.view.ZoomImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TypeBigPhotoActivity extends Activity {
    ViewPager viewPager;
    JSONArray imageList;
    List<ZoomImageView> photoViews;
    private LinearLayout backLayout;
    private Handler handler = new TypeBigPhotoHandler(this);
    ZoomPagerAdapter adapter;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.standard_image);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Log.i("syso","width===" + dm.widthPixels + ",height===" + dm.heightPixels + ",xdpi===" + getResources().getDisplayMetrics().xdpi + ",ydpi===" + getResources().getDisplayMetrics().ydpi);

        // The position defaults to 0, the first image, when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        Log.i("syso","position=" + position);

        parseImageList();

        backLayout = (LinearLayout) findViewById(R.id.housebig_back);
        backLayout.setOnClickListener(new TypeBigPhotoBackListener(this));

        viewPager = (ViewPager) findViewById(R.id.bigphoto_viewpager);

        // Sent last, after imageList, the back listener and viewPager have all been set.
        handler.sendEmptyMessage(1000);

    }

    /**
     * Each call replaces photoViews with a new list of blank views. Its size equals
     * imageList.length(), so 3 images give 3 views.
     */
    final List<ZoomImageView> createPhotoViews() {
        photoViews = new ArrayList<>();
        // If parsing failed, imageList is still null and this call throws.
        for (int i = 0; i < imageList.length(); i++) {
            ZoomImageView view = new ZoomImageView(this);

            photoViews.add(view);
        }
        return photoViews;
    }

    private void parseImageList() {
        String images = getIntent().getStringExtra("imagelist");
        try {
            imageList = new JSONArray(images);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
