/*
 * Backs the My Therapy list: a RecyclerView adapter over mixed row objects, each paired with an
 * integer view type. Callers fill it through addItem, which appends the object and its type
 * together, so position i pairs the base list's row i with viewTypes entry i. getItemViewType
 * reads the type list, and onCreateViewHolder builds the cell class for that type.
 * onBindViewHolder casts the row object to what that type expects and hands it to the cell. Cells
 * that change a session or bundle report back through callbacks that all call the single
 * refreshListener.
 */
package com.alvelor.client.Home.v2.MyTherapy.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.Home.v2.MyTherapy.AllSessionsActivity;
import com.alvelor.client.Home.v2.MyTherapy.Cells.BundlePendingPaymentView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.CancelledSessionView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.HowItWorksView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.LastSessionReviewView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.MyTherapyHeaderView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.NoPreviousSessionsView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.NoUpcomingSessionsView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.OnlineTherapistsView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.RecommendedArticleView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.RecommendedVideoView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.RemainingBundleView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.RequestedTimeSlotView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.SessionTherapistNoShowView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.SessionView;
import com.alvelor.client.Home.v2.MyTherapy.Cells.SuggestedTimeSlotView;

import java.util.ArrayList;

import networking.beans.ClientBundle;
import networking.beans.LastFinishedSession;
import networking.beans.RequestedTimeSlot;
import networking.beans.Session;
import networking.beans.SessionObject;
import networking.beans.SuggestedTimeSlot;

/**
 * Row objects are kept by ArrayRecyclerAdapter through add, clear and getItem; this class adds
 * only the matching list of types.
 */
public class MyTherapyAdapter extends ArrayRecyclerAdapter<Object> {

    // View type of each row, by position
    public ArrayList<Integer> viewTypes = new ArrayList<>();

    public MyTherapyAdapter(Context context) {
        super(context);
    }

    /**
     * Both lists grow by one in the same call, so the object and its type end up at the same
     * index. Calling super.add on its own would leave the row with no type of its own.
     */
    public void addItem(int viewType, Object item){
        super.add(item);
        this.viewTypes.add(viewType);
    }

    /**
     * Adds a type with no row object. Because positions pair the two lists by index, they differ
     * in length after this call.
     */
    public void addViewType(int viewType){
        this.viewTypes.add(viewType);
    }

    /**
     * Both lists are emptied together, so the pairing starts again from position 0.
     */
    @Override
    public void clear() {
        super.clear();
        viewTypes.clear();
    }

    /**
     * Row kinds handled by the two methods below. The three header ids share one cell class, and
     * so do both session ids; onBindViewHolder is where each pair is told apart.
     */
    public interface ViewType {
        int TYPE_HEADER = 0;
        int TYPE_HEADER_WITH_UPCOMING_BUTTON = 1;
        int TYPE_HEADER_WITH_PREVIOUS_BUTTON = 2;
        int TYPE_HOW_IT_WORKS = 3;
        int TYPE_NO_UPCOMING_SESSIONS = 4;
        int TYPE_NO_PREVIOUS_SESSIONS = 5;
        int TYPE_ONLINE_THERAPISTS = 6;
        int TYPE_RECOMMENDED_ARTICLE = 7;
        int TYPE_RECOMMENDED_VIDEO = 8;
        int TYPE_SESSION = 9;
        int TYPE_SESSION_ALT = 10;
        int TYPE_LAST_SESSION_REVIEW = 11;
        int TYPE_REMAINING_BUNDLE = 12;
        int TYPE_BUNDLE_PENDING_PAYMENT = 13;

        int TYPE_REQUESTED_TIME_SLOT = 14;
        int TYPE_SUGGESTED_TIME_SLOT = 15;
        int TYPE_CANCELLED_SESSION = 16;

        int TYPE_SESSION_THERAPIST_NO_SHOW = 17;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions beyond the type list return -1, which no case in onCreateViewHolder matches.
        if (position < this.viewTypes.size())
            return this.viewTypes.get(position);
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = null;
        switch (viewType) {
            case ViewType.TYPE_HEADER:
            case ViewType.TYPE_HEADER_WITH_PREVIOUS_BUTTON:
            case ViewType.TYPE_HEADER_WITH_UPCOMING_BUTTON:
                // All three header types build the same cell; binding decides whether its button
                // shows and where it leads.
                v = new MyTherapyHeaderView(getContext());
                break;
            case ViewType.TYPE_HOW_IT_WORKS:
                v = new HowItWorksView(getContext());
                break;
            case ViewType.TYPE_NO_UPCOMING_SESSIONS:
                v = new NoUpcomingSessionsView(getContext());
                break;
            case ViewType.TYPE_NO_PREVIOUS_SESSIONS:
                v = new NoPreviousSessionsView(getContext());
                break;
            case ViewType.TYPE_ONLINE_THERAPISTS:
                v = new OnlineTherapistsView(getContext());
                break;
            case ViewType.TYPE_RECOMMENDED_ARTICLE:
                v = new RecommendedArticleView(getContext());
                break;
            case ViewType.TYPE_RECOMMENDED_VIDEO:
                v = new RecommendedVideoView(getContext());
                break;
            case ViewType.TYPE_SESSION:
            // Both session types use SessionView; they differ only in how the row is bound.
            case ViewType.TYPE_SESSION_ALT:
                v = new SessionView(getContext());
                break;
            case ViewType.TYPE_LAST_SESSION_REVIEW:
                v = new LastSessionReviewView(getContext());
                break;

            case ViewType.TYPE_REMAINING_BUNDLE:
                v = new RemainingBundleView(getContext());
                break;

            case ViewType.TYPE_BUNDLE_PENDING_PAYMENT:
                v = new BundlePendingPaymentView(getContext());
                break;

            case ViewType.TYPE_REQUESTED_TIME_SLOT:
                v = new RequestedTimeSlotView(getContext());
                break;

            case ViewType.TYPE_SUGGESTED_TIME_SLOT:
                v = new SuggestedTimeSlotView(getContext());
                break;

            case ViewType.TYPE_CANCELLED_SESSION:
                v = new CancelledSessionView(getContext());
                break;
            case ViewType.TYPE_SESSION_THERAPIST_NO_SHOW:
                v = new SessionTherapistNoShowView(getContext());
                break;
        }
        // Every cell is given full list width and a height that wraps its content.
        if (v != null)
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ItemViewHolder(v);
    }

    /**
     * Each branch relies on the type to know the row object's class. Headers hold a String,
     * session types a SessionObject, bundle types a ClientBundle, and the online-therapists row an
     * Integer. A row added with the wrong object throws ClassCastException when it is bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ViewType.TYPE_HEADER) {
            String headerTitle = (String) getItem(position);
            MyTherapyHeaderView headerView = (MyTherapyHeaderView) ((ItemViewHolder) holder).cellView;
            headerView.setHeaderTitle(headerTitle);
            // A reused header cell may have shown its button before, so plain headers hide it
            // explicitly on every bind.
            headerView.button.setVisibility(View.GONE);
        } else if (getItemViewType(position) == ViewType.TYPE_HEADER_WITH_UPCOMING_BUTTON) {
            String headerTitle = (String) getItem(position);
            MyTherapyHeaderView headerView = (MyTherapyHeaderView) ((ItemViewHolder) holder).cellView;
            headerView.setHeaderTitle(headerTitle);

            headerView.button.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, replacing the one left by the cell's previous
            // row.
            headerView.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AllSessionsActivity.class);
                    // SESSION_TYPE is "upcoming" here and "previous" in the next branch, the same
                    // strings SessionsPagerAdapter uses as session filters.
                    intent.putExtra("SESSION_TYPE", "upcoming");
                    getContext().startActivity(intent);
                }
            });
        } else if (getItemViewType(position) == ViewType.TYPE_HEADER_WITH_PREVIOUS_BUTTON) {
            String headerTitle = (String) getItem(position);
            MyTherapyHeaderView headerView = (MyTherapyHeaderView) ((ItemViewHolder) holder).cellView;
            headerView.setHeaderTitle(headerTitle);

            headerView.button.setVisibility(View.VISIBLE);

            headerView.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AllSessionsActivity.class);
                    intent.putExtra("SESSION_TYPE", "previous");
                    getContext().startActivity(intent);
                }
            });
        } else if (getItemViewType(position) == ViewType.TYPE_RECOMMENDED_ARTICLE) {
            RecommendedArticleView articleView = (RecommendedArticleView) ((ItemViewHolder) holder).cellView;
            // These cells fetch their own content when bound; no row object is read.
            articleView.loadInfo();
        } else if (getItemViewType(position) == ViewType.TYPE_RECOMMENDED_VIDEO) {
            RecommendedVideoView videoView = (RecommendedVideoView) ((ItemViewHolder) holder).cellView;
            videoView.loadInfo();
        } else if (getItemViewType(position) == ViewType.TYPE_SESSION) {

            SessionObject sessionObject = (SessionObject) getItem(position);

            SessionView sessionView = (SessionView) ((ItemViewHolder) holder).cellView;

            sessionView.setSessionObject(sessionObject);
            // Cancel, update and reschedule all do the same thing: call onRefresh when a listener
            // is set, or nothing otherwise.
            sessionView.setSessionActionListener(new SessionView.SessionActionListener() {
                @Override
                public void onSessionCancelled(Session session) {
                    if (refreshListener != null)
                        refreshListener.onRefresh();
                }

                @Override
                public void onSessionUpdated(Session session) {
                    if (refreshListener != null)
                        refreshListener.onRefresh();
                }

                @Override
                public void onSessionRescheduled(Session session) {

                    if (refreshListener != null)
                        refreshListener.onRefresh();
                }
            });

        } else if (getItemViewType(position) == ViewType.TYPE_SESSION_ALT) {

            SessionObject sessionObject = (SessionObject) getItem(position);

            SessionView sessionView = (SessionView) ((ItemViewHolder) holder).cellView;
            // The alternate session type reuses SessionView in its book-again form and sets no
            // action listener.
            sessionView.showBookAgainSession(sessionObject);

        } else if (getItemViewType(position) == ViewType.TYPE_REMAINING_BUNDLE) {

            ClientBundle bundle = (ClientBundle) getItem(position);

            RemainingBundleView bundleView = (RemainingBundleView) ((ItemViewHolder) holder).cellView;

            bundleView.bindBundle(bundle);

            // Removing a bundle asks for a refresh of the whole list through the shared listener.
            bundleView.setBundleActionListener(new RemainingBundleView.BundleActionListener() {
                @Override
                public void onBundleRemoved(ClientBundle cancelledBundle) {

                    if (refreshListener != null)
                        refreshListener.onRefresh();

                }
            });

        } else if (getItemViewType(position) == ViewType.TYPE_BUNDLE_PENDING_PAYMENT) {

            ClientBundle bundle = (ClientBundle) getItem(position);

            BundlePendingPaymentView pendingPaymentView = (BundlePendingPaymentView) ((ItemViewHolder) holder).cellView;

            pendingPaymentView.bindBundle(bundle);
            // Any action on a pending-payment bundle triggers the same refresh.
            pendingPaymentView.setBundleActionListener(new BundlePendingPaymentView.BundleActionListener() {
                @Override
                public void onBundleAction(ClientBundle bundle) {
                    if (refreshListener != null)
                        refreshListener.onRefresh();
                }
            });


        } else if (getItemViewType(position) == ViewType.TYPE_NO_PREVIOUS_SESSIONS) {

            // No row data is bound for this cell type.
            NoPreviousSessionsView noPreviousSessionsView = (NoPreviousSessionsView) ((ItemViewHolder) holder).cellView;

        } else if (getItemViewType(position) == ViewType.TYPE_NO_UPCOMING_SESSIONS) {

            NoUpcomingSessionsView noUpcomingSessionsView = (NoUpcomingSessionsView) ((ItemViewHolder) holder).cellView;

        } else if (getItemViewType(position) == ViewType.TYPE_HOW_IT_WORKS) {
            HowItWorksView howItWorksView = (HowItWorksView) ((ItemViewHolder) holder).cellView;

        } else if (getItemViewType(position) == ViewType.TYPE_ONLINE_THERAPISTS) {

            // The row object for this type is an Integer, passed as-is to showOnlineCount.
            Integer count = (Integer) getItem(position);
            OnlineTherapistsView onlineTherapistsView = (OnlineTherapistsView) ((ItemViewHolder) holder).cellView;
            onlineTherapistsView.showOnlineCount(count);

        } else if (getItemViewType(position) == ViewType.TYPE_LAST_SESSION_REVIEW) {
            LastFinishedSession lastFinishedSession = (LastFinishedSession) getItem(position);

            LastSessionReviewView lastSessionReviewView = (LastSessionReviewView) ((ItemViewHolder) holder).cellView;

            lastSessionReviewView.bindLastFinishedSession(lastFinishedSession);
            // Any action from the review cell triggers the shared refresh.
            lastSessionReviewView.setSessionActionListener(new LastSessionReviewView.SessionActionListener() {
                @Override
                public void onSessionAction(Session session) {
                    if (refreshListener != null)
                        refreshListener.onRefresh();
                }
            });

        } else if (getItemViewType(position) == ViewType.TYPE_REQUESTED_TIME_SLOT) {
            RequestedTimeSlot requestedTimeSlot = (RequestedTimeSlot) getItem(position);

            RequestedTimeSlotView requestedTimeSlotView = (RequestedTimeSlotView) ((ItemViewHolder) holder).cellView;

            // The requested slot is bound with no callback, so actions in this cell never refresh
            // the list.
            requestedTimeSlotView.bindTimeSlot(requestedTimeSlot);


        } else if (getItemViewType(position) == ViewType.TYPE_SUGGESTED_TIME_SLOT) {
            SuggestedTimeSlot suggestedTimeSlot = (SuggestedTimeSlot) getItem(position);

            SuggestedTimeSlotView suggestedTimeSlotView = (SuggestedTimeSlotView) ((ItemViewHolder) holder).cellView;

            // Hands the SuggestedTimeSlot to the cell, which resets its buttons and fills its
            // views on every bind.
            suggestedTimeSlotView.bindSlot(suggestedTimeSlot);


        } else if (getItemViewType(position) == ViewType.TYPE_CANCELLED_SESSION) {
            SessionObject sessionObject = (SessionObject) getItem(position);

            CancelledSessionView cancelledSessionView = (CancelledSessionView) ((ItemViewHolder) holder).cellView;

            // Cancelled sessions are bound with no listener attached.
            cancelledSessionView.bindSession(sessionObject);


        } else if (getItemViewType(position) == ViewType.TYPE_SESSION_THERAPIST_NO_SHOW) {

            SessionObject sessionObject = (SessionObject) getItem(position);

            SessionTherapistNoShowView sessionTherapistNoShowView = (SessionTherapistNoShowView) ((ItemViewHolder) holder).cellView;

            sessionTherapistNoShowView.bindSession(sessionObject);
            // A refund or a reschedule both refresh the list when a listener is set.
            sessionTherapistNoShowView.setSessionActionListener(new SessionTherapistNoShowView.SessionActionListener() {
                @Override
                public void onSessionRefunded(Session session) {

                    if (refreshListener != null)
                        refreshListener.onRefresh();

                }

                @Override
                public void onSessionRescheduled(Session session) {

                    if (refreshListener != null)
                        refreshListener.onRefresh();

                }
            });

        }

    }

    /**
     * Keeps the cell view so that binding can cast it back to its concrete class.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public View cellView;

        public ItemViewHolder(View v) {
            super(v);
            this.cellView = v;
        }
    }

    /**
     * One listener is shared by every row. Each callback checks it for null, so an adapter with no
     * listener simply ignores cell actions.
     */
    public RefreshListener refreshListener;

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshListener {
        void onRefresh();
    }

}
