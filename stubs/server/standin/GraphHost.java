/*
 * The host's part, not app code: the Facebook SDK sends its Graph requests to
 * https://graph.<domain>, which can't be reached from here. Registered in robolectric.properties,
 * these shadows point the SDK's Graph base at this machine through the one setting, backend.url,
 * so that the stand-in backend answers them (its Graph route: "me"), and open the SDK's
 * connections as a device would: the JVM's HttpURLConnection, unlike Android's, refuses the
 * chunked mode that the SDK sets on every connection once the request is a GET.
 */
package standin;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.internal.ServerProtocol;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class GraphHost {

    private GraphHost() {
    }

    @Implements(ServerProtocol.class)
    public static class Base {
        @Implementation
        public static String getGraphUrlBase() {
            return Backend.redirect("https://graph." + FacebookSdk.getGraphDomain());
        }
    }

    @Implements(GraphRequest.class)
    public static class Connection {
        @Implementation
        protected static HttpURLConnection createConnection(URL url) throws IOException {
            return (HttpURLConnection) url.openConnection();
        }
    }
}
