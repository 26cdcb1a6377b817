/*
 * Base fragment that offers keyboard dismissal, nested back navigation through child fragment
 * managers, an empty-state view, and the shared helpers fetched in onAttach. popChildBackStack and
 * canPopChildBackStack recurse into the topmost child, which must itself be a BaseFragment, so a
 * back press is used up by the deepest level that still has history. getScreenName returns an
 * empty name and onRetry does nothing unless a subclass overrides them. BaseFragment_ViewBinding
 * fills loadManager and noData and wires the help button.
 */
package com.alvelor.client.Base;

import CustomViews.LoadManager;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alvelor.client.CApp;
import com.alvelor.client.R;

import helpers.DialogHelper;
import helpers.IntercomHelper;
import helpers.SharedPreferencesManager;

import java.util.List;

public class BaseFragment extends Fragment {

	public final String tag = getClass().getName();
	public final String TAG = tag;
	public String getScreenName() {
		return "";
	}

	public void goBack() {
		// The fragment must be attached here, since getActivity is null after detaching.
		getActivity().onBackPressed();
	}

	public boolean hasBackStack() {
		// Only this fragment's child manager is checked, not the activity's.
		return getChildFragmentManager().getBackStackEntryCount() != 0;
	}

	public void dismissKeyboard() {
		// Both checks return early when called after the fragment has left its activity.
		if (getActivity() == null) {
			return;
		}
		if (getContext() == null) {
			return;
		}
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public boolean popChildBackStack() {
		boolean backPressApplied = false;
		try {
			// An empty child stack returns false, so the caller can fall back to its own back
			// handling.
			if (getChildFragmentManager().getBackStackEntryCount() == 0) {
				return backPressApplied;
			}

			FragmentManager fragmentManager = getChildFragmentManager();
			List<Fragment> fragmentList = fragmentManager.getFragments();
			// The last fragment in the list is taken as the top one; if it is not a BaseFragment,
			// the cast throws, the error is logged and false is returned.
			BaseFragment baseFragment = (BaseFragment) (fragmentList.get(fragmentList.size() - 1));

			// The child gets the first chance to pop its own nested history. Example: if this
			// stack has 1 entry and the child's stack is empty, the child returns false and this
			// level pops; if the child's stack has 2 entries, the child pops one and this level is
			// left alone.
			if (!baseFragment.popChildBackStack()) {
				fragmentManager.popBackStackImmediate();
			}
			// True even when a deeper level did the pop, because the press was handled somewhere
			// below.
			backPressApplied = true;
		} catch (Exception e) {
			Log.e(tag, e.getMessage(), e);
		}
		return backPressApplied;
	}

	public boolean canPopChildBackStack() {
		boolean canPop = false;
		try {
			if (getChildFragmentManager().getBackStackEntryCount() == 0) {
				return canPop;
			}
			FragmentManager fragmentManager = getChildFragmentManager();
			List<Fragment> fragmentList = fragmentManager.getFragments();
			BaseFragment baseFragment = (BaseFragment) (fragmentList.get(fragmentList.size() - 1));
			// The early return has already shown a non-empty stack, so this is true unless the
			// lookup or the cast throws.
			canPop = baseFragment.canPopChildBackStack() || fragmentManager.getBackStackEntryCount() > 0;
		} catch (Exception e) {
			Log.e(tag, e.getMessage(), e);
		}
		return canPop;
	}

	public void onRetry() {

	}

	public void showNoData(boolean visible) {
		showNoDataMessage(visible, null);
	}

	public void showNoDataMessage(boolean visible, String message) {
		if (noData != null) {
			noData.setVisibility(visible ? View.VISIBLE : View.GONE);

			// A null message only toggles visibility and keeps whatever text is already shown.
			if (message != null) {
				if (noData instanceof TextView) {
					((TextView) noData).setText(message);
				} else if (noData instanceof ViewGroup) {
					// In a container, only the first direct TextView child gets the message;
					// nested layouts are not searched.
					for (int i = 0; i < ((ViewGroup) noData).getChildCount(); i++) {
						if (((ViewGroup) noData).getChildAt(i) instanceof TextView) {
							((TextView) ((ViewGroup) noData).getChildAt(i)).setText(message);
							break;
						}
					}
				}
			}
		}
	}

	public DialogHelper dialogHelper;
	public CApp cApp;
	public SharedPreferencesManager sharedPreferencesManager;

	@BindView(R.id.loadManager)
	@Nullable
	protected LoadManager loadManager;

	@BindView(R.id.noData)
	@Nullable
	protected View noData;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The helpers are fetched here and stay null before attach.
		if (context != null) {
			dialogHelper = DialogHelper.getInstance();
			cApp = CApp.getInstance();
			sharedPreferencesManager = SharedPreferencesManager.getInstance(context);
		}
	}

	@Optional
	@OnClick(R.id.help)
	public void onHelpPressed(View v) {
		IntercomHelper.displayIntercom();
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
