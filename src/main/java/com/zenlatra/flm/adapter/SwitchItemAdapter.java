/*
 * Shows each JSONObject item from the JsonArrayAdapter base as one switch_itemlayout row with its
 * "name" text. Rows are reused through the ItemHolder stored in the view's tag.
 */
package com.zenlatra.flm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlatra.flm.R;

import org.json.JSONObject;

public class SwitchItemAdapter extends JsonArrayAdapter {

    class ItemHolder{
        private TextView textView;
    }

    private Context context;

    public SwitchItemAdapter(Context context){
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // The cast assumes the base adapter's getItem returns a JSONObject.
        JSONObject city = (JSONObject)getItem(position);
        if(convertView == null){
            itemHolder = new ItemHolder();
            convertView  = LayoutInflater.from(context).inflate(R.layout.switch_itemlayout, null);
            itemHolder.textView = (TextView) convertView.findViewById(R.id.switch_itemtext);
            convertView.setTag(itemHolder);
        }else {
            itemHolder = (ItemHolder)convertView.getTag();
        }
        // optString returns an empty string when "name" is absent, so the row is blank instead of
        // failing.
        itemHolder.textView.setText(city.optString("name"));
        return convertView;
    }
}
