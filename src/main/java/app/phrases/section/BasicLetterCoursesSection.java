/*
 * Shows the letters of the basic_letters string array as one collapsible section of a sectioned
 * RecyclerView adapter. The header's text and icon follow the expanded flag, and a tap on it goes
 * to the CourseListener together with this section. getContentItemsTotal reads the same flag on
 * every call, so after setExpanded the section counts all letters or at most six. Each letter cell
 * is colored by the membership status from SecureSettings and reports its position to the listener
 * when tapped.
 */
package app.phrases.section;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.section.CoursesListHeaderViewHolder;
import com.taltanix.japanesephrases.section.CoursesListLetterItemViewHolder;

import app.model.CatalogueItem;

import app.util.SecureSettings;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class BasicLetterCoursesSection extends Section {

    /**
     * Starts collapsed. Both the item count and the header binding read this flag, but changing it
     * does not by itself notify the adapter.
     */
    public boolean expanded = false;
    public final CourseListener listener;
    public final String key;
    public Context context;
    /**
     * Copy of the basic_letters resource, filled once by the constructor; its length is the
     * expanded item count.
     */
    public String[] letters;
    public SecureSettings settings;


    public BasicLetterCoursesSection(@NonNull String key,
                                     @NonNull CourseListener listener,
                                     Context context,
                                     List<CatalogueItem> catalogues){
        // Letter-cell and header layouts; getItemViewHolder and getHeaderViewHolder wrap the views
        // inflated from them, and the bind methods cast to those holder types.
        super(config(R.layout.viewholder_course_item_letter, R.layout.viewholder_course_header));
        this.context = context;
        this.key = key;
        this.listener = listener;
        // context must be assigned before this call because loadLetters reads resources through
        // it; settings is loaded afterwards and is first needed when an item is bound.
        loadLetters();
        settings = SecureSettings.getInstance(this.context);
    }

    @Override
    public int getContentItemsTotal() {
        // Collapsed shows at most 6 letters, fewer when basic_letters is shorter.
        return expanded ? letters.length : Math.min(6, letters.length);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new CoursesListHeaderViewHolder(view);
    }
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new CoursesListLetterItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        CoursesListHeaderViewHolder viewHolder = (CoursesListHeaderViewHolder) holder;
        viewHolder.countView.setText(R.string.basic);
        viewHolder.iconView.setImageResource(expanded
                ? R.drawable.ic_expand_less
                : R.drawable.ic_expand_more);

        if (expanded){
            viewHolder.titleView.setText(R.string.collapse);
        } else {
            viewHolder.titleView.setText(R.string.expand);
        }

        // The listener receives this section itself, so it can switch the flag through
        // setExpanded.
        viewHolder.rootView.setOnClickListener(v -> listener.onHeaderClick(key, this));
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoursesListLetterItemViewHolder viewHolder = (CoursesListLetterItemViewHolder) holder;

        String letter = letters[position];
        Log.i("BasicLetterCoursesSection", "position: "+position+", "+ letter);
        viewHolder.letterText.setText(letter);
        // Members see every letter in blue. For a non-member, position 10 is blue and position 11
        // is gray.
        if(settings.isMember()){
            viewHolder.letterText.setTextColor(context.getResources().getColor(R.color.blue));
        }else{
            // without membership only the first 11 letters are highlighted
            if(position < 11){
                viewHolder.letterText.setTextColor(context.getResources().getColor(R.color.blue));
            }else {
                viewHolder.letterText.setTextColor(context.getResources().getColor(R.color.colorGray));
            }

        }


        // A tap is reported for every position, gray ones included; the position is the index into
        // letters.
        viewHolder.rootView.setOnClickListener(v -> listener.onLetterClick(holder, key, position));
    }

    public void loadLetters() {
        // The elements are copied one by one into a new array of the same length.
        String[] letter =  context.getResources().getStringArray(R.array.basic_letters);
        letters = new String[letter.length];
        for (int i = 0; i < letter.length; i++) {
            letters[i] = letter[i];
        }

    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Callbacks to the host: a header tap carries the section so its expanded flag can be changed,
     * and a letter tap carries the holder and the index into letters.
     */
    public interface CourseListener {
        void onHeaderClick(@NonNull String sectionKey, @NonNull BasicLetterCoursesSection section);
        void onLetterClick(RecyclerView.ViewHolder holder, @NonNull String sectionKey, int position);
    }

    private static SectionParameters config(int item, int header) {
        SectionParameters.Builder config = SectionParameters.builder();
        config.itemResourceId(item);
        config.headerResourceId(header);
        return config.build();
    }

}
