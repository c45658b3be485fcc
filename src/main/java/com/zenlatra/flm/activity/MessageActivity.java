/*
 * Shows the message screen, whose only action is its back button. The activity registers itself
 * with ActivityStackManager when created and asks the manager to finish it both when back is
 * tapped and in onDestroy.
 */
package com.zenlatra.flm.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlatra.flm.R;
import com.zenlatra.flm.common.ActivityStackManager;

public class MessageActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView noMsgImage;
    private TextView noMsgText;
    private View rootView;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A reference to this activity, kept as a Context.
        context = this;
        rootView = View.inflate(this, R.layout.activity_message, null);
        setContentView(rootView);
        initViews();
        initListeners();
        // Registration happens after the views and listeners are set up, so the stack only holds
        // activities that are fully created.
        ActivityStackManager.getInstance().pushActivity(this);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        backButton = (ImageView) rootView.findViewById(R.id.msg_back);
        noMsgImage = (ImageView) rootView.findViewById(R.id.img_nomsg);
        noMsgText = (TextView) rootView.findViewById(R.id.tv_nomsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_back:
                // The manager is asked to close the activity here, rather than the activity
                // calling finish() itself.
                ActivityStackManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called again during destruction, so the manager is asked to finish this activity whether
        // it closes through the back button or in any other way.
        ActivityStackManager.getInstance().finishActivity(this);
    }
}
