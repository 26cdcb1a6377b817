/*
 * Shows notifications as one-line rows that hold each notification's body text, and passes row
 * clicks to the adapter's item click listener. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder fills it for the item at the given position.
 */
package com.alvelor.client.Home.v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import networking.beans.Notification;

public class NotificationsAdapter extends ArrayRecyclerAdapter<Notification> {

    public NotificationsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CViewHolder viewHolder = (CViewHolder) holder;
        Notification notification = getItem(position);

        // The body, not a title, goes into the view bound as titleTextView.
        viewHolder.titleTextView.setText(notification.getBody());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when no listener is set. Otherwise the listener gets null for
                // the parent, the bound position, and 0 for the id.
                if (getOnItemClickListener() != null)
                    getOnItemClickListener().onItemClick(null, v, position, 0);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new CViewHolder(view);
    }

    public class CViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        public TextView titleTextView;

        public CViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills titleTextView through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
