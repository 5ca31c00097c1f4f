/*
 * The host's part, not app code: Robolectric plays the device but, unlike one, does not create
 * the content providers the manifest declares. install() does it the way the device would before
 * the first screen, so the libraries that start through a provider (Firebase, Facebook) are ready.
 * Each test is a fresh app process, but Robolectric keeps libraries' static state between tests:
 * FileProvider's cached roots would still point into the previous test's folders, so they go.
 */
package standin;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class Host {

    private Host() {
    }

    @SuppressWarnings("unchecked")
    public static void install() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo p : providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(p.name)).create(p);
        }
    }
}
