/*
 * Replaces Glide's loader for GlideUrl to InputStream with one that passes each URL string through
 * Backend.redirect and then fetches the returned URL with the stock HttpGlideUrlLoader. Because
 * registry.replace is used, this factory takes the place of any loaders already registered for
 * that pair. Since handles always returns true, every GlideUrl request goes through the rewrite.
 */
package com.dalvetro.application;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import standin.Backend;

/**
 * Image URLs load through the backend setting (standin.Backend), as the app's other backend calls do.
 */
@GlideModule
public class MyGlideApp extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                // One HttpGlideUrlLoader is created per build call and shared by every request
                // served by the returned loader.
                ModelLoader<GlideUrl, InputStream> http = new HttpGlideUrlLoader();
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
                        // The rewritten string becomes a new GlideUrl with default headers.
                        // Headers on the incoming GlideUrl are not carried over, and the cache key
                        // comes from the rewritten URL.
                        return http.buildLoadData(new GlideUrl(Backend.redirect(url.toStringUrl())), width, height, options);
                    }

                    @Override
                    public boolean handles(@NonNull GlideUrl url) {
                        return true;
                    }
                };
            }

            // Nothing is held outside the loaders built above, so there is nothing to release.
            @Override
            public void teardown() {
            }
        });
    }
}
