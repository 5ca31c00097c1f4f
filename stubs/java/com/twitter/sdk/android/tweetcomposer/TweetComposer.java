/*
 * Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android:tweet-composer), which no
 * registry serves any more. Only the members the app calls: Builder(Context).url(URL).show(),
 * which opens Twitter's web tweet intent with the link, as the library does without the app.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private URL url;

        public Builder(Context context) {
            if (context == null) throw new IllegalArgumentException("Context must not be null.");
            this.context = context;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            String link = "https://twitter.com/intent/tweet?url=" + Uri.encode(url == null ? "" : url.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
