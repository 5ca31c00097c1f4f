package app.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

/**
 * Deprecated; both hooks take a Context, and every argument must be non-null.
 */
@Deprecated
public interface GlideModule {

    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.d_2 builder);

    void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.c_2 glide, @NonNull Registry registry);
}
