/*
 * Keeps the root view of a section header and its category_text view; the class and both fields
 * are final, so they are fixed when the holder is created.
 */
package com.taltanix.japanesephrases.section;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
   public final TextView titleText;

   public final View rootView;
   public HeaderViewHolder(@NonNull View itemView) {
      super(itemView);

      rootView = itemView;
      titleText = itemView.findViewById(R.id.category_text);

   }
}
