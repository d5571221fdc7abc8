/*
 * Shows an about screen with the installed version name and a support text, and offers three
 * actions: share the app's store link, open its store listing, or email the developer. onCreate
 * inflates the layout, then runs initData (currently empty) and initViews. initViews wires the
 * toolbar's back arrow and registers this activity as the click listener for a text view and an
 * image view per action. onClick then dispatches by view id to shareApp, openStoreListing or
 * sendFeedbackEmail. Failures in setup, sharing and email are caught and turned into a toast
 * instead of crashing the screen.
 */
package com.galnonia.whatsappstatus.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnonia.whatsappstatus.R;
import com.galnonia.whatsappstatus.util.AppUtils;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar = null;

    TextView versionText = null;
    TextView supportText = null;
    private ImageView shareImageView, rateImageView, emailImageView;
    private TextView shareTextView = null;
    private TextView rateTextView = null;
    private TextView emailTextView = null;

    View rootView = null;

    /**
     * Sends a plain-text store URL built from this package's name through a chooser; any exception
     * while building or starting it shows the generic error toast.
     */
    private void shareApp() {
        try {
            AppUtils.showToast(this, getString(R.string.share_waiting_msg), Toast.LENGTH_SHORT);
            String shareBody = "https://play.google.com/store/apps/details?id="
                    + getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens a mail composer addressed to the developer address from resources, with an
     * app-specific subject. If the package lookup throws or nothing can handle the intent, the
     * email_not_found toast is shown instead.
     */
    public void sendFeedbackEmail(Context cx) {
        try {
            String versionName = cx.getPackageManager().getPackageInfo(cx.getPackageName(), 0).versionName;
            String developeremail = this.getResources().getString(R.string.email_developer);
            String appName = this.getResources().getString(R.string.app_name);
            String subjectForEmail = "Feedback for " + appName;

            // The leading blank lines leave room for the user to type above the device block,
            // which carries the version name, OS release, brand, model and manufacturer.
            String deviceSpecs = "\n\n\n\n----------------------------------\n" +
                    "Please keep the following information:\n" +
                    "----------------------------------\n " +
                    "App Version: " + versionName +
                    "\n OS version: " + android.os.Build.VERSION.RELEASE +
                    "\n Device Brand: " + android.os.Build.BRAND +
                    "\n Device Model: " + android.os.Build.MODEL +
                    "\n Device Manufacturer: " + android.os.Build.MANUFACTURER;
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
                    .parse("mailto:" + developeremail));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectForEmail);
            emailIntent.putExtra(Intent.EXTRA_TEXT, deviceSpecs);
            startActivity(Intent.createChooser(emailIntent, "Email Developer"));
        } catch (Exception e) {
            Toast.makeText(AboutActivity.this, getString(R.string.email_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tries the market: scheme first, so an installed store app handles it. Only when no activity
     * resolves it (ActivityNotFoundException) does it fall back to the same listing as a web URL
     * in a browser.
     */
    public void openStoreListing(String pkgName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + pkgName));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ae) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
        }

    }


    /**
     * Hook called by onCreate before initViews; it prepares no state for this screen.
     */
    public void initData() {
    }

    public void initViews() {
        /*
            Toolbar getView and FindViewById
         */
        try {
            // findViewById only works after setContentView in onCreate, which is why initViews
            // must run after it.
            toolbar = findViewById(R.id.about_toolbar);

            /**
             * set toolbar title and title colour
             */
            toolbar.setTitle("About");
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            setSupportActionBar(toolbar);

            // The back arrow records a click in AppUtils' shared counter, vibrates, and closes
            // this screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.incrementClickCount();
                    AppUtils.vibrate(AboutActivity.this);
                    finish();
                }
            });


            // getPackageInfo declares a checked NameNotFoundException. Any exception from here on
            // jumps to the catch below, so the click listeners that follow would stay unset.
            String versionName = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            versionText = findViewById(R.id.about_version);
            supportText = findViewById(R.id.about_support);
            versionText.setText("version: " + versionName);
            supportText.setText(getResources().getString(R.string.about_support));


            shareImageView = findViewById(R.id.shareImageViewId);
            rateImageView = findViewById(R.id.rateImageViewId);
            emailImageView = findViewById(R.id.emailImageViewId);
            shareTextView = findViewById(R.id.shareTextViewId);
            rateTextView = findViewById(R.id.rateTextViewId);
            emailTextView = findViewById(R.id.emailTextViewId);

            // Every view registered here must have a matching case in onClick's switch, or a tap
            // on it only vibrates.
            shareTextView.setOnClickListener(this);
            rateTextView.setOnClickListener(this);
            emailTextView.setOnClickListener(this);

            shareImageView.setOnClickListener(this);
            rateImageView.setOnClickListener(this);
            emailImageView.setOnClickListener(this);

        } catch (Exception e) {
            AppUtils.showToast(AboutActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void onClick(View view) {
        // Vibrates on every tap, then branches on the view id.
        AppUtils.vibrate(AboutActivity.this);
        switch (view.getId()) {
            case R.id.shareTextViewId:
                shareApp();
                break;
            case R.id.rateTextViewId:
                // The rate text checks connectivity first and shows the no-network toast instead
                // of opening the listing while offline.
                if (AppUtils.isNetworkConnected(this)) {
                    openStoreListing(this.getPackageName());
                } else {
                    AppUtils.showToast(AboutActivity.this, this.getResources().getString(R.string.no_network_msg), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.emailTextViewId:
                sendFeedbackEmail(this);
                break;
            case R.id.shareImageViewId:
                shareApp();
                break;
            case R.id.rateImageViewId:
                openStoreListing(this.getPackageName());
                break;
            case R.id.emailImageViewId:
                sendFeedbackEmail(this);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout inflation comes first, because initViews looks up views in it.
        setContentView(R.layout.activity_about);
        initData();
        initViews();
    }


    /**
     * The lifecycle overrides below only delegate to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
