/*
 * Opens the Twitter tweet composer for the activity with the text parsed as a URL, and prints any
 * failure.
 */
package app.share

import android.app.Activity
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import java.net.URL

class TweetShareHelper {

    fun shareTweet(activity: Activity, type: String, text: String, mediaPath: String) {
        try {
            TweetComposer.Builder(activity)
                .url(URL(text))
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
