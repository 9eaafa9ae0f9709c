/*
 * Shows a grid of hiragana and katakana loaded from the local database and opens a detail screen
 * for a tapped kana, passing the whole list as JSON. The list lives in a static field. If it is
 * empty, onStart fills it on a background thread and then messages the handler, which builds the
 * grid on the main thread; otherwise onCreateView builds the grid at once. Hiragana taps open the
 * detail screen for everyone. Katakana taps open it directly only for members; others get a dialog
 * offering a rewarded ad or the membership page. itemPosition carries the tapped index from the
 * click to the ad's reward callback.
 */
package com.taltanix.japanesephrases.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.activity.LearnKanaDetailActivity;
import com.taltanix.japanesephrases.activity.ProVersionActivity;
import com.taltanix.japanesephrases.activity.ZhifubaoVipMembershipActivity;
import com.taltanix.japanesephrases.dao.AppDataBase;

import app.model.LettersModel;
import app.phrases.section.LearnHiraganaSection;
import app.phrases.section.LearnKatakanaSection;
import app.util.AdConfig;
import app.util.OssUtil;
import app.util.SecureSettings;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class LearnFragment extends Fragment {
    /**
     * Inflated in onCreateView; initRecyclerView looks up the grid inside it, so building the grid
     * before onCreateView has run would fail.
     */
    public View rootView;
    /**
     * Static, so it outlives this fragment and a later instance can build its grid at once. Each
     * section gets the list reference held at construction, and setPhrases replaces that
     * reference, so the grid is built again after loading.
     */
    public static List<LettersModel> phrases = new ArrayList<>();
    public SectionedRecyclerViewAdapter adapter;
    public RecyclerView recyclerView;
    public Context context;
    public SecureSettings preferences;
    /**
     * Detail index of the last katakana tap; the reward callback reads it after the ad, and skips
     * opening when it is -1.
     */
    public int itemPosition;


    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so the
     * grid is built there; msg.what is not checked, and any exception is printed and dropped.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                initRecyclerView();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Creates a fresh adapter on every call with two sections, each handed the current phrases
     * list and its own click rule.
     */
    public final void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        //通过RecyclerView的adapter填充数据
        adapter = new SectionedRecyclerViewAdapter();
        //平假名
        adapter.addSection(new LearnHiraganaSection("清音", new LearnHiraganaSection.HiraganaListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, @NonNull String hiragana, int pos) {
                //判断读写权限
                OssUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Positions 36, 38, 46, 47 and 48 do nothing; the rest are shifted by the count of
                // skipped positions before them. This makes positions 0 to 50 run 0 to 45 with no
                // gaps, e.g. 37 → 36, 40 → 38, 49 → 44.
                int p = Integer.valueOf(pos);
                int hp = p;
                if (p == 36 || p == 38 || p == 46 || p == 47 || p == 48) {
                    return;
                }else{
                    if (p == 37) {
                        hp = p-1;
                    }
                    if (p >= 39 && p <= 45) {
                        hp = p - 2;
                    }
                    if (p == 49 || p == 50) {
                        hp = p - 5;
                    }
                }

                // No membership check on this path; the detail screen gets the full list, the kana
                // type and the compacted index.
                Intent intent = new Intent(context, LearnKanaDetailActivity.class);
                String phrasesArray = new Gson().toJson(getPhrases());
                intent.putExtra("phrasesArray", phrasesArray);
                intent.putExtra("PRAME_TYPE", "Hiragana");
                intent.putExtra("position", hp);
                context.startActivity(intent);
            }
        }, getContext(), phrases));


        //片假名
        adapter.addSection(new LearnKatakanaSection("清音", new LearnKatakanaSection.KatakanaListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, @NonNull String katakana, int pos) {
                // Same position mapping as the hiragana section, e.g. 45 → 43 and 50 → 45.
                int p = Integer.valueOf(pos);
                int hp = p;
                if (p == 36 || p == 38 || p == 46 || p == 47 || p == 48) {
                    return;
                }else{
                    if (p == 37) {
                        hp = p-1;
                    }
                    if (p >= 39 && p <= 45) {
                        hp = p-2;
                    }
                    if (p == 49 || p == 50) {
                        hp = p-5;
                    }
                }

                // Stored before the membership check, so that a non-member who watches the ad is
                // sent to this same item.
                itemPosition = hp;

                if (preferences.isMember()) {
                    Log.i("LearnFragment", "itemAdapterPosition: " + hp);
                    Intent intent = new Intent(context, LearnKanaDetailActivity.class);
                    String phrasesArray = new Gson().toJson(getPhrases());
                    intent.putExtra("phrasesArray", phrasesArray);
                    intent.putExtra("PRAME_TYPE", "Katakana");
                    intent.putExtra("position", hp);
                    context.startActivity(intent);
                } else {
                    // Non-members always get the dialog here; whether it offers the ad depends on
                    // adPosition and on an ad being loaded.
                    showRewardDialog();

                }
            }
        }, this.getContext(), phrases));

        // 15 columns
        final int columns = 15;

        // Fifteen columns let the span lookup give full-width rows and rows of five items.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columns);

        // lookup to know how many columns to use for a given viewType
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 takes all 15 columns; every other type takes 15 / 5 = 3, so five
                // cells share a row.
                int viewType = LearnFragment.this.adapter.getSectionItemViewType(position);
                return viewType == 0 ? columns : columns / 5;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void onPageSelected(int position) {

    }

    public void onSearchQueryChanged(String text) {

    }

    /**
     * Keeps the context that the click handlers and the loading thread use, which is null until
     * this has run.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_learn, container, false);
        context = getContext();
        preferences = SecureSettings.getInstance(context);

        // A list already filled, e.g. by an earlier instance, is shown at once; otherwise onStart
        // loads it and the handler builds the grid.
        if (!phrases.isEmpty())
            initRecyclerView();

        // Loading the ad now lets the dialog offer it later; with any other adPosition no ad is
        // ever loaded, and the dialog omits the ad button.
        if (AdConfig.adPosition == 1) {
            loadRewardedAd();
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only while the list is empty, so an empty database result makes each onStart query
        // again.
        if (phrases.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        setPhrases(AppDataBase.getInstance(context).getLettersDao().getAll());
                        Message msg = Message.obtain();
                        msg.what = 1;
                        // Sent only after setPhrases, so the handler builds with the loaded list;
                        // an exception in the query skips the message and leaves the grid unbuilt.
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Null whenever no ad is ready to show: before loading finishes, after a failed load, and
     * after each use.
     */
    public RewardedAd rewardedAd;

    /**
     * Asynchronous: the callback sets rewardedAd later, so a dialog opened before loading finishes
     * has no ad button.
     */
    public final void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(getContext(), AdConfig.adUnitId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("LearnFragment", loadAdError.toString());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d("LearnFragment", "Ad was loaded.");

                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when ad is clicked.
                                Log.d("LearnFragment", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("LearnFragment", "Ad dismissed fullscreen content.");
                                // A rewarded ad shows only once, so it is dropped and the next one
                                // requested right away.
                                rewardedAd = null;

                                loadRewardedAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.e("LearnFragment", "Ad failed to show fullscreen content.");
                                rewardedAd = null;

                                loadRewardedAd();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded.
                                Log.d("LearnFragment", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("LearnFragment", "Ad showed fullscreen content.");
                            }
                        });
                    }
                });
    }

    /**
     * Cancel and buy-VIP buttons are always present; the ad button is added only when adPosition
     * is 1 and an ad is loaded.
     */
    public final void showRewardDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.notice));
        builder.setMessage(getContext().getString(R.string.clock_in_dialog_msg));

        builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        if (AdConfig.adPosition == 1 && rewardedAd != null) {
            Log.i("LearnFragment", "展示广告");
            builder.setNeutralButton(getContext().getString(R.string.go_zhifubao), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The dialog is not dismissed here; the detail screen opens only from the
                    // reward callback, after the user has earned the reward.
                    rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Log.i("LearnFragment", "onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
                            if (itemPosition != -1) {
                                //激励视频广告观看完毕，提示会员查看该学习内容
                                Log.i("LearnFragment", "itemAdapterPosition: " + itemPosition);
                                Intent intent = new Intent(context, LearnKanaDetailActivity.class);
                                String phrasesArray = new Gson().toJson(getPhrases());
                                intent.putExtra("phrasesArray", phrasesArray);
                                // This path is reached only from a katakana tap, so the type is
                                // fixed to Katakana.
                                intent.putExtra("PRAME_TYPE", "Katakana");
                                intent.putExtra("position", itemPosition);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            });
        }

        builder.setPositiveButton(getContext().getString(R.string.buy_vip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                openMembershipPage();
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the buttons only once the dialog has been shown, so the colours are
        // set after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public void openMembershipPage() {
        // adPosition 0 leads to the Zhifubao membership page and any other value to the Pro
        // version page.
        if (AdConfig.adPosition == 0){
            Intent intent = new Intent(getContext(), ZhifubaoVipMembershipActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(getContext(), ProVersionActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Returns the shared static list itself, so changes through it affect every user of the list.
     */
    public static List getPhrases() {
        return phrases;
    }

    /**
     * Replaces the shared reference and returns the argument; sections built earlier keep the old
     * list.
     */
    public static List setPhrases(List phrases) {
        LearnFragment.phrases = phrases;
        return phrases;
    }
}
