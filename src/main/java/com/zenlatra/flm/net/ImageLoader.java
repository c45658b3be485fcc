/*
 * Hands every request to the shared ImageLoader2 with three workers, newest-first order and
 * download on a miss. Those settings apply only if this call creates the loader.
 */
package com.zenlatra.flm.net;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    public static void displayImage(Context context, String url, ImageView imageView) {
        ImageLoader2.getInstance(3, ImageLoader2.QueueType.LIFO).loadImage(url, imageView, true);
    }
}
