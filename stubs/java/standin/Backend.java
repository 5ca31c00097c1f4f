/*
 * Stand-in plumbing, not app code: the one setting that points the app's backend calls at the
 * in-memory stand-in server on this machine. The system property "backend.url" (for example
 * http://127.0.0.1:8080) replaces the scheme, host and port of every backend URL; without it the
 * URLs stay as the code writes them. The networking stand-in, the SignalR connection, the loopj
 * client (http.HttpClient) and Glide's image loads (MyGlideApp) send their requests through redirect().
 */
package standin;

public final class Backend {

    public static final String PROPERTY = "backend.url";

    private Backend() {
    }

    public static String redirect(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/]+", base.replaceAll("/+$", ""));
    }
}
