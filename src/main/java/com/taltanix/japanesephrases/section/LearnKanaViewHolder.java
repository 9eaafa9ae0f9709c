/*
 * Keeps the root view of one kana item and its image view, looked up by id once when the holder is
 * built for reuse while binding.
 */
package com.taltanix.japanesephrases.section;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;

public class LearnKanaViewHolder extends RecyclerView.ViewHolder {
   public ImageView kanaImage;
   public View rootView;
   public LearnKanaViewHolder(@NonNull View itemView) {
      super(itemView);

      rootView = itemView;
      kanaImage = itemView.findViewById(R.id.kana_image);
   }
}
