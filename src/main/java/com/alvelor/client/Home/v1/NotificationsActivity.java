/*
 * Shows a paged, pull-to-refresh list of notifications and hands a tapped one to
 * NotificationHandler. The list's loading listener and EventBus refresh events both lead to
 * requestNotifications. That method asks UserManager for the current page, with this activity as
 * the callback. onNotificationsRetrieved then fills the adapter and records the page. The page
 * field is the shared state: when it is 1, the next successful reply replaces the list; any other
 * value appends.
 */
package com.alvelor.client.Home.v1;

import Helpers.MyToasty;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v1.adapters.NotificationsAdapter;
import com.alvelor.client.R;

import helpers.NotificationHandler;

import java.util.ArrayList;

import networking.beans.MessageEvent;
import networking.beans.Notification;
import networking.interfaces.NotificationsRetrieved;
import networking.managers.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationsActivity extends BaseActivity implements NotificationsRetrieved {

    /**
     * Page sent with the next request; reset to 1 on refresh and overwritten with the page
     * reported by each successful reply.
     */
    public int page = 1;
    public NotificationsAdapter adapter;
    @BindView(R.id.recyclerView) XRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // Views are bound before setupRecyclerView uses recyclerView, which would otherwise still
        // be null.
        ButterKnife.bind(this);

        setupRecyclerView();
        EventBus.getDefault().register(this);
        triggerLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping the destroyed activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNotificationsRetrieved(int page, int totalPages, ArrayList<Notification> notifications, boolean success, String message) {
        // Both indicators are stopped on every reply, success or not, so no spinner is left
        // running.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        if (success && notifications != null){
            // Example: with totalPages 3, a reply with page 4 turns off further load-more until a
            // refresh re-enables it.
            if ( page > totalPages)recyclerView.setLoadingMoreEnabled(false);
            // Tests the field before it is overwritten below, so a refresh or first load clears
            // old items before the new ones are added.
            if (this.page == 1) adapter.clear();
            adapter.addAll(notifications);
            this.page = page;
            adapter.notifyDataSetChanged();
            showNoData(adapter.isEmpty());
        }else {
            // On failure or a null list, the adapter is left as it was and only an error toast is
            // shown.
            MyToasty.error(this,message);
        }
    }

    public static void loadNotifications(NotificationsActivity activity){
        activity.requestNotifications();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more may have been turned off after the last page, so it is re-enabled
                // here.
                recyclerView.setLoadingMoreEnabled(true);
                NotificationsActivity.loadNotifications(NotificationsActivity.this);
            }
            @Override
            public void onLoadMore() {
                NotificationsActivity.loadNotifications(NotificationsActivity.this);
            }
        });

        this.adapter = new NotificationsAdapter(this);
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            Notification notification = adapter.getItem(position);
            NotificationHandler.handleNotification(this,notification);
        });
        recyclerView.setAdapter(adapter);
    }

    private void triggerLoadMore(){
        recyclerView.loadMore();
    }

    public final void requestNotifications(){
        // Hides the empty-state view while a request is in flight; a successful reply shows it
        // again if the adapter is empty.
        showNoData(false);
        new UserManager(this).getNotifications(page,this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events with code REFRESH_NOTIFICATIONS reload the list. All other events are ignored.
        if (event.getCode() == MessageEvent.REFRESH_NOTIFICATIONS){
            recyclerView.refresh();
        }
    }

}
