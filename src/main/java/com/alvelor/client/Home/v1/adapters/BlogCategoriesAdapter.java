/*
 * Shows blog categories as clickable cards and highlights one chosen category. Binding fills each
 * row with the category name and attaches a click handler that reports the click and records the
 * row's position as selected. It then colors the row by comparing its position with
 * selectedPosition. A click rebinds every row, so the old and new selected rows both swap their
 * colors.
 */
package com.alvelor.client.Home.v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import networking.beans.BlogCategory;

public class BlogCategoriesAdapter extends ArrayRecyclerAdapter<BlogCategory> {

    /**
     * Position of the highlighted row. The starting value of -1 matches no row, so at first every
     * card uses the unselected colors.
     */
    public int selectedPosition = -1;

    public BlogCategoriesAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the value. Callers must refresh the list themselves before the colors change.
     */
    public static void setSelectedPosition(BlogCategoriesAdapter adapter, int selectedPosition) {
        adapter.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CViewHolder viewHolder = (CViewHolder) holder;
        BlogCategory blogCategory = getItem(position);
        viewHolder.categoryTextView.setText(blogCategory.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the selection changes. It gets null for the parent
                // and 0 for the id.
                if (getOnItemClickListener() != null)
                    getOnItemClickListener().onItemClick(null, v, position, 0);
                setSelectedPosition(BlogCategoriesAdapter.this, position);
                // Rebinding every row is what clears the highlight from the previously selected
                // card.
                notifyDataSetChanged();
            }
        });
        // The two branches swap the same pair of colors: the selected row uses the text color as
        // its card background and the background color as its text.
        if (position == selectedPosition) {
            viewHolder.categoryCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.textColorSchema15));
            viewHolder.categoryTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSchema15));
        } else {
            viewHolder.categoryCardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorSchema15));
            viewHolder.categoryTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema15));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_category, parent, false);
        return new CViewHolder(view);
    }

    public class CViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.categoryName)
        public TextView categoryTextView;

        @BindView(R.id.categoryLayout)
        public MaterialCardView categoryCardView;

        public CViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
