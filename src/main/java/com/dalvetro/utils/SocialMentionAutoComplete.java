/*
 * A text box for @-mentions. MentionTokenizer marks the "@word" at the cursor, and
 * performFiltering sends the word to the server; onResponse fills the suggestion adapter, but only
 * from the answer to the newest query. The mentions map is shared: picking a user or loading
 * markup adds an entry to it, and getProcessedString uses those entries to swap the shown "@Name"
 * back to its markup. Mentions removed from the text stay in the map but no longer match anything.
 */
package com.dalvetro.utils;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model2.UserProfile;
import app.network.ApiCallback;
import app.network.ApiRequest;
import app.network.RequestCodes;
import constants.ApiConstants;

/**
 * Text box with @-mentions. Typing "@" and two letters suggests users (Users/find); a picked user
 * shows as "@Name". getProcessedString gives the text back with each mention as
 * "@[Name](username)", the markup SocialMentionTextView shows; setMentioningText takes that markup.
 */
public class SocialMentionAutoComplete extends AppCompatMultiAutoCompleteTextView implements ApiCallback {

    /**
     * Group 1 is the shown name, which cannot contain "]", and group 2 is the username, with no
     * space or ")". Example: "@[Ann Lee](ann)" gives "Ann Lee" and "ann".
     */
    private static final Pattern MENTION = Pattern.compile("@\\[([^]]+)]\\(([^ )]+)\\)");

    /** "@Name" as shown → "@[Name](username)" as sent. */
    private final Map<String, String> mentions = new LinkedHashMap<>();
    private ArrayAdapter<UserProfile> suggestions;

    public SocialMentionAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
        suggestions = new ArrayAdapter<UserProfile>(context, android.R.layout.simple_dropdown_item_1line) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).name + "  @" + getItem(position).username);
                return view;
            }

            /** The server picks the users: the list is shown as it came, never filtered here. */
            @NonNull
            @Override
            public Filter getFilter() {
                // The filter returns empty results and publishes nothing, so the widget never
                // hides or reorders the users that onResponse put in.
                return new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        return new FilterResults();
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                    }
                };
            }
        };
        setAdapter(suggestions);
        setTokenizer(new MentionTokenizer());
    }

    /** Shows text holding "@[Name](username)" markup, each mention as "@Name". */
    public void setMentioningText(String markup) {
        Matcher m = MENTION.matcher(markup);
        StringBuffer shown = new StringBuffer();
        while (m.find()) {
            // Remembers which markup stands behind the shown text, so getProcessedString can
            // restore it. Example: "hi @[Ann Lee](ann)" is shown as "hi @Ann Lee".
            mentions.put("@" + m.group(1), m.group());
            // quoteReplacement keeps a "$" or "\" in a name from being read as a group reference.
            m.appendReplacement(shown, Matcher.quoteReplacement("@" + m.group(1)));
        }
        m.appendTail(shown);
        setText(shown);
    }

    /** The text with every mention still in it turned back into "@[Name](username)". */
    public String getProcessedString() {
        String text = getText().toString();
        // With no known mentions the text comes back as typed.
        if (mentions.isEmpty()) return text;
        List<String> keys = new ArrayList<>(mentions.keySet());
        // Longer keys are tried first. When both "@Ann" and "@Ann Lee" are known, "@Ann Lee"
        // becomes one mention instead of "@Ann" followed by " Lee".
        Collections.sort(keys, (a, b) -> b.length() - a.length());
        StringBuilder alternatives = new StringBuilder();
        for (String key : keys) {
            if (alternatives.length() > 0) alternatives.append('|');
            alternatives.append(Pattern.quote(key));
        }
        Matcher m = Pattern.compile(alternatives.toString()).matcher(text);
        StringBuffer processed = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(processed, Matcher.quoteReplacement(mentions.get(m.group())));
        }
        m.appendTail(processed);
        return processed.toString();
    }

    /** Only the answer for this, the latest typed query, is shown. */
    private String latestQuery;

    @Override
    protected void performFiltering(CharSequence text, int start, int end, int keyCode) {
        // The token starts at "@", and substring(1) drops it. Example: "@an" sends the query "an",
        // URL-encoded.
        String query = text.subSequence(start, end).toString().substring(1);
        latestQuery = query;
        new ApiRequest(getContext(), ApiConstants.GET, "https://www.social.example/api/v1/Users/find/" + Uri.encode(query) + "/true",
                null, null, (response, requestCode) -> {
                    // A reply that arrives after the user has typed further no longer matches
                    // latestQuery and is dropped, so older results never replace newer ones.
                    if (query.equals(latestQuery))
                        onResponse(response, requestCode);
                }, RequestCodes.CODE_26, false, null);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        UserProfile user = (UserProfile) selectedItem;
        // Keyed by the shown name, so a second user with the same name replaces the first user's
        // markup.
        mentions.put("@" + user.name, "@[" + user.name + "](" + user.username + ")");
        return "@" + user.name;
    }

    @Override
    public void onResponse(String response, int requestCode) {
        try {
            // Expects the list in value.data. A reply in any other shape throws and is only
            // logged, which leaves the old suggestions in place.
            JSONObject value = new JSONObject(response).getJSONObject("value");
            List<UserProfile> users = new Gson().fromJson(value.getJSONArray("data").toString(), new TypeToken<List<UserProfile>>() {
            }.getType());
            suggestions.clear();
            // The list is replaced even when it is empty, so stale users are cleared. The dropdown
            // only opens while the box has focus and there is something to show.
            suggestions.addAll(users);
            if (hasFocus() && !users.isEmpty()) showDropDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String error, int requestCode) {
    }

    /** A token runs from an "@" (with no space after it) to the cursor. */
    private static class MentionTokenizer implements MultiAutoCompleteTextView.Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            // Walks left from the cursor and stops at the first whitespace. Example: in "hi @an"
            // with the cursor at the end, it returns 3, the index of the "@".
            for (int i = cursor - 1; i >= 0 && !Character.isWhitespace(text.charAt(i)); i--) {
                if (text.charAt(i) == '@') return i;
            }
            // If no "@" is found before the whitespace, the token is empty, starting and ending at
            // the cursor.
            return cursor;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            // Walks right to the next whitespace or the end of the text.
            int i = cursor;
            while (i < text.length() && !Character.isWhitespace(text.charAt(i))) i++;
            return i;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            // A space is appended after a picked mention, so typing goes on after it.
            return text + " ";
        }
    }
}
