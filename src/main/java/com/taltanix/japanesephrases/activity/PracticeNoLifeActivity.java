/*
 * Shown when practice lives run out. It offers an upgrade screen and, when AdConfig.adPosition is
 * 1, a rewarded ad. loadRewardedAd fetches the ad and attaches full-screen callbacks, then
 * setupRewardButton wires the button to show it and add one life. rewardedAd is shared by the load
 * callbacks and the button: it is cleared after a reward, dismissal or show failure, and a new
 * load starts each time. The life count and refill time are kept in sp.
 */
package com.taltanix.japanesephrases.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.utils.ProjectApplication;

import app.util.AdConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class PracticeNoLifeActivity extends SwipeActivity {
    public Button backButton;
    public Button vipButton;
    public Button rewardButton;

    /**
     * Null while no ad is loaded. The button listener reads this field on each click rather than
     * keeping its own reference.
     */
    public RewardedAd rewardedAd;

    /**
     * Starts an asynchronous load; nothing else happens until one of the callbacks runs.
     */
    public final void loadRewardedAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, AdConfig.adUnitId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("PracticeNoLifeActivity", loadAdError.toString());
                        // On failure the load is retried at once, with no delay or attempt count.
                        rewardedAd = null;
                        loadRewardedAd();
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d("PracticeNoLifeActivity", "Ad was loaded.");
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("PracticeNoLifeActivity", "Ad dismissed fullscreen content.");
                                // The field is cleared before reloading, so a used ad is not shown
                                // again; the new load replaces it when it completes.
                                rewardedAd = null;
                                loadRewardedAd();// load ad again
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.e("PracticeNoLifeActivity", "Ad failed to show fullscreen content.");
                                rewardedAd = null;
                                loadRewardedAd();// load ad again
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("PracticeNoLifeActivity", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("PracticeNoLifeActivity", "Ad showed fullscreen content.");

                            }

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("PracticeNoLifeActivity", "Ad was clicked.");
                            }
                        });

                        // Because the button is wired only here, clicks do nothing until the first
                        // ad has loaded.
                        setupRewardButton();
                    }
                });
    }

    // Called once the ad has loaded: the reward button shows it.
    public final void setupRewardButton() {
        // The null check covers calls made without a loaded ad. Each successful load replaces the
        // click listener set here.
        if (rewardedAd != null) {
            Log.i("PracticeNoLifeActivity", "");
            rewardButton = findViewById(R.id.rewardButton);
            rewardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rewardedAd.show(PracticeNoLifeActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            int lifeCount = sp.getLifeCount();
                            // Adds one life per earned reward. The refill time is cleared only
                            // when the count reaches exactly 5: going from 4 to 5 clears it, while
                            // going from 5 to 6 does not.
                            sp.setLifeCount(lifeCount + 1);
                            if (sp.getLifeCount() == 5) {
                                sp.setLifeLeftTime("");
                            }
                            // A rewarded ad is shown once, so the field is cleared and a new load
                            // starts right after the reward.
                            rewardedAd = null;
                            loadRewardedAd();
                        }
                    });

                }
            });
        } else {
            Log.d("PracticeNoLifeActivity", "The rewarded ad wasn't ready yet.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_no_life);

        backButton = findViewById(R.id.button_close);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSwipeAnyWhere(true);

        vipButton = findViewById(R.id.vipButton);
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adPosition chooses the upgrade screen: 0 opens ZhifubaoVipMembershipActivity,
                // and any other value opens ProVersionActivity. Both intents are built from the
                // application instance.
                if (AdConfig.adPosition == 0) {
                    Intent i = new Intent(ProjectApplication.getInstance(), ZhifubaoVipMembershipActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(ProjectApplication.getInstance(), ProVersionActivity.class);
                    startActivity(i);
                }
            }
        });
        rewardButton = findViewById(R.id.rewardButton);
            // Rewarded ads are offered only when adPosition is 1; otherwise the button is hidden
            // and no ad is loaded.
            if(AdConfig.adPosition==1){
                loadRewardedAd();
            }else{
                rewardButton.setVisibility(View.GONE);
            }


    }

}
