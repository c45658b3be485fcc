/*
 * Pages a list of caller-supplied ImageViews in a ViewPager, loading each photo URL from a
 * JSONArray. setData must supply both lists before the pager asks for pages. instantiateItem shows
 * a placeholder, starts the network load, attaches the view and makes it open the large-photo
 * screen on tap.
 */
package com.zenlatra.flm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.net.ImageLoader2;

import java.util.List;

import org.json.JSONArray;

public class PhotoPagerAdapter extends PagerAdapter {

    Context context;
    JSONArray photoList;

    /** 页面显示的集合 */
    private List<ImageView> photoViews;

    /** 缓存类 */
    private final ImageLoader2 imageLoader;

    public PhotoPagerAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader2.getInstance(1, ImageLoader2.QueueType.LIFO);
    }
    @Override
    public int getCount() {
        // The page count comes from the views list, so photoList needs at least as many entries,
        // or optJSONObject returns null and optString is called on null.
        return photoViews == null ? 0 : photoViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView photoView = photoViews.get(position);
        // 初始占位图片
        photoView.setImageResource(R.drawable.zhanwei);
        String picStr = "http://images.example/" + photoList.optJSONObject(position)
                .optString("pic") + "?imageView2/1/w/720/h/420";
        // 网络加载图片
        imageLoader.loadImage(picStr, photoView, true);
        // destroyItem leaves views attached, so a reused view may still have a parent. A View can
        // have only one parent, and addView would throw IllegalStateException without this
        // removal.
        ViewGroup parent = (ViewGroup) photoView.getParent();
        if (parent != null)
            parent.removeView(photoView);
        container.addView(photoView);
        photoView.setOnClickListener(new PhotoClickListener(this, position));
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so new data
        // from setData is shown.
        return PagerAdapter.POSITION_NONE;
    }

    /** 设置图片集合 */
    public void setData(List<ImageView> photoViews, JSONArray photoList) {
        this.photoViews = photoViews;
        this.photoList = photoList;
    }

}
