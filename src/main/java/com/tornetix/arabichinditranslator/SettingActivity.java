/*
 * Shows the settings screen with a banner ad and an interstitial ad, and lets the user choose a
 * translation text size kept in SharedPreferences. When nothing is stored, the size defaults to
 * the first_language_textsize dimension converted to sp. Tapping the text-size row opens a
 * single-choice dialog over textSizes. A choice is saved to preferences and shown in the row at
 * once. Back navigation returns to MainActivity.
 */
package com.tornetix.arabichinditranslator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Arrays;

public class SettingActivity extends AppCompatActivity {
    private View backButton;

    /**
     * Sizes offered in sp, held as strings. A stored size is matched against these by its decimal
     * string form.
     */
    String[] textSizes = {"12", "16", "20", "24", "28", "32"};
    private SharedPreferences prefs;

    private TextView textSizeText;
    private LinearLayout textSizeLayout;
    /**
     * Size in sp derived from the dimension resource, used when no size has been stored.
     */
    private int defaultTextSize;

    View.OnClickListener backListener = new BackClickListener();

    @Override
    public void onBackPressed() {
        // super finishes this activity, then MainActivity is brought forward with anything above
        // it cleared.
        super.onBackPressed();
        finish();
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().hide();

        // The banner is added to its container before loading so it has a place to render when the
        // ad arrives.
        AdView fb_adview = new AdView(this, getString(R.string.fb_banenr), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(fb_adview);

        fb_adview.loadAd();

        final InterstitialAd interstitialAd = new InterstitialAd(this, getString(R.string.fb_full));
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                Log.e("", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // The interstitial is displayed as soon as loading succeeds, with no separate trigger.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("", "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Ad dismissed callback
                Log.e("", "Interstitial ad dismissed.");

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Ad displayed callback
                Log.e("", "Interstitial ad displayed.");
            }
        });

        // loading interstitialAd object
        interstitialAd.loadAd();

        // getDimension returns pixels, and dividing by scaledDensity gives sp. For example, 48 px
        // at a scaledDensity of 3.0 gives 16, and the int cast drops any fraction.
        defaultTextSize = (int)(getResources().getDimension(R.dimen.first_language_textsize) / getResources().getDisplayMetrics().scaledDensity);

        prefs = getSharedPreferences(getString(R.string.preference_translator_key), Context.MODE_PRIVATE);
        int textSize = prefs.getInt(getString(R.string.preference_textsize_key), defaultTextSize);

        backButton = findViewById(R.id.img_back);
        textSizeText = (TextView)findViewById(R.id.txt_textsize);
        textSizeLayout = (LinearLayout)findViewById(R.id.ll_textsize);

        textSizeText.setText(textSize + "");

        backButton.setOnClickListener(backListener);

        textSizeLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle(getString(R.string.text_size));

                // Turns the stored size into its position in textSizes: a stored 20 becomes "20",
                // which is index 2. A value not in the list, such as a default of 18, gives -1,
                // and the dialog opens with nothing checked.
                int idx = prefs.getInt(getString(R.string.preference_textsize_key), defaultTextSize);
                idx = Arrays.asList(textSizes).indexOf("" + idx);

                builder.setSingleChoiceItems(textSizes, idx, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        SharedPreferences.Editor editor = prefs.edit();
                        // Stores the size itself, not the index, so the value read back above is
                        // in sp.
                        editor.putInt(getString(R.string.preference_textsize_key), Integer.parseInt(textSizes[index]));
                        // commit writes synchronously, so the new size is saved before the dialog
                        // closes.
                        editor.commit();
                        textSizeText.setText(textSizes[index]);
                        dialog.dismiss();
                    }
                });
                // Cancel closes the dialog without changing the stored size.
                builder.setNegativeButton(getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

                builder.show();
            }
        });
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
}
