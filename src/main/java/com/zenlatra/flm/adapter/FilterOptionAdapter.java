/*
 * Shows filter options as one-line text rows. The row whose position equals the selected index,
 * fixed at construction, gets the poptext_orange colour; every other row gets housename_black.
 * Rows are inflated from pop_listview_item and recycled through a one-field ViewHolder kept in the
 * view's tag.
 */
package com.zenlatra.flm.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.bean.LookHouseListBean;

import java.util.ArrayList;
import java.util.List;

public class FilterOptionAdapter extends BaseAdapter {
	private Context context;
	private List<LookHouseListBean.FilterNavsBean.NormalBean.OptionBean> options=new ArrayList<>();
	private LayoutInflater inflater;
	/**
	 * Index of the highlighted row. Nothing here changes it after construction, and a value
	 * outside 0 to count-1 highlights no row.
	 */
	private int selected=0;//默认选中项

	public FilterOptionAdapter(Context context, List<LookHouseListBean.FilterNavsBean.NormalBean.OptionBean> options,int selected) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.options=options;
		this.selected = selected;
	}

	class ViewHolder {
		TextView label;
	}

	@Override
	public int getCount() {
		return options.size();
	}

	/**
	 * Returns the position itself, not the option object, so a caller must look the option up in
	 * its own list.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.pop_listview_item, null);
			viewHolder.label = (TextView) convertView.findViewById(R.id.poplist_item_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set a colour, so a recycled row that was highlighted loses its orange when
		// it is rebound to another position.
		if(selected==position){
			viewHolder.label.setTextColor(ContextCompat.getColor(context, R.color.poptext_orange));
		}else{
			viewHolder.label.setTextColor(ContextCompat.getColor(context, R.color.housename_black));
		}
		viewHolder.label.setText(options.get(position).getVname());
		return convertView;
	}
}
