/*
 * Shows a therapist's social-media links as a list. The permalink comes from withPermalink, or
 * from the saved state after recreation. onCreateView binds the views, builds the adapter and then
 * requests the profile. The callback refills the adapter with one Option for each non-null link,
 * in a fixed order, and then shows or hides the no-data state. The progress indicator started in
 * loadProfile is always finished in onTherapistProfileRetrieved, with either success or the
 * failure message.
 */
package com.alvelor.client.Therapist.v1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v1.adapters.TherapistSocialsAdapter;

import options.Option;

import helpers.StringHelper;

import networking.beans.TherapistProfile;
import networking.beans.TherapistSocial;
import networking.interfaces.TherapistProfileRetrieved;
import networking.managers.TherapistManager;

/**
 * A simple {@link Fragment} subclass.
 */
public class TherapistSocialMediaFragment extends BaseFragment implements TherapistProfileRetrieved {

    /**
     * Bundle key under which onSaveInstanceState stores the permalink and onCreateView reads it
     * back.
     */
    public static final String PERMALINK_KEY = "PERMALINK";
    /**
     * Selects which therapist's profile is fetched. It is set by withPermalink or restored from
     * saved state, and stays null if neither happened.
     */
    public String permalink;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    public TherapistSocialsAdapter socialsAdapter;

    public TherapistSocialMediaFragment() {
        // Required empty public constructor
    }

    /**
     * Progress starts before the request so that the callback's finishProgress always has a
     * matching start. Passing this as the listener sends the result to
     * onTherapistProfileRetrieved.
     */
    private void loadProfile() {
        getLoadManager().startProgress();
        TherapistManager therapistManager = new TherapistManager(getContext());
        therapistManager.getTherapistProfile(permalink, this);
    }

    /**
     * Must run after ButterKnife.bind, which fills recyclerView, and before loadProfile, because
     * the callback writes into socialsAdapter.
     */
    private void initializeViews() {
        socialsAdapter = new TherapistSocialsAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(socialsAdapter);
    }

    @Override
    public String getScreenName() {
        return StringHelper.getString(R.string.socialMedia);
    }

    /**
     * Fluent setter that returns the same instance so it can be chained after the constructor. The
     * value survives recreation only through onSaveInstanceState.
     */
    public TherapistSocialMediaFragment withPermalink(String permalink){
        this.permalink = permalink;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_therapist_social_media, container, false);
        // Fills recyclerView from the inflated layout, which initializeViews then configures.
        ButterKnife.bind(this, view);
        // A restored value replaces any permalink set earlier. After a configuration change the
        // fragment is rebuilt through the empty constructor, so without this the permalink would
        // be null.
        if(savedInstanceState != null && savedInstanceState.containsKey(PERMALINK_KEY)) {
            permalink = savedInstanceState.getString(PERMALINK_KEY);
        }
        initializeViews();
        // A fresh request is sent every time the view is created, including after recreation.
        loadProfile();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The permalink is written even when null, in which case containsKey is true on restore
        // and null is read back.
        outState.putString(PERMALINK_KEY, permalink);
    }

    @Override
    public void onTherapistProfileRetrieved(TherapistProfile therapistProfile, boolean isSuccess, String message) {
        // A failed call and a successful call with no profile both take the error branch.
        if(isSuccess && therapistProfile != null) {
            getLoadManager().finishProgress(true);
            // Clearing first keeps a repeated callback from duplicating rows.
            socialsAdapter.clear();
            if(therapistProfile.getSocial() != null) {
                TherapistSocial social = therapistProfile.getSocial();
                // Each link gets a row only if it is non-null, and every row uses the same icon.
                // For example, a profile with only Facebook and Instagram set gives two rows,
                // Facebook then Instagram. The second Facebook field also uses the label Facebook,
                // so two such rows can appear.
                if(social.getFacebook() != null) socialsAdapter.add(new Option(R.drawable.ic_alvelor,"Facebook", social.getFacebook()));
                if(social.getFacebook2() != null) socialsAdapter.add(new Option(R.drawable.ic_alvelor,"Facebook", social.getFacebook2()));
                if(social.getTwitter() != null) socialsAdapter.add(new Option(R.drawable.ic_alvelor,"Twitter", social.getTwitter()));
                if(social.getLinkedin() != null) socialsAdapter.add(new Option(R.drawable.ic_alvelor,"LinkedIn", social.getLinkedin()));
                if(social.getInstagram() != null) socialsAdapter.add(new Option(R.drawable.ic_alvelor,"Instagram", social.getInstagram()));
                if(social.getAskfm() != null) socialsAdapter.add(new Option(R.drawable.ic_alvelor,"Ask", social.getAskfm()));
                if(social.getYoutube() != null) socialsAdapter.add(new Option(R.drawable.ic_alvelor,"Youtube", social.getYoutube()));
                if(social.getTumblr() != null) socialsAdapter.add(new Option(R.drawable.ic_alvelor,"Tumplr", social.getTumblr()));
            }
            socialsAdapter.notifyDataSetChanged();
            // No-data is shown when the profile has no social object or every link is null.
            showNoData(socialsAdapter.isEmpty());
        } else {
            // On failure the adapter is left as it was, and the load manager shows the message.
            getLoadManager().finishProgress(false, message);
        }
    }
}
