/*
 * Lists blog posts as rows with an HTML-rendered title and a picture, and reports row clicks to
 * the adapter's item click listener. For each row the title is parsed as HTML, and a click handler
 * is attached that forwards the row position. The image source is chosen in a fixed order: first
 * the better featured image's source URL, then the featured image, and otherwise the default
 * drawable. The default is set directly, so it also replaces whatever a recycled row showed
 * before.
 */
package com.alvelor.client.Home.v1.adapters;

import Helpers.Utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import networking.beans.BlogPost;

public class BlogPostAdapter extends ArrayRecyclerAdapter<BlogPost> {

    public BlogPostAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CViewHolder viewHolder = (CViewHolder) holder;
        BlogPost blogPost = getItem(position);
        // On API 24 and newer, the fromHtml overload that takes flags is used with compact mode;
        // older versions have only the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewHolder.titleTextView.setText(Html.fromHtml(blogPost.getTitle().getTitle(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            viewHolder.titleTextView.setText(Html.fromHtml(blogPost.getTitle().getTitle()));
        }

        //load image
        if (blogPost.getBetterFeaturedImage() != null)
            Utils.loadImage(blogPost.getBetterFeaturedImage().getSourceUrl(), viewHolder.postImageView, R.drawable.post_default, R.drawable.post_default);
        else if (blogPost.getFeaturedImage() != null)
            Utils.loadImage(blogPost.getFeaturedImage(), viewHolder.postImageView, R.drawable.post_default, R.drawable.post_default, true);
        else
            viewHolder.postImageView.setImageResource(R.drawable.post_default);

        // The listener receives null for the parent, the position this row was bound at, and 0 for
        // the id.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null)
                    getOnItemClickListener().onItemClick(null, v, position, 0);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_post, parent, false);
        return new CViewHolder(view);
    }

    public class CViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        public TextView titleTextView;

        @BindView(R.id.post)
        public ImageView postImageView;

        public CViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
