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

import e.d.b.b.a.a;
import e.d.b.b.a.e0.b;
import e.d.b.b.a.e0.c_2;
import e.d.b.b.a.e0.d_2;
import e.d.b.b.a.f_2;
import e.d.b.b.a.j_2;
import e.d.b.b.a.k_2;
import e.d.b.b.a.n;

public class PracticeNoLifeActivity extends SwipeActivity {
    public Button backButton;
    public Button vipButton;
    public Button rewardButton;

    public c_2 rewardedAd;

    public final void loadRewardedAd() {

        f_2 adRequest = new f_2.a().c();

        c_2.b(this, AdConfig.adUnitId,
                adRequest, new d_2() {
                    @Override
                    public void a(@NonNull k_2 loadAdError) {
                        // Handle the error.
                        Log.d("PracticeNoLifeActivity", loadAdError.toString());
                        rewardedAd = null;
                        reloadRewardedAd(PracticeNoLifeActivity.this);
                    }

                    @Override
                    public void b(@NonNull c_2 ad) {
                        rewardedAd = ad;
                        Log.d("PracticeNoLifeActivity", "Ad was loaded.");
                        rewardedAd.c(new j_2() {
                            @Override
                            public void b() {
                                // Called when fullscreen content is dismissed.
                                Log.d("PracticeNoLifeActivity", "Ad dismissed fullscreen content.");
                                rewardedAd = null;
                                reloadRewardedAd(PracticeNoLifeActivity.this);// load ad again
                            }

                            @Override
                            public void c(a adError) {
                                // Called when fullscreen content failed to show.
                                Log.e("PracticeNoLifeActivity", "Ad failed to show fullscreen content.");
                                rewardedAd = null;
                                reloadRewardedAd(PracticeNoLifeActivity.this);// load ad again
                            }

                            @Override
                            public void d() {
                                // Called when an impression is recorded for an ad.
                                Log.d("PracticeNoLifeActivity", "Ad recorded an impression.");
                            }

                            @Override
                            public void e() {
                                // Called when ad is shown.
                                Log.d("PracticeNoLifeActivity", "Ad showed fullscreen content.");

                            }

                            @Override
                            public void a() {
                                // Called when a click is recorded for an ad.
                                Log.d("PracticeNoLifeActivity", "Ad was clicked.");
                            }
                        });

                    }
                });
        if (rewardedAd != null) {
            Log.i("PracticeNoLifeActivity", "");
            rewardButton = findViewById(R.id.rewardButton);
            rewardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rewardedAd.d(PracticeNoLifeActivity.this, new n() {
                        @Override
                        public void a(@NonNull b rewardItem) {
                            // Handle the reward.
                            int lifeCount = sp.getLifeCount();
                            sp.setLifeCount(lifeCount + 1);
                            if (sp.getLifeCount() == 5) {
                                sp.setLifeRecoveryTime("");
                            }
                            rewardedAd = null;
                            reloadRewardedAd(PracticeNoLifeActivity.this);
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
                if (AdConfig.adPosition == 0) {
                    Intent i = new Intent(ProjectApplication.getContext(), ZhifubaoVipMembershipActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(ProjectApplication.getContext(), ProVersionActivity.class);
                    startActivity(i);
                }
            }
        });
        rewardButton = findViewById(R.id.rewardButton);
            if(AdConfig.adPosition==1){
                loadRewardedAd();
            }else{
                rewardButton.setVisibility(View.GONE);
            }


    }

    public static c_2 setRewardedAd(
            PracticeNoLifeActivity practiceNoLifeActivity,
            c_2 ad)
    {
        practiceNoLifeActivity.rewardedAd = ad;
        return ad;
    }

    public static c_2 getRewardedAd(PracticeNoLifeActivity practiceNoLifeActivity)
    {
        return practiceNoLifeActivity.rewardedAd;
    }
    public static void reloadRewardedAd(PracticeNoLifeActivity practiceNoLifeActivity)
    {
        practiceNoLifeActivity.loadRewardedAd();
    }


}
