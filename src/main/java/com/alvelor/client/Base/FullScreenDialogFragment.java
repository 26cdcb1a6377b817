/*
 * Dialog fragment base that applies a no-title, full-screen dialog style in onCreate, before the
 * dialog is created.
 */
package com.alvelor.client.Base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alvelor.client.R;

public class FullScreenDialogFragment extends BaseDialogFragment{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }
}
