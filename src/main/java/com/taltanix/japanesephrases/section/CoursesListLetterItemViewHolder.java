/*
 * Keeps the root view of one letter row and its letter text view, found by id once so binding code
 * avoids repeated lookups.
 */
package com.taltanix.japanesephrases.section;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;

public class CoursesListLetterItemViewHolder extends RecyclerView.ViewHolder {
  public TextView letterText;
  public View rootView;
  public CoursesListLetterItemViewHolder(@NonNull View itemView) {
    super(itemView);

    rootView = itemView;
    letterText = itemView.findViewById(R.id.letter_text);
  }
}
