/*
 * Keeps the root view of one course row, its image from the avatar_image id and its text from the
 * author_text id, all looked up once when the holder is built.
 */
package com.taltanix.japanesephrases.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;

public class CoursesListViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView nameText;
    public View rootView;
    public CoursesListViewHolder(@NonNull View itemView) {
        super(itemView);

        rootView = itemView;
        iconView = itemView.findViewById(R.id.avatar_image);
        nameText = itemView.findViewById(R.id.author_text);
    }
}
