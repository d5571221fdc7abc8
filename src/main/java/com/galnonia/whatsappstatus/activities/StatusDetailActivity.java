/*
 * Shows one status full screen over a randomly chosen animated background, with buttons to
 * favourite, copy, share or show an interstitial. onCreate runs initData, which copies the extras
 * sent by ShowDetailListActivity, and then initViews, which needs those fields to size and render
 * the text and to mark the status read. Copy, share and the favourite toggle also use the row at
 * storyPosition in ShowDetailListActivity.statusList, so changes appear in the list when it
 * resumes. The interstitial loads only in initViews and is shown from the palette button or on
 * back.
 */
package com.galnonia.whatsappstatus.activities;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galnonia.whatsappstatus.R;
import com.galnonia.whatsappstatus.database.CategoryLoader;
import com.galnonia.whatsappstatus.util.AppUtils;

import java.util.Random;

public class StatusDetailActivity extends AppCompatActivity implements View.OnClickListener {
    InterstitialAd interstitialAd;
    RelativeLayout backgroundLayout;
    AdView adView;
    Toolbar toolbar = null;
    TextView storyTextView = null;
    View placeholderView = null;
    /**
     * Index into ShowDetailListActivity.statusList, taken from the STORY_POS extra.
     */
    int storyPosition;
    String categoryName;
    String storyId;
    String description;
    /**
     * The read and favourite flags hold the strings "0" or "1", as sent by the list screen.
     */
    String readFlag;
    String favouriteFlag;
    AppCompatImageButton favouriteButton;
    AppCompatImageButton copyButton;
    AppCompatImageButton shareButton;
    AppCompatImageButton paletteButton;
    ProgressDialog progressDialog = null;
    AnimationDrawable backgroundAnimation = null;

    private CategoryLoader statusDatabase = null;
    /**
     * Suffix of the background drawable name; initViews sets it to a value from 1 to 4.
     */
    int backgroundIndex = 1;

    /**
     * Sends the description as plain text through the system chooser, with line-break markup
     * turned into newlines. The text comes from the shared list row, not from the description
     * extra. The three increments after the chooser starts add three to the click count.
     */
    private void shareStatus() {
        try {
            AppUtils.showToast(StatusDetailActivity.this, getString(R.string.share_waiting_msg), Toast.LENGTH_SHORT);

            String author = String.valueOf(ShowDetailListActivity.statusList.get(storyPosition)
                    .getAuthor());

            String description = AppUtils.convertBrToNewlines(ShowDetailListActivity.statusList.get(storyPosition)
                    .getDescription());

            String playStoreUrl = "https://play.google.com/store/apps/details?id=" + StatusDetailActivity.this.getPackageName();

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            // Add data to the intent, the receiving app will decide what to do with it.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, description);


            startActivity(Intent.createChooser(sharingIntent, getResources().getString(
                    R.string.share_via)));

            AppUtils.incrementClickCount();

            AppUtils.incrementClickCount();

            AppUtils.incrementClickCount();
        } catch (Exception e) {
            Toast.makeText(StatusDetailActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Picks a text size that shrinks as the text grows: 36 for null or up to 80 characters, then
     * one step smaller per band of about 20 characters, down to 18 above 420. For a 250-character
     * description the first true test is >240, giving 27. At 170 characters the >165 band gives
     * 31. The caller passes the result to TextView.setTextSize(float), which reads it as scaled
     * pixels.
     */
    public float getTextSizeForLength(String description) {
        float textSize = 36;
        try {
            if (description != null && description.length() > 420) {
                textSize = 18;
            } else if (description != null && description.length() > 400) {
                textSize = 19;
            } else if (description != null && description.length() > 380) {
                textSize = 20;
            } else if (description != null && description.length() > 360) {
                textSize = 21;
            } else if (description != null && description.length() > 340) {
                textSize = 22;
            } else if (description != null && description.length() > 320) {
                textSize = 23;
            } else if (description != null && description.length() > 300) {
                textSize = 24;
            } else if (description != null && description.length() > 280) {
                textSize = 25;
            } else if (description != null && description.length() > 260) {
                textSize = 26;
            } else if (description != null && description.length() > 240) {
                textSize = 27;
            } else if (description != null && description.length() > 220) {
                textSize = 28;
            } else if (description != null && description.length() > 200) {
                textSize = 29;
            } else if (description != null && description.length() > 180) {
                textSize = 30;
            } else if (description != null && description.length() > 165) {
                textSize = 31;
            } else if (description != null && description.length() > 140) {
                textSize = 32;
            } else if (description != null && description.length() > 120) {
                textSize = 33;
            } else if (description != null && description.length() > 100) {
                textSize = 34;
            } else if (description != null && description.length() > 80) {
                textSize = 35;
            }
        } catch (Exception e) {
            Toast.makeText(StatusDetailActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT)
                    .show();
        }
        return textSize;
    }

    /**
     * Copies the extras into fields before initViews uses them; a missing STORY_POS defaults to 0.
     * If the description extra is missing, the length log throws and the catch shows the error
     * toast.
     */
    public void initData() {
        try {

            // Dismissed at the end of initViews or in a catch block.
            progressDialog = AppUtils.createProgressDialog(StatusDetailActivity.this);

            progressDialog.show();

            Intent intent = getIntent();

            this.categoryName = intent.getStringExtra("STORY_CATEGORY_NAME");

            this.storyPosition = intent.getIntExtra("STORY_POS", 0);

            this.storyId = intent.getStringExtra("STORY_ID");

            this.description = intent.getStringExtra("STORY_DESCRIPTION");

            this.readFlag = intent.getStringExtra("STORY_READ");

            this.favouriteFlag = intent.getStringExtra("STORY_FAVOURITE");

            this.statusDatabase = new CategoryLoader(StatusDetailActivity.this);

            AppUtils.logMessage("initData: " + this.storyId + "; read:" + this.readFlag);

            AppUtils.logMessage("description len: " + description.length());

        } catch (Exception e) {
            Toast.makeText(StatusDetailActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT)
                    .show();
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the screen from the fields set in initData. It picks and starts the animated
     * background, wires the four buttons to onClick, and renders the text at a length-based size.
     * It then marks the status read and starts loading the interstitial. Any failure shows the
     * error toast and closes the dialog.
     */
    public void initViews() {
        try {

            backgroundLayout = findViewById(R.id.quoteDetailRelativelayoutid);

            Random random = new Random();

            // nextInt(4) gives 0 to 3, so the drawable chosen is background_anim_list1 through
            // background_anim_list4.
            backgroundIndex = random.nextInt(4) + 1;

            // getIdentifier finds the drawable by name at run time. The cast below requires that
            // drawable to be an animation list.
            int backgroundId = getResources().getIdentifier("background_anim_list" + backgroundIndex, "drawable", getPackageName());

            backgroundLayout.setBackgroundResource(backgroundId);

            backgroundAnimation = (AnimationDrawable) backgroundLayout.getBackground();

            // Frames fade in over 4000 ms and out over 2000 ms.
            backgroundAnimation.setEnterFadeDuration(4000);

            backgroundAnimation.setExitFadeDuration(2000);

            if (backgroundAnimation != null && !backgroundAnimation.isRunning()) {
                backgroundAnimation.start();
            }

            favouriteButton = findViewById(R.id.button_favouriteid);

            copyButton = findViewById(R.id.button_copy_id);

            shareButton = findViewById(R.id.button_shareid);

            paletteButton = findViewById(R.id.button_palette);

            favouriteButton.setOnClickListener(this);

            copyButton.setOnClickListener(this);

            shareButton.setOnClickListener(this);

            paletteButton.setOnClickListener(this);

            storyTextView = findViewById(R.id.storyContent);

            storyTextView.setMovementMethod(new ScrollingMovementMethod());

            Typeface fontTypeFace = Typeface.createFromAsset(getAssets(), "fonts/kavon_font.ttf");

            storyTextView.setTypeface(fontTypeFace);

            // The size comes from the raw description length, which counts any markup that
            // Html.fromHtml later removes.
            storyTextView.setTextSize(getTextSizeForLength(description));

            AppUtils.logMessage("description length: " + description.length());

            if (description != null) {
                // The description may hold HTML markup, which is rendered as styled text.
                storyTextView.setText(Html.fromHtml(description));
            }

            // setting this story as read
            if (!readFlag.equals("1")) {
                // Opening a status marks it read both in the database and in the shared list row,
                // so the list shows it as read on return. This is skipped when the status was
                // already read.
                statusDatabase.updateValue(storyId, "READ", "1");
                ShowDetailListActivity.statusList.get(storyPosition)
                        .setRead("1");
            }

            // Only the favourite state is set here; otherwise the button keeps the icon set in the
            // layout.
            if (favouriteFlag.equals("1")) {
                favouriteButton.setImageResource(R.mipmap.favorite1);
            }

            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_add_id));

            // The ad only loads here; the palette button or back shows it later.
            if (AppUtils.shouldShowInterstitial()) {
                loadInterstitialAd();
            }

            progressDialog.dismiss();
        } catch (Exception e) {
            Toast.makeText(StatusDetailActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT)
                    .show();
            progressDialog.dismiss();
        }

    }

    /**
     * Sets the icon from favouriteFlag and copies the flag into the shared list row, so the list
     * screen shows the same value after it resumes.
     */
    public void updateFavouriteIcon() {
        try {
            if (favouriteFlag.equals("1")) {
                favouriteButton.setImageResource(R.mipmap.favorite1);
            } else {
                favouriteButton.setImageResource(R.mipmap.favorite0);
            }
            ShowDetailListActivity.statusList.get(storyPosition)
                    .setFavourite(favouriteFlag);
        } catch (Exception e) {
            Toast.makeText(StatusDetailActivity.this, getString(R.string.error_msg), Toast.LENGTH_SHORT)
                    .show();
            progressDialog.dismiss();
        }
    }

    /**
     * Loads only while a network is connected. onAdClosed does nothing, so closing an ad leaves
     * this screen open. If setting up the ad throws, the activity finishes.
     */
    public void loadInterstitialAd() {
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
                }
            });
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Shows the ad and resets the click count only if the ad has loaded; otherwise it does
     * nothing.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            AppUtils.resetClickCount();
        }
    }

    /**
     * On back, a loaded ad is shown in place of finishing; otherwise the screen closes.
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
        AppUtils.incrementClickCount();
        try {
            showInterstitialOrFinish();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button tap counts one click. Copy adds three more here, and share adds three
        // inside shareStatus.
        AppUtils.incrementClickCount();
        switch (v.getId()) {

            case R.id.button_favouriteid:
                AppUtils.vibrate(StatusDetailActivity.this);
                String currentValue = "0";
                // "0" becomes "1" and any other value becomes "0", as in toggleFavourite on the
                // list screen.
                if (favouriteFlag.equals("0")) {
                    currentValue = "1";
                } else {
                    currentValue = "0";
                }

                // The database is written first, then the field. updateFavouriteIcon needs the new
                // field value to choose the icon and to sync the shared row.
                statusDatabase.updateValue(storyId, "FAVOURITE", currentValue);
                this.favouriteFlag = currentValue;

                updateFavouriteIcon();
                break;
            case R.id.button_copy_id:
                String author = String.valueOf(ShowDetailListActivity.statusList.get(storyPosition)
                        .getAuthor());
                // Copies from the shared row rather than the description field, with line-break
                // markup converted to newlines.
                String description = AppUtils.convertBrToNewlines(ShowDetailListActivity.statusList.get(storyPosition)
                        .getDescription());

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clip = ClipData.newPlainText("", description);

                clipboard.setPrimaryClip(clip);

                AppUtils.showToast(StatusDetailActivity.this, getString(R.string.copy_clipbaord_toast), Toast.LENGTH_SHORT);
                AppUtils.incrementClickCount();
                AppUtils.incrementClickCount();
                AppUtils.incrementClickCount();
                break;
            case R.id.button_shareid:
                shareStatus();
                break;
            case R.id.button_palette:
                // Shows a loaded interstitial; if none has loaded, the tap does nothing more.
                showInterstitialAd();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and above the content is laid out behind the status bar for a full-screen
        // look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(android.R.id.content).setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_lovedetail);

        initData();

        initViews();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        if (statusDatabase != null) {
            statusDatabase = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }

        // Stops the background animation while the screen is hidden; onResume starts it again.
        if (backgroundAnimation != null && backgroundAnimation.isRunning()) {
            backgroundAnimation.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        if (backgroundAnimation != null && !backgroundAnimation.isRunning()) {
            backgroundAnimation.start();
        }
    }

}
