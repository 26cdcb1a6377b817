/*
 * Lets the user choose a timezone from the list cached in the application object and apply it. The
 * label starts with the timezone stored in shared preferences. Picking from the searchable list
 * sets selectedTimezone and updates the label. Confirming does nothing until a choice is made. A
 * guest's choice goes straight to the listener. A logged-in user's choice is sent to the server
 * through UserManager, and onTimezoneChanged then either passes the server's timezone to the
 * listener and closes the dialog, or shows an error dialog.
 */
package com.alvelor.client.BookSession.dialogs;

import CustomView.dialogs.MultipleSelectionDialog.MultipleSelectionDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.Timezone;
import networking.interfaces.TimezoneChanged;
import networking.managers.UserManager;

public class SelectTimezoneDialog extends FullScreenDialogFragment implements TimezoneChanged {
    public SelectTimezoneDialog() {
    }

    public interface TimezoneListener{
        void onTimezoneSelected(Timezone timezone);
    }

    @BindView(R.id.timezone)
    TextView timezone;

    public TimezoneListener listener;
    /**
     * Null until the user picks from the list, so confirming the preselected stored timezone
     * without opening the list does nothing.
     */
    public Timezone selectedTimezone = null;

    public SelectTimezoneDialog setListener(TimezoneListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();

        View view = inflater.inflate(R.layout.dialog_select_timezone, container, false);
        ButterKnife.bind(this,view);

        initializeViews();

        return view;
    }

    private void initializeViews() {
        timezone.setText(getSharedPreferencesManager().getTimezone());
    }

    @OnClick(R.id.timezoneLayout)
    public void onSelectTimezonePressed(View view) {
        // With no cached list there is nothing to pick from, so the press is ignored.
        if(getCApp().getTimezones() == null)
            return;
        final ArrayList<Timezone> timezones = getCApp().getTimezones();
        String currentTimezone = getSharedPreferencesManager().getTimezone();

        // The selection dialog works on names, which are added in the same order as timezones so
        // returned indices point back into that list.
        ArrayList<String> timezonesNames = new ArrayList<>();
        for(int i=0; i<timezones.size(); i++)
            timezonesNames.add(timezones.get(i).getName());

        new MultipleSelectionDialog()
                .setLimit(1)
                .setItems(timezonesNames)
                .setSelected(currentTimezone)
                .setTitle(getString(R.string.selectTimezone))
                .setShowSearchBar(true)
                .setMandatory(true)
                .setItemsSelected(new MultipleSelectionDialog.ItemsSelected() {
                    @Override
                    public void onItemsSelected(ArrayList<String> items, ArrayList<Integer> indices) {
                        // An empty result leaves the previous choice and label unchanged.
                        if(indices.isEmpty())
                            return;
                        // Only the first index is used; for example, index 2 selects the third
                        // timezone, whose name was the third item shown.
                        selectedTimezone = timezones.get(indices.get(0));
                        timezone.setText(selectedTimezone.getName());
                    }
                })
                .show(getContext());
    }

    @OnClick(R.id.change)
    public void onChangePressed(View view) {
        if(selectedTimezone == null)
            return;

        // Guests only keep the choice locally; logged-in users update it on the server
        if(!getSharedPreferencesManager().isLoggedIn()){
            if(listener != null)
                listener.onTimezoneSelected(selectedTimezone);
            dismiss();
            return;
        }

        // The loading dialog stays up until the server answers through onTimezoneChanged.
        getDialogHelper().showLoadingDialog(getContext());

        UserManager userManager = new UserManager(getContext());
        // The server receives the timezone's name, not the object.
        userManager.changeTimezone(selectedTimezone.getName(), this);
    }

    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) {
        dismiss();
    }

    @Override
    public void onTimezoneChanged(Timezone timezone, boolean success, String message) {
        // A success flag without a timezone is handled as a failure; in that case the error dialog
        // appears and this dialog stays open for another try.
        if(success && timezone != null) {
            getDialogHelper().hideLoadingDialog();
            if(listener != null) {
                // The listener gets the timezone object returned by the server, not
                // selectedTimezone.
                listener.onTimezoneSelected(timezone);
            }
            dismiss();
        }
        else
            getDialogHelper().showErrorDialog(getContext(), StringHelper.getString(R.string.errorFailed), message);
    }
}
