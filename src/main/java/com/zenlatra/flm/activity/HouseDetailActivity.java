/*
 * Shows the details of one property. onCreate reads the pid extra, builds the detail URL, binds
 * the views and wires the listeners and adapters. Every onResume sends that URL through
 * NetworkManager with code 1000, and the reply goes to HouseDetailHandler. The parse methods copy
 * JSON fields into this activity's String fields, and fillViews, showPhotos, showTypes and
 * showRecommend push them into the views, so parsing has to come before filling. onClick handles
 * back, the section toggle, surroundings, collect (code 1001, login required), share, dial and
 * map.
 */
package com.zenlatra.flm.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.RequestQueue;
import com.zenlatra.flm.R;
import com.zenlatra.flm.adapter.GalleryAdapter;
import com.zenlatra.flm.adapter.PhotoPagerAdapter;
import com.zenlatra.flm.adapter.RecommendedAdapter;
import com.zenlatra.flm.common.ActivityStackManager;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.net.FilterConfig;
import com.zenlatra.flm.net.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房源详情界面，根据楼盘pid在onResume()请求网络获取详情，并根据具体条件展示内容
 * 在handler的回调方法中解析具体数据返回字段，并进行相关UI操作
 */

public class HouseDetailActivity extends Activity implements View.OnClickListener { 
    /**
     * 布局，页面部分各控件
     */
	private TextView houseNameText;                 //楼盘名称
	private LinearLayout specLayout;                //楼盘标签
	private RecyclerView typeRecycler;              //户型列表
	private RecyclerView recommendRecycler;         //相关推荐
	private LinearLayout specSideLayout;
	public String houseName;                        //楼盘名称
	private LinearLayout backLayout;                //返回按钮
	private LinearLayout detailNextLayout;
	LinearLayout bottomLayout;
	private RelativeLayout nextLayout;              //周边配套
	ImageView arrowImage;                           //上下箭头
	private LinearLayout arrowLayout;               //上下箭头点击
	private LinearLayout collectLayout;             //点击收藏
	private LinearLayout shareLayout;               //点击分享
	private TextView bookButton;                    //立即预约
	private LinearLayout mapLayout;                 //地图
	
	private TextView priceText;                     //价格文本
	private TextView areaText;                      //面积文本
	private TextView deliveryTimeText;              //交房时间文本          
	private TextView addressText;                   //楼盘地址                 
	
	ImageView collectImage;                         //收藏图标
	TextView collectText;                           //收藏文本
	
	private TextView openText;                      //开盘时间
	private TextView payText;                       //付款时间
	private TextView developerText;                 //开发商
	private TextView propertyText;                  //物业公司
	private TextView propertyRightText;             //产权年限
	private TextView typeText;                      //物业类型
	private TextView decorationText;                //装修标准
	private TextView plotRatioText;                 //容积率
	private TextView parkingText;                   //停车位
	private TextView greenRatioText;                //绿化率
	private TextView propertyFeeText;               //物业费
	private TextView buildingAreaText;              //建筑面积
	private TextView presaleText;                   //预售面积
	
	private TextView schoolText;           
	private TextView mallText;                      //商场
	private TextView trafficText;                   //交通
	private TextView lifeFunText;                   //生活娱乐
	private TextView hospitalText;                  //医院
	private TextView bankText;                      //银行
	
	/**
	 * 详情URL及楼盘字段
	 */
	private String phone;            //售楼部电话
	SharedPreferences prefs;
	private String deviceId;         //设备序列号
	private String detailUrl;        //房源URL
	private String productId;        //楼盘id
	private String minArea;          //最小面积
	private String maxArea;          //最大面积
	private String longitude;        //经度
	private String latitude;         //纬度              
	private JSONArray tagsArray;     //楼盘标签             
	private String priceValue;       //价格
	private String openDate;         //开盘时间
	private String addressValue;     //具体地址
	private String deliveryTime;     //交房时间
	private String developers;       //开发商
	private String buildingType;     //物业类型
	private String decorationStandard;//装修标准
	private String propertyRight;    //产权
	private String landYears;        //产权年限
	private String propertyFee;      //物业费
	private String plotRatio;        //容积率
	private String greenRatio;       //绿化率
	private String parkingRatio;     //停车位
	private String buildingArea;     //建筑面积
	private String schoolInfo;       //学校信息
	private String marketInfo;       //商圈信息
	private String hospitalInfo;     //医院信息
	private String trafficInfo;      //周边交通信息
	private String lifeFunInfo;      //生活休闲信息       
	/**
	 * Raw is_collect value; "1" turns the collect icon red, any other non-empty value turns it
	 * white, and empty leaves the icon as it is.
	 */
	private String collectFlag;
	private String shareUrl;          //分享URL
	JSONArray photoArray;            //小区照
	JSONArray typeArray;             //户型图
	JSONArray recommendArray;        //推荐
	private List<String> tagNames;      //自定义标签词
	/**
	 * Exclusive end index of the tag row being drawn by showTags; it moves forward four tags per
	 * row.
	 */
	private int tagEnd = 0;             //当前行标签结束下标
	/**
	 * Start index of the tag row being drawn; showTags resets it to 0 when it clears the old tag
	 * rows.
	 */
	private int tagStart = 0;           //当前行标签起始下标
	private GalleryAdapter typeAdapter;         //户型，recyclerview的适配器
	private RecommendedAdapter recommendAdapter;//相关推荐，recyclerview的适配器


	private ViewPager imagePager;               //轮播图，展示当前小区照片
	private PhotoPagerAdapter imagePagerAdapter;//轮播图适配器
	List<ImageView> imageViews;                 //轮播图页面列表
 	/**
 	 * Shows the current photo position as "current/total"; showPhotos sets it to "1/N", or "0/0"
 	 * when there are no photos.
 	 */
 	TextView pageNumText;                       //页码显示文本，如1/5

    /**
     * Volley请求队列、消息处理器及其他变量
     */
    private RequestQueue requestQueue;         //volley请求队列
    /**
     * Receives both the detail reply (code 1000) and the collect reply (code 1001) from
     * NetworkManager.
     */
    private Handler handler = new HouseDetailHandler(this);
    boolean bottomHidden = true;


	/**
	 * 显示当前楼盘的户型数据
	 * @param typeArray 户型数据
     */ 
	void showTypes(JSONArray typeArray) {
		if(typeArray != null) {
			Log.i("syso", "HuXing.length=" + typeArray.length());
		}
	    // setData comes before setAdapter, so the RecyclerView binds from the new array; a null
	    // array is handed to the adapter as it is.
	    typeAdapter.setData(typeArray);
		typeRecycler.setAdapter(typeAdapter);
	}
	
	void showRecommend(JSONArray recommend) {
		if(recommend != null) {
			Log.i("syso", "recommend.length=" + recommend.length());
		}
		// Same order as showTypes: load the data first, then attach the adapter so the horizontal
		// list rebinds.
		recommendAdapter.setData(recommend);
		recommendRecycler.setAdapter(recommendAdapter);
	}
	
	
	
	/**
	 * 将小区照片填入ViewPager，更新画面展示
     */
	final void showPhotos(JSONArray photos) {
		// A null photo array shows the placeholder drawable and a 0/0 counter, and leaves the
		// pager's adapter untouched.
		if(photos == null) {
			imagePager.setBackgroundResource(R.drawable.zhanwei);
			pageNumText.setText("0" + "/" + "0");
			return;
		}
	    // Clears the placeholder background so it does not show behind the photo pages.
	    imagePager.setBackgroundResource(0);
        // Builds one empty ImageView per photo, so the page count equals photos.length(); for
        // example, five photos give the counter "1/5".
        imageViews = createImageViews(photos);
        pageNumText.setText("1" + "/" + imageViews.size());
        imagePagerAdapter.setData(imageViews, photos);
        imagePager.setAdapter(imagePagerAdapter);   
	}
	
	/**
	 * 将楼盘数据填入各控件，并根据收藏状态刷新收藏图标
	 */
	final void fillViews() {
		houseNameText.setText(houseName);
		priceText.setText(priceValue + "元/㎡");     //价格
		// The area is written only when both bounds are present; otherwise the text keeps its
		// earlier or layout value.
		if(!TextUtils.isEmpty(minArea) && !TextUtils.isEmpty(maxArea)) {
			// Equal bounds show a single value such as "90㎡"; different bounds show a range such
			// as "80 - 120㎡".
			if(minArea.equals(maxArea)) {
				areaText.setText(maxArea + "㎡");
			} else {
			    areaText.setText(minArea + " - " + maxArea + "㎡");
			}
		}
		// formatDate treats the value as seconds since the epoch and turns an empty or "null"
		// value into 0000-00-00.
		deliveryTimeText.setText(formatDate(deliveryTime)); //计算为yyyy-MM-dd格式的字符串
		addressText.setText(addressValue);
		openText.setText(formatDate(openDate));              //开盘
		payText.setText(formatDate(deliveryTime));           //付款
		developerText.setText(orUnknown(developers));        //开发商
		propertyText.setText(orUnknown(propertyRight));      //物业公司
		// landYears is not passed through orUnknown, so a missing value shows as "年" alone or as
		// "null年".
		propertyRightText.setText(landYears+"年");           //产权
		typeText.setText(orUnknown(buildingType)); //物业类型
		decorationText.setText(orUnknown(decorationStandard)); //装修标准
		
		plotRatioText.setText(orUnknown(plotRatio));          //容积率;
		parkingText.setText(orUnknown(parkingRatio));         //停车位;
		greenRatioText.setText(orUnknown(greenRatio));        //绿化率;
		propertyFeeText.setText(orUnknown(propertyFee) + "/㎡");       //物业费
		buildingAreaText.setText(orUnknown(buildingArea)+"㎡");       //建筑面积
		mallText.setText(orUnknown(marketInfo));
		schoolText.setText(orUnknown(schoolInfo));
		trafficText.setText(orUnknown(trafficInfo));
		lifeFunText.setText(orUnknown(lifeFunInfo));
		hospitalText.setText(orUnknown(hospitalInfo));
		bankText.setText("江西银行");
		// An empty flag skips both branches and keeps whatever icon and colour are already shown.
		if(!TextUtils.isEmpty(collectFlag)) {                                   //收藏
			if ("1".equals(collectFlag)) {
				collectImage.setImageResource(R.mipmap.collect_red);
				collectText.setTextColor(ContextCompat.getColor(this, R.color.textborder_red));
			} else {
				collectImage.setImageResource(R.mipmap.collect_white);
				collectText.setTextColor(ContextCompat.getColor(this, R.color.text_allline));
			}
		} 
	}
	
	/**
	 * 解析楼盘详情字段
	 */
    void parseDetail(JSONObject data) {
        // With org.json, optString gives "" for a missing key and "null" for a JSON null, which is
        // why orUnknown and formatDate check for both.
        houseName = data.optString("name");
        tagsArray = data.optJSONArray("tags");
        // Tags are drawn as soon as they are parsed, unlike the other fields, which wait for
        // fillViews.
        if(tagsArray != null) {
            showTags();
        }
        priceValue = data.optString("price");
        minArea = data.optString("area_min");
        maxArea = data.optString("area_max");
        openDate = data.optString("open");             //开盘时间
        addressValue = data.optString("address");
        longitude = data.optString("longitude");
        latitude = data.optString("latitude");
        phone = data.optString("phone");
        deliveryTime = data.optString("delivery_time");       //交房时间
        buildingType = data.optString("building_type");
        decorationStandard = data.optString("decoration_standard"); //装修标准
        propertyRight = data.optString("property");
        landYears = data.optString("years_limit");            //产权年限
        propertyFee = data.optString("property_pay");
        plotRatio = data.optString("ratio");
        greenRatio = data.optString("green_ratio");
        parkingRatio = data.optString("parking");
        buildingArea = data.optString("building_area");
        developers = data.optString("developers");
        // Stored as the raw string and read by fillViews to pick the collect icon colour.
        collectFlag = data.optString("is_collect");
        shareUrl = data.optString("share_href");
    }
    
    /**
     * 解析周边配套信息
     */
    void parseAround(JSONObject around) {
    	// A missing around object leaves the surroundings fields at their earlier values, which
    	// are null on first load; orUnknown shows those as 未知.
    	if(around != null) {
    		schoolInfo = around.optString("school");
    		marketInfo = around.optString("market");
    		hospitalInfo = around.optString("hospital");
    		trafficInfo = around.optString("traffic");
    		lifeFunInfo = around.optString("life_fun");
    	}
    }
    
    
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_detaillayout);
		Log.i("syso", "protected void onCreate");
		// Uses the shared application-wide Volley queue, so this activity never creates its own.
		requestQueue = MyApplication.requestQueue;
        // ShareSDK is initialised here, before share() can build an OnekeyShare.
        ShareSDK.initSDK(this);
        ActivityStackManager.getInstance().pushActivity(this);                
        // initData must run first because it builds detailUrl and prefs; bindViews must come
        // before initListeners, which attaches listeners and adapters to the bound views.
        initData();
        bindViews();
        initListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("syso", "protected void onResume()" + detailUrl);
		// Runs on every resume, so the details, including collect state, are fetched again after
		// coming back from the login or other screens.
		NetworkManager.getInstance().sendRequest(this, requestQueue, detailUrl, handler, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the shared stack that the back and close buttons pop from.
		ActivityStackManager.getInstance().finishActivity(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("syso", "protected void onNewIntent");
		// When the activity is reused with a new intent, pid and the URL are rebuilt here; Android
		// then calls onResume, which fetches the new property.
		productId = intent.getStringExtra("pid");
		detailUrl = "https://www.house.example:8090/properties/api/loupan?pid=" + productId + "&sign=" + deviceId + "&uid=" + prefs.getString("uid", "333333");
	}
	
	/**
	 * 日期格式化，java.text.SimpleDateFormat,将秒数转换为yyyy-MM-dd格式的字符串
	 */
	private String formatDate(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String date = "";
		// Empty or literal "null" input gives a fixed all-zero date instead of a parse.
		if (TextUtils.isEmpty(time) || "null".equals(time)) {
			date ="0000-00-00";			
		} else {
		    // Any other value must be numeric, because Long.parseLong throws NumberFormatException
		    // on anything else.
		    long lSysTime = Long.parseLong(time);  
		    // Turns seconds into milliseconds for Date; for example, "86400" becomes 86400000 ms,
		    // one day after the epoch, formatted in the device's time zone.
		    lSysTime = lSysTime * 1000;
		    Date dateFmt = new Date(lSysTime);
		    date = formatter.format(dateFmt);
		}
		return date;
	}
	/**
	 * 若为空或null,则显示"未知"
     */
	private String orUnknown(String value) {
		// Treats both an empty string and the text "null" that optString returns for JSON null as
		// missing.
		if(TextUtils.isEmpty(value) || "null".equals(value)) {
			return "未知";
		}
		return value;
	}
	
	/**
	 * 绑定布局页面控件
	 */
	private void bindViews() {
		houseNameText = (TextView) findViewById(R.id.house_name);
		typeRecycler = (RecyclerView) findViewById(R.id.recyclerview_type);
		recommendRecycler = (RecyclerView) findViewById(R.id.recyclerview_recommended);

		specSideLayout = (LinearLayout) findViewById(R.id.spe_sidelayout);
		specLayout = (LinearLayout) findViewById(R.id.spec_layout);
		pageNumText = (TextView) findViewById(R.id.housedetail_Pnum);
		imagePager = (ViewPager) findViewById(R.id.housedetail_viewpager);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		detailNextLayout = (LinearLayout) findViewById(R.id.detailnext_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.dataildown_layout);
		arrowImage = (ImageView)findViewById(R.id.housedetail_imagearr);
		arrowLayout = (LinearLayout)findViewById(R.id.housedetail_arrlayout);
		nextLayout = (RelativeLayout)findViewById(R.id.housedetail_nextlayout);
		collectLayout = (LinearLayout) findViewById(R.id.coll_layout);
		shareLayout = (LinearLayout) findViewById(R.id.share_layout);
		openText = (TextView) findViewById(R.id.kaipan);
		payText = (TextView) findViewById(R.id.zhifu);
		developerText = (TextView) findViewById(R.id.kaifashang);
		propertyText = (TextView) findViewById(R.id.wuye);
		propertyRightText = (TextView) findViewById(R.id.chanquan);
		typeText = (TextView) findViewById(R.id.leixing);
		decorationText = (TextView) findViewById(R.id.zhuangxiu);
		plotRatioText = (TextView) findViewById(R.id.rongjilv);
		parkingText = (TextView)findViewById(R.id.tingchewei);
		greenRatioText = (TextView) findViewById(R.id.lvhualv);
		propertyFeeText = (TextView) findViewById(R.id.wuyefei);
		buildingAreaText = (TextView) findViewById(R.id.housearea);
		presaleText = (TextView)findViewById(R.id.yusale);
		priceText = (TextView) findViewById(R.id.price);
		areaText = (TextView) findViewById(R.id.area);
		deliveryTimeText = (TextView)findViewById(R.id.endtime);
		addressText = (TextView)findViewById(R.id.address);
		mapLayout = (LinearLayout)findViewById(R.id.housedeatail_map);
		mallText = (TextView) findViewById(R.id.mall);
		schoolText  = (TextView) findViewById(R.id.school);
		trafficText= (TextView) findViewById(R.id.traffic);
		lifeFunText= (TextView) findViewById(R.id.play);
		hospitalText = (TextView) findViewById(R.id.hospital);
		bankText= (TextView) findViewById(R.id.bank);
		collectText = (TextView) findViewById(R.id.coll_text); 
		collectImage = (ImageView) findViewById(R.id.coll_image);
		bookButton = (TextView)findViewById(R.id.housedetail_yuyue);
	}
	
	
	/**
	 * 创建轮播页面
	 */
	
	private List<ImageView> createImageViews(JSONArray photoArray) {
		// Also replaces the imageViews field, so the field and the returned list are the same
		// list.
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < photoArray.length(); i++) {
            // Each page fills the width and has a fixed height of 420 pixels; FIT_XY stretches the
            // image to that box.
            LinearLayout.LayoutParams pagerParam = new LinearLayout.LayoutParams(
            		LinearLayout.LayoutParams.MATCH_PARENT, 420);
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(pagerParam);
			imageViews.add(imageView);
		}
		return imageViews;
	}
	
	/**
	 * 初始化设备号、网络请求地址、上个页面带过来的变量pid及标签词
	 */
	private void initData() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The device id is sent as the sign parameter in both the detail and the collect URLs.
        deviceId = tm.getDeviceId();
        prefs = MyApplication.cacheSp;
		productId = getIntent().getStringExtra("pid");
        // The uid comes from the cached preferences and falls back to a default when the user has
        // never logged in.
        detailUrl = "https://www.house.example:8090/properties/api/loupan?pid=" + productId + "&sign=" + deviceId + "&uid=" + prefs.getString("uid", "333333");
        //标签
        tagNames = Arrays.asList(FilterConfig.tagNames);
	}
    
	/**
	 * 设置点击监听、轮播图翻页监听及列表适配器
	 */
	private void initListeners() {
		backLayout.setOnClickListener(this);
		nextLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		imagePagerAdapter = new PhotoPagerAdapter(this);
		arrowLayout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
        bookButton.setOnClickListener(this);
        setPagerListener();		
		LinearLayoutManager typeLayoutManager = new LinearLayoutManager(this);
		typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		typeRecycler.setLayoutManager(typeLayoutManager);
		typeRecycler.setItemAnimator(new DefaultItemAnimator());
		typeAdapter = new GalleryAdapter(this);
		// Clicks on floor-plan items go to HouseDetailPhotoListener, which holds a reference to
		// this activity.
		typeAdapter.setOnItemClickListener(new HouseDetailPhotoListener(this));
		
		LinearLayoutManager recomLinearLayoutManager = new LinearLayoutManager(this);
		recomLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recommendRecycler.setLayoutManager(recomLinearLayoutManager);
		recommendAdapter = new RecommendedAdapter(this);
	    // The recommendation list, unlike the floor-plan list, gets no item animator.
	    recommendAdapter.setOnItemClickListener(new HouseRecommendClickListener(this));
	}


    private void setPagerListener() {
        // Page changes are reported to HouseImagePageListener, which is given this activity.
        imagePager.addOnPageChangeListener(new HouseImagePageListener(this));
    }
    
    
    /**
     * 绘制楼盘标签，每行最多4个，在标签布局中添加LinearLayout和TextView
     */
    private void showTags() {
	    int tagCount = tagsArray.length();
	    // Rounds up to whole rows of four; for example, 6 tags give (6+3)/4 = 2 rows and 4 tags
	    // give 1 row.
	    int rowCount = (tagCount + 4 - 1) / 4;
	    // A single row ends at the tag count; otherwise the first row ends at index 4. With zero
	    // tags, rowCount is 0 and no row is drawn.
	    if(rowCount == 1) {
	    	tagEnd = tagCount;
	    } else {
		    tagEnd = 4;
	    }
	    // The detail is fetched again on every resume, so old tag rows are removed and the start
	    // index reset before redrawing.
	    if(specLayout.getChildCount() != 0) {
	    	specLayout.removeAllViews();
	    	tagStart = 0;
	    }
	    // Trace for 6 tags: row 0 draws indexes 0 to 3, then tagStart becomes 4 and tagEnd is
	    // capped at 6, so row 1 draws indexes 4 and 5.
	    for(int k = 0; k < rowCount; k ++) {
	    	
		    LinearLayout.LayoutParams rowParams = createWrapParams();
		    LinearLayout layout = new LinearLayout(this);
		    layout.setOrientation(LinearLayout.HORIZONTAL);
		    rowParams.topMargin = 20;
		    // Only the last row gets a bottom margin; each row gets a top margin.
		    if(k == rowCount -1 ) {
                rowParams.bottomMargin = 20;   
            	Log.i("syso", "rowParams.bottomMargin = 20");
		    }
		    layout.setLayoutParams(rowParams);
		    for(int i = tagStart; i < tagEnd; i ++) {
		        LinearLayout.LayoutParams params = createWrapParams();
	            TextView textView = new TextView(this);
		        textView.setText(tagsArray.optString(i));
		        textView.setTextSize(11f);
		        textView.setPadding(10, 10, 10, 10);
				// The colour follows the tag's overall index, so tags cycle red, blue, green,
				// purple, and every row starts with red.
				switch (i %4) {
				  case 0:
				    textView.setTextColor(ContextCompat.getColor(this, R.color.textborder_red));
				    textView.setBackgroundResource(R.drawable.textview_red_border);
				    break;
				  case 1:
				    textView.setTextColor(ContextCompat.getColor(this, R.color.textborder_blue));
				    textView.setBackgroundResource(R.drawable.textview_blue_border);
				    break;
				  case 2:
					textView.setTextColor(ContextCompat.getColor(this, R.color.textborder_green));
					textView.setBackgroundResource(R.drawable.textview_green_border);
				    break;
				  case 3:
				    textView.setTextColor(ContextCompat.getColor(this, R.color.textborder_purple));
					textView.setBackgroundResource(R.drawable.textview_purple_border);
				    break;
				  default :
					break;
				}
	            // Adds a right gap to every tag but the last in its row, so the row has no
	            // trailing margin.
	            if(i != tagEnd -1) { 
	                params.rightMargin = 20;
	            }     
		        layout.addView(textView, params);
	        }
		    specLayout.addView(layout);
		    Log.i("syso", "" + specLayout.getChildCount());
		    tagStart = tagEnd;
		    // Moves the window on by four tags, capped at the total, so the last row can be
		    // shorter than four.
		    if(tagEnd + 4 < tagsArray.length()){
			    tagEnd = tagEnd + 4;
		    } else {
		    	tagEnd = tagsArray.length();
		    }
		    
	    }
    }
    
    /**
     * 创建线性布局参数
     */
	private LinearLayout.LayoutParams createWrapParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	
	/**
	 * 实现onclick方法，完成具体响应的业务逻辑
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		    case R.id.back_layout:
		    	ActivityStackManager.getInstance().popActivity();
		    	break;
		    case R.id.housedetail_arrlayout:
		    	// The toggle is posted to detailNextLayout's queue, so it runs on the UI thread
		    	// after pending layout work.
		    	detailNextLayout.post(new ToggleSectionRunnable(this));
		    	break;
		    case R.id.housedetail_nextlayout:
		    	Intent peripheralIntent = new Intent(HouseDetailActivity.this, PeripheralActivity.class);
		    	Bundle bundle = new Bundle();
		    	//页面传值，将参数传到下一页，周边配套页面  
		    	bundle.putString("mall", mallText.getText().toString());
		    	bundle.putString("school", schoolText.getText().toString());
		    	bundle.putString("traffic", trafficText.getText().toString());
		    	bundle.putString("play", lifeFunText.getText().toString());
		    	bundle.putString("hospital", hospitalText.getText().toString());
		    	bundle.putString("bank", bankText.getText().toString());
		    	// The surroundings screen receives the displayed texts, so missing values arrive
		    	// as 未知 rather than raw JSON values.
		    	peripheralIntent.putExtras(bundle);
		    	startActivity(peripheralIntent);
		    	break;
		    case R.id.coll_layout:
		    	// Collecting needs the cached login flag; without it, the login screen opens
		    	// instead and no request is sent.
		    	if(prefs.getBoolean("Islogin",false)){
		    		collect();		    		
		    	} else {
			    	Intent loginIntent = new Intent(HouseDetailActivity.this, LoginActivity.class);
			    	startActivity(loginIntent);
		    	}
		    	break;
		    case R.id.share_layout:
		    	share();
		    	break;
		    case R.id.housedetail_yuyue: 
		    	// A missing or "null" phone shows a toast instead of opening the dialer.
		    	if(TextUtils.isEmpty(phone) || "null".equals(phone)) {
		    		Toast.makeText(this, "当前号码为空号", Toast.LENGTH_SHORT).show();
		    	} else {
		            // ACTION_DIAL only fills in the number in the dialer; the user still has to
		            // place the call.
		            Intent intent = new Intent(Intent.ACTION_DIAL);
		            intent.setData(Uri.parse("tel:" + phone));
		            startActivity(intent);
		    	}
		    	break;
		    case R.id.housedeatail_map:
		    	Intent mapIntent = new Intent(this, MyLocationActivity.class);
		    	// The coordinates are passed on as the raw strings from the detail reply.
		    	mapIntent.putExtra("longitude", longitude);
		    	mapIntent.putExtra("latitude", latitude);
		    	startActivity(mapIntent);
		    	break;
		    default:
		    	break;
		    	
	    }
		
	}


	/**
	 * 请求收藏当前楼盘
	 */
	private void collect() {
    	// Sends the stored uid and token, with a default when either is missing, plus the current
    	// pid and the device id.
    	String coll_url = "https://www.house.example:8090/user/api/enshrine?uid=" + prefs.getString("uid","333333") + "&pid=" 
	                       + productId + "&sign=" + deviceId + "&token=" 
	    		           + prefs.getString("token","333333");
		// Code 1001 lets the shared handler tell this reply apart from the detail reply (code
		// 1000).
		NetworkManager.getInstance().sendRequest(this, requestQueue, coll_url, handler, 1001);
	}
	
	
	/**
	 * 分享SDK
	 */
	 private void share() {
		 OnekeyShare oks = new OnekeyShare();
		 oks.disableSSOWhenAuthorize(); 
		 
		 // Builds the title and body from the name, price and address last parsed; before the
		 // detail arrives these are null and appear as "null".
		 String s = "[" + houseName + "]      " + "小伙伴，快来帮我看房" + priceValue + "元/㎡,"+ addressValue;
		 // title标题
		 oks.setTitle(s);
		 // titleUrl是标题的网络链接
		 oks.setTitleUrl(shareUrl);
		 // text是分享文本
		 
		 oks.setText(s);
		 oks.setImageUrl("http://pics.house.example/icon/logo.png");
		 // The same share link is used for the title link, the content link and the site link.
		 oks.setUrl(shareUrl);
		 // comment是我对这条分享的评论
		 oks.setComment("我是测试评论文本");
		 // site是分享此内容的网站名称
		 oks.setSite(getString(R.string.app_name));
		 // siteUrl是分享此内容的网站地址
		 oks.setSiteUrl(shareUrl);

		 // 启动分享GUI
		 oks.show(this);
		 }
}
