/*
 * Application subclass whose onCreate sets up analytics logging, a networking client with long
 * timeouts and a lifecycle tracker for permission requests, and which also holds static helpers
 * used across screens. The helpers cover number and text formatting, UTC date parsing and
 * relative-time labels, Glide image loading with grey placeholders, toasts, connectivity and URL
 * checks, and one shared loading dialog. Static state is shared between calls: loadingDialog holds
 * at most one dialog, which showLoadingDialog replaces and dismissLoadingDialog clears, and
 * itemList is a public list that getItemList returns. getDatePattern picks a pattern by length for
 * parseUtcTime, and getTimeAgo falls back to formatTimestamp for times 30 days old or more.
 */
package com.dalvetro.application;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalvetro.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import okhttp3.OkHttpClient;

import dialog.LoadingDialog;

import permission.PermissionManager;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model2.PostContent;

public class MyApplication extends MultiDexApplication {


    /**
     * The one dialog shared by every caller. It keeps a reference to the Context it was built
     * with, hence the lint suppression, and dismissLoadingDialog sets it back to null.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoadingDialog loadingDialog;

    /**
     * Indexed by exp - 1 in formatCount: index 0 for numbers of 4 to 6 digits, index 1 for 7 to 9,
     * and so on. Six entries reach the 19 digits of Long.MAX_VALUE.
     */
    private static final char[] abbreviationSuffixes =
            new char[]{'k', 'm', 'g', 't', 'p', 'e'};
    /**
     * getItemList returns this same instance, so changes made through either are visible to
     * everyone.
     */
    public static ArrayList<PostContent> itemList = new ArrayList<>();

    public static int marqueePosition = 0;


    // Inserts a space after every group of three characters, counted from the end.
    public static String spaceEvery3(String input) {
        try {
            if (!TextUtils.isEmpty(input)) {

                String concated_result = "";

                // Worked example: "1234567" has length 7, so reminder is 1, first_alone is "1" and
                // last_three is "234567". The loop gives "234 567 ", and the result is "1 234 567
                // ". A trailing space is always left after the last full group.
                int reminder = input.length() % 3;
                if (reminder == 0) {
                    // The ++i in the condition moves the counter forward, so substring(i - 1, i)
                    // is the current character and a space follows every third one. For example,
                    // "123456" gives "123 456 ".
                    for (int i = 0; i < input.length(); ) {
                        if ((++i % 3) == 0)
                            concated_result += input.substring(i - 1, i) + " ";
                        else
                            concated_result += input.substring(i - 1, i);


                    }
                    return concated_result;

                }


                String first_alone = input.substring(0, reminder);
                String last_three = input.substring(reminder);


                for (int i = 0; i < last_three.length(); ) {
                    if ((++i % 3) == 0)
                        concated_result += last_three.substring(i - 1, i) + " ";
                    else
                        concated_result += last_three.substring(i - 1, i);
                }


                // The leading group of one or two characters goes before the grouped remainder,
                // separated by a space.
                concated_result = first_alone + " " + concated_result;

                return concated_result;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for null or empty input and after any exception, so callers must handle a null
        // result.
        return null;

    }

    /**
     * Parses the text as a double and prints it with digitSize decimals in the default locale, so
     * the decimal separator may be a comma. For example, "3.14159" with 2 gives "3.14". Input that
     * is null or not a number gives null.
     */
    public static String formatDecimal(String input, int digitSize) {
        try {
            Double d = Double.parseDouble(input);
            return String.format("%." + digitSize + "f", d);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public static ArrayList<PostContent> getItemList() {
        return itemList;
    }

    /**
     * Picks a SimpleDateFormat pattern from the length of the trimmed text alone: 20 characters
     * for seconds followed by Z, 23 for two fractional digits and 24 for three. Any other length
     * gives an empty pattern, and a null input throws.
     */
    public static String getDatePattern(String input) {


        input = input.trim();

        if (input.length() == 23)
            return "yyyy-MM-dd'T'HH:mm:ss.SS'Z'";
        else if (input.length() == 20)
            return "yyyy-MM-dd'T'HH:mm:ss'Z'";
        else if (input.length() == 24)
            return "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        return "";

    }

    /**
     * Parses the text as UTC and returns epoch milliseconds. A ParseException is printed and gives
     * 0, but an invalid pattern throws an IllegalArgumentException that is not caught here.
     */
    public static long parseUtcTime(String input, String pattern) {
        long time = 0;
        try {

            DateFormat utcFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utcFormat.parse(input);
            utcFormat.setTimeZone(TimeZone.getDefault());
            time = date.getTime();


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }


    /**
     * Formats in the default locale and the default time zone, not in UTC.
     */
    public static String formatDate(Date date, String pattern) {


        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());

        String formattedDate = format.format(date);


        return formattedDate;


    }

    /**
     * A LinearLayoutManager whose smooth scrolls use a scroller with a larger time per pixel than
     * the default, so programmatic smooth scrolls run more slowly.
     */
    public static LinearLayoutManager createSlowLinearLayoutManager(Context context) {
        return new LinearLayoutManager(context) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
                    private static final float SPEED = 4000f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // calculateSpeedPerPixel returns milliseconds per pixel. At 480 dpi this
                        // gives 4000 / 480 ≈ 8.3 ms per pixel, 160 times the library default of 25
                        // / densityDpi.
                        return SPEED / displayMetrics.densityDpi;

                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
    }

    public static File createImageFile(Context context) {
        // Create an image file name
        String timeStamp = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";

        // The app-specific external Pictures directory. If it is null, File.createTempFile uses
        // the system temporary directory instead.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = null;
        try {
            // createTempFile adds random characters between the timestamp prefix and ".jpg", so
            // two calls in the same second still get distinct files. Any IOException is rethrown
            // unchecked.
            imageFile = File.createTempFile(timeStamp, ".jpg", storageDir);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return imageFile;
    }

    /**
     * Turns a timestamp in seconds or milliseconds into a relative label such as "5 minutes ago",
     * "yesterday" or an absolute date.
     */
    public static String getTimeAgo(long time, Context mContext) {


        Resources res = mContext.getResources();
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Times in the future, and zero or negative times (still non-positive after the seconds
        // conversion), all report "just now".
        if (time > now || time <= 0) {
            return mContext.getString(R.string.just_now);
        }

        // Worked example: a diff of 150,000 ms (2.5 minutes) passes the 120,000 check and gives
        // the minutes string with "2". From 3,000,000 (50 minutes) up to 5,400,000 (90 minutes)
        // the label is "an hour ago". From 172,800,000 (2 days) it counts days until 30, then
        // switches to the absolute date. The two literal labels are plain English text, not string
        // resources.
        final long diff = now - time;
        if (diff < 60000L) {
            return res.getString(R.string.just_now);
        } else if (diff < 120000L) {
            return " a minute ago";
        } else if (diff < 3000000L) {
            return res.getString(R.string.time_minutes_ago, diff / 60000L + "");
        } else if (diff < 5400000L) {
            return "an hour ago";
        } else if (diff < 86400000L) {
            return res.getString(R.string.time_hours_ago, diff / 3600000L + "");
        } else if (diff < 172800000L) {
            return res.getString(R.string.yesterday);
        } else if (diff / 86400000L < 30) {
            return res.getString(R.string.time_days_ago, diff / 86400000L + "");
        } else {
            String dateFormat = "dd MMMM yyyy ";
            // formatTimestamp receives milliseconds here, since time was converted above.
            return formatTimestamp(time, dateFormat);
        }
    }

    /**
     * Builds the map on every call. Only 0, 1 and 2 have labels, and any other status returns
     * null.
     */
    public static String getStatusText(int status) {
        Map<Integer, String> statusMap = new HashMap<Integer, String>();
        statusMap.put(0, "COMPLETED");
        statusMap.put(1, "DECLINE");
        statusMap.put(2, "PENDING");
        return (String) statusMap.get(status);
    }

    /**
     * Startup order: analytics, then the networking library with its own client, then its logging,
     * then the activity lifecycle callbacks.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Analytics setup
        FlurryAgent.Builder configurationBuilder =
                new FlurryAgent.Builder()
                        .withLogEnabled(true);

        configurationBuilder.build(this,
                "YOUR_ANALYTICS_API_KEY");

        // HTTP client with 5-minute timeouts for the networking library
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(5L, TimeUnit.MINUTES)
                .readTimeout(5L, TimeUnit.MINUTES)
                .writeTimeout(5L, TimeUnit.MINUTES)
                .build();

        AndroidNetworking.initialize(getApplicationContext(),
                okHttpClient);

        // Turns on request logging in the networking library; it runs after initialize.
        AndroidNetworking.enableLogging();

        // Lets PermissionManager ask from the activity in front
        registerActivityLifecycleCallbacks(PermissionManager.tracker());

    }

    public static void showLoadingDialog(Context context) {
        try {

            // An existing dialog is reused only when no context is passed.
            if (loadingDialog != null && context == null) {
                // A dialog that is already showing is dismissed and then shown again, not left as
                // it is.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                loadingDialog.show();

            } else {
                // Any previous dialog is dismissed and dropped before a new one is built. The
                // context must be an AppCompatActivity; any other type throws a
                // ClassCastException, which the catch below prints, leaving no dialog. No dialog
                // is created for a finishing activity or a null context.
                dismissLoadingDialog();
                if (context != null) {
                    if (!((AppCompatActivity) context).isFinishing()) {
                        loadingDialog = new LoadingDialog(context);
                        loadingDialog.show();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismiss errors are ignored, and the finally always clears the shared reference. After this,
     * showLoadingDialog(null) does nothing until a call with a context builds a new dialog.
     */
    public static void dismissLoadingDialog() {
        try {

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception ignored) {
        } finally {
            try {
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void disableShiftMode(BottomNavigationView navigationView) {
    }

    public static boolean isNetworkConnected(Context mContext) {
        // CONNECTIVITY_SERVICE is the constant this class inherits from Context.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when there is an active network and it reports itself connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Lower-cases the URL and requires the whole string to match Patterns.WEB_URL, not just a part
     * of it. A null URL throws.
     */
    public static boolean isValidUrl(String url) {
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        return m.matches();
    }

    public static void showToast(Context context, String message) {
        // The toast sits 180 pixels below the top and spans the full width.
        View view = LayoutInflater.from(context).inflate(R.layout.toast, null);
        ((TextView) view.findViewById(R.id.txtMessage)).setText(message);
        // Builds a Toast with the custom toast layout as its view instead of using makeText, so
        // the gravity and offset below apply to that layout.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 180);
        toast.setView(view);
        toast.show();
    }

    public static void showShortToast(Context context, String message) {
        final Toast toast = Toast.makeText(context,
                message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Glide load with a grey placeholder and error image, cached on disk for both source and
     * transformed images.
     */
    public static void loadImage(Context mContext, String url, ImageView view) {
        try {
            Glide
                    .with(mContext)
                    .load(url)
                    .apply(RequestOptions
                            .placeholderOf(R.drawable.drawable_grey)
                            .error(R.drawable.drawable_grey)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void loadCircleImage(Context mContext, String url, ImageView view) {
        try {
            // Later apply calls override earlier settings: the diskCacheStrategy(ALL) set earlier
            // is replaced by NONE, and skipMemoryCacheOf(true) also bypasses the memory cache, so
            // every load fetches again. thumbnail(0.5f) shows a half-resolution load first, and
            // dontAnimate turns off the crossfade.
            Glide
                    .with(mContext)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .dontAnimate()
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions
                            .placeholderOf(R.drawable.drawable_grey_circle)
                            .error(R.drawable.drawable_grey_circle))
                    .apply(RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .into(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same grey placeholder as loadImage, but with both disk and memory caching off, so every load
     * fetches again.
     */
    public static void loadImageSimple(Context mContext, String url, ImageView view) {
        try {
            Glide
                    .with(mContext)
                    .load(url)
                    .apply(RequestOptions.placeholderOf(R.drawable.drawable_grey).error(R.drawable.drawable_grey))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .into(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Date(long) reads the value as epoch milliseconds, whatever the parameter name says. The
     * result uses the default locale and time zone.
     */
    public static String formatTimestamp(long unixSeconds, String dateFormat) {
        Date date = new Date(unixSeconds);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        return sdf.format(date);
    }

    // Shortens a count to a form like 1.2k or 15m.
    public static String formatCount(final long packageCount) {
        // Values below 1000, negatives included, come back as plain digits.
        if (packageCount < 1000) return "" + packageCount;
        String packageCountS = String.valueOf(packageCount);
        int exp = (packageCountS.length() - 1) / 3;
        // x is the count of leading digits before the suffix (1 to 3), and exp is the thousands
        // group. For 15,000,000 (8 digits), exp is 2 and x is 2, giving "15" plus 'm'.
        int x = (packageCountS.length() - 1) % 3 + 1;


        // Four characters is the maximum: either three digits plus a suffix, or one digit, a dot,
        // one digit and a suffix.
        char[] _packageCount = new char[4];
        int j = 0;
        for (j = 0; j < x; j++) {
            _packageCount[j] = packageCountS.charAt(j);
        }

        // One decimal is added only when there is a single leading digit. It is truncated, not
        // rounded: 1234 gives "1.2k", 1999 gives "1.9k", 1000 and 1050 both give "1k", and 12,345
        // gives "12k".
        if (x == 1 && packageCountS.charAt(1) != '0') {// check if only 1 digit in int number and 2 digit is not 0 ;([0-9]0{3})
            _packageCount[j++] = '.';
            _packageCount[j++] = packageCountS.charAt(1);

        }
        _packageCount[j++] = abbreviationSuffixes[exp - 1];
        return new String(_packageCount, 0, j);
    }

    // formatCount of a count that arrives as text. Text that is not a whole number gives "".
    public static String formatCount(String count) {
        try {
            return formatCount(Long.parseLong(count));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Splits the gap between the two times into days, hours and minutes. For example, 90,061,000
     * ms gives "1 days 1 hours 1 minutes". Seconds are computed but not printed, so a gap under a
     * minute, or a negative gap, gives "".
     */
    public static String formatDuration(long endTimeOfADay, long startTime) {


        long difference = endTimeOfADay - startTime;

        long elapsedDays = difference / 86400000L;
        difference = difference % 86400000L;
        long elapsedHours = difference / 3600000L;
        difference = difference % 3600000L;
        long elapsedMinutes = difference / 60000L;
        difference = difference % 60000L;
        long elapsedSeconds = difference / 1000;

        String result = "";
        if (elapsedDays > 0)
            result = elapsedDays + " days ";

        if (elapsedHours > 0) {
            result = result + elapsedHours + " hours ";

        }


        if (elapsedMinutes > 0) {
            result = result + elapsedMinutes + " minutes";
        }


        return result;
    }

    public static void openUrl(Context mContext, String url) {
        try {
            Uri webpage = Uri.parse(url);
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                webpage = Uri.parse("http://" + url);
            }
            // Only a missing browser activity is caught. Other exceptions from parsing or starting
            // the activity reach the caller.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, webpage));


        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

        }


    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Sends the URL, parameters and response as three parameters of a single analytics event named
     * "WSLog".
     */
    public static void logWsRequest(String ApiUrl, String params, String response) {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ApiUrl", ApiUrl);
        paramsMap.put("Params", params);
        paramsMap.put("Response", response);
        FlurryAgent.logEvent("WSLog", paramsMap);

    }

}
