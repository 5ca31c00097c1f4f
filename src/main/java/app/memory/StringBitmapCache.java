/*
 * Adapts the LRU memory cache to Volley's ImageLoader.ImageCache by keying bitmaps on their URL;
 * maxSize counts entries, not bytes.
 */
package app.memory;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

public class StringBitmapCache extends LruMemoryCache<String, Bitmap> implements ImageLoader.ImageCache {
    public StringBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
