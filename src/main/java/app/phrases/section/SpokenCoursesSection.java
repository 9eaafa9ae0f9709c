/*
 * Lists spoken courses as one collapsible section of a sectioned RecyclerView adapter, built from
 * a list of CatalogueItem. The header's text and icon follow the expanded flag and pass taps, with
 * this section, to the SpokenCourseListener. getContentItemsTotal reads the same flag, so the
 * section counts every course or at most six. Each course cell resolves its title and avatar by
 * resource name and reports its position when tapped.
 */
package app.phrases.section;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;
import com.taltanix.japanesephrases.section.CoursesListHeaderViewHolder;
import com.taltanix.japanesephrases.section.CoursesListViewHolder;

import app.model.CatalogueItem;

import app.util.ResourceUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

public class SpokenCoursesSection extends Section {

    /**
     * Held by reference, so changes to the caller's list change what is counted and bound.
     */
    public List<CatalogueItem> courses;
    /**
     * Starts expanded, unlike BasicLetterCoursesSection, which starts collapsed.
     */
    public boolean expanded = true;
    public final SpokenCourseListener listener;
    public final String key;
    public Context context;


    public SpokenCoursesSection(@NonNull String key,
                                @NonNull SpokenCourseListener listener,
                                Context context,
                                List<CatalogueItem> catalogues){
        super(config(R.layout.viewholder_course_item, R.layout.viewholder_course_header));
        this.context = context;
        this.key = key;
        this.listener = listener;
        // The list is stored as given; a null list would make getContentItemsTotal throw.
        courses = catalogues;

    }

    @Override
    public int getContentItemsTotal() {
        // Collapsed shows at most 6 courses, fewer when the list is shorter.
        return expanded ? courses.size() : Math.min(6, courses.size());
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new CoursesListHeaderViewHolder(view);
    }
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new CoursesListViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        CoursesListHeaderViewHolder viewHolder = (CoursesListHeaderViewHolder) holder;
        viewHolder.countView.setText(R.string.spoken_course);
        viewHolder.iconView.setImageResource(expanded
                ? R.drawable.ic_expand_less
                : R.drawable.ic_expand_more);

        if (expanded){
            viewHolder.titleView.setText(R.string.collapse);
        } else {
            viewHolder.titleView.setText(R.string.expand);
        }

        // The listener receives this section so it can change the flag through setExpanded.
        viewHolder.rootView.setOnClickListener(v -> listener.onHeaderClick(key, this));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoursesListViewHolder viewHolder = (CoursesListViewHolder) holder;

        // Title and avatar are resource names: ResourceUtil resolves the title to a string id and
        // the avatar to a drawable id.
        String name = courses.get(position).getCatalogueTitleText();
        String image = courses.get(position).getCatalogueAvatarImage();

        Log.i("SpokenCoursesSection", "position: "+ position+", " + name);
        viewHolder.nameText.setText(ResourceUtil.getStringId(context, name));
        viewHolder.iconView.setImageResource(ResourceUtil.getDrawableId(context, image));

        // The position reported is the index into courses.
        viewHolder.rootView.setOnClickListener(v -> listener.onItemClick(holder, key, position));
    }

    public boolean getExpanded() {
        return expanded;
    }

    /**
     * Only stores the flag; the item count and header change the next time the adapter queries and
     * binds this section.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Callbacks to the host: a header tap carries the section, and an item tap carries the holder
     * and the index into courses.
     */
    public interface SpokenCourseListener {
        void onHeaderClick(@NonNull String sectionKey, @NonNull SpokenCoursesSection section);
        void onItemClick(RecyclerView.ViewHolder holder, @NonNull String sectionKey, int position);
    }

    private static SectionParameters config(int item, int header) {
        SectionParameters.Builder config = SectionParameters.builder();
        config.itemResourceId(item);
        config.headerResourceId(header);
        return config.build();
    }

}
