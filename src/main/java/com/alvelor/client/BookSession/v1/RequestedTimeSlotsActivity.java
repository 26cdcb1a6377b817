/*
 * Shows the preferred time slots for the therapist passed in the intent, with a hint that names
 * that therapist. onCreate binds the views, reads the therapist, builds the RecyclerView and its
 * adapter, then seeds the adapter with two blank Booking rows. The add-preferences button opens a
 * RequestNewTimeSlotDialog, and confirm closes the screen; nothing shown here reads back what the
 * dialog or the adapter hold.
 */
package com.alvelor.client.BookSession.v1;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.BookSession.dialogs.RequestNewTimeSlotDialog;
import com.alvelor.client.BookSession.v1.SessionBooking.adapters.TimeSlotPreferencesAdapter;
import com.alvelor.client.R;

import networking.beans.Booking;
import networking.beans.Therapist;

public class RequestedTimeSlotsActivity extends BaseActivity
{
    /**
     * Intent key for a Serializable Therapist; onCreate calls getName on it without a null check,
     * so callers must supply it.
     */
    public static final String THERAPIST_EXTRA = "THERAPIST";

    /**
     * Created in setupRecyclerView, so it stays null until onCreate has run that step.
     */
    public TimeSlotPreferencesAdapter preferencesAdapter;
    public Therapist therapist;

    @BindView(R.id.therapistHint) TextView therapistHint;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requested_time_slots);
        // Binding must come before setupRecyclerView and the hint text, because both use the bound
        // recyclerView and therapistHint.
        ButterKnife.bind(this);

        therapist = ((Therapist) getIntent().getSerializableExtra(THERAPIST_EXTRA));
        // Must run before the add calls below, since this is where preferencesAdapter is created.
        setupRecyclerView();

        // The string resource carries a {therapist} placeholder, which is replaced with the
        // therapist's name.
        String hint = getString(R.string.drWillChooseOnePreference)
                .replace("{therapist}", therapist.getName());
        therapistHint.setText(hint);

        // Two blank Booking rows start the list, and notifyDataSetChanged redraws it so both rows
        // appear.
        preferencesAdapter.add(new Booking());
        preferencesAdapter.add(new Booking());
        preferencesAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerView()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        preferencesAdapter = new TimeSlotPreferencesAdapter(this);
        preferencesAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // Item clicks are received but ignored.
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // nothing interesting happens now
            }
        });
        recyclerView.setAdapter(preferencesAdapter);
    }

    @OnClick(R.id.addPreferences)
    public void onAddPreferencesPressed(View view)
    {
        RequestNewTimeSlotDialog dialog = new RequestNewTimeSlotDialog();
        dialog.show(getSupportFragmentManager());
    }

    @OnClick(R.id.confirm)
    public void onConfirmPressed(View view)
    {
        // Closes the screen without setting a result or saving the preferences.
        finish();
    }
}
