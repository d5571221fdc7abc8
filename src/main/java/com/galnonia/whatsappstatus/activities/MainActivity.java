/*
 * Drives the app's home screen: it counts launches and reads the rating flag from preferences,
 * loads the category list asynchronously, sorts it by name and shows it in a RecyclerView. A tap
 * on a category or drawer entry opens ShowDetailListActivity with a category name and id passed as
 * string extras. Drawer items also share the app, rate it, send feedback by email or open other
 * screens. The back button closes the drawer first, then needs a second press within three seconds
 * to exit, or shows a rating dialog once the app has been launched enough times without being
 * rated. A banner ad is loaded at start, shown once it arrives, and follows the activity's pause,
 * resume and destroy.
 */
package com.galnonia.whatsappstatus.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galnonia.whatsappstatus.R;
import com.galnonia.whatsappstatus.adapter.CategoryAdapter;
import com.galnonia.whatsappstatus.adapter.OnItemClickListener;
import com.galnonia.whatsappstatus.database.CategoryLoader;
import com.galnonia.whatsappstatus.database.callback.ResponseCallback;
import com.galnonia.whatsappstatus.model.Category;
import com.galnonia.whatsappstatus.model.StatusItem;
import com.galnonia.whatsappstatus.util.AppUtils;
import com.galnonia.whatsappstatus.util.PrefsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener , OnItemClickListener {

    /**
     * Created in initData and used by setupViews, so initData must run first.
     */
    public CategoryLoader statusLoader;

    AdView adView;
    View bannerDivider ;
    /**
     * Categories loaded by the callback in setupViews; replaced wholesale on each response, then
     * sorted and given icons in place.
     */
    ArrayList <StatusItem> sections;

    public static boolean adsEnabled = false;
    /**
     * True for three seconds after the first back press; a second press while it is set finishes
     * the activity.
     */
    private boolean exitPending = false;
    ProgressDialog progressDialog;
    RecyclerView recyclerView = null;
    CategoryAdapter adapter = null;
    Toolbar toolbar = null;
    PrefsManager preferences = null;
    boolean appRated;
    ConstraintLayout rootLayout;
    /**
     * Launches counted before this one: the first launch reads 0 and stores 1. Static, so it is
     * shared across instances and reread each time initData runs.
     */
    public static int launchCount;

    Integer[] iconIds = null;




    /**
     * Static list read by onItemClick by position; it is separate from sections, which backs the
     * adapter.
     */
    public static ArrayList<Category> categories = new ArrayList<Category>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupAds runs first so the ad request starts early; initData must come before setupViews
        // because setupViews uses progressDialog and statusLoader.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupAds();
        initData();
        setupViews();
    }

    private void setCategoryIcons (){
        try {
            if (sections != null) {
                for (int i = 0, size = sections.size(); i < size; i++) {
                    // Only entries with a positive category id get an icon; null entries and ids
                    // of zero or below keep whatever icon they had.
                    if (sections.get(i) != null && sections.get(i).getCategoryId() > 0) {
                        sections.get(i).setIconId(AppUtils.getCategoryDrawable(MainActivity.this, sections.get(i).getCategoryId()));
                    }
                }
            }
        }catch (Exception e){
            Toast.makeText(MainActivity.this,getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
        }
    }

    private void showExitPrompt(){
        try {
            // After a few launches, ask for a rating instead of exiting while the app is not yet rated
            if (launchCount > 2 && !appRated && AppUtils.isNetworkConnected(MainActivity.this)) {
                createRateDialog().show();
            } else {
                if (exitPending) {
                    finish();

                } else {
                    exitPending = true;
                    Toast.makeText(MainActivity.this, getString(R.string.exit_toast_msg),
                            Toast.LENGTH_SHORT).show();
                }

                // Posted on every press that takes this branch. With presses at 0 s and 1 s the
                // second finishes; with presses at 0 s and 3.5 s the flag has been cleared, so the
                // second press only shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 3000);
            }
        }catch (Exception e){
            Toast.makeText(MainActivity.this,getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
        }
    }

    private void shareApp() {
        try{
            AppUtils.showToast(this, getString(R.string.share_waiting_msg), Toast.LENGTH_SHORT);
            // Builds the store link from this app's own package name, so it follows the installed
            // application id.
            String urlStr = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " app:\n" + urlStr);
            // The chooser lets the user pick any app that accepts plain text and also covers the
            // case where a default share target was set.
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_via)));
        }catch (Exception e){
            Toast.makeText(MainActivity.this,getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
        }

    }

    private AlertDialog createRateDialog() {
        Resources resources = getResources();
        String title = "Rate " + resources.getString(R.string.app_name) + " !!!";
        String message = resources.getString(R.string.rate_heading_text);
        final String packageName = getPackageName();
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.rating, null);

        // Neutral closes the app after dismissing the dialog. Positive opens the store and records
        // the rating both in preferences and in appRated, so later back presses in this session
        // take the normal exit path.
        AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setNeutralButton(getString(R.string.rate_neutral_text), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppUtils.vibrate(MainActivity.this);
                                            dialog.dismiss();
                                            finish();

                                        }
                                    })
                                    .setPositiveButton(getString(R.string.rate_positive_text), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppUtils.vibrate(MainActivity.this);
                                            openPlayStore(packageName);
                                            markAsRated();
                                            appRated = true;
                                        }

                                    })
                                    .setMessage(message)
                                    .setTitle(title)
                                    .setView(view)
                                    .create();

        return dialog;
    }

    public void sendFeedback(Context context) {
        try {
            // getPackageInfo can throw when the package name is not found; that case lands in the
            // catch below together with the case where no email app exists.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String developerEmail = getResources().getString(R.string.email_developer);
            String subject = "Feedback for " + getResources().getString(R.string.app_name);
            // The leading blank lines leave room for the user's text above the device details
            // appended for the developer.
            String body = "\n\n\n\n----------------------------------\nPlease keep the following information:\n"
                    + "----------------------------------\n"
                    + " App Version: " + versionName
                    + "\n OS version: " + android.os.Build.VERSION.RELEASE
                    + "\n Device Brand: " + android.os.Build.BRAND
                    + "\n Device Model: " + android.os.Build.MODEL
                    + "\n Device Manufacturer: " + android.os.Build.MANUFACTURER;
            // ACTION_SENDTO with a mailto: URI only matches email apps, so a device without one
            // raises ActivityNotFoundException and the email_not_found toast is shown.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + developerEmail));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(emailIntent);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.email_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles clicks delivered through this activity as the listener by indexing the static
     * categories list; the adapter built in setupAdapter installs its own listener, which reads
     * sections instead.
     */
    @Override
    public void onItemClick(View view, int position) {
        try {
            AppUtils.vibrate(MainActivity.this);
            AppUtils.incrementClickCount();
            AppUtils.logMessage("position:" + position);
            if (categories.get(position) != null) {
                Intent i = new Intent(MainActivity.this, ShowDetailListActivity.class);
                i.putExtra("MAIN_CATEGORY_NAME", categories.get(position).name);
                // The id is sent as a String, matching openCategory and the drawer entries, so the
                // receiving activity reads one type for every source.
                i.putExtra("MAIN_CATEGORY_ID", String.valueOf(categories.get(position).getId()));
                startActivity(i);
            } else {
                AppUtils.showToast(this, getString(R.string.error_msg), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Toast.makeText(MainActivity.this,getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            // The progress dialog is also dismissed here so a failed click never leaves it on
            // screen.
            progressDialog.dismiss();
        }

    }

    public void openPlayStore(String packagename) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }

    }

    /**
     * Sends the same two extras as the list taps, letting drawer shortcuts open a fixed category
     * without going through the loaded list.
     */
    public void openCategory (String catName , String catCode){

            Intent i = new Intent(MainActivity.this, ShowDetailListActivity.class);
            i.putExtra("MAIN_CATEGORY_NAME" , catName);
            i.putExtra("MAIN_CATEGORY_ID" , catCode );
            startActivity(i);


    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        AppUtils.incrementClickCount();
        int id = item.getItemId();
        AppUtils.vibrate(MainActivity.this);
        if (id == R.id.nav_drawer_home) {
            // Home: only the drawer is closed
        }  else if (id == R.id.nav_oneline_status){
            // Each shortcut passes a fixed display name and id string straight to openCategory.
            openCategory("One line Status","949");

        }else if (id == R.id.nav_proverbs){
            openCategory("Proverbs","1199");

        }else if (id == R.id.nav_love_status){
            openCategory("Love Status","1057");

        }
        else if (id == R.id.nav_life_quotes){
            openCategory("Life Quotes","1168");

        }else if (id == R.id.nav_drawer_fav_quotes){
            Intent i = new Intent(MainActivity.this, ShowDetailListActivity.class);
            // The favourites screen is reached with this name and an empty id instead of a real
            // category id.
            i.putExtra("MAIN_CATEGORY_NAME" , "FAVOURITE_QUOTES");
            i.putExtra("MAIN_CATEGORY_ID" , "");
            startActivity(i);
        }else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_rate) {
            openPlayStore(getPackageName());
        } else if (id == R.id.nav_feedback) {
            sendFeedback(MainActivity.this);
        } else if (id == R.id.nav_about) {
            openAbout();
        } else if (id == R.id.nav_more_apps){
            openMoreApps();
        }


        // The drawer is closed after every item, including Home and unknown ids, and returning
        // true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void initData (){
        try {
            progressDialog = AppUtils.createProgressDialog(MainActivity.this);
            progressDialog.show();
            sections = new ArrayList<>();
            preferences = PrefsManager.getInstance(getApplicationContext());
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            AppUtils.logMessage("versionName:"+versionName);
            // The returned value is not kept; only the installed version name above is logged.
            preferences.getString("VERSION_NAME", "1.0");

            statusLoader = new CategoryLoader(getApplicationContext());

            launchCount = preferences.getInt("KEY_APP_LAUNCH_COUNT",0);
            // Reads the stored count, then writes it back plus one, so launchCount holds the count
            // before this launch.
            preferences.putInt("KEY_APP_LAUNCH_COUNT", launchCount + 1);
            // Defaults to false, so a fresh install counts as not rated until markAsRated stores
            // true.
            appRated = preferences.getBoolean("KEY_APP_RATING",false);
            preferences.decodeKey(getApplicationContext());

            AppUtils.logMessage("isAppRated :"+appRated);
        }catch (Exception e){
            Toast.makeText(MainActivity.this,getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
        }


    }

    public void setupViews (){
        try {
            rootLayout = findViewById(R.id.MainRootLayout);
            toolbar = findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            // The toggle links the toolbar's hamburger icon to the drawer; syncState sets the icon
            // to match the drawer's current open or closed state.
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // A null tint list keeps the menu icons in their own colours instead of the default
            // tint.
            navigationView.setItemIconTintList(null);
            View headerView = navigationView.getHeaderView(0);
            if (headerView != null) {
                ImageView navHeaderImg = headerView.findViewById(R.id.nav_img_header_bg);
                // A header image is chosen on each setupViews call, so the drawer header can
                // differ between launches.
                int headerImgResourceId = AppUtils.getRandomHeaderDrawable();

                if (navHeaderImg != null) {
                    navHeaderImg.setImageResource(headerImgResourceId);
                }
            }


            recyclerView = findViewById(R.id.catlist_recycler_main_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));


            // The callback sorts before building the adapter, so the list appears in name order;
            // icons are set on the same objects the adapter then shows.
            statusLoader.loadCategories("1", new ResponseCallback<ArrayList<StatusItem>>() {
                @Override
                protected void onResponse(ArrayList<StatusItem> res) {
                    // res.size() throws if the loader delivers null; the later steps also rely on
                    // a non-null list.
                    AppUtils.logMessage("onResponse :" + res.size());
                    sections = res;
                    sortCategories();
                    setCategoryIcons();

                    setupAdapter();
                    progressDialog.dismiss();
                }
            });

            // Dismissed here too, so the dialog does not stay up if the callback never reaches its
            // own dismiss.
            progressDialog.dismiss();
        }catch (Exception e){
            Toast.makeText(MainActivity.this,getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }

    }

    public void setupAdapter (){
        try {
            AppUtils.logMessage("categoryArrayList :" + sections.size());
            // A new adapter is created for each response, replacing the previous one rather than
            // updating it.
            adapter = new CategoryAdapter(this, sections);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    AppUtils.logMessage("Click Position+++++++: " + position);
                    AppUtils.incrementClickCount();
                    AppUtils.vibrate(MainActivity.this);
                    Intent intent = new Intent(MainActivity.this, ShowDetailListActivity.class);
                    // Reads sections at click time, so positions refer to the sorted list the
                    // adapter was given.
                    intent.putExtra("MAIN_CATEGORY_NAME", sections.get(position).getName());
                    intent.putExtra("MAIN_CATEGORY_ID", String.valueOf(sections.get(position).getCategoryId()));
                    startActivity(intent);
                }
            });
        }catch (Exception e){
            Toast.makeText(MainActivity.this,getString(R.string.error_msg), Toast.LENGTH_SHORT).show();

        }
    }

    public void sortCategories (){
        // An empty or null list is left as is; Collections.sort would accept an empty list, but
        // null would throw.
        if (sections != null && sections.size() > 0) {
            Collections.sort(sections, new Comparator<StatusItem>() {
                public int compare(StatusItem one, StatusItem other) {
                    // String.compareTo is case-sensitive: "Zebra" sorts before "apple" because 'Z'
                    // (90) is less than 'a' (97). A null name throws NullPointerException.
                    return one.getName().compareTo(other.getName());
                }
            });
        }
    }

    public void openMoreApps() {
        // Same market-first, web-fallback pattern as openPlayStore, here for a publisher search.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Publisher\""));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example Publisher")));
        }

    }

    public void markAsRated (){
        try {
            // Fetches the preferences instance again instead of relying on the field set in
            // initData.
            preferences = PrefsManager.getInstance(getApplicationContext());
            preferences.putBoolean("KEY_APP_RATING", true);
        }catch (Exception e){
            Toast.makeText(MainActivity.this,getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
        }
    }


    public void openAbout (){
        Intent about = new Intent(MainActivity.this, AboutActivity.class);
        startActivity(about);
    }

    @Override
    public void onBackPressed() {
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // An open drawer is closed by back, so exit handling only runs when the drawer is
            // already shut.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                showExitPrompt();
            }
        }catch (Exception e){
            Toast.makeText(MainActivity.this,getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // adView stays null if setupAds failed before assigning it, hence the checks here and in
        // onPause and onResume.
        if(adView != null) {
            adView.destroy();
        }
        // The ad is destroyed before super.onDestroy, while the activity is still fully alive.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if(adView != null) {
            // Pausing the ad stops its refresh while the activity is not in the foreground;
            // onResume restarts it.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logMessage("MainActivity onResume++++");

        if(adView != null) {
            adView.resume();
        }
    }

    public void setupAds() {
        try {
            AppUtils.logMessage("showBannerAd");
            bannerDivider = findViewById(R.id.main_banner_divider);
            adView = findViewById(R.id.adView_main);
            // The listener is attached after loadAd; the banner and its divider become visible
            // only in onAdLoaded, and a failed load leaves them as they were.
            AdRequest rq = new AdRequest.Builder().build();
            adView.loadAd(rq);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    bannerDivider.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClosed() {

                }
            });
        }catch (Exception e){

        }
    }
}
