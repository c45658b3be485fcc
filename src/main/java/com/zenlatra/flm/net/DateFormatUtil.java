/*
 * Turns a Unix timestamp in seconds, passed as a string, into a year/month/day date in the
 * device's default time zone.
 */
package com.zenlatra.flm.net;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

	public static String formatTimestamp(String timestamp){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
		long time =Long.valueOf(timestamp);
		return sdf.format(new Date(time*1000));
	}
}
