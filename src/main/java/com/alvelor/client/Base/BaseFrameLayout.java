/*
 * FrameLayout base that fetches three shared instances from either constructor: a DialogHelper,
 * the CApp instance and a SharedPreferencesManager built from the view's context. Subclasses reach
 * them through the getters. TAG is not assigned here, so it stays null unless a subclass sets it.
 */
package com.alvelor.client.Base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alvelor.client.CApp;

import helpers.DialogHelper;
import helpers.SharedPreferencesManager;

public class BaseFrameLayout extends FrameLayout {
    protected String TAG;
    private DialogHelper dialogHelper;
    private CApp cApp;
    private SharedPreferencesManager sharedPreferencesManager;

    public BaseFrameLayout(@NonNull Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    /**
     * Both constructors end here, so all three references are set before any getter can be called.
     */
    private void init(Context context) {
        dialogHelper = DialogHelper.getInstance();
        cApp = CApp.getInstance();
        sharedPreferencesManager=SharedPreferencesManager.getInstance(context);
    }

    public BaseFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CApp getCApp(){
        return cApp;
    }

    public DialogHelper getDialogHelper(){
        return dialogHelper;
    }

    public SharedPreferencesManager getSharedPreferencesManager(){
        return sharedPreferencesManager;
    }
}
