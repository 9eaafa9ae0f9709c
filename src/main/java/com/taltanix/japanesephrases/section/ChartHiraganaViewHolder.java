/*
 * Keeps the root view of one chart cell and its three text views, found by id once when the holder
 * is built so binding code can reuse them. A view whose id is absent from the inflated layout is
 * left null.
 */
package com.taltanix.japanesephrases.section;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;

public class ChartHiraganaViewHolder extends RecyclerView.ViewHolder {
   public TextView kanaText;
   public TextView romajiText;
   public TextView extraText;
   public View rootView;
   public ChartHiraganaViewHolder(@NonNull View itemView) {
      super(itemView);

      rootView = itemView;
      kanaText = itemView.findViewById(R.id.kana_text);
      romajiText = itemView.findViewById(R.id.romaji_text);
      extraText = itemView.findViewById(R.id.extra_text);
   }
}
