package com.zenlatra.flm.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A map marker icon showing a name over its params (a house count for a district, a price for a
 * house). Period 200 marks a district, 100 a house; they differ in colour.
 */
public class MyMapMarkerView extends LinearLayout {
    private static final int DISTRICT = 200;

    private final TextView nameText;
    private final TextView paramsText;

    public MyMapMarkerView(Context context, int period) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);

        GradientDrawable background = new GradientDrawable();
        background.setColor(period == DISTRICT ? 0xE63F8FD2 : 0xE6E8563F);
        background.setCornerRadius(pad * 2);
        setBackground(background);

        nameText = newText(context, 13);
        paramsText = newText(context, 11);
        addView(nameText);
        addView(paramsText);
    }

    private static TextView newText(Context context, int sizeSp) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(sizeSp);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        return text;
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setParams(String params) {
        paramsText.setText(params);
    }
}
