/*
 * Fills list rows, each showing one entry's title, its description and up to three houses from its
 * plist in fixed slots. getView fills a row, writes the position into the tags of the header
 * layout and the three slot layouts, and registers the adapter itself as their click listener.
 * onClick reads the position back from the tag and re-reads that entry and the cached "cityid". A
 * header click starts FlmSellingActivity with city id, rc_id and title, and a slot click starts
 * HouseDetailActivity with that house's pid. The rcId, cityId, title and house-id fields are
 * scratch state that both methods overwrite.
 */
package com.zenlatra.flm.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenlatra.flm.HomeActivity;
import com.zenlatra.flm.R;
import com.zenlatra.flm.activity.FlmSellingActivity;
import com.zenlatra.flm.activity.HouseDetailActivity;
import com.zenlatra.flm.bean.HomeModle;
import com.zenlatra.flm.common.MyApplication;
import com.zenlatra.flm.net.ImageLoader;

import java.util.List;

public class HomeListAdapter extends BaseAdapter implements View.OnClickListener {
	private List<HomeModle.ListBean> items;
	private HomeActivity activity;
	private LayoutInflater inflater;
	/**
	 * Application-wide preferences. "cityid" is read from them on every bind and every click,
	 * falling back to an empty string when absent.
	 */
	private SharedPreferences preferences;

	/**
	 * Scratch values for the row being bound or clicked. onClick recomputes all of them before
	 * use, so whatever getView left there never reaches an Intent.
	 */
	private String rcId;
	private String cityId;
	private String title;
	private String firstHouseId;
	private String secondHouseId;
	private String thirdHouseId;

	public HomeListAdapter(List<HomeModle.ListBean> items, HomeActivity activity) {
		this.items = items;
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		preferences= MyApplication.cacheSp;
	}

	/**
	 * Holds the row's header layout and texts, and for each of the three house slots its layout,
	 * image, area, name and price views.
	 */
	public final class ViewHolder{
		RelativeLayout zxLayout,zhixiaoLayout;
		TextView titleZx;
		TextView descZx;
		ImageView image1;
		TextView city1;
		TextView name1;
		TextView price1;
		ImageView image2;
		TextView city2;
		TextView name2;
		TextView price2;
		ImageView image3;
		TextView city3;
		TextView name3;
		TextView price3;
		LinearLayout rlZxOne,rlZxTwo,rlZxThree;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView and its tagged holder when given; otherwise it inflates list_item and
	 * looks up every child view once. The position tags are rewritten on every bind, because a
	 * recycled row would otherwise send clicks to the position it showed before.
	 */
	@SuppressWarnings("ResourceType")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.list_item,null);
			viewHolder.zxLayout = (RelativeLayout) convertView.findViewById(R.id.btn_rl_zx);
			viewHolder.titleZx = (TextView) convertView.findViewById(R.id.tv_title_zx);
			viewHolder.descZx = (TextView) convertView.findViewById(R.id.tv_js_zx);
			viewHolder.image1 = (ImageView) convertView.findViewById(R.id.iv_one);
			viewHolder.city1 = (TextView) convertView.findViewById(R.id.tv_city_one);
			viewHolder.name1 = (TextView) convertView.findViewById(R.id.tv_name_one);
			viewHolder.price1 = (TextView) convertView.findViewById(R.id.tv_price_one);
			viewHolder.image2 = (ImageView) convertView.findViewById(R.id.iv_two);
			viewHolder.city2 = (TextView) convertView.findViewById(R.id.tv_city_two);
			viewHolder.name2 = (TextView) convertView.findViewById(R.id.tv_name_two);
			viewHolder.price2 = (TextView) convertView.findViewById(R.id.tv_price_two);
			viewHolder.image3 = (ImageView) convertView.findViewById(R.id.iv_three);
			viewHolder.name3 = (TextView) convertView.findViewById(R.id.tv_name_three);
			viewHolder.city3 = (TextView) convertView.findViewById(R.id.tv_city_three);
			viewHolder.price3 = (TextView) convertView.findViewById(R.id.tv_price_three);
			viewHolder.zhixiaoLayout = (RelativeLayout) convertView.findViewById(R.id.rl_zhixiao);
			viewHolder.rlZxOne = (LinearLayout) convertView.findViewById(R.id.rl_zx_one);
			viewHolder.rlZxTwo = (LinearLayout) convertView.findViewById(R.id.rl_zx_two);
			viewHolder.rlZxThree = (LinearLayout) convertView.findViewById(R.id.rl_zx_three);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}

		// Only the tag is set on titleZx; no click listener is attached to it.
		viewHolder.titleZx.setTag(position);

		viewHolder.zxLayout.setTag(position);
		viewHolder.zxLayout.setOnClickListener(this);
		viewHolder.rlZxOne.setTag(position);
		viewHolder.rlZxOne.setOnClickListener(this);
		viewHolder.rlZxTwo.setTag(position);
		viewHolder.rlZxTwo.setOnClickListener(this);
		viewHolder.rlZxThree.setTag(position);
		viewHolder.rlZxThree.setOnClickListener(this);
		if (items != null) {
			rcId = items.get(position).getRc_id();
			cityId = preferences.getString("cityid", "");
			title = items.get(position).getTitle();
			// The plist size decides how many house slots are filled: three, two, or for any other
			// size only the first, and none for an empty list. Unfilled slots are hidden, so a
			// recycled row shows no house of another section.
			int houseCount = items.get(position).getPlist().size();
			// For example, a plist of two shows slots one and two and makes slot three INVISIBLE.
			// INVISIBLE keeps the slot's space in the layout, unlike GONE.
			viewHolder.rlZxOne.setVisibility(houseCount > 0 ? View.VISIBLE : View.INVISIBLE);
			viewHolder.rlZxTwo.setVisibility(houseCount == 2 || houseCount == 3 ? View.VISIBLE : View.INVISIBLE);
			viewHolder.rlZxThree.setVisibility(houseCount == 3 ? View.VISIBLE : View.INVISIBLE);
			// Each filled slot gets the house picture through ImageLoader, plus its area and name.
			// The price gets the 元/㎡ suffix, or the 暂无报价 text when the price is 0.
			if(houseCount==3){
				viewHolder.titleZx.setText(items.get(position).getTitle());
				viewHolder.descZx.setText(items.get(position).getDesc());
				Log.i("more", items.get(position).getDesc()+"");
				ImageLoader.displayImage(activity,items.get(position).getPlist().get(0).getPic(), viewHolder.image1);
				viewHolder.city1.setText(items.get(position).getPlist().get(0).getArea());
				viewHolder.name1.setText(items.get(position).getPlist().get(0).getName());
				firstHouseId = items.get(position).getPlist().get(0).getPid();
				if(items.get(position).getPlist().get(0).getPrice()==0){
					viewHolder.price1.setText("暂无报价");
				}else{
					viewHolder.price1.setText(items.get(position).getPlist().get(0).getPrice() + "元/㎡");
				}
				ImageLoader.displayImage(activity, items.get(position).getPlist().get(1).getPic(), viewHolder.image2);
				viewHolder.city2.setText(items.get(position).getPlist().get(1).getArea());
				viewHolder.name2.setText(items.get(position).getPlist().get(1).getName());
				secondHouseId = items.get(position).getPlist().get(1).getPid();
				if(items.get(position).getPlist().get(1).getPrice()==0){
					viewHolder.price2.setText("暂无报价");
				}else{
					viewHolder.price2.setText(items.get(position).getPlist().get(1).getPrice() + "元/㎡");
				}

				ImageLoader.displayImage(activity, items.get(position).getPlist().get(2).getPic(), viewHolder.image3);
				viewHolder.city3.setText(items.get(position).getPlist().get(2).getArea());
				viewHolder.name3.setText(items.get(position).getPlist().get(2).getName());
				thirdHouseId = items.get(position).getPlist().get(2).getPid();
				if(items.get(position).getPlist().get(2).getPrice()==0){
					viewHolder.price3.setText("暂无报价");
				}else{
					viewHolder.price3.setText(items.get(position).getPlist().get(2).getPrice() + "元/㎡");
				}

			}else if(houseCount==2){
				viewHolder.titleZx.setText(items.get(position).getTitle());
				viewHolder.descZx.setText(items.get(position).getDesc());
				Log.i("more", items.get(position).getDesc()+"");
				ImageLoader.displayImage(activity, items.get(position).getPlist().get(0).getPic(), viewHolder.image1);
				viewHolder.city1.setText(items.get(position).getPlist().get(0).getArea());
				viewHolder.name1.setText(items.get(position).getPlist().get(0).getName());
				firstHouseId = items.get(position).getPlist().get(0).getPid();
				if(items.get(position).getPlist().get(0).getPrice()==0){
					viewHolder.price1.setText("暂无报价");
				}else{
					viewHolder.price1.setText(items.get(position).getPlist().get(0).getPrice() + "元/㎡");
				}
				ImageLoader.displayImage(activity, items.get(position).getPlist().get(1).getPic(), viewHolder.image2);
				viewHolder.city2.setText(items.get(position).getPlist().get(1).getArea());
				viewHolder.name2.setText(items.get(position).getPlist().get(1).getName());
				secondHouseId = items.get(position).getPlist().get(1).getPid();
				if(items.get(position).getPlist().get(1).getPrice()==0){
					viewHolder.price2.setText("暂无报价");
				}else{
					viewHolder.price2.setText(items.get(position).getPlist().get(1).getPrice() + "元/㎡");
				}
			}else{
				viewHolder.titleZx.setText(items.get(position).getTitle());
				viewHolder.descZx.setText(items.get(position).getDesc());
				Log.i("more", items.get(position).getDesc()+"");
				// Guards get(0) for an empty plist; slot one then keeps its old contents but is
				// hidden.
				if(houseCount > 0){
					ImageLoader.displayImage(activity, items.get(position).getPlist().get(0).getPic(), viewHolder.image1);
					viewHolder.city1.setText(items.get(position).getPlist().get(0).getArea());
					viewHolder.name1.setText(items.get(position).getPlist().get(0).getName());
					firstHouseId = items.get(position).getPlist().get(0).getPid();
					if(items.get(position).getPlist().get(0).getPrice()==0){
						viewHolder.price1.setText("暂无报价");
					}else{
						viewHolder.price1.setText(items.get(position).getPlist().get(0).getPrice() + "元/㎡");
					}
				}
			}
		}else{
			// Shows a warning dialog instead of filling the row.
			new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("温馨提示：")
					.setContentText("暂无房源、敬请期待!")
					.show();
		}
		return convertView;
	}

	/**
	 * Serves every view tagged in getView, where the tag holds the Integer position that parseInt
	 * reads back through its string form. For example, tapping slot two of row 4 reads tag 4,
	 * takes the pid of items.get(4).getPlist().get(1) and starts HouseDetailActivity with it as
	 * "pid".
	 */
	@Override
	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		Log.i("text", "ppppppp" + position);
		cityId = preferences.getString("cityid", "");
		rcId = items.get(position).getRc_id();
		title = items.get(position).getTitle();
		// rows may hold fewer than three houses
		int houseCount = items.get(position).getPlist().size();
		// Slots beyond the plist size get null ids; getView makes those slots INVISIBLE.
		firstHouseId = houseCount > 0 ? items.get(position).getPlist().get(0).getPid() : null;
		secondHouseId = houseCount > 1 ? items.get(position).getPlist().get(1).getPid() : null;
		thirdHouseId = houseCount > 2 ? items.get(position).getPlist().get(2).getPid() : null;
		// The target class is set inside each case, so one empty Intent serves all four targets.
		Intent intent=new Intent();
		Log.i("testtest", "cityid////" + cityId);
		Log.i("testtest", "rc_id////" + rcId);
		Log.i("testtest", "title////" + title);
		switch (v.getId()) {
		// The header passes the city id, rc_id and title under the keys "cityid", "rc_id" and
		// "title".
		case R.id.btn_rl_zx:
			intent.setClass(activity, FlmSellingActivity.class);
			intent.putExtra("cityid",cityId);
			intent.putExtra("rc_id",rcId);
			intent.putExtra("title",title);
			this.activity.startActivity(intent);
			break;
		case R.id.rl_zx_one:
			intent.setClass(activity, HouseDetailActivity.class);
			intent.putExtra("pid", firstHouseId);
			activity.startActivity(intent);
			break;
		case R.id.rl_zx_two:
			intent.setClass(activity, HouseDetailActivity.class);
			intent.putExtra("pid", secondHouseId);
			activity.startActivity(intent);
			break;
		case R.id.rl_zx_three:
			intent.setClass(activity, HouseDetailActivity.class);
			intent.putExtra("pid", thirdHouseId);
			activity.startActivity(intent);
			break;
		// Any other view id starts nothing.
		default:
			break;

		}
	}

}
