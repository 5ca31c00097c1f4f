/*
 * Shows text in which user mentions are written as @[name](id), turning each mention into a
 * tappable "@id" that opens that user's profile screen, and shows web links without underline in
 * text that lacks that markup. setMentionText keeps the raw text in a field, rewrites the shown
 * copy and attaches MentionSpans. A tap goes through onMentionClick and findMentionUrl, which
 * re-read that raw field, to fetchUserDetails. The details request reports back to onResponse on
 * this same view, which picks an activity from the account type or shows a blocked-user alert.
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
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class SocialMentionTextView extends AppCompatTextView implements ApiCallback {

    /**
     * Raw text from the last setMentionText call, still in bracket form; findMentionUrl searches
     * it on every tap, so a tap resolves only against the most recently set text.
     */
    String mentionText;

    public SocialMentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Appends the id part from findMentionUrl to the user-details endpoint; the request is built
     * with this view as its callback and RequestCodes.USER_DETAILS, the code onResponse checks
     * before opening a profile.
     */
    private void fetchUserDetails(String s) {

        String url = "https://www.social.example/api/v1/Users/details/" + s;
        new ApiRequest(getContext(), ApiConstants.token, url, null, null, this, RequestCodes.USER_DETAILS, true, null);
    }

    private void initView() {
        setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
        setLinksClickable(true);
        // LinkMovementMethod is what passes taps on to the ClickableSpans and URL spans set on the
        // text.
        setMovementMethod(LinkMovementMethod.getInstance());
        // setMovementMethod turns focusability on, so this call has to come after it to keep the
        // view non-focusable.
        setFocusable(false);
    }

    public void onMentionClick(String mention) {

        // Every MentionSpan stores "@" plus its id, so span taps pass this check; a null lookup
        // result, when no bracketed mention in the raw text has that id, means no request is made.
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
            // The response must be shaped as {"value": {"code": ..., "data": {...}}}; a missing
            // key throws JSONException, which is only logged, so nothing is shown.
            JSONObject jsonResult = new JSONObject(response);
            JSONObject jsonObjectResponse = jsonResult.getJSONObject("value");


            if (jsonObjectResponse.getString("code").equalsIgnoreCase("success")) {

                if (code == RequestCodes.USER_DETAILS) {

                    UserProfile userProfile;
                    userProfile = new Gson().fromJson(jsonObjectResponse.getJSONObject("data").toString(), UserProfile.class);
                    // Account type 1 opens IcoProfileActivity, 2 opens CoinsProfileActivity and
                    // any other value opens UserProfileActivity; each gets the username under the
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
     * The raw value is stored even when empty or null, but the shown text only changes for
     * non-empty input; text containing all five of @ [ ] ( ) gets mention spans, and any other
     * text is shown with its web URLs linked.
     */
    public void setMentionText(String mentionText) {
        this.mentionText = mentionText;
        if (!TextUtils.isEmpty(mentionText)) {
            // This character check only gates the regex; if the characters appear but no
            // [name](id) pair matches, the text is shown without spans and without URL links.
            if ((mentionText.contains("@")) && (mentionText.contains("[")) && (mentionText.contains("]")) && (mentionText.contains("(")) && (mentionText.contains(")"))) {
                String pattern = "\\[([^]]+)]\\(([^ )]+)\\)"; // pattern to search for mentions, we use @ as the prefix for the ids
                SimpleArrayMap<String, UserProfile> idNameList = new ArrayMap<>();
                List<String> userIds = new ArrayList<>();
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(mentionText);
                // The matcher keeps reading the original string, since reassigning mentionText
                // does not change its input. Each match turns every "@[name](id)" into "@id", e.g.
                // "Hi @[Ann](u:42)" becomes "Hi @u:42"; the id stops at a space or ')', and a pair
                // with no leading "@" matches but stays unchanged.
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
                // Each search starts where the previous hit ended, so repeated ids get one span
                // each in order; in "Hi @u:42 and @u:7", "@u:42" covers 3 to 8 and the next search
                // from 8 finds "@u:7" at 13.
                int startIndexOfNextFoundString = 0;

                for (int i = 0; i < userIds.size(); i++) {
                    //get the index of the id name in the annotated message
                    int idIndexStart = mentionText.indexOf(userIds.get(i), startIndexOfNextFoundString); // get the index of the id name in the annotated message
                    // An id not found after the search point, such as one whose mention had no
                    // leading "@", gets no span and leaves the search point where it was.
                    if (idIndexStart < 0) continue;
                    int idIndexEnd = idIndexStart + userIds.get(i).length(); // get the index of the end of this id within the context of the whole message
                    startIndexOfNextFoundString = idIndexEnd;
                    MentionSpan span = new MentionSpan();
                    span.mention = userIds.get(i);
                    spannable.setSpan(span, idIndexStart, idIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                setText(spannable);
            } else {
                setText(mentionText);
                // Linkify must run after setText, and replaceUrlSpans after Linkify, because
                // replaceUrlSpans only rewrites the URLSpans that Linkify has just attached.
                Linkify.addLinks(this, Linkify.WEB_URLS);
                replaceUrlSpans(this);
            }
        }
    }

    /**
     * Copies the view's text into a new SpannableString, swaps each URLSpan for a
     * NoUnderlineUrlSpan with the same URL over the same range, and sets the copy back so that the
     * link keeps its click behaviour.
     */
    private void replaceUrlSpans(TextView textView) {
        SpannableString currentText = new SpannableString(textView.getText());
        URLSpan[] urlSpans = currentText.getSpans(0, currentText.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            int start = currentText.getSpanStart(span);
            int end = currentText.getSpanEnd(span);

            currentText.removeSpan(span);
            currentText.setSpan(new NoUnderlineUrlSpan(span.getURL()), start, end, 0);
        }
        textView.setText(currentText);
    }

    /**
     * Keeps URLSpan's click handling and link colour and only turns the underline off.
     */
    public class NoUnderlineUrlSpan extends URLSpan {
        NoUnderlineUrlSpan(String src) {
            super(src);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }


    class MentionSpan extends ClickableSpan {
        public String mention;

        @Override
        public void onClick(View widget) {
            SocialMentionTextView.this.onMentionClick(mention);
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
