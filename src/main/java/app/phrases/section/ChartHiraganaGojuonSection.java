/*
 * Binds the first block of the kana chart: a 51-cell grid backed by entries 0 to 45 of the shared
 * LettersModel list. Five cells stay blank, and each cell after a blank is shifted back to the
 * right entry. The same three display flags as the other chart sections pick the visible texts and
 * the blue one. Unlike those sections, the header stays visible when every flag is off and shows a
 * please-select prompt instead. Tapped cells report the list index they show, as the dakuon and
 * yoon sections do for their ranges.
 */
package app.phrases.section;

import android.annotation.SuppressLint;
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

public class ChartHiraganaGojuonSection extends Section {

    public final GojuonListener listener;
    public final String key;
    /**
     * When non-empty, the list needs at least 46 entries; the highest index read is 45, for cell
     * 50.
     */
    public List<LettersModel> items;
    public Context context;
    public Boolean hiraganaOn;
    public Boolean katakanaOn;
    public Boolean romanOn;

    public ChartHiraganaGojuonSection(@NonNull String key,
                                      @NonNull GojuonListener listener,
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
        // The 51 grid cells map onto 46 list entries because five cells are blank. The count is
        // fixed whenever the list has any entries.
        return items.isEmpty() ? 0 : 51;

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

        // With every flag off, the title is made visible and set to the please_select_at_least_one
        // string, looked up by name.
        if(hiraganaOn || katakanaOn || romanOn){
            viewHolder.titleText.setText(ResourceUtil.getStringId(context, "gojuon"));
        }else{
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(ResourceUtil.getStringByName(context,"please_select_at_least_one"));
        }


    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChartHiraganaViewHolder viewHolder = (ChartHiraganaViewHolder) holder;

        // Every cell starts unclickable. Only the branches that bind an entry make it clickable
        // and attach a listener, so a recycled holder that lands on a blank cell stays
        // unclickable.
        viewHolder.rootView.setClickable(false);

        // Visibility is set from the flags on each bind before the switch. This restores texts
        // that a blank cell hid on a recycled holder.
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

        // empty grid cells stay blank; the cells after them map to earlier list entries
        switch(position){
            // Cells 36, 38, 46, 47 and 48 hide all three texts and get no new listener.
            case 36:case 38:case 46:
            case 47:case 48:
                viewHolder.kanaText.setVisibility(View.GONE);
                viewHolder.romajiText.setVisibility(View.GONE);
                viewHolder.extraText.setVisibility(View.GONE);
                break;
            // Two blanks (36 and 38) come before these cells, so each one reads position - 2. For
            // example, cell 39 shows entry 37 and cell 45 shows entry 43.
            case 39: case 40: case 41: case 42: case 43: case 44: case 45:
                viewHolder.kanaText.setText(items.get(position-2).getHiragana());
                viewHolder.romajiText.setText(items.get(position-2).getKatakana());
                viewHolder.extraText.setText(ResourceUtil.getStringId(context, items.get(position-2).getRoman()));
                viewHolder.rootView.setClickable(true);
                viewHolder.rootView.setOnClickListener(v -> listener.onItemClick(holder, key, position - 2));

                break;
            // Only blank 36 comes before cell 37, so it shows entry 36. The resource text set next
            // replaces the raw roman text.
            case 37:
                viewHolder.kanaText.setText(items.get(position-1).getHiragana());
                viewHolder.romajiText.setText(items.get(position-1).getKatakana());
                viewHolder.extraText.setText(items.get(position-1).getRoman());
                viewHolder.extraText.setText(ResourceUtil.getStringId(context, items.get(position-1).getRoman()));
                viewHolder.rootView.setClickable(true);
                viewHolder.rootView.setOnClickListener(v -> listener.onItemClick(holder, key, position - 1));
                break;
            // Five blanks come before cells 49 and 50, which show entries 44 and 45, the last ones
            // this grid uses.
            case 49: case 50:
                viewHolder.kanaText.setText(items.get(position-5).getHiragana());
                viewHolder.romajiText.setText(items.get(position-5).getKatakana());
                viewHolder.extraText.setText(ResourceUtil.getStringId(context, items.get(position-5).getRoman()));
                viewHolder.rootView.setClickable(true);
                viewHolder.rootView.setOnClickListener(v -> listener.onItemClick(holder, key, position - 5));
                break;

            // Cells 0 to 35 come before any blank and show the entry with the same index.
            default:
                viewHolder.kanaText.setText(items.get(position).getHiragana());
                viewHolder.romajiText.setText(items.get(position).getKatakana());
                viewHolder.extraText.setText(ResourceUtil.getStringId(context, items.get(position).getRoman()));
                viewHolder.rootView.setClickable(true);
                viewHolder.rootView.setOnClickListener(v -> listener.onItemClick(holder, key, position));
                break;

        }//end-switch

    }

    public interface GojuonListener {
        void onItemClick(RecyclerView.ViewHolder holder, @NonNull String sectionKey, int position);
    }

    private static SectionParameters config(int item, int header) {
        SectionParameters.Builder config = SectionParameters.builder();
        config.itemResourceId(item);
        config.headerResourceId(header);
        return config.build();
    }

}
