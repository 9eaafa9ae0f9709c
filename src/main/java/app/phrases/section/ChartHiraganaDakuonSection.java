/*
 * Binds the dakuon block of the kana chart: 25 cells showing entries 46 to 70 of the shared
 * LettersModel list, under a header titled from the dakuon string. The hiragana, katakana and
 * roman flags fixed at construction choose the visible texts and the blue one, in the same way as
 * the other chart sections. When all flags are off, the header title is hidden. A tap reports the
 * absolute list index to the DakuonListener.
 */
package app.phrases.section;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.section.ChartHiraganaViewHolder;
import com.taltanix.japanesephrases.section.HeaderViewHolder;

import app.model.LettersModel;

import app.util.ResourceUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class ChartHiraganaDakuonSection extends Section {

    public final DakuonListener listener;
    public final String key;
    /**
     * Kept by reference and shared with the other chart sections, which read other ranges of it.
     */
    public final List<LettersModel> items;
    public Context context;
    public Boolean hiraganaOn;
    public Boolean katakanaOn;
    public Boolean romanOn;


    public ChartHiraganaDakuonSection(@NonNull String key,
                                      @NonNull DakuonListener listener,
                                      Context context,
                                      List<LettersModel> letters,
                                      Boolean hiraganaOn,
                                      Boolean katakanaOn,
                                      Boolean romanOn) {
        super(config(R.layout.viewholder_phrase, R.layout.viewholder_header));
        this.context = context;
        this.key = key;
        this.listener = listener;
        this.items = letters;
        this.hiraganaOn = hiraganaOn;
        this.katakanaOn = katakanaOn;
        this.romanOn = romanOn;
    }

    @Override
    public int getContentItemsTotal() {
        // Fixed count whenever the list has entries. The list then needs at least 71 entries (46 +
        // 25), or binding position 24 reads index 70 and throws IndexOutOfBoundsException.
        return items.isEmpty() ? 0 : 25;

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ChartHiraganaViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

        // The flags are unboxed here, so a null flag throws. With all of them off, the title view
        // is hidden.
        if(hiraganaOn || katakanaOn || romanOn){
            viewHolder.titleText.setText(ResourceUtil.getStringId(context, "dakuon"));
        }else{
            viewHolder.titleText.setVisibility(View.GONE);
        }


    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChartHiraganaViewHolder viewHolder = (ChartHiraganaViewHolder) holder;

        // Hiding hiragana while katakana is shown colors the katakana text blue. Hiding both
        // colors the roman text blue below.
        if(hiraganaOn){
            viewHolder.kanaText.setVisibility(View.VISIBLE);
        }else{
            viewHolder.kanaText.setVisibility(View.GONE);
            if(katakanaOn){
                viewHolder.romajiText.setTextColor(context.getResources().getColor(R.color.blue));
            }

        }

        if(katakanaOn){
            viewHolder.romajiText.setVisibility(View.VISIBLE);
        }else{
            viewHolder.romajiText.setVisibility(View.GONE);
        }

        if(romanOn){
            viewHolder.extraText.setVisibility(View.VISIBLE);
        }else{
            viewHolder.extraText.setVisibility(View.GONE);
        }

        if(hiraganaOn==false && katakanaOn==false){
            viewHolder.extraText.setTextColor(context.getResources().getColor(R.color.blue));
        }
        // this section shows the list entries from index 46 on
        viewHolder.kanaText.setText(items.get(46+position).getHiragana());
        viewHolder.romajiText.setText(items.get(46+position).getKatakana());
        // The roman value is a string resource name, resolved to an id by ResourceUtil. For
        // example, position 0 binds list entry 46.
        viewHolder.extraText.setText(ResourceUtil.getStringId(context, items.get(46+position).getRoman()));

        // Reports position + 46, so the last cell, 24, reports 70.
        viewHolder.rootView.setOnClickListener(v -> listener.onItemClick(holder, key, position + 46));

    }

    public interface DakuonListener {
        void onItemClick(RecyclerView.ViewHolder holder, @NonNull String sectionKey, int position);
    }

    private static SectionParameters config(int item, int header) {
        SectionParameters.Builder config = SectionParameters.builder();
        config.itemResourceId(item);
        config.headerResourceId(header);
        return config.build();
    }

}
