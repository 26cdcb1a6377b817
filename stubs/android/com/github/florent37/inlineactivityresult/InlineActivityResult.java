// Stand-in for the InlineActivityResult library (not served here): only the members this app calls.
// Starts the intent from a headless fragment and hands its result to the listener: RESULT_OK goes
// to onSuccess, anything else to onFailed.
package com.github.florent37.inlineactivityresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;

public class InlineActivityResult {
    private static final int REQUEST_CODE = 24;
    private final AppCompatActivity activity;

    public InlineActivityResult(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void startForResult(Intent intent, ActivityResultListener listener) {
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        ActivityResultListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode != REQUEST_CODE || listener == null) return;
            Result result = new Result(data);
            if (resultCode == Activity.RESULT_OK) listener.onSuccess(result);
            else listener.onFailed(result);
        }
    }
}
