/*
 * Shows a chat history in a dialog and lets the user type and send messages. The owner supplies
 * the message list, a MessageSendListener and the input state through chained setters.
 * onCreateView then binds the views and initializeViews hands the list to a ChatMessagesAdapter.
 * Afterwards the owner calls refreshMessages to redraw and jump to the newest message. A send from
 * either the button or the keyboard's send action goes through onSendPressed. It is passed on only
 * while sendEnabled is true.
 */
package com.alvelor.client.SessionRoom.v1.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseDialogFragment2;
import com.alvelor.client.R;
import com.alvelor.client.SessionRoom.v1.adapters.ChatMessagesAdapter;

import java.util.ArrayList;

import networking.beans.ChatMessage;

public class ChatDialog extends BaseDialogFragment2 {

    @BindView(R.id.messageEditText) public EditText messageEditText;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;

    public ChatMessagesAdapter adapter;
    /**
     * Starts as an empty list, so the adapter has something to show when setMessages is never
     * called.
     */
    public ArrayList<ChatMessage> messages = new ArrayList<>();

    public MessageSendListener listener;
    /**
     * Starts false, so nothing is sent until setTextInputEnabled(true) is called.
     */
    public boolean sendEnabled = false;

    /**
     * Initialize views
     */
    private void initializeViews() {
        adapter = new ChatMessagesAdapter(getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setList(messages);
        adapter.notifyDataSetChanged();

        // Jumps to the newest message, which is the last item of the list.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);

        messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // The keyboard's send action runs the same checks as the button. The null
                    // argument is harmless because onSendPressed never reads its View.
                    onSendPressed(null);
                    return true;
                }

                return false;
            }
        });
    }

    public void refreshMessages() {
        // Does nothing when called before onCreateView, since adapter and recyclerView are still
        // unset then.
        if (adapter != null) {
            adapter.notifyDataSetChanged(); // Update messages

            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Enable/disable text input.
     */
    public ChatDialog setTextInputEnabled(boolean enable) {
        // The flag is stored even when the views do not exist yet. The input type is changed only
        // on a bound field, and TYPE_NULL stops the keyboard from typing into it.
        sendEnabled = enable;

        if (messageEditText != null) {
            messageEditText.setInputType(enable ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
        }

        return this;
    }

    public ChatDialog setMessages(ArrayList<ChatMessage> messages) {
        this.messages = messages;
        return this;
    }


    public ChatDialog setMessageSendListener(MessageSendListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick(R.id.attach)
    public void onAttachPressed(View v) {
    }

    @OnClick(R.id.send)
    public void onSendPressed(View v) {
        // The text is trimmed, so a message of only spaces counts as empty and is not sent.
        String message = messageEditText.getText().toString().trim();

        if (!message.isEmpty() && sendEnabled) {
            dismissKeyboard();

            // The field is cleared only when the listener returns true, so a rejected or failed
            // send keeps the text for another try.
            if (listener != null && listener.onSend(message)) {
                messageEditText.setText(null);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_chat, container, false);
        dimBackground(); // Dim background

        // Views must be bound before initializeViews, which uses recyclerView and messageEditText.
        ButterKnife.bind(this, view);

        initializeViews();

        return view;
    }


    /**
     * Returning true tells the dialog the message was accepted and the input can be cleared.
     */
    public interface MessageSendListener {
        boolean onSend(String message);
    }

}
