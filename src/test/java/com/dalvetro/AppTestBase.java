package com.dalvetro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Host;

/** Starts the stand-in backend and the device's providers; helpers to act on screens. */
public abstract class AppTestBase {

    protected final BackendServer server = new BackendServer();
    protected final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server.start();
        Host.install();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The server's answers to paths holding this text come a second late, after later ones. */
    protected void answerLate(String pathPart) throws ReflectiveOperationException {
        Field mock = BackendServer.class.getDeclaredField("server");
        mock.setAccessible(true);
        ((MockWebServer) mock.get(server)).setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = server.dispatch(request);
                return request.getPath().contains(pathPart) ? answer.setHeadersDelay(1, TimeUnit.SECONDS) : answer;
            }
        });
    }

    /** A signed-in user, as after a sign-in: the account on the server and the prefs the app keeps. */
    protected BackendServer.Account signIn(String username) {
        BackendServer.Account a = server.addAccount(username, username + "@mail.test", "secret1");
        utils.PrefsHelper.saveString(app, "access_token", server.tokenFor(a));
        utils.PrefsHelper.saveString(app, "user_name", username);
        utils.PrefsHelper.saveString(app, "name", a.name);
        utils.PrefsHelper.saveString(app, "user_account_type", String.valueOf(a.accountType));
        utils.PrefsHelper.saveBoolean(app, "user_login", true);
        return a;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a view that shows, as a user can. */
    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks a view that shows with an area, as a finger can. */
    protected static void click(View v) {
        ShadowLooper.idleMainLooper();   // the screen is laid out before a finger finds the view
        assertTrue("not shown with an area: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (answers come from OkHttp threads). */
    protected static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(20);
        }
        assertNotNull("timed out", null);
        return null;
    }

    /** A solid red picture in the app's cache, as a camera or gallery file would hold it (PNG or JPEG by its name). */
    protected File redPicture(String name, int width, int height) throws IOException {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Whether the view draws a bitmap whose centre is red. Robolectric's legacy graphics keep no
     * pixels through Glide's crops and scalings, so a picture checked this way has the view's size.
     */
    protected static boolean drawsRed(ImageView v) {
        if (!(v.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.red(p) > 200 && Color.green(p) < 50 && Color.blue(p) < 50;
    }

    /** The class name of the next screen the activity starts, waiting for it. */
    protected static String nextScreen(Activity a) throws InterruptedException {
        return waitFor(() -> shadowOf(a).getNextStartedActivity()).getComponent().getClassName();
    }

    /** Text of the latest toast, plain or the app's custom one. */
    protected static String toast() throws InterruptedException {
        return waitFor(() -> {
            android.widget.Toast t = ShadowToast.getLatestToast();
            if (t == null) return null;
            return t.getView() != null ? ((TextView) t.getView().findViewById(R.id.txtMessage)).getText().toString()
                    : ShadowToast.getTextOfLatestToast();
        });
    }

    /** Whether a toast with this text was shown (waiting for it), whatever other toasts came after. */
    protected static boolean toastShown(String text) throws InterruptedException {
        return waitFor(() -> ShadowToast.showedToast(text) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && text.equals(((TextView) t.getView().findViewById(R.id.txtMessage)).getText().toString())));
    }
}
