/*
 * Runs the first-launch guide as a ViewPager of four full-page images, with views injected by
 * ButterKnife. onCreate binds the views, fills guideImages, and builds one ImageView per image for
 * GuidePagerAdapter. The activity listens for page changes and shows the start button only on the
 * last page. Tapping the button stores First=false, opens HomeActivity with a slide animation and
 * finishes the guide. onDestroy releases the bindings.
 */
package com.zenlatra.flm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenlatra.flm.HomeActivity;
import com.zenlatra.flm.R;
import com.zenlatra.flm.adapter.GuidePagerAdapter;
import com.zenlatra.flm.common.PreferenceHelper;

import java.util.ArrayList;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

    //引导页面数组
    private int[] guideImages;
    //引导页面集合
    private ArrayList<View> pageViews;
    //引导页面的适配器
    private GuidePagerAdapter pagerAdapter;
    //小白点数组
    private ImageView[] indicatorDots = null;
    private Context context;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding has to happen before initPages, which uses the injected viewpage field.
        unbinder = ButterKnife.bind(this);
        this.context = this;
        //引导页面的页数就是数组的长度
        guideImages = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};
        // 初始化页面
        initPages();
    }


    //    <!--初始化页面-->
    private void initPages() {
        //创建页面数组
        pageViews = new ArrayList<>();
        //小白点有多少由引导数据的长度判定
        indicatorDots = new ImageView[guideImages.length];
        for (int i = 0; i < guideImages.length; i++) {
            ImageView img = new ImageView(context);
            //按照引导图片的顺序填充页面
            img.setBackgroundResource(guideImages[i]);
            pageViews.add(img);
        }
        //创建引导页面适配器
        pagerAdapter = new GuidePagerAdapter(pageViews);
        //viewPager加载引导适配器
        viewpage.setAdapter(pagerAdapter);
        //viewPager的页面改变监听器
        viewpage.setOnPageChangeListener(this);
    }

    //    <!--开始按钮事件：记录已看过引导页并进入首页-->
    @OnClick(R.id.start_Button)
    public void exchange(View view) {
        // commit writes synchronously, so the First=false flag is stored before HomeActivity
        // starts.
        SharedPreferences.Editor editor = new PreferenceHelper(this).getPreferences().edit();
        editor.putBoolean("First", false);
        editor.commit();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        //进入和退出的动画
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        // Finishing removes the guide from the back stack, so Back from the home screen does not
        // return to it.
        finish();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        return;
    }

    @Override
    public void onPageSelected(int position) {
        //最后一个页面的时候，Button可见，否则不可见
        if (position == indicatorDots.length - 1) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        return;
    }

    @BindView(R.id.viewpage)
    ViewPager viewpage;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    @BindView(R.id.start_Button)
    Button startButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the injected view references once the activity is destroyed.
        unbinder.unbind();
    }
}
