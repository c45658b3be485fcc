/*
 * Shows only a spinner while work runs.
 */
package com.zenlatra.flm.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框：一个转圈的进度条
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        // Outside taps are ignored, but the back key can still cancel, since cancelable stays at
        // its default.
        setCanceledOnTouchOutside(false);
    }
}
