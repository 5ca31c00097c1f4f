package z3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares a link on Facebook through Facebook's web share page, with the quote when one is given.
 */
public class ShareFacebook {

    public void share(Activity activity, String quote, String url) {
        String link = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(url);
        if (quote != null && !quote.isEmpty()) link += "&quote=" + Uri.encode(quote);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
