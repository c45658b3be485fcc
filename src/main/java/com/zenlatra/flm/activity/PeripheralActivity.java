/*
 * Shows the text for six nearby-amenity categories: mall, school, traffic, hospital, play and
 * bank. The text comes from the launching Intent's extras under those keys. initViews looks up the
 * views first, then bindTexts fills them and attaches the back listener.
 */
package com.zenlatra.flm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlatra.flm.R;

public class PeripheralActivity extends Activity {
    private TextView mallText;
    private TextView schoolText;
    private TextView trafficText;
    private TextView hospitalText;
    private TextView playText;
    private TextView bankText;

    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.periphera_layout);
        initViews();
        bindTexts();
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        mallText = (TextView) findViewById(R.id.per_mall);
        schoolText = (TextView) findViewById(R.id.per_school);
        trafficText = (TextView) findViewById(R.id.per_traffic);
        hospitalText = (TextView) findViewById(R.id.per_hospital);
        playText = (TextView) findViewById(R.id.per_play);
        bankText = (TextView) findViewById(R.id.per_bank);
    }


    /**
     * The extras bundle is read directly, so it must be present. A missing key gives null, which
     * leaves that TextView empty. The back listener is attached here, after initViews has assigned
     * backLayout.
     */
    private void bindTexts() {
        Bundle bundle = getIntent().getExtras();
        mallText.setText(bundle.getString("mall"));
        schoolText.setText(bundle.getString("school"));
        trafficText.setText(bundle.getString("traffic"));
        hospitalText.setText(bundle.getString("hospital"));
        playText.setText(bundle.getString("play"));
        bankText.setText(bundle.getString("bank"));
        backLayout.setOnClickListener(new PeripheralCloseListener(this));
    }

}
