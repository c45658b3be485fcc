/*
 * Exposes a JSONArray as ListView items, with a null array counting as zero items. getItem returns
 * the JSONObject at the position, or null when that entry is not an object. getView returns
 * convertView unchanged and inflates no rows.
 */
package com.zenlatra.flm.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.json.JSONArray;

public class JsonArrayAdapter extends BaseAdapter {

	private JSONArray data;

	public void setData(JSONArray data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		Log.i("syso", "array.length()=" + (this.data == null ? 0 : this.data.length()));
		return this.data == null ? 0 : this.data.length();
	}

	@Override
	public Object getItem(int position) {
		return data.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

}
