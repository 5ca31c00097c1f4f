package app.memory;

import android.graphics.Bitmap;

import imageloader.ImageLoader;

/**
 * String-keyed Bitmap cache usable wherever ImageLoader.ImageCache is expected.
 */
public class StringBitmapCache extends LruMemoryCache<String, Bitmap> implements ImageLoader.ImageCache {
    public StringBitmapCache(int maxSize) {
        super(maxSize);
    }
}
