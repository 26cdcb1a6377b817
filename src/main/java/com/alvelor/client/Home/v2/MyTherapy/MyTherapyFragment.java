/*
 * Shows the sessions tab as a single XRecyclerView list, or a login prompt for guests.
 * Pull-to-refresh, the adapter's refresh listener, EventBus messages and the login state all end
 * in recyclerView.refresh(), which calls loadData through the loading listener. The BookingManager
 * result arrives in onMyTherapyDataRetrieved, which stops the old rows' timers, clears the adapter
 * and rebuilds every row in a fixed order. For example, two upcoming sessions (one marked
 * no-show), one pending bundle, three online therapists and no previous sessions give seven rows:
 * upcoming header, no-show row, session row, pending bundle, online therapists, previous header
 * and the no-previous row. The fragment subscribes to EventBus when its view is created and
 * unsubscribes in onDestroy.
 */
package com.alvelor.client.Home.v2.MyTherapy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.Home.v2.MyTherapy.adapters.MyTherapyAdapter;
import com.alvelor.client.R;

import helpers.IntentHelper;
import helpers.StringHelper;

import networking.beans.ClientBundle;
import networking.beans.MessageEvent;
import networking.beans.MyTherapyData;
import networking.beans.RequestedTimeSlot;
import networking.beans.SessionObject;
import networking.beans.SuggestedTimeSlot;
import networking.interfaces.MyTherapyDataRetrieved;
import networking.managers.BookingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sessions tab of the new home: one list built from the my-therapy data, upcoming sessions with
 * requests, suggestions and bundles first, then the last session review, online therapists and
 * previous sessions. Guests get the login prompt instead.
 */
public class MyTherapyFragment extends BaseFragment implements MyTherapyDataRetrieved {

    /**
     * Request code sent with the login intent when the login button is tapped.
     */
    public static final int LOGIN_REQUEST_CODE = 300;

    public XRecyclerView recyclerView;
    public View loginLayout;
    public MyTherapyAdapter adapter;

    @Override
    public String getScreenName() {
        return StringHelper.getString(R.string.sessions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_therapy, container, false);
        ButterKnife.bind(this, view);
        recyclerView = view.findViewById(R.id.recyclerView);
        loginLayout = view.findViewById(R.id.loginLayout);
        // Guests tap this button to open the login screen for a result.
        view.findViewById(R.id.loginButton).setOnClickListener(v ->
                startActivityForResult(IntentHelper.createLoginIntent(getContext()), LOGIN_REQUEST_CODE));

        initializeViews();
        // EventBus throws if a subscriber registers twice, and onCreateView can run again for the
        // same fragment, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after the adapter and loading listener are set, because the refresh it may start
        // needs both.
        updateLoginState();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreateView, so no more events reach this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    private void initializeViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The whole tab comes in one response, so there is refresh but no paging.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        // XRecyclerView calls onRefresh both on a pull and on refresh(), so every reload goes
        // through loadData.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = new MyTherapyAdapter(getContext());
        // Any cancel, reschedule, refund or payment done from a cell reloads the whole tab.
        adapter.setRefreshListener(() -> recyclerView.refresh());
        recyclerView.setAdapter(adapter);
    }

    private void updateLoginState() {
        // Logged in shows the list and starts a load; a guest sees only the login prompt and
        // nothing is fetched.
        if (getSharedPreferencesManager().isLoggedIn()) {
            loginLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.refresh();
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Each load uses a new manager, and the reply comes back to this fragment through
        // MyTherapyDataRetrieved.
        new BookingManager(getContext()).getMyTherapyData(this);
    }

    @Override
    public void onMyTherapyDataRetrieved(MyTherapyData data, boolean successful, String message) {
        // The refresh header is closed first, so it stops on both the failure and the success
        // path.
        recyclerView.refreshComplete();
        if (!successful || data == null) {
            // The retry tap clears the error state and reloads through the same refresh path.
            getLoadManager().setOnRetryClickListener(v -> {
                getLoadManager().finishProgress(true);
                recyclerView.refresh();
            });
            // Failure leaves the old rows in place and shows the server message through the load
            // manager.
            getLoadManager().finishProgress(false, message);
            return;
        }
        getLoadManager().finishProgress(true);

        // The old sessions' countdowns stop before their rows go.
        for (Object item : adapter.getList()) {
            if (item instanceof SessionObject && ((SessionObject) item).getSessionInfo() != null) {
                ((SessionObject) item).getSessionInfo().stopTimer();
            }
        }
        // Clearing happens after the timers are stopped, because the list is needed to reach them.
        adapter.clear();

        // Rows without an item still get a null item, so every item keeps its row's position.
        adapter.addItem(MyTherapyAdapter.ViewType.TYPE_HEADER_WITH_UPCOMING_BUTTON, StringHelper.getString(R.string.upcomingSessions));
        // A null list and an empty list are handled the same, and the flag is used again for the
        // how-it-works row.
        boolean noUpcoming = data.getUpcomingSessions() == null || data.getUpcomingSessions().isEmpty();
        if (noUpcoming) {
            adapter.addItem(MyTherapyAdapter.ViewType.TYPE_NO_UPCOMING_SESSIONS, null);
        } else {
            for (SessionObject sessionObject : data.getUpcomingSessions()) {
                int type = MyTherapyAdapter.ViewType.TYPE_SESSION;
                // No-show is checked before cancelled, so a session flagged both ways shows as
                // no-show; a session without info is a plain session row.
                if (sessionObject.getSessionInfo() != null && sessionObject.getSessionInfo().isTherapistNoShow()) {
                    type = MyTherapyAdapter.ViewType.TYPE_SESSION_THERAPIST_NO_SHOW;
                } else if (sessionObject.getSessionInfo() != null && sessionObject.getSessionInfo().isTherapistCancelled()) {
                    type = MyTherapyAdapter.ViewType.TYPE_CANCELLED_SESSION;
                }
                adapter.addItem(type, sessionObject);
            }
        }
        // Requested and suggested slots follow the upcoming sessions in the same section, with no
        // header of their own.
        if (data.getRequestedTimeslot() != null) {
            for (RequestedTimeSlot slot : data.getRequestedTimeslot()) {
                adapter.addItem(MyTherapyAdapter.ViewType.TYPE_REQUESTED_TIME_SLOT, slot);
            }
        }
        if (data.getSuggestedTimeslot() != null) {
            for (SuggestedTimeSlot slot : data.getSuggestedTimeslot()) {
                adapter.addItem(MyTherapyAdapter.ViewType.TYPE_SUGGESTED_TIME_SLOT, slot);
            }
        }
        if (data.getActiveBundles() != null) {
            for (ClientBundle bundle : data.getActiveBundles()) {
                // Only the exact lowercase "pending" status gives the pending-payment row; any
                // other value, null included, shows the remaining-bundle row.
                adapter.addItem("pending".equals(bundle.getPaymentStatus()) ?
                        MyTherapyAdapter.ViewType.TYPE_BUNDLE_PENDING_PAYMENT : MyTherapyAdapter.ViewType.TYPE_REMAINING_BUNDLE, bundle);
            }
        }
        if (data.getLastFinishedSession() != null) {
            adapter.addItem(MyTherapyAdapter.ViewType.TYPE_LAST_SESSION_REVIEW, data.getLastFinishedSession());
        }
        // A count of zero or less adds no row.
        if (data.getCountOfOnline() > 0) {
            adapter.addItem(MyTherapyAdapter.ViewType.TYPE_ONLINE_THERAPISTS, data.getCountOfOnline());
        }

        // The previous-sessions header is always added, even when nothing follows it but the empty
        // row.
        adapter.addItem(MyTherapyAdapter.ViewType.TYPE_HEADER_WITH_PREVIOUS_BUTTON, StringHelper.getString(R.string.previousSessions));
        boolean noPrevious = data.getPreviousSessions() == null || data.getPreviousSessions().isEmpty();
        if (noPrevious) {
            adapter.addItem(MyTherapyAdapter.ViewType.TYPE_NO_PREVIOUS_SESSIONS, null);
        } else {
            for (SessionObject sessionObject : data.getPreviousSessions()) {
                // Previous sessions use the alternate session row and are not checked for no-show
                // or cancellation.
                adapter.addItem(MyTherapyAdapter.ViewType.TYPE_SESSION_ALT, sessionObject);
            }
        }
        // A client with no session yet is shown how booking works.
        if (noUpcoming && noPrevious) {
            // Needs both lists empty; a single previous session is enough to hide this row.
            adapter.addItem(MyTherapyAdapter.ViewType.TYPE_HOW_IT_WORKS, null);
        }
        // One full notify after the rebuild, because the list changed completely.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code REFRESH_MY_BOOKINGS reloads (timezone change, feedback sent); code USER_LOGGED_IN follows a login or logout.
        switch (event.getCode()) {
            // A guest has no list to reload, so the event is ignored until login.
            case MessageEvent.REFRESH_MY_BOOKINGS:
                if (getSharedPreferencesManager().isLoggedIn()) {
                    recyclerView.refresh();
                }
                break;
            case MessageEvent.USER_LOGGED_IN:
                // Re-checks the login flag, so a login shows the list and loads it, and a logout
                // shows the prompt.
                updateLoginState();
                break;
        }
    }
}
