package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import java.io.File;

public final class ll {
    public static ajw a(Context context, lg stack) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        String str = "volley/0";
        // For package com.example.app with versionCode 12 this gives "com.example.app/12". If the
        // package is not found, "volley/0" stays.
        try {
            // User agent is "<package>/<versionCode>"
            String packageName = context.getPackageName();
            int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            str = packageName + "/" + versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        lg httpStack;
        // A given stack is used as it is. Only the branch below API 9 receives the user-agent string.
        if (stack != null) {
            httpStack = stack;
        } else if (Build.VERSION.SDK_INT >= 9) {
            httpStack = new lh();
        } else {
            httpStack = new jl(AndroidHttpClient.newInstance(str));
        }
        ce network = new ce(httpStack);
        ajw requestQueue = new ajw(new fh(cacheDir), network);
        requestQueue.a();
        return requestQueue;
    }
}
