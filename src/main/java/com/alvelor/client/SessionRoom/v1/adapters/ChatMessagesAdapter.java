/*
 * Shows chat messages in a RecyclerView, with one row layout for the user's own messages and
 * another for everyone else's. getItemViewType picks the type from isMe, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills that row from the same message. The
 * list and getItem come from ArrayRecyclerAdapter.
 */
package com.alvelor.client.SessionRoom.v1.adapters;

import Helpers.Utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import networking.beans.ChatMessage;

public class ChatMessagesAdapter extends ArrayRecyclerAdapter<ChatMessage> {

    public final static int VIEW_TYPE_LOCAL = 0;
    public final static int VIEW_TYPE_REMOTE = 1;

    public ChatMessagesAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Own messages map to VIEW_TYPE_LOCAL (0) and all others to VIEW_TYPE_REMOTE (1).
        // onCreateViewHolder relies on this value to choose the layout, so the two methods must
        // stay in step.
        return getItem(position).isMe() ? VIEW_TYPE_LOCAL : VIEW_TYPE_REMOTE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CViewHolder vh = (CViewHolder) holder;
        ChatMessage chatMessage = getItem(position);

        if (chatMessage.isMe()) {
            // Both branches set the label's visibility and the picture themselves, so a bound row
            // never relies on what the inflated layout happened to show.
            vh.label.setVisibility(View.VISIBLE);

            // Own messages show a plain accent-coloured circle instead of a photo, so nothing is
            // loaded for them.
            vh.picture.setImageDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorAccent)));

            vh.label.setText(getContext().getString(R.string.me));
        }
        else {
            vh.label.setVisibility(View.GONE);
            // The remote sender's picture is loaded from the message, with person_avatar passed
            // for both fallback drawables.
            Utils.loadImageCenterTop(chatMessage.getPicture(), vh.picture, R.drawable.person_avatar, R.drawable.person_avatar);
        }

        vh.message.setText(chatMessage.getMessage());
        vh.time.setText(chatMessage.getTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_LOCAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_local, parent, false);
        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_remote, parent, false);
        }

        // Both layouts must contain message, label, time and picture views, because CViewHolder
        // binds all four as required views and fails if any is missing.
        return new CViewHolder(view);
    }


    public class CViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message) TextView message;
        @BindView(R.id.label) TextView label;
        @BindView(R.id.time) TextView time;
        @BindView(R.id.picture) CircleImageView picture;

        public CViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
