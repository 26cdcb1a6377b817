/*
 * Shows a paged list of therapists plus a separate row of online therapists, and a tap in either
 * one opens TherapistDetailsActivity. The search bar, the filter dialog and pull-to-refresh all
 * edit the shared filter and call recyclerView.refresh(). Its listener resets currentPage to 1 and
 * fetches through TherapistManager, while load-more fetches currentPage with the same filter. Each
 * list result lands in onTherapistsRetrieved, which stops both spinners, replaces or appends rows,
 * and turns off load-more at the last page. The fragment also listens on EventBus for profile
 * updates so it can show the username.
 */
package com.alvelor.client.Home.v1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyrotor.iossearchbar.SearchBar;
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.dialogs.AlvelorSelectionQuestionnaireDialog;
import com.alvelor.client.Home.v1.adapters.OnlineTherapistsAdapter;
import com.alvelor.client.Home.v1.adapters.TherapistsAdapter;
import com.alvelor.client.Home.v1.dialogs.FilterTherapistsDialog;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v1.TherapistDetailsActivity;

import helpers.EventLoggers.EventLogger;

import java.util.ArrayList;

import networking.beans.MessageEvent;
import networking.beans.Therapist;
import networking.beans.TherapistsFilter;
import networking.interfaces.TherapistsRetrieved;
import networking.managers.TherapistManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TherapistsFragment extends BaseFragment implements TherapistsRetrieved {

    @BindView(R.id.searchBar)
    SearchBar searchBar;
    @BindView(R.id.onlineRecyclerView)
    RecyclerView onlineRecyclerView;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.onlineTherapistsLayout)
    View onlineTherapistsLayout;

    public OnlineTherapistsAdapter onlineAdapter;
    public TherapistsAdapter therapistsAdapter;
    /**
     * Page number sent with the next list request. It starts at 1, is reset to 1 on refresh, and
     * otherwise takes the page number reported by the last successful response.
     */
    public int currentPage = 1;
    /**
     * Used by the online fetch, every list page, and the search and filter handlers. The filter
     * dialog replaces the whole object.
     */
    public TherapistsFilter filter = new TherapistsFilter();

    @Override
    public String getScreenName() {
        return CApp.getInstance().getString(R.string.therapists);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_therapists, container, false);
        ButterKnife.bind(this, rootView);
        // This must run before loadMore below, because initializeViews installs the loading
        // listener that performs the fetch.
        initializeViews();

        // onCreateView can run again while the fragment stays registered until onDestroy, and
        // EventBus rejects a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        fetchOnlineTherapists();
        // Starts the first list request through the onLoadMore listener, with currentPage still 1.
        recyclerView.loadMore();
        return rootView;
    }

    public final void initializeViews() {
        onlineRecyclerView.setItemAnimator(new DefaultItemAnimator());
        onlineAdapter = new OnlineTherapistsAdapter(getContext());

        onlineAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records which list the tap came from ("online" here, "viewMore" for the main
                // list) before opening the details screen with the therapist as the THERAPIST
                // extra.
                getSharedPreferencesManager().setReservationSource("online");
                Therapist therapist = onlineAdapter.getItem(position);
                Intent showTherapistProfile = new Intent(getContext(), TherapistDetailsActivity.class);
                showTherapistProfile.putExtra("THERAPIST", therapist);
                startActivity(showTherapistProfile);
            }
        });
        onlineRecyclerView.setAdapter(onlineAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Update our RecyclerView to support refresh and load more data
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and re-enables load-more, which onTherapistsRetrieved
                // may have turned off at the last page.
                currentPage = 1;
                recyclerView.setLoadingMoreEnabled(true);
                reloadTherapists(TherapistsFragment.this);
            }

            @Override
            public void onLoadMore() {
                reloadTherapists(TherapistsFragment.this);
            }
        });

        therapistsAdapter = new TherapistsAdapter(getContext());
        therapistsAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getSharedPreferencesManager().setReservationSource("viewMore");
                Therapist therapist = therapistsAdapter.getItem(position);
                Intent showTherapistProfile = new Intent(getContext(), TherapistDetailsActivity.class);
                showTherapistProfile.putExtra("THERAPIST", therapist);
                startActivity(showTherapistProfile);
            }
        });
        recyclerView.setAdapter(therapistsAdapter);

        searchBar.setSearchBarSearchButtonClicked(new SearchBar.SearchBarSearchButtonClicked() {
            @Override
            public void onSearchBarSearchButtonClicked(final String query) {
                // The search button only stores the name in the filter. refresh() then runs
                // onRefresh, which restarts the list from page 1 with the new name.
                filter.setTherapistName(query);
                recyclerView.refresh();
            }
        });

        searchBar.setSearchBarCancelButtonClicked(new SearchBar.SearchBarCancelButtonClicked() {
            @Override
            public void onSearchBarCancelButtonClicked() {
                filter.setTherapistName(null);
                recyclerView.refresh();
            }
        });

        searchBar.setSearchBarTextChanged(new SearchBar.SearchBarTextChanged() {
            @Override
            public void onSearchBarTextChanged(String s) {
                // Typing alone does not search. Only clearing the field to empty drops the name
                // and reloads, the same as cancel.
                if (s.isEmpty()) {
                    filter.setTherapistName(null);
                    recyclerView.refresh();
                }
            }
        });

        EventLogger.therapistsList(getContext(), "Home");
    }

    public final void fetchOnlineTherapists() {
        // Always asks for page 1 with the current filter and a true flag, and fills only the
        // online row. The whole section is hidden when the call fails or returns no therapists.
        new TherapistManager(getContext()).getTherapists(1, true, filter, new TherapistsRetrieved() {
            @Override
            public void onTherapistsRetrieved(int page, Integer maxPage, Integer totalCount, ArrayList<Therapist> therapists, TherapistsFilter filter, boolean success, String errorDescription) {
                if (!success || therapists == null || therapists.isEmpty()) {
                    onlineTherapistsLayout.setVisibility(View.GONE);
                } else {
                    onlineAdapter.setList(therapists);
                    onlineAdapter.notifyDataSetChanged();
                    onlineTherapistsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static void reloadTherapists(TherapistsFragment therapistsFragment) {
        therapistsFragment.fetchTherapistPage();
    }

    public final void fetchTherapistPage() {
        // Passes this fragment as the callback, so page results arrive in onTherapistsRetrieved.
        new TherapistManager(getContext()).getTherapists(currentPage, this.filter, this);
    }

    /**
     * Events are delivered on the main thread, so the username TextView is set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only event code PROFILE_UPDATED updates the username. It is skipped while no profile is loaded.
        if (event.getCode() == MessageEvent.PROFILE_UPDATED) {
            if (getCApp().getProfile() != null) {
                username.setText(getCApp().getProfile().getUsername());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTherapistsRetrieved(int page, Integer maxPage, Integer totalCount, ArrayList<Therapist> therapists, TherapistsFilter filter, boolean success, String errorDescription) {
        // One callback serves both refresh and load-more, so it stops both progress indicators. On
        // failure it does nothing else.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        if (success && therapists != null) {
            // Load-more turns off when the response gives no maxPage or the returned page is past
            // it. For example, page 3 with maxPage 2 stops paging, while page 2 with maxPage 2
            // keeps it on.
            if (maxPage == null || page > maxPage) {
                recyclerView.setLoadingMoreEnabled(false);
            }
            // This is checked before currentPage takes the new page, so a request for page 1
            // (first load or refresh) replaces the rows and later pages append.
            if (currentPage == 1) {
                therapistsAdapter.clear();
            }
            therapistsAdapter.addAll(therapists);
            currentPage = page;
            therapistsAdapter.notifyDataSetChanged();
            // The no-data message appears only when both the main list and the online row are
            // empty.
            showNoDataMessage(therapistsAdapter.isEmpty() && onlineAdapter.isEmpty(), errorDescription);

            onlineAdapter.notifyDataSetChanged();
            onlineTherapistsLayout.setVisibility(onlineAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.filterFab)
    public void onFilterTherapistsPressed(View view) {
        new FilterTherapistsDialog().setFilter(this.filter).setListener(new FilterTherapistsDialog.FilterListener() {
            @Override
            public void onFilterApplied(TherapistsFilter filter) {
                // The dialog's filter replaces the current one and the list restarts from page 1.
                // The online row is not fetched again.
                TherapistsFragment.this.filter = filter;
                recyclerView.refresh();
            }
        }).show(getFragmentManager());
    }

    @OnClick(R.id.alvelorSelectionLayout)
    public void onAlvelorSelectionLayoutPressed(View view) {
        new AlvelorSelectionQuestionnaireDialog().show(getFragmentManager());
    }
}
