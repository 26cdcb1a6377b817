/*
 * Hosts the therapist list. The fragment is declared in the activity's layout, and the activity
 * hands it the specialization and category filters received as intent extras. The extras are
 * applied once, in onCreate, right after the layout is inflated.
 */
package com.alvelor.client.Home.v2.Therapists;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alvelor.client.Home.v2.Therapists.fragments.TherapistsV2Fragment;
import com.alvelor.client.R;

import networking.beans.Category;
import networking.beans.Specialization;

public class TherapistsActivity extends AppCompatActivity {

    /**
     * Intent extra keys; callers put Serializable Specialization and Category objects under them.
     */
    public static final String EXTRA_SPECIALIZATION = "SPECIALIZATION";
    public static final String EXTRA_CATEGORY = "CATEGORY";

    public TherapistsV2Fragment therapistsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_therapists_v2);
        ButterKnife.bind(this);

        // This runs after setContentView, because the fragment can only be found by id once the
        // layout containing it has been inflated.
        passIntentExtrasToFragment();
    }

    private void passIntentExtrasToFragment()
    {
        therapistsFragment = (TherapistsV2Fragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        // If an extra was not supplied, getSerializableExtra returns null, and that null is passed
        // on as the filter.
        Specialization specialization = (Specialization) getIntent().getSerializableExtra(EXTRA_SPECIALIZATION);
        Category category = (Category) getIntent().getSerializableExtra(EXTRA_CATEGORY);

        // With no fragment under that id, the extras are silently ignored.
        if(therapistsFragment != null)
        {
            therapistsFragment.addSpecializationFilter(specialization);
            therapistsFragment.addCategoryFilter(category);
        }
    }
}
