/*
 * Sends a tapped notification to the screen of its type. With callFrom 0, onItemClicked opens a
 * read item at once, but for an unread one it first posts a read request. Any other callFrom opens
 * the sender's profile instead. The tapped item is kept in selected so that a successful CODE_53
 * reply can set unread to 0, run onRead and then open it. Article notifications need a second
 * request, whose ARTICLE_DETAIL reply supplies the author's user name and the article's public
 * URL; onResponse ignores both replies unless value.code equals "success" in any case.
 */
package notificationlist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalvetro.application.MyApplication;
import com.dalvetro.dashBoard.Articles.activity.ArticleDetailActivity;
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.Events.activity.EventDetailActivity;
import com.dalvetro.dashBoard.Home.activity.PostDetailActivity;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.model.ArticleResponse;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;
import notification.NotificationItem;

/**
 * What a tap on a notification row does, on NotificationNewActivity's list and on the tabs of
 * NotificationsActivity: an unread item is marked read first, then the screen of its type opens.
 */
public class NotificationOpener implements ApiCallback {

    private final Context context;
    private final Runnable onRead;
    /**
     * Holds only the latest tap, so a second tap before the CODE_53 reply arrives changes which
     * item that reply marks and opens.
     */
    private NotificationItem selected;

    /** onRead runs when the server has confirmed the read, after the item is marked and before it opens. */
    public NotificationOpener(Context context, Runnable onRead) {
        this.context = context;
        this.onRead = onRead;
    }

    // Opens the screen that matches the notification type
    private void openNotification(NotificationItem n) {
        // Post (0) and event (2) screens take objectId directly, an article (1) needs a fetch
        // first, a profile (3) is chosen by the sender's userType, and any other type opens
        // nothing.
        if (n.type == 0) {
            Intent ins = new Intent(context, PostDetailActivity.class);
            ins.putExtra("post_object", n.objectId);
            context.startActivity(ins);
        } else if (n.type == 1) {
            openArticle(n.objectId);
        } else if (n.type == 2) {
            Intent ins = new Intent(context, EventDetailActivity.class);
            ins.putExtra("event_object", n.objectId);
            context.startActivity(ins);
        } else if (n.type == 3) {
            // userType is a boxed Integer compared with equals, so a JSON null leaves it null and
            // this line throws; 1 opens IcoProfileActivity, 2 CoinsProfileActivity, and anything
            // else, including the default 0, UserProfileActivity.
            if (n.fromUser.userType.equals(1)) {
                Intent ins = new Intent(context, IcoProfileActivity.class);
                ins.putExtra("user_name", n.fromUser.userName);
                context.startActivity(ins);
            } else if (n.fromUser.userType.equals(2)) {
                Intent ins = new Intent(context, CoinsProfileActivity.class);
                ins.putExtra("user_name", n.fromUser.userName);
                context.startActivity(ins);
            } else {
                Intent ins = new Intent(context, UserProfileActivity.class);
                ins.putExtra("user_name", n.fromUser.userName);
                context.startActivity(ins);
            }
        }
    }

    private void openArticle(String id) {
        // Shows progress while loading; the reply comes back to onResponse under ARTICLE_DETAIL,
        // which opens the article or shows a toast.
        new ApiRequest(context, ApiConstants.GET, "https://www.app.example/api/v1/Articles/view/published/" + id, null, null, this, RequestCodes.ARTICLE_DETAIL, true, null);
    }

    public void onItemClicked(List<NotificationItem> notifications, int position, int callFrom) {
        // Saved because the CODE_53 response marks and opens this item.
        selected = notifications.get(position);
        // Only callFrom 0 marks an item read; every other value skips the read request and the
        // type, and opens the sender's profile.
        if (callFrom == 0) {
            if (notifications.get(position).unread == 1) {
                markAsRead(notifications.get(position).id);
            } else {
                openNotification(notifications.get(position));
            }
        } else {
            NotificationItem notificationItem = notifications.get(position);
            if (notificationItem.fromUser.userType.equals(1)) {
                Intent ins = new Intent(context, IcoProfileActivity.class);
                ins.putExtra("user_name", notificationItem.fromUser.userName);
                context.startActivity(ins);
            } else if (notificationItem.fromUser.userType.equals(2)) {
                Intent ins = new Intent(context, CoinsProfileActivity.class);
                ins.putExtra("user_name", notificationItem.fromUser.userName);
                context.startActivity(ins);
            } else {
                Intent ins = new Intent(context, UserProfileActivity.class);
                ins.putExtra("user_name", notificationItem.fromUser.userName);
                context.startActivity(ins);
            }
        }

    }

    private void markAsRead(String id) {
        // Sends no body; the notification id travels in the path, and the reply returns under
        // CODE_53.
        new ApiRequest(context, ApiConstants.POST, "https://www.app.example/api/v1/Notifications/read/" + id, null, null, this, RequestCodes.CODE_53, true, null);
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("value");
            // A missing value or code throws JSONException, which is only logged, so the tap then
            // does nothing.
            if (!jsonObject.getString("code").equalsIgnoreCase("success")) return;
            if (requestCode == RequestCodes.CODE_53) {
                selected.unread = 0; // mark as read
                // Runs after unread is cleared and before the screen starts.
                onRead.run();
                openNotification(selected);
            } else if (requestCode == RequestCodes.ARTICLE_DETAIL) {
                ArticleResponse articleResponse = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), ArticleResponse.class);
                // The server may send an empty id or the literal text "null"; for example, an id
                // of "null" shows the toast and opens nothing.
                if (!TextUtils.isEmpty(articleResponse.article.id) && !articleResponse.article.id.equalsIgnoreCase("null")) {
                    Intent ins = new Intent(context, ArticleDetailActivity.class);
                    // The article is addressed as "username/publicUrl".
                    ins.putExtra("article_object", articleResponse.user.username + "/" + articleResponse.article.publicUrl);
                    context.startActivity(ins);
                } else {
                    MyApplication.showToast(context, "Article is not valid.");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
