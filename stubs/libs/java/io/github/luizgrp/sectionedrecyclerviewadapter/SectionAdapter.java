// Stand-in for SectionAdapter of the sectioned RecyclerView adapter (io.github.luizgrp.sectionedrecyclerviewadapter),
// which no registry here serves: change notices for one section, with positions relative to that section's items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionAdapter {
    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    public void notifyHeaderChanged() {
        adapter.notifyItemChanged(adapter.getHeaderPosition(section));
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(adapter.getHeaderPosition(section) + 1 + positionStart, itemCount);
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(adapter.getHeaderPosition(section) + 1 + positionStart, itemCount);
    }
}
