/*
 * Static helpers that show a reused toast and reject clicks that come within 500 ms of the last
 * accepted one.
 */
package com.zenlatra.flm.net;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 通用方法类 吐司、控制连接点击事件是否有效
 */
public class ToastUtil {

	/**最近一次有效点击的时间*/
	private static long lastClickTime;
	/** Toast */
	public static Toast toast;
	private static String tag = "ComUtilities";

	/**
	 * A single Toast is kept, so a new message replaces the current text instead of queueing. It
	 * stays tied to the first context passed in.
	 */
	public static void showToast(Context context, String toastString){
		if(toast == null){
			toast = Toast.makeText(context, toastString, Toast.LENGTH_SHORT);
		}else{
			toast.setText(toastString);
		}
		toast.show();
	}



	/**
	 * 过滤连续点击
	 * @return 返回：【true】则表示连续点击,无效；【false】则表示有效
	 */
	public static boolean isDoubleClick() {
		boolean isInvalid = false;
		long currentTime = System.currentTimeMillis();
		long timeInterval = currentTime - lastClickTime;
		// lastClickTime moves only on accepted clicks. With clicks at 1000, 1300 and 1600 ms, the
		// second is rejected and the third, 600 ms after the first, is accepted.
		if (0 < timeInterval && timeInterval < 500) {
			Log.i(tag, "连续点击");
			isInvalid = true;
		} else {
			lastClickTime = currentTime;
		}
		return isInvalid;
	}

}
