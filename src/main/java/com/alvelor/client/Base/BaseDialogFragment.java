/*
 * Base dialog fragment that gives subclasses the shared dialog helper, application instance and
 * preferences manager (filled in onAttach), optional loadManager and noData views, and a help
 * button that calls IntercomHelper.displayIntercom. onCreate forces the normal style with the app
 * theme. The show overloads add the dialog under a tag equal to the class name, either through a
 * FragmentActivity's manager or through a given FragmentManager. BaseDialogFragment_ViewBinding
 * fills the view fields.
 */
package com.alvelor.client.Base;

import CustomViews.LoadManager;

import Helpers.CLog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alvelor.client.CApp;
import com.alvelor.client.R;

import helpers.DialogHelper;
import helpers.IntercomHelper;
import helpers.SharedPreferencesManager;

public class BaseDialogFragment extends DialogFragment {

	protected final String TAG = getClass().getName();
	private DialogHelper dialogHelper;
	private CApp cApp;
	private SharedPreferencesManager sharedPreferencesManager;

	@BindView(R.id.loadManager)
	@Nullable
	protected LoadManager loadManager;

	@Nullable
	@BindView(R.id.noData)
    protected TextView noData;

	public void dimBackground() {
		ColorDrawable dim = new ColorDrawable(Color.BLACK);
		// Alpha runs from 0 to 255, so 100 gives black at about 39% opacity (100/255) behind the
		// dialog.
		dim.setAlpha(100);
		// The dialog must already exist here; getDialog returns null before the fragment has
		// created it.
		Window window = getDialog().getWindow();
		window.setBackgroundDrawable(dim);
	}

	public void dismissKeyboard() {
		if (getView() == null)
			return;
		InputMethodManager imm = (InputMethodManager) getView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		if (context != null) {
			dialogHelper = DialogHelper.getInstance();
			cApp = CApp.getInstance();
			sharedPreferencesManager = SharedPreferencesManager.getInstance(context);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, before the dialog is built, so the style and theme apply to it.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.V2_AppThem);
	}

	@Optional
	@OnClick(R.id.help)
	public void onHelpPressed(View v) {
		IntercomHelper.displayIntercom();
	}

	public void show(Context context) {
		// Any other kind of Context is silently ignored, so no dialog appears, for example, with
		// an application context.
		if (context instanceof FragmentActivity) {
			try {
				FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
				transaction.add(this, TAG);
				// commit can throw after the activity has saved its state; the error is logged
				// instead of crashing the app.
				transaction.commit();
			} catch (Exception e) {
				CLog.e(TAG, e.getMessage(), e);
			}
		}
	}

    public void showNoData(boolean visible) {
        if (noData != null) {
            noData.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

	public void show(Fragment fragment) {
		// Uses the fragment manager the given fragment belongs to, not its child manager.
		show(fragment.getFragmentManager());
	}

	public void show(FragmentManager manager) {
		// Keeps this instance across configuration changes, so a shown dialog is not recreated
		// from scratch.
		setRetainInstance(true);
		show(manager, TAG);
	}

	public CApp getCApp() {
		return cApp;
	}

	public DialogHelper getDialogHelper() {
		return dialogHelper;
	}

	@Nullable
	public LoadManager getLoadManager() {
		return loadManager;
	}

	public SharedPreferencesManager getSharedPreferencesManager() {
		return sharedPreferencesManager;
	}
}
