/*
 * Shows a kana chart as a sectioned grid and a detail popup for the tapped letter. The letters
 * live in one static list shared by every instance, loaded from the database on a worker thread
 * the first time onStart finds it empty. The handler then runs setupViews on the thread that
 * created the fragment. setupViews binds three toggle rows (hiragana, katakana, roman) and calls
 * buildAdapter, which rebuilds all three sections from the flags. A tap goes through
 * showKanaPopup, which plays the letter's audio, highlights the cell, places the popup beside it
 * inside root, and counts taps toward a rating prompt.
 */
package com.taltanix.japanesephrases.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.dao.AppDataBase;
import com.taltanix.japanesephrases.section.ChartHiraganaViewHolder;

import app.model.LettersModel;
import app.phrases.section.ChartHiraganaContractedSection;
import app.phrases.section.ChartHiraganaDakuonSection;
import app.phrases.section.ChartHiraganaGojuonSection;
import app.util.AdConfig;
import app.util.AudioPlayer;
import app.util.ResourceUtil;
import app.util.SecureSettings;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends Fragment {

    public RecyclerView recyclerView;
    public SectionedRecyclerViewAdapter adapter;
    public View view;
    public ConstraintLayout root;
    /**
     * The three display flags are read by each section only when buildAdapter constructs it, so
     * changing one has no visible effect until the adapter is rebuilt.
     */
    public Boolean hiraganaOn = true;
    public Boolean katakanaOn = true;
    public Boolean romanOn = true;
    public Context context;
    /**
     * Static, so the loaded letters outlive this fragment and its view; a later instance that
     * finds the list non-empty skips loading and builds the chart at once.
     */
    public static List<LettersModel> kanaItems = new ArrayList<>();
    public View popupView;
    public TextView primaryText;
    public TextView romajiText;
    public TextView meaningText;
    public TextView readingText;
    public TextView noteText;
    public TextView categoryText;
    /**
     * True while the popup is not attached to root; it keeps the close button and showKanaPopup
     * from removing a view that was never added.
     */
    public boolean detailHidden;
    /**
     * One params object is reused for every tap; only its margins and constraints are rewritten
     * each time.
     */
    public ConstraintLayout.LayoutParams popupParams;
    public AudioPlayer voicePlayer;
    public TextView voiceButton;
    public TextView exampleVoiceButton;
    public ImageView mClose;
    /**
     * The last highlighted cell, kept so the next tap can restore its normal colours and weight.
     */
    public ChartHiraganaViewHolder currentHolder;

    public SecureSettings settings;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                setupViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated before any lookup below, because setupViews finds its views
        // through this.view.
        view = inflater.inflate(R.layout.fragment_kana_chart, container, false);
        root = view.findViewById(R.id.root);

        detailHidden = true;
        currentHolder = null;

        popupParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        context = getContext();
        voicePlayer = new AudioPlayer();

        settings = SecureSettings.getInstance(getContext());

        // Covers the case where the letters were loaded earlier or set through setKanaItems. When
        // the list is empty, the chart is built later by the handler after onStart's load.
        if (!kanaItems.isEmpty()) {
            setupViews();
        }

        // Create our popupView
        popupView = LayoutInflater.from(context).inflate(R.layout.item_kana_popup_view, null);
        primaryText = popupView.findViewById(R.id.text_kana);
        romajiText = popupView.findViewById(R.id.text_kana_romaji);
        meaningText = popupView.findViewById(R.id.text_kana_meaning);
        readingText = popupView.findViewById(R.id.text_kana_reading);
        noteText = popupView.findViewById(R.id.text_kana_note);
        categoryText = popupView.findViewById(R.id.text_kana_category);
        voiceButton = popupView.findViewById(R.id.button_voice);
        exampleVoiceButton = popupView.findViewById(R.id.button_example_voice);
        mClose = popupView.findViewById(R.id.back);

        // Removes the popup and marks it hidden, but only while it is attached. A second tap on
        // close does nothing.
        mClose.setOnClickListener(v -> {
            if (popupView != null && !detailHidden) {
                Log.v("ChartFragment", "移除2" + detailHidden);
                root.removeView(popupView);
                detailHidden = true;
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The letters are loaded only while the list is empty. If the query throws, no message is
        // sent and the chart stays unbuilt; the next onStart tries again because the list is still
        // empty.
        if (kanaItems.isEmpty()) {
            // start a load async
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppDataBase mDb = AppDataBase.getInstance(context);
                        // The list is replaced on the worker thread, and the message posted next
                        // hands control back to the handler's thread before any view is touched.
                        kanaItems = mDb.getLettersDao().getAll();
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // datas load in handler so here don't call setupViews
        }
    }

    /**
     * Needs recyclerView to be assigned already, which setupViews does before calling this. Each
     * section gets the same full letter list and the current flags. Their click listeners pass the
     * adapter position straight to showKanaPopup, which uses it as an index into kanaItems.
     */
    public final void buildAdapter() {
        adapter = new SectionedRecyclerViewAdapter();

        adapter.addSection(new ChartHiraganaGojuonSection("清音", new ChartHiraganaGojuonSection.GojuonListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, @NonNull String item, int position) {
                showKanaPopup(holder, position);
            }
        }, getContext(), kanaItems, hiraganaOn, katakanaOn, romanOn));

        adapter.addSection(new ChartHiraganaDakuonSection("浊音(变音)", new ChartHiraganaDakuonSection.DakuonListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, @NonNull String item, int position) {
                showKanaPopup(holder, position);
            }
        }, getContext(), kanaItems, hiraganaOn, katakanaOn, romanOn));

        adapter.addSection(new ChartHiraganaContractedSection("拗音(二音连读)", new ChartHiraganaContractedSection.ContractedListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, @NonNull String item, int position) {
                showKanaPopup(holder, position);
            }

        }, getContext(), kanaItems, hiraganaOn, katakanaOn, romanOn));

        // Fifteen columns lets every row type divide evenly. A span of 15 fills a row, 5 gives
        // three cells per row and 3 gives five.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 15);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header rows span the whole grid
                if (adapter.getSectionItemViewType(position) == 0) {
                    return 15;
                }
                // a section of 33 items is laid out three to a row
                if (adapter.getSectionForPosition(position).getContentItemsTotal() == 33) {
                    return 5;
                }
                // Any other section uses span 3, so 15 / 3 = 5 cells share each row.
                return 3;
            }
        });

        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);
    }

    public void onTextSelected(String item) {
    }

    public void onPositionSelected(int position) {
    }

    /**
     * Any failure in here, such as a holder that is not a ChartHiraganaViewHolder or an
     * out-of-range position, is caught and only printed. The tap then shows nothing further.
     */
    public void showKanaPopup(RecyclerView.ViewHolder holder, int position) {
        try {
            // count letter clicks until the rating prompt is due
            if (!settings.isRate()) {
                // The check runs before the increment. With a limit of 5, taps one to six raise
                // the count from 0 to 6, and the seventh tap sees 6 > 5, shows the dialog and
                // resets to 0. The prompt therefore appears every limit + 2 taps until the user
                // chooses to rate.
                if (settings.getClickLetterTime() > AdConfig.adType) {
                    showRatingDialog(getContext());
                    settings.setClickLetterTime(0);
                } else {
                    settings.setClickLetterTime(settings.getClickLetterTime() + 1);
                }
            }

            ChartHiraganaViewHolder kanaHolder = (ChartHiraganaViewHolder) holder;

            popupView.setVisibility(View.VISIBLE);
            LettersModel kanaItem = kanaItems.get(position);
            String voice = kanaItem.getVoice();

            // Converts 150 dp and 230 dp to pixels for the quadrant tests below. At density 2 they
            // become 300 and 460 pixels.
            float widthPixels = 150 * context.getResources().getDisplayMetrics().density;
            float heightPixels = 230 * context.getResources().getDisplayMetrics().density;

            Log.i("ChartFragment", "widthpPixels:" + widthPixels);
            Log.i("ChartFragment", "heightPixels:" + heightPixels);
            Log.i("ChartFragment", "holder.itemView.getLeft():" + holder.itemView.getLeft());
            Log.i("ChartFragment", "holder.itemView.getTop():" + holder.itemView.getTop());
            Log.i("ChartFragment", "holder.itemView.getWidth():" + holder.itemView.getWidth());
            Log.i("ChartFragment", "holder.itemView.getHeight():" + holder.itemView.getHeight());
            Log.i("ChartFragment", "voice:" + voice);

            // The letter's sound plays as soon as it is tapped, before the popup is placed.
            voicePlayer.playAsset(context, voice);

            // A view that already has a parent cannot be added again, so a popup still showing
            // from the previous tap is detached before being re-added further down.
            if (popupView != null && !detailHidden) {
                Log.v("ChartFragment", "移除2" + detailHidden);
                root.removeView(popupView);
            }

            detailHidden = false;

            //重置上一个被点击的letter的状态
            if (currentHolder != null) {
                currentHolder.romajiText.setTextColor(context.getResources().getColor(R.color.white));
                currentHolder.extraText.setTextColor(context.getResources().getColor(R.color.blue55));
                currentHolder.kanaText.setTextColor(context.getResources().getColor(R.color.blue55));
                currentHolder.romajiText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                currentHolder.extraText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                currentHolder.kanaText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            //点击改变文字颜色
            kanaHolder.kanaText.setTextColor(context.getResources().getColor(R.color.skyblue));
            kanaHolder.romajiText.setTextColor(context.getResources().getColor(R.color.skyblue));
            kanaHolder.extraText.setTextColor(context.getResources().getColor(R.color.skyblue));
            kanaHolder.kanaText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            kanaHolder.romajiText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            kanaHolder.extraText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // 根据用户的点击位置来定位
            popupParams.startToStart = root.getId();
            popupParams.topToTop = root.getId();

            // Picks one of four placements from the cell's position against the two thresholds.
            // For example, a cell at left 100, top 50, size 60×80 with thresholds 300 and 460 goes
            // below-right with margins (100 + 30, 50 + 40 + 20) = (130, 110). A coordinate exactly
            // equal to a threshold fails the first three tests and falls to the last branch.
            if (holder.itemView.getLeft() < widthPixels && holder.itemView.getTop() < heightPixels) {
                // 出现在右下方
                popupParams.setMargins(holder.itemView.getLeft() + holder.itemView.getWidth() / 2, holder.itemView.getTop() + holder.itemView.getHeight() / 2 + 20, 0, 0);
                Log.i("ChartFragment", "vlp: 右下方" + popupParams.toString());
            } else if (holder.itemView.getLeft() > widthPixels && holder.itemView.getTop() < heightPixels) {
                // 出现在左下方
                popupParams.setMargins(holder.itemView.getLeft() - popupView.getWidth() + holder.itemView.getWidth() / 2, holder.itemView.getTop() + holder.itemView.getHeight() / 2 + 20, 0, 0);
                Log.i("ChartFragment", "vlp: 左下方" + popupParams.toString());
            } else if (holder.itemView.getLeft() > widthPixels && holder.itemView.getTop() > heightPixels) {
                // 出现在左上方
                popupParams.setMargins(holder.itemView.getLeft() - popupView.getWidth() + holder.itemView.getWidth() / 2, holder.itemView.getTop() - popupView.getHeight() + holder.itemView.getHeight() / 3, 0, 0);
                Log.i("ChartFragment", "vlp: 左上方" + popupParams.toString());
            } else {
                // 出现在右上方
                popupParams.setMargins(holder.itemView.getLeft() + holder.itemView.getWidth() / 2, holder.itemView.getTop() - popupView.getHeight() + holder.itemView.getHeight() / 3, 0, 0);
                Log.i("ChartFragment", "vlp: 右上方" + popupParams.toString());
            }
            popupView.setLayoutParams(popupParams);
            Log.i("ChartFragment", "vlp: " + popupParams.toString());

            // Field mapping into the popup: hiragana, katakana and roman fill the first three
            // texts, and the hiragana and katakana examples fill the next two.
            primaryText.setText(kanaItem.getHiragana());
            romajiText.setText(kanaItem.getKatakana());
            meaningText.setText(kanaItem.getRoman());
            readingText.setText(kanaItem.getHiraganaExample());
            noteText.setText(kanaItem.getKatakanaExample());

            // The translation field holds a string resource name, which is resolved to an id
            // through ResourceUtil.
            categoryText.setText(ResourceUtil.getStringId(context, kanaItem.getHiraganaExampleTranslate()));
            root.addView(popupView);

            // 播放声音
            voiceButton.setOnClickListener(v -> voicePlayer.playAsset(context, voice));

            exampleVoiceButton.setOnClickListener(v -> voicePlayer.playAsset(context, kanaItem.getHiraganaExampleVoice()));

            // Recorded last, so the highlight reset above always works on the cell from the
            // previous successful tap.
            currentHolder = kanaHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from onCreateView or from the handler once the letters exist. Each toggle icon is
     * first set from its current flag, so a recreated view shows the state kept on this instance.
     */
    public final void setupViews() {
        recyclerView = this.view.findViewById(R.id.recyclerView);

        ImageView chartHiraganaIcon = this.view.findViewById(R.id.checkImage1);
        if (hiraganaOn)
            chartHiraganaIcon.setImageResource(R.drawable.box_white_checked);
        else
            chartHiraganaIcon.setImageResource(R.drawable.box_white_unchecked);

        RelativeLayout chartHiraganaLayout = this.view.findViewById(R.id.layoutHiragana);
        TextView chartHiraganaLable = this.view.findViewById(R.id.textHiragana);

        // The label text comes from a string resource looked up by name, not from a fixed id.
        chartHiraganaLable.setText(ResourceUtil.getStringId(context, "hiragana"));

        chartHiraganaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hiraganaOn) {
                    hiraganaOn = false;
                    chartHiraganaIcon.setImageResource(R.drawable.box_white_unchecked);
                } else {
                    hiraganaOn = true;
                    chartHiraganaIcon.setImageResource(R.drawable.box_white_checked);
                }
                // Sections copy the flags when built, so a toggle must clear them and build a new
                // adapter for the change to appear.
                adapter.removeAllSections();
                buildAdapter();
            }
        });

        ImageView chartKatakanaIcon = this.view.findViewById(R.id.checkImage2);
        if (katakanaOn) chartKatakanaIcon.setImageResource(R.drawable.box_white_checked);
        else chartKatakanaIcon.setImageResource(R.drawable.box_white_unchecked);

        RelativeLayout chartKatakanaLayout = this.view.findViewById(R.id.layoutKatakana);
        TextView chartKatakanaLable = this.view.findViewById(R.id.textKatakana);
        chartKatakanaLable.setText(ResourceUtil.getStringId(context, "katakana"));
        chartKatakanaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (katakanaOn) {
                    katakanaOn = false;
                    chartKatakanaIcon.setImageResource(R.drawable.box_white_unchecked);
                } else {
                    katakanaOn = true;
                    chartKatakanaIcon.setImageResource(R.drawable.box_white_checked);
                }
                adapter.removeAllSections();
                buildAdapter();
            }
        });

        ImageView chartRomanIcon = this.view.findViewById(R.id.checkImage3);
        if (romanOn) {
            chartRomanIcon.setImageResource(R.drawable.box_white_checked);
        } else {
            chartRomanIcon.setImageResource(R.drawable.box_white_unchecked);
        }

        RelativeLayout chartRomanLayout = this.view.findViewById(R.id.layoutRoman);
        TextView chartRomanLable = this.view.findViewById(R.id.textRoman);
        chartRomanLable.setText(ResourceUtil.getStringId(context, "roman"));
        chartRomanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (romanOn) {
                    romanOn = false;
                    chartRomanIcon.setImageResource(R.drawable.box_white_unchecked);
                } else {
                    romanOn = true;
                    chartRomanIcon.setImageResource(R.drawable.box_white_checked);
                }
                adapter.removeAllSections();
                buildAdapter();
            }
        });
        // Builds the initial chart once all three toggles are wired.
        buildAdapter();
    }

    /**
     * The dialog only comes from showKanaPopup's tap counter, which has already been reset to 0
     * when this runs.
     */
    public final void showRatingDialog(final Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.enjoyingApp))
                .setMessage(context.getString(R.string.rateStar))
                .setPositiveButton(context.getString(R.string.rateNow), (dialog, which) -> {
                    // Marked as rated before launching the store, so the tap counter stops even if
                    // no store app can open the link.
                    settings.setRate(true);
                    // A market: URI opens the store app's listing for this package. If no app
                    // handles it, startActivity throws ActivityNotFoundException and a toast is
                    // shown instead.
                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(context.getString(R.string.maybeLater), null)
                .show();
        // AlertDialog buttons exist only after show(), so their colours are set after the builder
        // returns.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.skyblue));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    /**
     * Replaces the shared list for all instances. A non-empty list makes the next onCreateView
     * build the chart at once and stops onStart from loading.
     */
    public static List setKanaItems(List kanaItems) {
        ChartFragment.kanaItems = kanaItems;
        return ChartFragment.kanaItems;
    }
}
