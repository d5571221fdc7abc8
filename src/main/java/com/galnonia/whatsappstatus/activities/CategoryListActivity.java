/*
 * Lists the categories of one type, passed in through the MAIN_TYPE_ID extra and loaded
 * asynchronously through CategoryLoader, and opens ShowDetailListActivity for the tapped entry.
 * onCreate loads a banner ad and calls initData, which reads the extras, shows a progress dialog
 * and prepares an interstitial ad. It then calls initViews, which sets up the toolbar and starts
 * the load. The load callback stores the list, builds the adapter and dismisses the dialog. Both
 * back paths go through showAdThenFinish: a loaded interstitial is shown and the screen closes in
 * its onAdClosed, otherwise the screen closes at once.
 */
package com.galnonia.whatsappstatus.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galnonia.whatsappstatus.R;
import com.galnonia.whatsappstatus.adapter.CategoryAdapter;
import com.galnonia.whatsappstatus.adapter.OnItemClickListener;
import com.galnonia.whatsappstatus.database.CategoryLoader;
import com.galnonia.whatsappstatus.database.callback.ResponseCallback;
import com.galnonia.whatsappstatus.model.StatusItem;
import com.galnonia.whatsappstatus.util.AppUtils;

import java.util.ArrayList;

public class CategoryListActivity extends AppCompatActivity {

    Toolbar toolbar = null;


    RecyclerView recyclerView = null;
    CategoryAdapter adapter = null;

    /**
     * Overwritten in initData by getStringExtra, which yields null when the extra is absent.
     */
    String categoryName = "";
    String typeId = "";
    String packageName = "";
    AdView adView;

    InterstitialAd interstitialAd;


    ProgressDialog progressDialog;
    ArrayList<StatusItem> categories;

    private CategoryLoader categoryLoader = null;

    /**
     * Must run before initViews, which uses progressDialog, categoryName, typeId and
     * categoryLoader set here.
     */
    public void initData() {
        categories = new ArrayList<StatusItem>();
        progressDialog = AppUtils.createProgressDialog(CategoryListActivity.this);

        // Shown before loading starts. It is dismissed either in the load callback or in
        // initViews' catch block.
        progressDialog.show();

        Intent intent = this.getIntent();
        categoryName = intent.getStringExtra("MAIN_CATEGORY_NAME");
        typeId = intent.getStringExtra("MAIN_TYPE_ID");
        packageName = getApplicationContext().getPackageName();

        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_add_id));

        categoryLoader = new CategoryLoader(this);

        // The interstitial is only requested when AppUtils decides one is due. Otherwise it never
        // loads, and showAdThenFinish simply finishes.
        if (AppUtils.shouldShowInterstitial()) {
            showInterstitialAd();
        }
    }

    public void initViews() {
        /*
            Toolbar getView and FindViewById
         */
        try {
            toolbar = findViewById(R.id.detail_toolbar);
            toolbar.setTitle(categoryName);
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            toolbar.showOverflowMenu();
            setSupportActionBar(toolbar);

            /*
                Main Screen designing
             */
            recyclerView = findViewById(R.id.catlist_recycler_detail_view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            /*
                Load data and show
             */
            categoryLoader.loadCategories(typeId, new ResponseCallback<ArrayList<StatusItem>>() {
                @Override
                protected void onResponse(ArrayList<StatusItem> categoryList) {
                    AppUtils.logMessage("onResponse :" + categoryList.size());
                    categories = categoryList;
                    showCategories();
                    progressDialog.dismiss();
                }
            });


            /**
             * on back press show Interstitial add
             */
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.incrementClickCount();
                    AppUtils.vibrate(CategoryListActivity.this);
                    showAdThenFinish();
                }
            });
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            // Dismissing here keeps the dialog from staying up when setup throws before the
            // callback can dismiss it.
            progressDialog.dismiss();
        }
    }


    /**
     * Builds a fresh adapter over the current list on each call and attaches the click listener
     * that opens the detail screen.
     */
    public void showCategories() {
        AppUtils.logMessage("categoryList :" + categories.size());
        adapter = new CategoryAdapter(this, categories);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppUtils.logMessage("Click Position+++++++: "+position);
                AppUtils.incrementClickCount();
                AppUtils.vibrate(CategoryListActivity.this);
                Intent intent = new Intent(CategoryListActivity.this, ShowDetailListActivity.class);
                intent.putExtra("MAIN_CATEGORY_NAME", categories.get(position).getName());
                // The numeric category id travels as a string; for example, an id of 7 becomes the
                // extra "7".
                intent.putExtra("MAIN_CATEGORY_ID", String.valueOf(categories.get(position).getCategoryId()));
                startActivity(intent);
            }
        });
    }


    /**
     * The banner view is made visible only after an ad has actually loaded; failures leave it as
     * the layout defines it.
     */
    public void loadBannerAd() {
        adView = findViewById(R.id.adView_categorylist);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
            }
        });

    }

    /**
     * The ad is requested only while the network is connected. Its onAdClosed finishes this
     * activity, completing the exit that showAdThenFinish starts by showing the ad.
     */
    public void showInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            if (AppUtils.isNetworkConnected(getApplicationContext()))
                interstitialAd.loadAd(adRequest);


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.isLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                // leave the screen once the interstitial has been dismissed
                @Override
                public void onAdClosed() {
                    CategoryListActivity.this.finish();
                }
            });
        } catch (Exception e) {
            finish();
        }
    }


    /**
     * When the ad is shown, the click counter is reset and finishing is left to onAdClosed.
     * Otherwise the activity finishes immediately.
     */
    public void showAdThenFinish() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            AppUtils.resetClickCount();
        } else {
            finish();
        }
    }

    /**
     * super is not called, so leaving the screen depends on showAdThenFinish or the fallback
     * finish in the catch.
     */
    @Override
    public void onBackPressed() {
        AppUtils.incrementClickCount();
        try {
            showAdThenFinish();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_list);
        loadBannerAd();
        initData();
        initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Banner state follows the activity lifecycle: it is paused in onPause, resumed in
        // onResume and destroyed here before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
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
        // Rebinding on return from the detail screen refreshes the rows. The adapter is null until
        // the first load has called back.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (adView != null) {
            adView.resume();
        }


    }


}
