/*
 * Binds one block of a kana chart: 33 cells showing entries 71 to 103 of the shared LettersModel
 * list, under a header titled from the yoon string. Three flags fixed at construction decide which
 * of the hiragana, katakana and roman texts each cell shows, and which text turns blue. When all
 * three flags are off, the header hides its title. A tapped cell reports its absolute index in the
 * list, not its position in the section, to the ContractedListener.
 */
package app.phrases.section;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.section.ChartHiraganaViewHolder;
import com.taltanix.japanesephrases.section.HeaderViewHolder;

import app.model.LettersModel;

import app.util.LanguageUtil;

import app.util.ResourceUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class ChartHiraganaContractedSection extends Section {

    public final ContractedListener listener;
    public final String key;
    public Context context;
    /**
     * Kept by reference. Other chart sections read other index ranges of the same list.
     */
    public final List<LettersModel> items;
    /**
     * The three flags are boxed and unboxed in the bind methods, so a null flag throws
     * NullPointerException there.
     */
    public Boolean hiraganaOn;
    public Boolean katakanaOn;
    public Boolean romanOn;

    public ChartHiraganaContractedSection(@NonNull String key,
                                          @NonNull ContractedListener listener,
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
        // The count is fixed rather than taken from the list. Any non-empty list must hold at
        // least 104 entries (71 + 33); otherwise binding position 32 reads index 103 and throws
        // IndexOutOfBoundsException.
        return items.isEmpty() ? 0 : 33;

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

        Log.i("ChartHiraganaContractedSection", "LanguageLocale.getLanguage():" + LanguageUtil.getSavedLanguageIndex());
        // With every flag off, all three texts in each cell are hidden, and the title view is
        // hidden as well.
        if(hiraganaOn || katakanaOn || romanOn){
            viewHolder.titleText.setText(ResourceUtil.getStringId(context, "yoon"));
        }else{
            viewHolder.titleText.setVisibility(View.GONE);
        }


    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChartHiraganaViewHolder viewHolder = (ChartHiraganaViewHolder) holder;

        // When hiragana is hidden and katakana is shown, the katakana text turns blue. When both
        // are hidden, the roman text turns blue further down.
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

        // this section shows the list entries from index 71 on
        viewHolder.kanaText.setText(items.get(71+position).getHiragana());
        // kanaText holds hiragana, romajiText katakana and extraText roman. The roman value is a
        // string resource name that ResourceUtil resolves; it is not shown as raw text.
        viewHolder.romajiText.setText(items.get(71+position).getKatakana());
        viewHolder.extraText.setText(ResourceUtil.getStringId(context, items.get(71+position).getRoman()));

        // Reports position + 71, so position 32 becomes 103 and the listener can index the same
        // list directly.
        viewHolder.rootView.setOnClickListener(v -> listener.onItemClick(holder, key, position + 71));

    }

    public interface ContractedListener {
        void onItemClick(RecyclerView.ViewHolder holder, @NonNull String sectionKey, int position);
    }

    private static SectionParameters config(int item, int header) {
        SectionParameters.Builder config = SectionParameters.builder();
        config.itemResourceId(item);
        config.headerResourceId(header);
        return config.build();
    }

}
