package a4;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares a link to LinkedIn: to the LinkedIn app when installed, else through LinkedIn's web share
 * page.
 */
public class ShareLinkedin {

    public void share(Activity activity, String mimeType, String url, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_TEXT, (text == null || text.isEmpty()) ? url : text + " " + url);
        intent.setPackage("com.linkedin.android");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.linkedin.com/sharing/share-offsite/?url=" + Uri.encode(url))));
        }
    }
}
