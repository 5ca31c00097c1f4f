package action;

import constants.ApiConstants;

/**
 * What was tapped on an event row (WatchingAdapter); the values are the ApiConstants the event pages
 * compare with.
 */
public class ItemAction {
    public static final int OPEN_ITEM = ApiConstants.OPEN_DETAIL, MENU = ApiConstants.SHOW_OPTIONS,
            NOTIFICATION = ApiConstants.REMINDER, WATCH = ApiConstants.WATCH, LIKE = ApiConstants.LIKE,
            EXPIRED_MENU = ApiConstants.ACTION_DELETE;
}
