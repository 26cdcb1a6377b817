/*
 * Shows the therapist list handed over in the launching intent, with a message stating how many
 * there are, and opens a details screen for whichever row is tapped. onCreate sets the layout,
 * binds views, builds the adapter through setupRecyclerView, then reads the list; if no list
 * arrived, the activity closes at once. The adapter field is shared: the click listener reads
 * items from the same adapter that onCreate later fills.
 */
package com.alvelor.client.Home.v1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v1.adapters.TherapistsAdapter;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v1.TherapistDetailsActivity;

import java.util.ArrayList;

import networking.beans.Therapist;

/**
 * The Class AlvelorSelectionActivity.
 */
public class AlvelorSelectionActivity extends BaseActivity {

    /**
     * The extra therapists.
     */
    public static final String EXTRA_THERAPISTS = "THERAPISTS";

    /**
     * The R.id.notification.
     */
    @BindView(R.id.notification)
    TextView notification;
    /**
     * The R.id.recyclerView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The Adapter.
     */
    public TherapistsAdapter adapter;

    /**
     * Setup recycler view.
     */
    private void setupRecyclerView() {
        // The vertical linear manager stacks one therapist per row; recyclerView must already be
        // bound, so this method only works after ButterKnife.bind has run.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new TherapistsAdapter(this);
        adapter.setEnabled(true);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved against the adapter's current list, so the tapped row
                // maps to the therapist that onCreate put into it.
                Therapist therapist = adapter.getItem(position);
                Intent therapistDetails = new Intent(AlvelorSelectionActivity.this, TherapistDetailsActivity.class);
                // The details screen receives the single therapist under the key "THERAPIST", not
                // under EXTRA_THERAPISTS.
                therapistDetails.putExtra("THERAPIST", therapist);
                startActivity(therapistDetails);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alvelor_selection);
        ButterKnife.bind(this);

        setupRecyclerView();

        // A missing extra yields null, and the screen finishes without showing anything; an empty
        // list still goes on and shows a count of 0.
        ArrayList<Therapist> therapists = (ArrayList<Therapist>) getIntent().getSerializableExtra(EXTRA_THERAPISTS);
        if (therapists == null) {
            finish();
            return;
        }

        // The {count} placeholder in the string resource is swapped for the list size, so a list
        // of 3 turns "{count}" into "3".
        notification.setText(getString(R.string.thanksForFillingSelectionQuestionnaire).replace("{count}", String.valueOf(therapists.size())));

        adapter.setList(therapists);
        // The adapter was attached while still empty, so it must be told the data changed before
        // the rows are drawn.
        adapter.notifyDataSetChanged();
    }
}
