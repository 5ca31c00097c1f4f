/*
 * Holds the integer codes shared across the app: the request kinds that ApiRequest dispatches on,
 * and the action codes that adapters pass to an ItemClickListener. It also holds three stateless
 * helpers for an Activity's soft keyboard and status bar. Many names alias one value, so the
 * numbers matter and the names do not. A switch over these constants can list each number only
 * once, and SEND_JSON_BODY shares the value 2 with FETCH_WITH_REQUEST_TYPE. refreshArticles is the
 * only non-final field.
 */
package constants;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * App-wide constants. The request kinds are the first argument of ApiRequest, which dispatches on
 * FETCH_DATA .. SEND_JSON_BODY; every caller's name has the value of the kind it means. The item
 * actions are the codes adapters hand to their listeners; names for one action share a value.
 */
public final class ApiConstants {

    // Request kinds (ApiRequest's dispatch)
    public static final int FETCH_DATA = 1, FETCH_WITH_REQUEST_TYPE = 2, FETCH_WITH_POST_PARAMS = 3, SEND_DELETE = 4,
            UPLOAD_FILES = 5, FETCH_RAW_PARAMS = 6, UPLOAD_IMAGE = 7, FETCH_DATA_ALT = 8, SEND_JSON_BODY = 2;

    // GET
    public static final int GET = FETCH_DATA, METHOD_GET = FETCH_DATA, REQUEST_GET = FETCH_DATA, FETCH = FETCH_DATA,
            REQUEST_METHOD = FETCH_DATA, METHOD = FETCH_DATA, TOKEN = FETCH_DATA, token = FETCH_DATA,
            authToken = FETCH_DATA, REQUEST_TYPE = FETCH_DATA, LOGIN_TASK = FETCH_DATA;
    // POST (parameters, or a JSON body with the JSON constructors)
    public static final int POST = FETCH_WITH_REQUEST_TYPE, METHOD_POST = FETCH_WITH_REQUEST_TYPE,
            REQUEST_POST = FETCH_WITH_REQUEST_TYPE, COLLECT = FETCH_WITH_REQUEST_TYPE, post = FETCH_WITH_REQUEST_TYPE,
            requestTag = FETCH_WITH_REQUEST_TYPE, POST_JSON = SEND_JSON_BODY, METHOD_POST_JSON = SEND_JSON_BODY,
            REQUEST_TYPE_JSON = SEND_JSON_BODY, article = SEND_JSON_BODY;
    // PUT
    public static final int PUT = FETCH_WITH_POST_PARAMS, METHOD_PUT = FETCH_WITH_POST_PARAMS,
            REQUEST_PUT = FETCH_WITH_POST_PARAMS, update = FETCH_WITH_POST_PARAMS;
    // DELETE; also the "delete" item action
    public static final int DELETE = SEND_DELETE, METHOD_DELETE = SEND_DELETE;
    // multipart POST, url-encoded POST
    public static final int METHOD_MULTIPART = UPLOAD_FILES, REQUEST_MULTIPART = UPLOAD_FILES,
            MULTIPART_REQUEST = UPLOAD_FILES, REQUEST_TYPE_FORM = FETCH_RAW_PARAMS;

    // Item actions
    public static final int ACTION_DELETE = DELETE, OPTION_DELETE = DELETE, REMOVE = DELETE, C_DELETE = DELETE,
            remove = DELETE, OPTION_REMOVE = DELETE, TITLE_REMOVE = DELETE;
    /**
     * Edit and all later actions use codes from 101 up, which keeps them apart from the request
     * kinds 1 to 8. Of the item actions, only delete reuses a request value, 4.
     */
    public static final int ACTION_EDIT = 101, OPTION_EDIT = 101, EDIT = 101, C_EDIT = 101;
    public static final int ACTION_USER = 102, ACTION_USER_PROFILE = 102, ACTION_PROFILE = 102, CLICK_PROFILE = 102,
            VIEW_PROFILE = 102, ACTION_OPEN_PROFILE = 102;
    public static final int ACTION_ITEM = 103, ACTION_ARTICLE_DETAIL = 103, ACTION_DETAIL = 103, CLICK_ARTICLE = 103,
            VIEW_ARTICLE = 103;
    /**
     * The names here all equal 104. The separate comment-like codes on 111 are a different value,
     * so a listener that checks only 104 will not see them.
     */
    public static final int ACTION_LIKE = 104, CLICK_LIKE = 104, LIKE = 104, ACTION_LIKE_COMMENT = 104, CMNT_LIKE = 104;
    public static final int ACTION_REPLY = 105, CMNT_REPLY = 105;
    public static final int ACTION_MENU = 106, ACTION_MORE = 106, CMNT_MORE = 106, ACTION_SHARE = 106, SHARE = 106;
    public static final int upload = 107, OPTION_UPLOAD = 107, TITLE_SOURCE = 107;
    public static final int ACTION_FOLLOW = 108;
    /**
     * These codes start at 110. No name in this class has the value 109.
     */
    public static final int ACTION_ITEM_CLICK = 110, ACTION_OPEN_POST = 110, OPEN_POST = 110;
    public static final int ACTION_COMMENT_LIKE = 111, LIKE_COMMENT = 111;
    public static final int ACTION_COMMENT_REPLY = 112, COMMENT = 112;
    public static final int ACTION_SHARED_USER = 113, ACTION_OPEN_COMMENT_PROFILE = 113;
    public static final int ACTION_OPEN_SHARED = 114, ACTION_OPEN_COMMENT_POST = 114, SHARED_POST = 114;
    public static final int ACTION_ARTICLE_LINK = 115, ACTION_OPEN_LINK = 115, SHARED_ARTICLE = 115;
    /**
     * REMOVE_LIKE has its own value, 117. It is not an alias of PROMOTE even though both share one
     * declaration line.
     */
    public static final int ACTION_PROMOTE = 116, PROMOTE = 116, REMOVE_LIKE = 117;
    public static final int CLICK_DETAIL = 120, OPEN_DETAIL = 120, ACTION_OPEN_DETAIL = 120;
    public static final int CLICK_OPTIONS = 121, SHOW_OPTIONS = 121, ACTION_SHOW_MORE = 121;
    public static final int CLICK_REMINDER = 122, REMINDER = 122, ACTION_REMINDER = 122;
    public static final int CLICK_WATCH = 123, WATCH = 123, ACTION_WATCH = 123;

    /**
     * A static, mutable flag shared by everything in the process. It starts false, and no code in
     * this class reads or writes it.
     */
    public static boolean refreshArticles;

    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its static members.
     */
    private ApiConstants() {
    }

    /**
     * Hiding needs a window token, which is taken from the currently focused view.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new View is created so the call still has a view. That view is
        // attached to no window, so its token is null.
        if (view == null) view = new View(activity);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput toggles the keyboard rather than only showing it, so calling this while the
     * keyboard is already up can hide it.
     */
    public static void showKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The window needs this flag before the status bar color set on the next line takes
        // effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
