/*
 * Keeps the root, title, count and icon views of a course list header row, looked up by id once at
 * construction. The fields are final, so a holder stays tied to the single item view it was built
 * with and its views cannot be swapped later.
 */
package com.taltanix.japanesephrases.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltanix.japanesephrases.R;

public class CoursesListHeaderViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView countView;
    public final TextView titleView;
    public final View rootView;
    public CoursesListHeaderViewHolder(@NonNull View itemView) {
        super(itemView);

        rootView = itemView;
        titleView = itemView.findViewById(R.id.title_text);
        countView = itemView.findViewById(R.id.count_text);
        iconView = itemView.findViewById(R.id.icon_image);
    }

}
