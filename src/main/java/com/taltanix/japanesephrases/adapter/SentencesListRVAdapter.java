/*
 * Binds a list of SentenceListItem rows into a RecyclerView and highlights the row at
 * selectedPosition. Each row shows the original, transliterated and translated text.
 * setSelectedPosition rebinds every row and then scrolls the RecyclerView given to the constructor
 * to the chosen row. Each ViewHolder sends its row's clicks and long clicks to the listener using
 * the holder's current adapter position.
 */
package com.taltanix.japanesephrases.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;

import app.model.SentenceListItem;

import java.util.List;

/**
 * The sentence list of SentencesListActivity: one row per sentence (original, transliteration,
 * translation); the sentence being played is highlighted and scrolled into view.
 */
public class SentencesListRVAdapter extends RecyclerView.Adapter<SentencesListRVAdapter.ViewHolder> {

    /**
     * This may throw; the row's click handler catches and prints whatever it throws, so the
     * failure does not escape the view's click dispatch.
     */
    public interface SentenceItemClickListener {
        void onItemClick(int position) throws Exception;

        void onItemLongClick(int position);
    }

    public List<SentenceListItem> sentences;
    public Context context;
    public RecyclerView recyclerView;
    public SentenceItemClickListener listener;
    /**
     * -1 means no row is highlighted, because adapter positions start at 0 and no row can match
     * it.
     */
    public int selectedPosition = -1;

    public SentencesListRVAdapter(List<SentenceListItem> sentences, Context context, RecyclerView recyclerView) {
        this.sentences = sentences;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(SentenceItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full rebind is needed so the previously highlighted row gets repainted transparent;
        // rebinding only the new row would leave two rows colored.
        notifyDataSetChanged();
        recyclerView.scrollToPosition(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sentence_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SentenceListItem item = sentences.get(position);
        holder.originalView.setText(item.getOriginalText());
        holder.transliterateView.setText(item.getTransliterateText());
        holder.translateView.setText(item.getTranslateText());
        // Rows are recycled, so the transparent branch has to clear any highlight left on a reused
        // view. For example, a view bound at selected position 2 and reused for position 9 must
        // lose the color.
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.phrases_row_selected) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return sentences.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView originalView;
        public TextView transliterateView;
        public TextView translateView;

        public ViewHolder(View itemView) {
            super(itemView);
            originalView = itemView.findViewById(R.id.sentence_original);
            transliterateView = itemView.findViewById(R.id.sentence_transliterate);
            translateView = itemView.findViewById(R.id.sentence_translate);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setOnItemClickListener can be called
                    // after holders already exist.
                    if (listener != null) {
                        try {
                            // The position is looked up when the click happens, not when the
                            // holder was built. It is passed on as is, including
                            // RecyclerView.NO_POSITION if the row is no longer in the adapter.
                            listener.onItemClick(getAdapterPosition());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(getAdapterPosition());
                    }
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire for the same touch.
                    return true;
                }
            });
        }
    }
}
