/*
 * Shows SettingsModel rows, each with a title and a subtitle, and reports a row's click or long
 * click to a SettingsItemClickListener by its adapter position. The click handlers are attached
 * again on every bind. The ViewHolder only finds the two text views.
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

import app.model.SettingsModel;

import java.util.List;

/**
 * The settings rows: a title and a subtitle each; clicks report the row's position.
 */
public class SettingsItemRVAdapter extends RecyclerView.Adapter<SettingsItemRVAdapter.ViewHolder> {
    public Context context;
    public List<SettingsModel> items;
    public SettingsItemClickListener listener;

    public interface SettingsItemClickListener {
        /**
         * Anything this throws is caught and printed by the click handler set in onBindViewHolder.
         */
        void onItemClick(int position) throws Exception;

        void onItemLongClick(int position);
    }

    public SettingsItemRVAdapter(Context context, List<SettingsModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(SettingsItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_settings, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.titleText.setText(items.get(position).getTitleText());
        holder.subTitleText.setText(items.get(position).getSubTitleText());
        // This replaces the handler left by the holder's previous bind. The handler reads
        // holder.getAdapterPosition() when the click happens, not the bound position, so it
        // reports the row the holder shows at that time even after items move without a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (listener != null) {
                    try {
                        listener.onItemClick(holder.getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning true marks the long press as handled, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; all click wiring lives in
     * onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView subTitleText;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            subTitleText = itemView.findViewById(R.id.subTitleText);
        }
    }
}
