/*
 * Shows therapists matching a TherapistsFilter received through the intent, in a paged,
 * pull-to-refresh list. onCreate reads the filter, sets up the list and starts the first request.
 * fetchTherapists asks TherapistManager for the page held in page, and the answer comes back
 * through onTherapistsRetrieved, which fills the adapter. On the first successful load only four
 * results are shown and the rest are held in the adapter until a later page arrives. An empty
 * first result with language or fee criteria is requested again with those criteria cleared.
 */
package com.alvelor.client.Home.v2.GetMatched;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.GetMatched.adapters.GetMatchedResultsAdapter;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.EventLoggers.EventLogger;
import helpers.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;

import networking.beans.Therapist;
import networking.beans.TherapistsFilter;
import networking.interfaces.TherapistsRetrieved;
import networking.managers.TherapistManager;

public class GetMatchedResultsActivity extends BaseActivity implements TherapistsRetrieved {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.therapistsCountLabel)
    TextView therapistsCountLabel;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    /**
     * Intent key for a Serializable TherapistsFilter; without it, onCreate falls back to a new
     * default filter.
     */
    public static final String FILTER_EXTRA = "THERAPISTS_FILTER";

    public GetMatchedResultsAdapter adapter;
    /**
     * Page passed to the next fetchTherapists call; onTherapistsRetrieved overwrites it with the
     * page the response reports, and a pull refresh resets it to 1.
     */
    public int page = 1;
    public TherapistsFilter filter;
    /**
     * Label sent with the survey event; it becomes "NoFilters" once the empty-result fallback has
     * dropped the language and fee criteria.
     */
    public String searchSource = "Filtered";
    /**
     * Makes the survey event go out for the first page-1 result only; later refreshes skip it.
     */
    public boolean surveyLogPending = true;
    /**
     * True until a successful response is handled; the empty-result fallback sets it again, so the
     * repeated request is also treated as a first load.
     */
    public boolean initialLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_matched_results);
        ButterKnife.bind(this);

        filter = (TherapistsFilter) getIntent().getSerializableExtra(FILTER_EXTRA);
        if (filter == null)
            filter = new TherapistsFilter();

        setupRecyclerView();
        fetchTherapists();
    }

    private void fetchTherapists() {
        // On a first load the retry button re-runs this method, the loading view covers the list,
        // and load-more stays off until the adapter's see-all callback turns it on.
        if (initialLoad) {
            getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchTherapists();
                }
            });
            loadingView.setVisibility(View.VISIBLE);
            recyclerView.setLoadingMoreEnabled(false);
        }
        // Hides any earlier empty state before the request; onTherapistsRetrieved shows it again
        // if the adapter ends up empty.
        showNoData(false);
        new TherapistManager(this).getTherapists(page, filter, this);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new GetMatchedResultsAdapter(this);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Marks this list as the reservation source, then opens the chosen therapist's
                // profile by permalink.
                getSharedPreferencesManager().setReservationSource("viewMore");

                Therapist therapist = adapter.getItem(pos);
                Intent intent = new Intent(GetMatchedResultsActivity.this, TherapistProfileV2Activity.class);
                intent.putExtra("PERMALINK", therapist.getPermaLink());
                startActivity(intent);
            }
        });
        adapter.setSeeAllListener(new GetMatchedResultsAdapter.SeeAllListener() {
            @Override
            public void onSeeAll() {
                recyclerView.setLoadingMoreEnabled(true);
            }
        });
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so onTherapistsRetrieved clears the adapter
                // instead of appending to it.
                page = 1;
                recyclerView.setLoadingMoreEnabled(true);
                fetchTherapists();
            }

            @Override
            public void onLoadMore() {
                fetchTherapists();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.exploreTherapists)
    public void onExploreTherapistsPressed(View v) {
        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task first leaves the home screen as the only activity.
        finishAffinity();
        startActivity(intent);
    }

    @Override
    public void onTherapistsRetrieved(int currentPage, Integer pageCount, Integer count, ArrayList<Therapist> therapists, TherapistsFilter filter, boolean success, String message) {
        // Both indicators are stopped before the outcome is checked, so a failed request does not
        // leave a spinner running.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();

        if (success && therapists!=null) {
            if (initialLoad) {
                initialLoad = false;

                therapistsCountLabel.setVisibility(View.VISIBLE);
                therapistsCountLabel.setText(Utils.localizeNumber(count));
                // Example: 10 results give a total count of 4, the adapter's held list gets
                // results 5 to 10, and only the first four are shown now. With 3 results nothing
                // is held and the count is 3.
                adapter.setTotalCount(Math.min(4, therapists.size()));

                adapter.setTherapists(new ArrayList<Therapist>());
                if (therapists.size() > 4) {
                    adapter.getTherapists().addAll(therapists.subList(4, therapists.size()));
                    therapists = new ArrayList<>(therapists.subList(0, 4));
                }

                // if there was no match,
                // repeat search without the language and fee filters
                if (therapists.isEmpty() && (!filter.getLanguages().isEmpty() || filter.getServiceFeesFrom()!=null)) {
                    // Reached only on a first load. It logs the empty result, clears languages and
                    // fees on the stored filter, and requests again. Returning early leaves the
                    // loading view up.
                    EventLogger.therapistsList(this, "Survey", "Empty");
                    searchSource = "NoFilters"; // for any consequent logs
                    initialLoad = true;
                    adapter.setShowDisclaimer(true);
                    this.filter.setLanguages(new ArrayList<>());
                    this.filter.setServiceFeesFrom(null);
                    this.filter.setServiceFeesTo(null);
                    fetchTherapists();
                    return;
                }
            }

            title.setText(StringHelper.getString(R.string.matchingResults));

            getLoadManager().finishProgress(true);
            loadingView.setVisibility(View.GONE);

            // Example: with pageCount 3, a response for page 3 keeps load-more on and one for page
            // 4 turns it off. A missing page count turns it off at once.
            if (pageCount==null || currentPage > pageCount)
                recyclerView.setLoadingMoreEnabled(false);

            if (page == 1) {
                adapter.clear();

                if (surveyLogPending) {
                    // The list always has four slots, padded with null: two results give [link1,
                    // link2, null, null].
                    ArrayList<String> permaLinks = new ArrayList<>(Arrays.asList(null, null, null, null));
                    for (int i=0; i<4; i++) {
                        if (i < therapists.size())
                            permaLinks.set(i, therapists.get(i).getPermaLink());
                    }
                    EventLogger.therapistsList(this, "Survey", therapists.isEmpty() ? "Empty" : searchSource, permaLinks);
                    surveyLogPending = false;
                }
            } else if (!adapter.getTherapists().isEmpty()) {
                adapter.addAll(adapter.getTherapists());
                adapter.getTherapists().clear();
            }
            adapter.addAll(therapists);
            page = currentPage;
            adapter.notifyDataSetChanged();
            showNoData(adapter.isEmpty());
        } else
            getLoadManager().finishProgress(false, message);
    }
}
