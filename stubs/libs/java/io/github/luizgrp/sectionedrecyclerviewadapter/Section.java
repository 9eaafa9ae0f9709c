// Stand-in for Section of the sectioned RecyclerView adapter (io.github.luizgrp.sectionedrecyclerviewadapter),
// which no registry here serves. Written from the app's callers: a header row followed by the section's items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
    final int itemResourceId;
    final int headerResourceId;

    /**
     * Keeps only the item and header layouts; every section here has a header and no loading,
     * failed or empty state.
     */
    public Section(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
        this.headerResourceId = sectionParameters.headerResourceId;
    }

    /** Number of item rows, header not counted. Read again on every layout, so it may change. */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    /** position is the item's index inside this section. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
