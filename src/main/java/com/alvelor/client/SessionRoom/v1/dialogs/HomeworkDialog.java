/*
 * Shows a session's homework text in a dialog, either fetched from the server or passed in
 * directly. When a sessionId is set, onCreateView starts a BookingManager request and
 * onHomeworkRetrieved stores and shows the result. Otherwise the homework given to setHomework is
 * shown at once. The load manager shows progress and offers a retry that runs loadHomework again.
 */
package com.alvelor.client.SessionRoom.v1.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseDialogFragment2;
import com.alvelor.client.R;

import networking.beans.Homework;
import networking.interfaces.HomeworkRetrieved;
import networking.managers.BookingManager;

public class HomeworkDialog extends BaseDialogFragment2 implements HomeworkRetrieved {
    @BindView(R.id.body) TextView body;

    public Homework homework;
    public Integer sessionId = null;


    private void loadHomework() {
        // The retry handler is registered before the request starts, so a failure reported through
        // finishProgress(false, message) can rerun the same request.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomework();
            }
        });

        getLoadManager().startProgress();

        // The dialog passes itself as the callback, so the answer arrives in onHomeworkRetrieved.
        new BookingManager(getContext()).getSessionHomework(sessionId, this);
    }

    private void showHomework() {
        if (homework != null) body.setText(homework.getBody());

        // Null homework, a null body or a whitespace-only body all show the no-data state. When
        // homework is null the body text is left as it was.
        showNoData(homework == null || homework.getBody() == null || homework.getBody().trim().isEmpty());
    }

    public HomeworkDialog setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public HomeworkDialog setHomework(Homework homework) {
        this.homework = homework;
        return this;
    }

    @OnClick(R.id.close)
    public void onClosePressed(View v) {
        this.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_homework, container, false);
        dimBackground(); // Dim background
        ButterKnife.bind(this, view); // Bind views

        // sessionId wins: when both it and a homework are set, the server's copy replaces the
        // given one on success.
        if (sessionId != null)
            loadHomework(); // Load homework
        else
            showHomework(); // Display data


        return view;
    }

    @Override
    public void onHomeworkRetrieved(Homework homework, boolean success, String message) {
        if (success) {
            getLoadManager().finishProgress(true);
            this.homework = homework;
            showHomework();
        }
        else {
            // On failure the stored homework stays unchanged and the server's message goes to the
            // load manager.
            getLoadManager().finishProgress(false, message);
        }
    }
}
