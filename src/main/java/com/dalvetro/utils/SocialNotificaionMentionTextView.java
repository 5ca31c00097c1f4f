/*
 * Shows text in which mentions are written as @[name](id), with each mention shown as a tappable
 * "@id". A tap looks the id up in the raw text that setMentionText keeps and requests that user's
 * details. onResponse then opens a profile screen chosen by account type, or shows a blocked-user
 * alert. Text without the markup is shown plain, with no web-link detection.
 */
package com.dalvetro.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.res.ResourcesCompat;

import com.dalvetro.R;
import com.dalvetro.dashBoard.CoinsProfile.activity.CoinsProfileActivity;
import com.dalvetro.dashBoard.IcoProfile.activity.IcoProfileActivity;
import com.dalvetro.dashBoard.UserProfile.activity.UserProfileActivity;
import com.google.gson.Gson;

import constants.ApiConstants;
import app.dialog.MessageDialog;
import app.model2.UserProfile;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialNotificaionMentionTextView extends AppCompatTextView implements ApiCallback {

    /**
     * Unmodified text including the bracket markup; after the shown copy is rewritten, only this
     * field still pairs names with ids for findMentionUrl.
     */
    String mentionText;


    public SocialNotificaionMentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The id part after the first colon goes at the end of the details URL; this view is the
     * callback and USER_DETAILS is the request code matched in onResponse.
     */
    private void fetchUserDetails(String s) {

        String url = "https://www.social.example/api/v1/Users/details/" + s;
        new ApiRequest(getContext(), ApiConstants.token, url, null, null, this, RequestCodes.USER_DETAILS, true, null);
    }

    private void initView() {
        setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
        setLinksClickable(true);
        setMovementMethod(LinkMovementMethod.getInstance());
        // Must follow setMovementMethod, which makes the view focusable again.
        setFocusable(false);
    }

    public void onMentionClick(String mention) {

        // Span mentions always carry the "@" prefix; when findMentionUrl finds no matching id it
        // returns null and no request goes out.
        if (mention.startsWith("@")) {
            String s = findMentionUrl(mention);
            if (s != null) fetchUserDetails(s);
        }
    }

    private String findMentionUrl(String mentionText) {

        String pattern = "\\[([^]]+)]\\(([^ )]+)\\)";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(this.mentionText);
        String url = null;

        while (m.find()) {
            if (("@" + m.group(2)).equals(mentionText)) {
                url = m.group(2).substring(m.group(2).indexOf(":") + 1);
                break;
            }
        }
        return url;
    }

    public void setOnMentionClickListener(OnMentionClickListener socialMentionTextView) {
    }

    @Override
    public void onResponse(String response, int code) {

        try {
            JSONObject jsonResult = new JSONObject(response);
            // A missing "value", "code" or "data" key throws JSONException, which is only logged.
            JSONObject jsonObjectResponse = jsonResult.getJSONObject("value");


            if (jsonObjectResponse.getString("code").equalsIgnoreCase("success")) {

                if (code == RequestCodes.USER_DETAILS) {

                    UserProfile userProfile;
                    userProfile = new Gson().fromJson(jsonObjectResponse.getJSONObject("data").toString(), UserProfile.class);

                    // Type 1 leads to IcoProfileActivity, type 2 to CoinsProfileActivity and
                    // anything else to UserProfileActivity, always with the username as the
                    // "user_name" extra.
                    if (userProfile.accountType.equals(1)) {
                        Intent intent = new Intent(getContext(), IcoProfileActivity.class);
                        intent.putExtra("user_name", userProfile.username);
                        getContext().startActivity(intent);
                    } else if (userProfile.accountType.equals(2)) {
                        Intent intent = new Intent(getContext(), CoinsProfileActivity.class);
                        intent.putExtra("user_name", userProfile.username);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), UserProfileActivity.class);
                        intent.putExtra("user_name", userProfile.username);
                        getContext().startActivity(intent);
                    }
                }
            } else if (jsonObjectResponse.getString("code").equalsIgnoreCase("Unable_to_show_detail_unblock_first")) {
                new MessageDialog(getContext(), "Alert", getContext().getString(R.string.blocked_user_text)).show();
            } else if (jsonObjectResponse.getString("code").equalsIgnoreCase("Unable_to_show_data_user_blocked_you")) {
                new MessageDialog(getContext(), "Alert", getContext().getString(R.string.blocked_user_text)).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String error, int code) {

    }

    /**
     * Empty or null input is still stored in the field, but the shown text is left as it was.
     */
    public void setMentionText(String mentionText) {
        this.mentionText = mentionText;

        if (!TextUtils.isEmpty(mentionText)) {

            // Passing this check does not ensure a match; with no [name](id) pair the text is
            // shown as a spannable with no spans.
            if ((mentionText.contains("@")) && (mentionText.contains("[")) && (mentionText.contains("]")) && (mentionText.contains("(")) && (mentionText.contains(")"))) {
                String pattern = "\\[([^]]+)]\\(([^ )]+)\\)"; // pattern to search for mentions, we use @ as the prefix for the ids
                SimpleArrayMap<String, UserProfile> idNameList = new ArrayMap<>();
                List<String> userIds = new ArrayList<>();
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(mentionText);
                // The first match of a repeated mention replaces every copy, e.g. "@[Bo](u:7) hi
                // @[Bo](u:7)" becomes "@u:7 hi @u:7", and the second match changes nothing but
                // still adds "@u:7", so userIds holds it twice.
                while (m.find()) {
                    String name = m.group(1);
                    String id = m.group(2);
                    mentionText = mentionText.replace("@[" + name + "](" + id + ")", "@" + id);
                    UserProfile userProfile = new UserProfile();
                    userProfile.name = name;
                    userProfile.id = id;
                    idNameList.put("@" + id, userProfile);
                    userIds.add("@" + id);
                }

                Spannable spannable = new SpannableString(mentionText);
                // Each search resumes after the previous hit, so in "@u:7 hi @u:7" the first span
                // covers 0 to 4 and the search from 4 finds the second at 8 to 12.
                int startIndexOfNextFoundString = 0;

                for (int i = 0; i < userIds.size(); i++) {
                    //get the index of the id name in the annotated message
                    int idIndexStart = mentionText.indexOf(userIds.get(i), startIndexOfNextFoundString); // get the index of the id name in the annotated message
                    // An id with no occurrence after the search point gets no span, and the search
                    // point stays put.
                    if (idIndexStart < 0) continue;
                    int idIndexEnd = idIndexStart + userIds.get(i).length(); // get the index of the end of this id within the context of the whole message
                    startIndexOfNextFoundString = idIndexEnd;
                    MentionSpan span = new MentionSpan();
                    span.mention = userIds.get(i);
                    spannable.setSpan(span, idIndexStart, idIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                setText(spannable);
            } else {
                // No Linkify step here, so URLs in text without mentions are not tappable.
                setText(mentionText);
            }
        }
    }

    class MentionSpan extends ClickableSpan {
        public String mention;

        @Override
        public void onClick(View widget) {
            SocialNotificaionMentionTextView.this.onMentionClick(mention);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }


    public interface OnMentionClickListener {
    }
}
