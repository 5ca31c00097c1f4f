/*
 * Not a replacement: loopj's served AsyncHttpClient under the name ArticleEditFragment imports,
 * with its URLs sent through the one backend setting (standin.Backend.redirect), so the article
 * upload reaches the stand-in server on this machine when backend.url is set.
 */
package http;

import com.loopj.android.http.AsyncHttpClient;

import java.net.URI;

import standin.Backend;

public class HttpClient extends AsyncHttpClient {

    @Override
    protected URI getURI(String url) {
        return super.getURI(Backend.redirect(url));
    }
}
