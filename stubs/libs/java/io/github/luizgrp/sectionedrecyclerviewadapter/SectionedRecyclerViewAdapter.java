// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter), which no registry
// here serves. A RecyclerView adapter over a list of sections: each section gives one header row, then its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only header and loaded-item types exist here; the real adapter also has footer, loading,
     * failed and empty types.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;

    private final List<Section> sections = new ArrayList<>();

    /**
     * Returns nothing, while the real addSection returns a generated tag for the section.
     */
    public void addSection(Section section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    public SectionAdapter getAdapterForSection(Section section) {
        return new SectionAdapter(this, section);
    }

    /** VIEW_TYPE_HEADER for a section's header row, VIEW_TYPE_ITEM_LOADED for its items. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % 2 == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM_LOADED;
    }

    public Section getSectionForPosition(int position) {
        return sections.get(getItemViewType(position) / 2);
    }

    int getHeaderPosition(Section section) {
        int start = 0;
        for (Section s : sections) {
            if (s == section) {
                return start;
            }
            start += 1 + s.getContentItemsTotal();
        }
        throw new IllegalArgumentException("Section is not in this adapter");
    }

    /** Index of the row inside its section: 0 is the header, 1.. are the items. */
    private int rowInSection(int position) {
        for (Section s : sections) {
            int rows = 1 + s.getContentItemsTotal();
            if (position < rows) {
                return position;
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section s : sections) {
            count += 1 + s.getContentItemsTotal();
        }
        return count;
    }

    /** Section index * 2, plus 1 for an item row, so every section inflates its own layouts. */
    @Override
    public int getItemViewType(int position) {
        int index = 0;
        for (Section s : sections) {
            int rows = 1 + s.getContentItemsTotal();
            if (position < rows) {
                return index * 2 + (position == 0 ? 0 : 1);
            }
            position -= rows;
            index++;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.headerResourceId : section.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionForPosition(position);
        int row = rowInSection(position);
        if (row == 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, row - 1);
        }
    }
}
