/*
 * Builds and starts a Volley RequestQueue whose disk cache lives in a "volley" folder under the
 * app's cache directory, using the caller's HttpStack or picking one by API level. The queue is
 * started before it is returned, so requests added to it are dispatched at once.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public final class ll {
    public static RequestQueue a(Context context, HttpStack stack) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        // Kept when the package lookup fails, since that exception is swallowed below.
        String userAgent = "volley/0";
        try {
            // User agent is "<package>/<versionCode>"
            String packageName = context.getPackageName();
            // A package p with versionCode 12 yields the user agent "p/12".
            int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            userAgent = packageName + "/" + versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        HttpStack httpStack;
        // A given stack is used as it is. Only the branch below API 9 receives the user-agent string.
        if (stack != null) {
            httpStack = stack;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            httpStack = new HurlStack();
        } else {
            httpStack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
        }
        BasicNetwork network = new BasicNetwork(httpStack);
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // start() launches the queue's cache and network dispatcher threads, which run until
        // stop() is called on the queue.
        requestQueue.start();
        return requestQueue;
    }
}
