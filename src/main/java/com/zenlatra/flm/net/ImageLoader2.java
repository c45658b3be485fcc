/*
 * A cache hit is set at once on the calling thread; a miss becomes a queued task. The semaphore
 * counts queued tasks. Each worker blocks on it, pulls one task under the object lock, downloads,
 * caches the bitmap and posts it to the main thread.
 */
package com.zenlatra.flm.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

/**
 * Loads pictures on a few threads, taking waiting tasks first-in or last-in first, and keeps the
 * bitmaps in memory. A bitmap is set only on a view whose tag is still the url it waits for.
 */
public class ImageLoader2 {
    public enum QueueType {
        FIFO, LIFO
    }

    private static ImageLoader2 instance;

    /**
     * Capped at one eighth of the heap limit, counted in bytes by sizeOf. For example, a 256 MB
     * limit allows 32 MB of bitmaps before the least recently used are evicted.
     */
    private final LruCache<String, Bitmap> cache;
    private final LinkedList<Runnable> tasks = new LinkedList<>();
    private final Semaphore waiting = new Semaphore(0);
    private final QueueType type;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ImageLoader2(int threadCount, QueueType type) {
        this.type = type;
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        for (int i = 0; i < threadCount; i++) {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Workers never leave this loop. They are daemon threads, so they do not keep
                    // the process alive.
                    while (true) {
                        waiting.acquireUninterruptibly();
                        nextTask().run();
                    }
                }
            }, "ImageLoader2-" + i);
            worker.setDaemon(true);
            worker.start();
        }
    }

    /**
     * The first call fixes the thread count and the order. Later calls get the same loader, and
     * their arguments are ignored.
     */
    public static synchronized ImageLoader2 getInstance(int threadCount, QueueType type) {
        if (instance == null) {
            instance = new ImageLoader2(threadCount, type);
        }
        return instance;
    }

    private synchronized Runnable nextTask() {
        // Never finds the list empty. Each permit a worker took was released by addTask after it
        // added one task, and both methods hold the same lock.
        return type == QueueType.FIFO ? tasks.removeFirst() : tasks.removeLast();
    }

    private synchronized void addTask(Runnable task) {
        tasks.add(task);
        waiting.release();
    }

    /**
     * @param isFromNet true to download the picture when it is not in memory yet
     */
    public void loadImage(final String url, final ImageView imageView, boolean isFromNet) {
        // Tagging before the cache check lets a view reused for another url reject a bitmap still
        // on its way for the old one.
        imageView.setTag(url);
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (isFromNet) {
            addTask(new Runnable() {
                @Override
                public void run() {
                    final Bitmap loaded = download(url);
                    // A failed download is dropped silently: nothing is cached, and the view keeps
                    // whatever it showed.
                    if (loaded == null) {
                        return;
                    }
                    cache.put(url, loaded);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, where the tag may have changed since the
                            // task was queued.
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(loaded);
                            }
                        }
                    });
                }
            });
        }
    }

    private static Bitmap download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
