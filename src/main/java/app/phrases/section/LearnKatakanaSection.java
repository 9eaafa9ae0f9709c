/*
 * Shows a grid of katakana images, one cell per name in the kana_image_names string array, under a
 * header titled from the katakana string. Each name is turned into a drawable name by adding the
 * prefix k_. The placeholder name aaaa instead gets the k_null drawable and an unclickable cell.
 * Taps on the other cells report the array position to the KatakanaListener.
 */
package app.phrases.section;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.section.HeaderViewHolder;
import com.taltanix.japanesephrases.section.LearnKanaViewHolder;

import app.model.LettersModel;

import app.util.ResourceUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class LearnKatakanaSection extends Section {

    public final KatakanaListener listener;
    public final String key;
    public Context context;
    /**
     * Loaded from the same array as LearnHiraganaSection, so positions line up between the two
     * grids.
     */
    public String[] kanaNames;

    public LearnKatakanaSection(@NonNull String key,
                                @NonNull KatakanaListener listener,
                                Context context,
                                List<LettersModel> letters) {
        super(config(R.layout.viewholder_phrase_flash, R.layout.viewholder_header));
        this.context = context;
        this.key = key;
        this.listener = listener;
        // context must be assigned before this call because loadKana reads resources through it.
        // The letters argument is not stored.
        loadKana();

    }

    @Override
    public int getContentItemsTotal() {
        // Placeholder cells are counted too, so positions stay equal to indices into kanaNames.
        return kanaNames.length;

    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new LearnKanaViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {

        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

        viewHolder.titleText.setText(ResourceUtil.getStringId(context, "katakana"));

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        LearnKanaViewHolder viewHolder = (LearnKanaViewHolder) holder;

        // This initial state and the setClickable(true) in the branch only hold until the final
        // setClickable call below.
        viewHolder.rootView.setClickable(false);
        // "aaaa" marks an empty cell in the kana grid
        if(!kanaNames[position].equals("aaaa")){
            // For a name n, the drawable named k_n is looked up by name through ResourceUtil.
            viewHolder.kanaImage.setImageResource(ResourceUtil.getDrawableId(context, "k_"+kanaNames[position]));
            viewHolder.rootView.setClickable(true);
        }else{
            // Empty cells use the same k_null drawable as the hiragana grid.
            viewHolder.kanaImage.setImageResource(ResourceUtil.getDrawableId(context, "k_" + "null"));
        }
        // The position reported is the index into kanaNames.
        viewHolder.rootView.setOnClickListener(v -> listener.onItemClick(holder, key, position));
        // Attaching the listener makes the cell clickable again, so an empty cell is reset after it.
        viewHolder.rootView.setClickable(!kanaNames[position].equals("aaaa"));

    }

    public interface KatakanaListener {
        void onItemClick(RecyclerView.ViewHolder holder, @NonNull String sectionKey, int position);
    }

    public void loadKana() {
        // Called by the constructor; the length of this array becomes the item count.
        kanaNames = context.getResources().getStringArray(R.array.kana_image_names);
    }

    private static SectionParameters config(int item, int header) {
        SectionParameters.Builder config = SectionParameters.builder();
        config.itemResourceId(item);
        config.headerResourceId(header);
        return config.build();
    }

}
