// Stand-in for android.net.http.AndroidHttpClient, which android-all 35 no longer has: it only
// keeps its user agent.
package android.net.http;

public final class AndroidHttpClient {
    private final String userAgent;

    private AndroidHttpClient(String userAgent) {
        this.userAgent = userAgent;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }
}
