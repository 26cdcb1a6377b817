/*
 * Renders Option items, taken from the base adapter by position, as social media rows. Each row's
 * tap opens WebViewActivity with the option's value under LINK and its title under TITLE.
 */
package com.alvelor.client.Therapist.v1.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;
import com.alvelor.client.WebView.WebViewActivity;

import options.Option;

/**
 * One row per social media link of a therapist: icon, network name and link. A tap opens the
 * link in the in-app browser.
 */
public class TherapistSocialsAdapter extends ArrayRecyclerAdapter<Option> {

    public TherapistSocialsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Child views are
        // looked up by id on each bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_therapist_social, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Option option = getItem(position);
        ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageResource(option.getIcon());
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(option.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.value)).setText(option.getValue());
        // The listener is set again on every bind and captures that position's option, so a
        // recycled row opens its current link.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("LINK", option.getValue());
            intent.putExtra("TITLE", option.getTitle());
            getContext().startActivity(intent);
        });
    }
}
