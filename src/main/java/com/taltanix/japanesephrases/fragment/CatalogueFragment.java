/*
 * Shows lessons in two collapsible grid sections, locks lessons past a free count behind a
 * rewarded ad or a membership page, and runs a five-life panel for non-members. Tapping a lesson
 * stores its position and type in fields, then either opens a dialog or calls
 * showCatalogueEntries. That method's worker thread queries the database and posts the rows to
 * messageHandler, which builds translated list items and starts DailyPhrasesCatalogueActivity. The
 * life count and the recovery time stamp live in SecureSettings, and the heart panel and
 * updateLifeRecovery read them and advance them in five-hour periods. onCreateView sets rootView
 * and preferences before setupRecyclerView and initLifeViews, and loads a rewarded ad only when
 * AdConfig.adPosition is 1.
 */
package com.taltanix.japanesephrases.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.activity.DailyPhrasesCatalogueActivity;
import com.taltanix.japanesephrases.activity.ProVersionActivity;
import com.taltanix.japanesephrases.activity.ZhifubaoVipMembershipActivity;
import com.taltanix.japanesephrases.dao.AppDataBase;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import app.clockin.dao.WordDao;
import app.model.CatalogueItem;
import app.model.SentenceModel;
import app.model.SentenceListItem;
import app.phrases.section.BasicLetterCoursesSection;
import app.phrases.section.SpokenCoursesSection;
import app.util.AdConfig;
import app.util.LanguageUtil;
import app.util.ResourceUtil;
import app.util.SecureSettings;
import app.util.OssUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * selectedPosition and selectedType carry the tapped lesson from the click handlers, through a
 * reward callback, to showCatalogueEntries and the launched intent.
 */
public class CatalogueFragment extends Fragment {
    private static final String TAG = "CatalogueFragment";
    public Context context;
    public View rootView;
    public SecureSettings preferences;
    public RecyclerView recyclerView;
    public SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Static, so every instance of this fragment shares it and it outlives a recreated fragment;
     * -1 means no lesson has been tapped yet, and the reward callbacks then open nothing.
     */
    public static int selectedPosition = -1;
    /**
     * Read when a reward arrives, to choose which string array to index, and again when
     * messageHandler builds the intent.
     */
    public int selectedType = -1;  // 0 => word ,  1 => phrase

    public List<CatalogueItem> catalogueItems = new ArrayList<>();
    /**
     * Start index of the row range inserted on expand and removed on collapse, in the header
     * handlers of both sections.
     */
    public int section1Offset = 6;
    /**
     * Set to 0 on the first spoken-lesson tap by a member, which turns the free-trial check off
     * for the rest of this instance; buildCatalogueItems also uses it to choose gray icons.
     */
    public int section2Limit = 6;  //如果是普通用户，第二组前6个为免费试用
    /**
     * Likewise set to 0 for members on their first tap in the first section.
     */
    public int section1Limit = 11; //如果是普通用户，第一组前11个为免费试用
    /**
     * Null until a load succeeds, and null again after the ad is dismissed, fails to show, or pays
     * a reward in the dialog; the dialog and panel offer an ad only while this is non-null.
     */
    public RewardedAd rewardedAd;

    public TextView timerLabel, timerText, lifeCountText;
    public RelativeLayout overlayLayout;
    public View overlayCloseView;
    public Button rewardButton;
    /**
     * True while the lives overlay is visible; the heart and the count share one listener that
     * flips it, and the close view clears it.
     */
    public boolean overlayShown = false;

    public ImageView heartIcon, memberHeartIcon;
    /**
     * 18,000,000 ms is five hours, so a count of 0 needs five periods, or 25 hours, to refill to
     * five.
     */
    public Long lifeRecoveryMillis = 18000000L;   //恢复一点生命所需的时间(毫秒)
    /**
     * Time left in the current period, computed when the overlay opens and used as the countdown
     * length.
     */
    public long remainingMillis;
    /**
     * Kept so that reopening the overlay can cancel the running countdown before it starts
     * another.
     */
    public CountDownTimer countDownTimer;
    public Button vipButton;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            List<SentenceModel> catalogueEntries = (List<SentenceModel>) msg.obj;
            // The same catalogue string that was passed to the database query.
            String selectCatalogue = bundle.getString("selectCatalogue");
            int position = bundle.getInt("position");
            ArrayList<SentenceListItem> selectList = new ArrayList<>();
            // One SentenceListItem per row, in query order, pairing the Japanese text and its
            // transcription with one translation.
            for (int i = 0; i < catalogueEntries.size(); i++) {
                SentenceListItem itemsModel = new SentenceListItem();
                itemsModel.originalText = catalogueEntries.get(i).getDetailTextJp();
                itemsModel.transliterateText = catalogueEntries.get(i).getDetailTranscriptionTextJp();

                // The code is fetched again for each row. Each branch picks the matching
                // translation getter, with "CN" split by the saved language index. Any code not
                // listed, such as "NL", gets getDetailTextEn.
                String languageCode = LanguageUtil.getLanguageCode();
                Log.i(TAG, "LanguageLocale.getLanguageCode():" + LanguageUtil.getLanguageCode());
                Log.i(TAG, "itemsModel.originalText:" + itemsModel.originalText);
                if (languageCode.equals("CN")) {  //如果是中文
                    if (LanguageUtil.getSavedLanguageIndex() == 2) { //如果是繁体中文
                        itemsModel.translateText = catalogueEntries.get(i).getDetailTextHk();
                    } else {
                        itemsModel.translateText = catalogueEntries.get(i).getDetailTextCn();
                    }
                } else if (languageCode.equals("KO")) { //如果是朝鲜语系统
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextKo();
                } else if (languageCode.equals("AR")) { //如果是阿拉伯语系统
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextAr();
                } else if (languageCode.equals("TW")) { //如果是繁体中文
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextHk();
                } else if (languageCode.equals("RU")) { //如果是俄语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextRu();
                } else if (languageCode.equals("IN")) { //如果是印尼语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextIn();
                } else if (languageCode.equals("VI")) { //如果是越南语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextVi();
                } else if (languageCode.equals("TH")) { //如果是泰语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextTh();
                } else if (languageCode.equals("ES")) { //如果是西班牙语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextEs();
                } else if (languageCode.equals("PT")) { //如果是葡萄牙语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextPt();
                } else if (languageCode.equals("MS")) { //如果是马来语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextMs();
                } else if (languageCode.equals("FR")) { //如果是法语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextFr();
                } else if (languageCode.equals("DE")) { //如果是德语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextDe();
                } else if (languageCode.equals("IT")) { //如果是意大利语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextIt();
                } else if (languageCode.equals("HI")) { //如果是印地语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextHi();
                } else if (languageCode.equals("TR")) { //如果是土耳其语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextTr();
                } else if (languageCode.equals("MY")) { //如果是缅甸语
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextMy();
                } else {
                    itemsModel.translateText = catalogueEntries.get(i).getDetailTextEn();
                }

                itemsModel.audioUrl = catalogueEntries.get(i).getDetailVoice(); //获取语音


                selectList.add(itemsModel);
            }

            // ResourceUtil resolves the raw key as a string resource name, so the activity
            // receives a display title rather than the query key.
            Intent intent = new Intent(context, DailyPhrasesCatalogueActivity.class);
            intent.putExtra("selectList", selectList);
            intent.putExtra("selectCatalogue", ResourceUtil.getStringByName(context, selectCatalogue));
            intent.putExtra("position", position);
            intent.putExtra("selectType", selectedType); //0 => word 1 => phrase
            startActivity(intent);
        }
    };

    /**
     * Binds the lives panel views from rootView, so onCreateView must already have inflated
     * rootView and set preferences. Membership is read once here. Members get the member heart and
     * no count; for non-members the heart and the count text share one listener that toggles the
     * overlay, and the VIP button and the overlay close view are wired only in that branch.
     */
    public final void initLifeViews() {
        timerLabel = rootView.findViewById(R.id.timer_label);
        timerText = rootView.findViewById(R.id.timer_text);
        overlayLayout = rootView.findViewById(R.id.life_overlay);
        heartIcon = rootView.findViewById(R.id.life_icon);
        lifeCountText = rootView.findViewById(R.id.life_count);
        memberHeartIcon = rootView.findViewById(R.id.member_heart_icon);
        rewardButton = rootView.findViewById(R.id.reward_button);

        if (preferences.isMember()) {
            Log.i(TAG, "Is member!");
            memberHeartIcon.setVisibility(View.VISIBLE);
            lifeCountText.setVisibility(View.GONE);
        } else {
            // In mode 0 the reward button is hidden at once; in other modes the overlay listener
            // decides each time the overlay opens.
            if (AdConfig.adPosition == 0) {
                rewardButton.setVisibility(View.GONE);
            }
            View.OnClickListener heartClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay opens and is marked shown first, so each early return below
                    // still leaves it open.
                    if (!overlayShown) {
                        overlayLayout.setVisibility(View.VISIBLE);
                        overlayShown = true;
                        // Five counts as full, so at five no countdown is shown.
                        int life = preferences.getLifeCount();
                        Log.i(TAG, "life:" + life);
                        if (life == 5) {
                            timerLabel.setVisibility(View.GONE);
                            return;
                        } else {
                            if (AdConfig.adPosition == 1) {//如果是奖励广告
                                // The button appears only once an ad has loaded; if none has, its
                                // visibility is left as it was.
                                if (rewardedAd != null) {
                                    Log.i(TAG, "展示广告");
                                    rewardButton.setVisibility(View.VISIBLE);  //显示观看广告按钮
                                }
                            } else {
                                rewardButton.setVisibility(View.GONE);
                            }
                            long currentTime = System.currentTimeMillis();
                            String strTime = preferences.getLifeLeftTime();
                            Log.i(TAG, "strTime:" + strTime);
                            long beforeTime;
                            // An empty stamp means no recovery period is running, so there is
                            // nothing to count down.
                            if (strTime.equals("")) {
                                Log.i(TAG, "strTime:" + strTime);
                                timerText.setVisibility(View.GONE);
                                timerLabel.setVisibility(View.GONE);
                                return;
                            } else {
                                // The stamp has to be epoch milliseconds written as text.
                                beforeTime = Long.valueOf(strTime);
                                long gapTime = currentTime - beforeTime;
                                // Counts whole periods since the stamp. Example: a stamp 2 hours
                                // old gives gapTime 7,200,000, mul 0 and remainingMillis
                                // 10,800,000, so the timer starts at 03:00:00.
                                long mul = (gapTime / (long) lifeRecoveryMillis);
                                Log.i(TAG, "mul:" + mul);
                                if (mul < 1) {   //如果还没到生命恢复时间
                                    Log.i(TAG, "gapTime:" + gapTime);
                                    remainingMillis = lifeRecoveryMillis - gapTime;
                                    Log.i(TAG, "timeCount:" + remainingMillis);

                                    // Cancelling first keeps two timers from writing to the same
                                    // label when the overlay is reopened.
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    countDownTimer = new CountDownTimer(remainingMillis, 1000) {

                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Checked on every tick, so the timer goes blank as
                                            // soon as the stored count reaches five.
                                            if (preferences.getLifeCount() == 5) {
                                                timerText.setText("");
                                                timerLabel.setVisibility(View.GONE);
                                            } else {

                                                // Splits the milliseconds into hours, minutes within
                                                // the hour and seconds within the minute; 3,725,000
                                                // ms becomes 01:02:05.
                                                String hms = String.format("%02d:%02d:%02d",
                                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                                                );
                                                timerText.setText(hms);
                                                timerText.setVisibility(View.VISIBLE);
                                                timerLabel.setVisibility(View.VISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            // updateLifeRecovery recomputes the periods from the
                                            // stored stamp, and the count is redrawn from its
                                            // result.
                                            updateLifeRecovery();
                                            Log.i(TAG, "sp.getLifeCount()1:" + preferences.getLifeCount());
                                            lifeCountText.setText(String.valueOf(preferences.getLifeCount()));
                                        }
                                    };
                                    countDownTimer.start();
                                } else {
                                    // One or more whole periods have passed: those lives are added now.
                                    updateLifeRecovery();
                                    lifeCountText.setText(String.valueOf(preferences.getLifeCount()));
                                    timerText.setVisibility(View.GONE);
                                    timerLabel.setVisibility(View.GONE);
                                }
                            }
                        }
                        overlayShown = true;
                    } else {
                        // A second tap on the heart or the count closes the overlay.
                        overlayShown = false;
                        overlayLayout.setVisibility(View.GONE);
                    }
                }
            };

            heartIcon.setOnClickListener(heartClickListener);
            Log.i(TAG, "sp.getLifeCount()2:" + preferences.getLifeCount());
            // The count is drawn here once; after that it is redrawn only when a countdown
            // finishes or when opening the overlay finds full periods already passed.
            lifeCountText.setText(String.valueOf(preferences.getLifeCount()));
            lifeCountText.setOnClickListener(heartClickListener);

            vipButton = rootView.findViewById(R.id.vip_button);
            vipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same routing as openMembershipPage.
                    if (AdConfig.adPosition == 0) {
                        Intent intent = new Intent(getContext(), ZhifubaoVipMembershipActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ProVersionActivity.class);
                        startActivity(intent);
                    }
                }
            });

            overlayCloseView = rootView.findViewById(R.id.overlay_close);
            overlayCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overlayLayout.setVisibility(View.GONE);
                    overlayShown = false;
                }
            });
        }
    }

    /**
     * Converts the time since the stored stamp into lives, capped at five. For mul from 1 to 4
     * each branch adds the smaller of mul and 5 minus life, then moves the stamp forward by mul
     * whole periods so the partial period keeps counting. Example: stamp at T, now T + 11 h gives
     * mul 2; life 1 becomes 3 and the stamp becomes T + 10 h. At five or more periods any count
     * below five goes to five. An empty stamp changes nothing.
     */
    public final void updateLifeRecovery() {
        long currentTime = System.currentTimeMillis();
        long beforeTime;
        String strTime = preferences.getLifeLeftTime();
        Log.i(TAG, "strTime1:" + strTime);
        if (strTime.equals("")) {
            return;
        } else {
            Log.i(TAG, "strTime2:" + strTime);
            beforeTime = Long.valueOf(strTime);
            long interval_time = currentTime - beforeTime;
            long mul = (interval_time / (long) lifeRecoveryMillis);
            Log.i(TAG, "mul:" + mul);
            int life = preferences.getLifeCount();
            if (mul >= 5) {  //如果已过5个恢复周期
                // Each rung adds exactly what reaches five; for example, life 2 falls into the
                // third rung and gains 3.
                if (life < 1) {
                    preferences.setLifeCount(life + 5);
                } else if (life < 2) {
                    preferences.setLifeCount(life + 4);
                } else if (life < 3) {
                    preferences.setLifeCount(life + 3);
                } else if (life < 4) {
                    preferences.setLifeCount(life + 2);
                } else if (life < 5) {
                    preferences.setLifeCount(life + 1);
                }
                // With the count refilled, clearing the stamp stops recovery until something else
                // sets a new stamp.
                preferences.setLifeLeftTime("");
            } else if (mul >= 4) {  //如果已过4个恢复周期
                // Four periods refill at most four: life 0 becomes 4, while life 1 and above
                // become 5.
                if (life < 2) {
                    preferences.setLifeCount(life + 4);
                } else if (life < 3) {
                    preferences.setLifeCount(life + 3);
                } else if (life < 4) {
                    preferences.setLifeCount(life + 2);
                } else if (life < 5) {
                    preferences.setLifeCount(life + 1);
                }
                preferences.setLifeLeftTime(String.valueOf(beforeTime + mul * (long) lifeRecoveryMillis));
            } else if (mul >= 3) {  //如果已过3个恢复周期
                if (life < 3) {
                    preferences.setLifeCount(life + 3);
                } else if (life < 4) {
                    preferences.setLifeCount(life + 2);
                } else if (life < 5) {
                    preferences.setLifeCount(life + 1);
                }
                preferences.setLifeLeftTime(String.valueOf(beforeTime + mul * (long) lifeRecoveryMillis));
            } else if (mul >= 2) {  //如果已过2个恢复周期
                if (life < 4) {
                    preferences.setLifeCount(life + 2);
                } else if (life < 5) {
                    preferences.setLifeCount(life + 1);
                }
                preferences.setLifeLeftTime(String.valueOf(beforeTime + mul * (long) lifeRecoveryMillis));
            } else if (mul >= 1) {  //如果已过1个恢复周期
                // At five no life is added, but the stamp below still moves forward.
                if (life < 5) {
                    preferences.setLifeCount(life + 1);
                }
                preferences.setLifeLeftTime(String.valueOf(beforeTime + mul * (long) lifeRecoveryMillis));
            } else if (mul == 0) {
                // With mul 0 this writes the same stamp back.
                preferences.setLifeLeftTime(String.valueOf(beforeTime + mul * (long) lifeRecoveryMillis));
            }
        }
    }

    @SuppressLint("LongLogTag")
    public final void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(getContext(), AdConfig.adUnitId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.toString());
                        rewardedAd = null;
                        loadRewardedAd();
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d(TAG, "Ad was loaded.");
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Ad dismissed fullscreen content.");
                                // A rewarded ad is shown only once, so it is dropped and a fresh
                                // one requested for the next offer.
                                rewardedAd = null;
                                loadRewardedAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e(TAG, "Ad failed to show fullscreen content.");
                                rewardedAd = null;
                                loadRewardedAd();
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d(TAG, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(TAG, "Ad showed fullscreen content.");
                            }
                        });

                        setupRewardButton();
                    }
                });
    }

    // Called once the ad has loaded: the lives panel's reward button shows it.
    public final void setupRewardButton() {
        if (rewardedAd != null) {
            rewardButton = rootView.findViewById(R.id.reward_button);
            rewardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Log.i(TAG, "onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
                            // The reward flag is stored by position. The same lesson then opens
                            // from the array chosen by selectedType: spoken_course for 1,
                            // vocabulary_course otherwise.
                            if (selectedPosition != -1) {
                                Log.i(TAG, "onRewarded:" + selectedPosition);

                                preferences.setCatalogueRewarded(true, selectedPosition);

                                String[] stringSelectCatalogue;
                                if (selectedType == 1) {
                                    stringSelectCatalogue = getContext().getResources().getStringArray(R.array.spoken_course);
                                } else {
                                    stringSelectCatalogue = getContext().getResources().getStringArray(R.array.vocabulary_course);
                                }
                                // selectedPosition indexes the chosen array, so it has to be
                                // within that array's length.
                                showCatalogueEntries(stringSelectCatalogue[selectedPosition], selectedPosition);
                            }
                        }
                    });
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Returns the cached list once it is filled, so the icons reflect membership as it was at the
     * first build. Otherwise it makes one item per spoken_course title. An index below
     * section2Limit, or any index for a member, gets "icon_" plus the index; the rest get the
     * "_gray" form, so index 7 for a non-member gives "icon_7_gray".
     */
    public final List<CatalogueItem> buildCatalogueItems() {
        if (this.catalogueItems.size() != 0) {
            return this.catalogueItems;
        }
        String[] spokenCourse = getContext().getResources().getStringArray(R.array.spoken_course);
        for (int i = 0; i < spokenCourse.length; i++) {
            CatalogueItem catalogueItem = new CatalogueItem();
            catalogueItem.setCatalogueTitleText(spokenCourse[i]);

            if (i < this.section2Limit) {  //如果课程序号小于6
                catalogueItem.setCatalogueAvatarImage("icon_" + i);
            } else {  //如果课程序号大于5
                if (preferences.isMember()) {  //如果是付费用户
                    catalogueItem.setCatalogueAvatarImage("icon_" + i);
                } else {
                    catalogueItem.setCatalogueAvatarImage("icon_" + i + "_gray");
                }
            }

            catalogueItems.add(catalogueItem);
        }
        return catalogueItems;
    }

    /**
     * Builds an adapter with two sections that share the same catalogueItems list, then lays them
     * out on a three-column grid; rootView and preferences have to be set first.
     */
    public final void setupRecyclerView() {
        this.recyclerView = rootView.findViewById(R.id.catalogue_listview);
        this.sectionAdapter = new SectionedRecyclerViewAdapter();
        this.catalogueItems = buildCatalogueItems();

        sectionAdapter.addSection(new BasicLetterCoursesSection("清音", new BasicLetterCoursesSection.CourseListener() {
            @Override
            public void onHeaderClick(@NonNull String sectionKey, @NonNull BasicLetterCoursesSection section) {
                // This local adapter hides the field of the same name; it is the per-section
                // adapter, so the notify calls use positions within this section.
                SectionAdapter sectionAdapter = CatalogueFragment.this.sectionAdapter.getAdapterForSection(section);
                boolean isExpanded = section.getExpanded();
                int itemCount = section.getContentItemsTotal();
                section.setExpanded(!isExpanded);
                sectionAdapter.notifyHeaderChanged();
                // Only the rows past the first section1Offset ones come and go.
                if (!isExpanded) {
                    // Example with 20 items: expanding inserts 14 rows from index 6, and
                    // collapsing removes the same 14, using the total read before the toggle.
                    sectionAdapter.notifyItemRangeInserted(section1Offset, section.getContentItemsTotal() - section1Offset);
                } else {
                    sectionAdapter.notifyItemRangeRemoved(section1Offset, itemCount - section1Offset);
                }
            }

            @Override
            public void onLetterClick(RecyclerView.ViewHolder itemViewHolder, @NonNull String sectionKey, int position) {
                Log.i(TAG, "position:" + position);

                // Stored before any branch, so a later reward callback knows which lesson was
                // asked for.
                selectedPosition = position;

                // For lessons from index 3 on, asks for audio permission on API 33 and up and for
                // storage permission below that. The request goes out only when no rationale is
                // due: before the first request, after a permanent denial, or when the permission
                // is already granted.
                if (position >= 3) {
                    // Do we need to show an explanation to our users?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        boolean hasRefuse = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_MEDIA_AUDIO);
                        Log.i("hasrefuse", String.valueOf(hasRefuse));
                        if (!hasRefuse) {  //说明第一次请求
                            OssUtil.requestAudioPermission(getActivity());
                        }
                    } else {
                        boolean hasRefuse = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                        Log.i("hasrefuse", String.valueOf(hasRefuse));
                        if (!hasRefuse) {  //说明第一次请求
                            OssUtil.requestStoragePermission(getActivity());
                        }
                    }
                }


                if(preferences.isMember()) //如果是付费用户
                {
                    // With the limit at zero, the check below is off for this tap and every later
                    // one.
                    section1Limit = 0;
                }

                // Non-member example: position 12 with no stored reward opens the dialog, while
                // position 4, or 12 once rewarded, opens the lesson.
                if (section1Limit > 0 && position >= section1Limit && !preferences.isCatalogueRewarded(position)) {
                    // Set before the dialog, so a later reward opens the lesson from
                    // vocabulary_course.
                    selectedType = 0;

                    //先询问是否前往观看奖励体验

                    showRewardDialog();

                } else {
                    String[] stringSelectCatalogue = getContext().getResources().getStringArray(R.array.vocabulary_course);

                    selectedType = 0;
                    // The position indexes vocabulary_course here, and the string it picks becomes
                    // the database query key.
                    showCatalogueEntries(stringSelectCatalogue[position], position);
                }
            }
        }, getContext(), catalogueItems));

        // Same flow as the first section, but with section2Limit, type 1 and spoken_course; reward
        // flags are keyed by the bare position here as well.
        sectionAdapter.addSection(new SpokenCoursesSection("清音", new SpokenCoursesSection.SpokenCourseListener() {
            @Override
            public void onHeaderClick(@NonNull String sectionKey, @NonNull SpokenCoursesSection section) {
                SectionAdapter sectionAdapter = CatalogueFragment.this.sectionAdapter.getAdapterForSection(section);
                boolean isExpanded = section.getExpanded();
                int itemCount = section.getContentItemsTotal();
                section.setExpanded(!isExpanded);
                sectionAdapter.notifyHeaderChanged();
                if (!isExpanded) {
                    sectionAdapter.notifyItemRangeInserted(section1Offset, section.getContentItemsTotal() - section1Offset);
                } else {
                    sectionAdapter.notifyItemRangeRemoved(section1Offset, itemCount - section1Offset);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder itemViewHolder, @NonNull String sectionKey, int position) {
                Log.i(TAG, "position:" + position);

                selectedPosition = position;

                if (position >= 3) {
                    // Do we need to show an explanation to our users?
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        boolean hasRefuse = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_MEDIA_AUDIO);
                        Log.i("hasrefuse", String.valueOf(hasRefuse));
                        if (!hasRefuse) {  //说明第一次请求
                            OssUtil.requestAudioPermission(getActivity());
                        }
                    } else {
                        boolean hasRefuse = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                        Log.i("hasrefuse", String.valueOf(hasRefuse));
                        if (!hasRefuse) {  //说明第一次请求
                            OssUtil.requestStoragePermission(getActivity());
                        }
                    }
                }

                if(preferences.isMember()) //如果是付费用户
                {
                    section2Limit = 0;
                }

                // Non-member example: position 6 with no reward opens the dialog, while position 5
                // opens at once.
                if (section2Limit > 0 && position >= section2Limit && !preferences.isCatalogueRewarded(position)) {
                    selectedType = 1;

                    //先询问是否前往观看奖励体验

                    showRewardDialog();

                } else {
                    String[] stringSelectCatalogue = getContext().getResources().getStringArray(R.array.spoken_course);

                    selectedType = 1;
                    showCatalogueEntries(stringSelectCatalogue[position], position);
                }
            }
        }, getContext(), catalogueItems));

        // Three columns; items that are not headers take one span each, so they sit three to a
        // row.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 3);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 标题占满一行
                return sectionAdapter.getSectionItemViewType(position) == 0 ? 3 : 1;
            }
        });

        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(this.sectionAdapter);
    }

    /**
     * Queries the rows for the catalogue key on a new thread, keeping the database read off the UI
     * thread, then posts them to messageHandler along with the key and the index. Any exception is
     * printed and no message is sent, so the tap opens nothing.
     */
    public final void showCatalogueEntries(final String catalogue, final int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 创建数据库实例
                    AppDataBase db = AppDataBase.getInstance(getContext());
                    {
                        // 获取数据访问对象
                        WordDao wordDao = db.getSheetDao();

                        // 查询记录
                        List<SentenceModel> catalogueEntries = wordDao.getSentences(catalogue);

                        Log.i("LessonsCatalogueDao", "selectlList=" + catalogueEntries);
                        if (catalogueEntries != null) {
                            for (SentenceModel item : catalogueEntries) {
                                Log.i("LessonsCatalogueDao", "item=" + item);
                            }
                        }

                        // 更新 UI
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putString("selectCatalogue", catalogue);
                        Log.i(TAG, "position Thread:" + index);
                        bundle.putInt("position", index);
                        message.setData(bundle);
                        // The entries travel with their own message, so a second tap's query
                        // cannot replace them before the handler reads them.
                        message.obj = catalogueEntries;
                        messageHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Offers three choices: cancel, watch an ad, and unlock all courses through
     * openMembershipPage. The ad choice is added only when AdConfig.adPosition is 1 and an ad is
     * loaded. Callers set selectedPosition and selectedType first, because the reward path reads
     * them.
     */
    public final void showRewardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getContext().getString(R.string.reward_free_prompt));
        builder.setMessage(getContext().getString(R.string.reward_attempt));

        // 设置"取消"按钮及其点击事件
        builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if (AdConfig.adPosition == 1) {//如果是奖励广告
            if (rewardedAd != null) {
                Log.i(TAG, "展示广告");
                builder.setNeutralButton(getContext().getString(R.string.reward_free), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On reward the ad is dropped and the next one requested at once; then the
                        // stored lesson is marked rewarded and opened.
                        rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // Handle the reward.
                                rewardedAd = null;
                                loadRewardedAd();

                                Log.i(TAG, "onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
                                if (selectedPosition != -1) {
                                    Log.i(TAG, "onRewarded:" + selectedPosition);

                                    preferences.setCatalogueRewarded(true, selectedPosition);

                                    String[] stringSelectCatalogue;
                                    if (selectedType == 1) {
                                        stringSelectCatalogue = getContext().getResources().getStringArray(R.array.spoken_course);
                                    } else {
                                        stringSelectCatalogue = getContext().getResources().getStringArray(R.array.vocabulary_course);
                                    }
                                    showCatalogueEntries(stringSelectCatalogue[selectedPosition], selectedPosition);
                                }
                            }
                        });
                    }
                });
            }
        }

        // 设置"解锁所有课程"按钮及其点击事件
        builder.setPositiveButton(getContext().getString(R.string.unlock_all_courses), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 处理解锁所有课程的逻辑
                dialog.dismiss();
                openMembershipPage();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // An AlertDialog creates its buttons only on show(), so the colors are set after it.
        Button btnUnlock = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button btnCancel = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button btnNeutral = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);

        btnUnlock.setTextColor(getResources().getColor(R.color.green));
        btnCancel.setTextColor(Color.GRAY);
        btnNeutral.setTextColor(getResources().getColor(R.color.green));
    }

    /**
     * Mode 0 opens ZhifubaoVipMembershipActivity; any other mode opens ProVersionActivity.
     */
    public void openMembershipPage() {
        if (AdConfig.adPosition == 0) {
            Intent intent = new Intent(getContext(), ZhifubaoVipMembershipActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), ProVersionActivity.class);
            startActivity(intent);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView and preferences have to be set before setupRecyclerView and initLifeViews,
        // which both read them.
        rootView = inflater.inflate(R.layout.fragment_catalogue, container, false);
        context = getContext();

        // Storage permission is requested each time the view is created, apart from the per-tap
        // checks.
        OssUtil.requestStoragePermission(getActivity());

        preferences = SecureSettings.getInstance(context);

        setupRecyclerView();

        // 初始化生命照料相关视图
        initLifeViews();

        // 广告相关的初始化
        if (AdConfig.adPosition == 1) {
            // Only mode 1 loads an ad; in other modes rewardedAd stays null, so the dialog never
            // offers an ad.
            loadRewardedAd();
        }



        return rootView;
    }
}
