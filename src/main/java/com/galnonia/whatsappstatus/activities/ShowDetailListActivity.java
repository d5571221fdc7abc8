/*
 * Lists the statuses of one category, or the user's favourites, and lets each row be marked
 * favourite or read, copied, or opened in StatusDetailActivity. onCreate runs initBannerAd,
 * initData and initViews in that order. initData reads the intent extras and creates the
 * CategoryLoader and interstitial that initViews then uses to load rows asynchronously. Each load
 * callback replaces the static statusList and calls setupAdapter, whose click listener picks an
 * action from the clicked view's id. The detail screen reads and changes the same MediaInfo
 * objects by position, so onResume redraws the rows on return.
 */
package com.galnonia.whatsappstatus.activities;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galnonia.whatsappstatus.R;
import com.galnonia.whatsappstatus.adapter.OnItemClickListener;
import com.galnonia.whatsappstatus.adapter.StatusListAdapter;
import com.galnonia.whatsappstatus.database.CategoryLoader;
import com.galnonia.whatsappstatus.database.callback.ResponseCallback;
import com.galnonia.whatsappstatus.model.MediaInfo;
import com.galnonia.whatsappstatus.util.AppUtils;
import com.galnonia.whatsappstatus.util.PrefsManager;

import java.util.ArrayList;

public class ShowDetailListActivity extends AppCompatActivity {
    /**
     * Static so StatusDetailActivity can read and update rows by the index passed as STORY_POS.
     * Each load callback replaces it wholesale, and onDestroy sets it to null.
     */
    public static ArrayList<MediaInfo> statusList;
    AdView adView;
    Toolbar toolbar = null;
    RecyclerView recyclerView = null;
    StatusListAdapter adapter = null;
    ListView listView = null;
    ProgressDialog progressDialog;
    PrefsManager preferenceManager = null;
    String categoryName = "";
    String categoryId = "";
    String packageName = "";
    View contentView = null;
    /**
     * Loaded once in initData. It decides whether initViews shows the full-screen hint toast, and
     * whether opening a detail writes the preference that hides the hint on later launches.
     */
    boolean fullScreenToastShown = false;
    InterstitialAd interstitialAd;
    private CategoryLoader statusDatabase = null;

    /**
     * Flips the favourite flag of the row at position: "0" becomes "1" and any other value becomes
     * "0". For example, a row holding "1" is stored as "0" and the remove toast is shown. An
     * out-of-range position or a missing loader lands in the catch, which shows the error toast.
     */
    public void toggleFavourite(int position) {
        try {
            String id = String.valueOf(statusList.get(position)
                    .getId());

            String currentValue = "1";
            if (statusList.get(position)
                    .getFavourite().equals("0")) {
                currentValue = "1";
            } else {
                currentValue = "0";
            }

            // The flag is saved under the row's id in the FAVOURITE column before the in-memory
            // MediaInfo changes, so both end up holding the same string.
            statusDatabase.updateValue(id, "FAVOURITE", currentValue);
            statusList.get(position)
                    .setFavourite(currentValue);

            String toastMessage = currentValue.equals("1") ? getString(R.string.add_to_fav_toast) :
                    getString(R.string.remove_to_fav_toast);

            AppUtils.showToast(ShowDetailListActivity.this, toastMessage, Toast.LENGTH_SHORT);

            // Redraws every row so the favourite icon shows the new value.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(ShowDetailListActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT)
                    .show();
            progressDialog.dismiss();
        }
    }

    /**
     * Same flip as toggleFavourite but on the READ column, with read and unread toasts.
     * StatusDetailActivity also sets READ to "1" on the same shared MediaInfo when a status is
     * opened, so both paths must keep using the "0"/"1" strings.
     */
    public void toggleRead(int position) {
        try {
            String id = String.valueOf(statusList.get(position)
                    .getId());

            String currentValue = "1";
            if (statusList.get(position)
                    .getRead().equals("0")) {
                currentValue = "1";
            } else {
                currentValue = "0";
            }

            statusDatabase.updateValue(id, "READ", currentValue);
            statusList.get(position)
                    .setRead(currentValue);

            String toastMessage = currentValue.equals("1") ? getString(R.string.read_toast) :
                    getString(R.string.unread_toast);

            AppUtils.showToast(ShowDetailListActivity.this, toastMessage, Toast.LENGTH_SHORT);

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(ShowDetailListActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT)
                    .show();
            progressDialog.dismiss();
        }
    }

    /**
     * Copies the row's description to the clipboard as plain text, after
     * AppUtils.convertBrToNewlines turns its line-break markup into newlines.
     */
    public void copyStatus(int position) {
        try {
            // These three increments add three to the click count kept by AppUtils, while an
            // ordinary click adds one.
            AppUtils.incrementClickCount();

            AppUtils.incrementClickCount();

            AppUtils.incrementClickCount();

            String author = String.valueOf(statusList.get(position)
                    .getAuthor());

            String description = AppUtils.convertBrToNewlines(statusList.get(position)
                    .getDescription());

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            // The clip label is empty; only the text is used by apps that paste it.
            ClipData clip = ClipData.newPlainText("", description);

            clipboard.setPrimaryClip(clip);

            AppUtils.showToast(ShowDetailListActivity.this, getString(R.string.copy_clipbaord_toast), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            Toast.makeText(ShowDetailListActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT)
                    .show();
            progressDialog.dismiss();
        }
    }

    /**
     * Prepares the state that initViews depends on, so it must run first. That state is an empty
     * statusList until a load returns, the progress dialog that the load callbacks dismiss, the
     * category extras, the stored hint flag, the CategoryLoader and the interstitial with its unit
     * id.
     */
    public void initData() {
        try {
            statusList = new ArrayList<MediaInfo>();

            // Stays on screen until a load callback or a catch block dismisses it.
            progressDialog = AppUtils.createProgressDialog(ShowDetailListActivity.this);

            progressDialog.show();

            Intent intent = getIntent();

            // The name doubles as a marker: the value FAVOURITE_QUOTES makes initViews run the
            // favourites query instead of loading by categoryId.
            this.categoryName = intent.getStringExtra("MAIN_CATEGORY_NAME");

            this.categoryId = intent.getStringExtra("MAIN_CATEGORY_ID");

            this.packageName = getApplicationContext().getPackageName();

            this.preferenceManager = PrefsManager.getInstance(getApplicationContext());

            // Defaults to false, so the hint toast shows on a first launch.
            fullScreenToastShown = preferenceManager.getBoolean("KEY_FULL_SCREEN_MODE_TOAST", false);

            this.statusDatabase = new CategoryLoader(ShowDetailListActivity.this);

            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_add_id));

            // When AppUtils.shouldShowInterstitial returns true, the ad starts loading now so it
            // may be ready by the time the user navigates back.
            if (AppUtils.shouldShowInterstitial()) {
                this.showInterstitialAd();
            }
        } catch (Exception e) {
            Toast.makeText(ShowDetailListActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT)
                    .show();
            progressDialog.dismiss();
        }
    }

    /**
     * Sets up the toolbar and list, then starts the asynchronous load chosen by categoryName. If
     * the name extra was absent, categoryName is null and equals throws. The catch then shows the
     * error toast and dismisses the dialog.
     */
    public void initViews() {
        try {
            toolbar = findViewById(R.id.detail_toolbar);

            toolbar.setTitle(categoryName);
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            toolbar.showOverflowMenu();

            setSupportActionBar(toolbar);

            recyclerView = findViewById(R.id.recycler_detail_view);

            // The RecyclerView's own size does not depend on its adapter contents, so it can skip
            // relayout of itself when rows change.
            recyclerView.setHasFixedSize(true);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            if (categoryName.equals("FAVOURITE_QUOTES")) {
                toolbar.setTitle("Favourite Quotes");
                // The favourites query has its own callback. It replaces the shared list, builds
                // the adapter around it and closes the dialog.
                statusDatabase.loadFavourites(new ResponseCallback<ArrayList<MediaInfo>>() {
                    @Override
                    protected void onResponse(ArrayList<MediaInfo> results) {
                        AppUtils.logMessage("onResponse FAVOURITE_QUOTES:" + results.size());
                        statusList = results;
                        setupAdapter();
                        progressDialog.dismiss();
                    }
                });
            } else {
                // Loads the statuses of categoryId. The results replace statusList before
                // setupAdapter wraps it, so the adapter and the static list hold the same object.
                statusDatabase.loadCategory(categoryId, new ResponseCallback<ArrayList<MediaInfo>>() {
                    @Override
                    protected void onResponse(ArrayList<MediaInfo> results) {
                        AppUtils.logMessage("onResponse normal:" + results.size());
                        statusList = results;
                        setupAdapter();
                        progressDialog.dismiss();
                    }
                });

            }

            // The toolbar's navigation icon acts like back: it counts a click, vibrates, and shows
            // the interstitial or finishes.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.incrementClickCount();
                    AppUtils.vibrate(ShowDetailListActivity.this);
                    showInterstitialOrFinish();
                }
            });

            // The hint appears once per creation, for as long as the stored preference is false.
            if (!fullScreenToastShown) {
                AppUtils.showToast(ShowDetailListActivity.this, getResources().getString(R.string.fullScreen_mode_toast), Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            Toast.makeText(ShowDetailListActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT)
                    .show();
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a new adapter over the current statusList after each load. Taps on the favourite,
     * copy and read views act in place; any other tap opens the detail screen.
     */
    public void setupAdapter() {
        try {

            adapter = new StatusListAdapter(ShowDetailListActivity.this, statusList);

            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    AppUtils.logMessage("Click Position+++++++: " + position);
                    AppUtils.incrementClickCount();

                    // The id of the view passed in decides the action. Each branch returns, so a
                    // button tap never also opens the detail screen.
                    if (itemView.getId() == R.id.detill_row_favourite) {
                        toggleFavourite(position);
                        return;
                    }

                    if (itemView.getId() == R.id.detill_row_copy_clipbaord) {
                        copyStatus(position);
                        return;
                    }

                    if (itemView.getId() == R.id.detill_row_read_status) {
                        toggleRead(position);
                        return;
                    }

                    // Opening a detail marks the hint as seen, so later launches skip it.
                    if (!fullScreenToastShown) {
                        preferenceManager.putBoolean("KEY_FULL_SCREEN_MODE_TOAST", true);
                    }

                    AppUtils.vibrate(ShowDetailListActivity.this);

                    Intent detailIntent = new Intent(ShowDetailListActivity.this, StatusDetailActivity.class);
                    // The position lets StatusDetailActivity index the same static list. The other
                    // extras are copies of the row's fields, with read and favourite sent as
                    // "0"/"1" strings.
                    detailIntent.putExtra("STORY_POS", position);
                    detailIntent.putExtra("STORY_CATEGORY_NAME", categoryName);
                    detailIntent.putExtra("STORY_DESCRIPTION", String.valueOf(statusList.get(position)
                            .getDescription()));
                    detailIntent.putExtra("STORY_AUTHOR", statusList.get(position)
                            .getAuthor());
                    detailIntent.putExtra("STORY_ID", String.valueOf(statusList.get(position)
                            .getId()));
                    detailIntent.putExtra("STORY_READ", String.valueOf(statusList.get(position)
                            .getRead()));
                    detailIntent.putExtra("STORY_FAVOURITE", String.valueOf(statusList.get(position)
                            .getFavourite()));
                    startActivity(detailIntent);

                }
            });
        } catch (Exception e) {
            Toast.makeText(ShowDetailListActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT)
                    .show();
            progressDialog.dismiss();
        }
    }

    /**
     * Requests a banner ad. The view is made visible only once an ad loads, so after a failed load
     * it keeps the visibility set in the layout.
     */
    public void initBannerAd() {
        adView = findViewById(R.id.adView_detail);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Loads the interstitial only while a network is connected. Its listener finishes the activity
     * in onAdClosed, so closing an ad shown by showInterstitialOrFinish completes the back
     * navigation. Any exception here finishes the activity at once.
     */
    public void showInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            if (AppUtils.isNetworkConnected(getApplicationContext())) {
                interstitialAd.loadAd(adRequest);
            }

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.isLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * A loaded ad is shown and the click count reset, and finishing then waits for onAdClosed.
     * Without a loaded ad the activity finishes immediately.
     */
    public void showInterstitialOrFinish() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            AppUtils.resetClickCount();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a click before the ad decision is made.
        AppUtils.incrementClickCount();
        try {
            showInterstitialOrFinish();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_detail_list);

        initBannerAd();

        initData();

        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        // The banner is released first. The loader and the static list are then dropped together
        // with this screen.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        if (statusDatabase != null) {
            statusDatabase = null;
        }
        if (statusList != null) {
            statusList = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logMessage("onResume+++++++: ");
        // StatusDetailActivity may have changed the read or favourite value of rows through the
        // shared list, so rows are redrawn on return. The adapter stays null until the first load
        // returns.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (adView != null) {
            adView.resume();
        }
    }
}
