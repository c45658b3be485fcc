/*
 * Binds a list of coupon entries to ListView rows. It inflates youhui_item only when no recycled
 * row is given, and caches that row's child views in a ViewHolder kept as the view's tag. Each
 * getView call fills the title, number, price, name and explanation, plus a validity range
 * formatted through DateFormatUtil. The entry's is_status picks the style: "0" gives the hong_bg
 * background with the tag layout hidden, and "1" gives hui_bg with the tag layout shown. For "1"
 * the invite image also gets a FavorableClickListener, which calls share() on the owning
 * FavorableActivity.
 */
package com.zenlatra.flm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.activity.FavorableActivity;
import com.zenlatra.flm.bean.Favor;
import com.zenlatra.flm.net.DateFormatUtil;

import java.util.List;

/**
 * @Descripe 优惠券列表
 */
public class FavorableAdapter extends BaseAdapter {
    /**
     * Kept as passed in, not copied. getCount, getItem and getView all read it, so it must not be
     * null.
     */
    private List<Favor.DataBean.ListBean> favors;
    /**
     * Status of the row bound most recently. Each getView call overwrites it before it is read, so
     * it carries no state between rows.
     */
    private String status;
    /**
     * Package-visible so that FavorableClickListener can reach the activity and call share().
     */
    FavorableActivity activity;
    private LayoutInflater inflater;

    /**
     * Caches one inflated row's child views so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        TextView title;
        TextView price;
        TextView couponName;
        TextView number;
        TextView startTime;
        TextView endTime;
        TextView useExplain;
        ImageView background;
        LinearLayout biaoqianLayout;
        ImageView inviteImage;
    }

    public FavorableAdapter(List<Favor.DataBean.ListBean> favors, FavorableActivity activity) {
        this.favors = favors;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return favors.size();
    }

    public Object getItem(int position) {
        return favors.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every call rewrites all texts, so nothing from the row's previous position stays visible.
     * For example, an entry with end time "0" shows only the start view. An entry with real
     * timestamps shows "start~" in the start view and the end time in the end view, which is made
     * visible again in case the recycled row had hidden it.
     */
    @SuppressWarnings("ResourceType")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.youhui_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.background = (ImageView) convertView.findViewById(R.id.youhui_bg);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.couponName = (TextView) convertView.findViewById(R.id.fav_name);
            holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
            holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.useExplain = (TextView) convertView.findViewById(R.id.use_explain);
            holder.biaoqianLayout = (LinearLayout) convertView.findViewById(R.id.youhui_biaoqian);
            holder.inviteImage = (ImageView) convertView.findViewById(R.id.yaoqing);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        status = favors.get(position).getIs_status();
        holder.title.setText(favors.get(position).getTitle());
        // The number is shown behind the fixed "No.flm" prefix and the price behind "￥".
        holder.number.setText("No.flm" + favors.get(position).getNumber());
        holder.price.setText("￥" + favors.get(position).getPrice());
        // An end time of "0" means the coupon never expires. It shows "永久" and hides the
        // end-time view.
        if (favors.get(position).getEnd_time().equals("0")) {
            holder.startTime.setText("永久");
            holder.endTime.setVisibility(View.GONE);
        }else {
            holder.endTime.setVisibility(View.VISIBLE);
            holder.startTime.setText(DateFormatUtil.formatTimestamp(favors.get(position).getStart_time()) +  "~");
            holder.endTime.setText(DateFormatUtil.formatTimestamp(favors.get(position).getEnd_time()));
        }
        holder.couponName.setText(favors.get(position).getCoupon_name());
        holder.useExplain.setText(favors.get(position).getUse_explain());

        // A status other than "0" or "1" leaves the background, the tag layout's visibility and
        // the click listener as the recycled row had them.
        if (status.equals("0")) {
            holder.background.setBackgroundResource(R.drawable.hong_bg);
            holder.biaoqianLayout.setVisibility(View.GONE);

        } else if (status.equals("1")) {
            holder.biaoqianLayout.setVisibility(View.VISIBLE);
            holder.background.setBackgroundResource(R.drawable.hui_bg);
            // A new listener object is attached on each bind of a status "1" row. It ignores the
            // position and always calls share() on the activity.
            holder.inviteImage.setOnClickListener(new FavorableClickListener(this));
        }
        return convertView;
    }
}
