/*
 * Shows the user's notifications in a paged list with pull-to-refresh and load-more, or a login
 * prompt when the user isn't logged in. Both list gestures go through loadPage to
 * requestNotifications, which asks UserManager for currentPage. The results come back to
 * onNotificationsRetrieved, which ends both loading indicators, clears the adapter when
 * currentPage is 1, appends the items and records the returned page. A REFRESH_NOTIFICATIONS event
 * on the default EventBus starts the same refresh; the fragment registers in onCreateView and
 * unregisters in onDestroy.
 */
package com.alvelor.client.Home.v1.fragments;

import Helpers.MyToasty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.v1.adapters.NotificationsAdapter;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v1.LoginActivity;

import java.util.ArrayList;

import networking.beans.MessageEvent;
import networking.beans.Notification;
import networking.interfaces.NotificationsRetrieved;
import networking.managers.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationsFragment extends BaseFragment implements NotificationsRetrieved {
    // Fields
    @BindView(R.id.recyclerView) XRecyclerView recyclerView;
    @BindView(R.id.loginLayout) View loginLayout;

    public NotificationsAdapter adapter;

    /**
     * The page sent with the next request; it is reset to 1 on refresh and overwritten with the
     * page number that each successful response reports.
     */
    public int currentPage = 1;

    // Methods
    public static void loadPage(NotificationsFragment fragment) {
        fragment.requestNotifications();
    }

    // Initialize views
    private void initializeViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The page is reset before the request so the response clears the old items, and
                // load-more is turned back on in case it was switched off after the last page.
                currentPage = 1;
                recyclerView.setLoadingMoreEnabled(true);

                loadPage(NotificationsFragment.this);
            }

            @Override
            public void onLoadMore() {
                loadPage(NotificationsFragment.this);
            }
        });

        adapter = new NotificationsAdapter(getContext());
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Get notification
                Notification notification = adapter.getItem(index);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void requestNotifications() {
        // The empty state is hidden while the request is in flight and checked again when the
        // results arrive.
        showNoData(false);
        new UserManager(getContext()).getNotifications(currentPage, this);
    }

    private void updateLoginState() {
        if(getSharedPreferencesManager().isLoggedIn()) {
            // Start fetching details
            recyclerView.loadMore();

            // Update views
            loginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override public String getScreenName() {
        return CApp.getInstance().getString(R.string.notifications);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only code REFRESH_NOTIFICATIONS is handled, and it reloads the list from page 1.
        switch (event.getCode()) {
            case MessageEvent.REFRESH_NOTIFICATIONS:
                recyclerView.refresh();
                break;
        }
    }

    // Events
    @OnClick(R.id.login) public void onLoginPressed(View view) {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    // Inherited method(s)
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        ButterKnife.bind(this, view);

        initializeViews();
        // onCreateView can run again on the same instance while it is still registered, and
        // EventBus throws if an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        updateLoginState();

        return view;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onNotificationsRetrieved(int pageNo, int totalPages, ArrayList<Notification> notifications, boolean success, String message) {
        // Both indicators are stopped whichever gesture started the request and whether or not it
        // succeeded.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();

        if(success && notifications != null) {
            // Check if we have fetched the last page
            if(pageNo > totalPages) {
                recyclerView.setLoadingMoreEnabled(false);
            }

            // Clear if loading first page
            if(currentPage == 1) {
                adapter.clear();
            }

            adapter.addAll(notifications);

            // Update state
            currentPage = pageNo;
            adapter.notifyDataSetChanged();
            showNoData(adapter.isEmpty());
        } else {
            // On failure the list stays as it was and only an error toast is shown.
            MyToasty.error(getContext(), message);
        }
    }
}
