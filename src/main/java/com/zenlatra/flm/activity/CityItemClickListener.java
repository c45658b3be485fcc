/*
 * Handles a tap on a city row in SwitchCityActivity's list. It reads that row's JSON object from
 * the activity's adapter and saves the city id, name and coordinates to the activity's
 * preferences, together with an isIntent flag. It then opens HomeActivity and finishes the city
 * screen.
 */
package com.zenlatra.flm.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenlatra.flm.HomeActivity;

import org.json.JSONObject;

class CityItemClickListener implements AdapterView.OnItemClickListener {

  final SwitchCityActivity activity;

  CityItemClickListener(SwitchCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter item is cast to JSONObject, and optString does not throw on a missing key, so a
    // row without some field still gets saved.
    JSONObject obj = (JSONObject) activity.adapter.getItem(position);
    String nation_id = obj.optString("nation_id");
    String name = obj.optString("name");
    String longitude = obj.optString("longitude");
    String latitude = obj.optString("latitude");
    Log.i("city", "nation_id//////////" + nation_id);
    // Each key is written with its own edit and a synchronous commit, so all of them are stored
    // before HomeActivity is started.
    activity.preferences.edit().putString("cityid", nation_id).commit();
    activity.preferences.edit().putBoolean("isIntent", true).commit();
    activity.preferences.edit().putString("region_name", name).commit();
    activity.preferences.edit().putString("latitude", latitude).commit();
    activity.preferences.edit().putString("longitude", longitude).commit();

    Intent intent = new Intent(activity, HomeActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
