/*
 * Contract for modules that set options on a GlideBuilder and register components in Glide's
 * Registry, each call receiving a Context.
 */
package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

@Deprecated
public interface GlideModule {

    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);

    void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry);
}
