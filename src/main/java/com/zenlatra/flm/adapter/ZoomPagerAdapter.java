/*
 * Pages zoomable photos in a ViewPager, sizing each image request to the screen width. setData
 * supplies caller-made ZoomImageViews and the matching JSONArray of photo entries. instantiateItem
 * shows a placeholder, builds the URL with width and height and starts the loader. destroyItem
 * detaches the page view again.
 */
package com.zenlatra.flm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zenlatra.flm.R;
import com.zenlatra.flm.net.ImageLoader2;
import com.zenlatra.flm.view.ZoomImageView;

import java.util.List;

import org.json.JSONArray;

public class ZoomPagerAdapter extends PagerAdapter {
    /** 页面显示的集合 */
    private List<ZoomImageView> zoomViews;
    /** 图片的JSON集合 */
    private JSONArray photoList;

    /** 缓存类 */
    private final ImageLoader2 imageLoader;

    private int screenWidth;

    public ZoomPagerAdapter(Context context) {
        this.imageLoader = ImageLoader2.getInstance(1, ImageLoader2.QueueType.LIFO);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Log.i("syso","width="+screenWidth);
    }

    /**
     * 获取当前窗体界面数 返回页面的数量
     */
    @Override
    public int getCount() {
        // The count follows photoList, so zoomViews must hold at least as many views, or get
        // throws IndexOutOfBoundsException.
        return photoList == null ? 0 : photoList.length();
    }

    /**
     * 判断是否由对象生成界面 是否通过一个key返回一个object
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 初始化在指定位置的页面 类似于getView() 返回一个键
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ZoomImageView photoView = zoomViews.get(position);
        // 初始占位图片
        photoView.setImageResource(R.mipmap.zwt);
        // Integer division runs first. A width of 1080 gives 360*2 = 720, and a width of 1000
        // gives 333*2 = 666, a bit under two thirds.
        int height = screenWidth/3*2;
        String picStr = "http://images.example/" + photoList.optJSONObject(position)
                .optString("pic") + "?imageView2/1/w/" + screenWidth + "/h/" + height;
        Log.i("syso","大图 url="+picStr);
        // 网络加载图片
        imageLoader.loadImage(picStr, photoView, true);
        // The view is attached without checking for an old parent, so it relies on destroyItem
        // having removed it first.
        container.addView(photoView);
        return photoView;
    }

    /**
     * 销毁在指定位置的界面 移除一个给定位置的页面。适配器有责任从容器中删除这个视图。
     * 这是为了确保在finishUpdate（viewGroup）返回时视图能够被移除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed by position from the list rather than through the object argument,
        // which is the same view returned by instantiateItem.
        container.removeView(zoomViews.get(position));
    }

    /** 设置图片数据 */
    public void setData(List<ZoomImageView> zoomViews, JSONArray photoList) {
        this.zoomViews = zoomViews;
        this.photoList = photoList;
    }

}
