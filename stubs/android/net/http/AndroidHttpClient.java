// Stand-in for android.net.http.AndroidHttpClient, which android-all 35 no longer has: a client
// that connects nowhere.
package android.net.http;

public final class AndroidHttpClient {
    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient();
    }
}
