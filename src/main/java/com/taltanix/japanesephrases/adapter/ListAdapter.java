/*
 * Shows one row per KeyValuePair, with the key and value in two text views. Clicks and long clicks
 * report the row's current position to one optional listener.
 */
package com.taltanix.japanesephrases.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;

import java.util.List;

import app.util.KeyValuePair;

/**
 * Rows of a name and its value (UserInfoActivity), reporting clicks and long clicks by position.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    /**
     * Receives row positions taken at the moment of the click.
     */
    public interface ListItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    private final Context context;
    private final List<KeyValuePair> items;
    /**
     * May stay null; clicks are then ignored.
     */
    private ListItemClickListener listener;

    public ListAdapter(Context context, List<KeyValuePair> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(ListItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.user_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        KeyValuePair item = items.get(position);
        // Keys and values are shown as stored, including null.
        holder.keyText.setText(item.key);
        holder.valueText.setText(item.value);
        // New listeners are set on every bind, so a reused row never reports its old item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, since the bound position can shift
                    // after changes; it is -1 for a row already removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is read live and not copied, so a caller that changes it must notify the
        // adapter.
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView keyText;
        TextView valueText;

        ViewHolder(View itemView) {
            super(itemView);
            keyText = itemView.findViewById(R.id.item_key);
            valueText = itemView.findViewById(R.id.item_value);
        }
    }
}
