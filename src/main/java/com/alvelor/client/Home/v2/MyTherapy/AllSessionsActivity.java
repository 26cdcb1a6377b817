/*
 * Lists a client's upcoming or previous therapy sessions in a paged, pull-to-refresh list. Each
 * row action (join, rate, reschedule, cancel, pending-request approval and cancellation, bundle
 * refund and payment cancellation) is sent to a BookingManager call, and the result comes back
 * through the callback interfaces this activity implements. For the upcoming list the first page
 * is built as a chain: pending reservation requests are fetched and put in the adapter first, and
 * only then are sessions requested and appended. A bundle load, when started, runs before both.
 * The paging state (currentPage, loading, lastLoadTime) is written by loadSessions and the
 * sessions callback. EventBus messages tie login and timezone changes to a reload, and a
 * separately fetched latest previous session drives the empty-state "book again" card.
 */
package com.alvelor.client.Home.v2.MyTherapy;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.BookSession.dialogs.SelectTimezoneDialog;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.dialogs.ApplyCouponDialog;
import com.alvelor.client.Home.dialogs.RateSessionDialog;
import com.alvelor.client.Home.v2.MyTherapy.adapters.SessionsAdapter;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelBundleSuccessDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionReasonDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelFullBundleDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelPartialBundleDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.RescheduleSessionDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.SessionCancelSuccessDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.SessionRescheduleSuccessDialog;
import com.alvelor.client.Home.v2.dialogs.DifferentCurrencyNoticeDialog;
import com.alvelor.client.R;
import com.alvelor.client.SessionRoom.v1.SessionRoomWherebyActivity;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import de.hdodenhof.circleimageview.CircleImageView;

import helpers.IntentHelper;
import helpers.StringHelper;

import java.util.ArrayList;

import networking.beans.ClientBundle;
import networking.beans.MessageEvent;
import networking.beans.PendingReservationRequest;
import networking.beans.Session;
import networking.beans.SessionCurrencyDifferenceDetails;
import networking.beans.Timezone;
import networking.interfaces.BundleCancelled;
import networking.interfaces.CancelSessionConfirmationRetrieved;
import networking.interfaces.ClientBundlesRetrieved;
import networking.interfaces.PendingReservationRequestCanceled;
import networking.interfaces.PendingReservationRequestsRetrieved;
import networking.interfaces.SessionCanceled;
import networking.interfaces.SessionRescheduled;
import networking.interfaces.SessionRoomMethodRetrieved;
import networking.interfaces.SessionsRetrieved;
import networking.interfaces.TimezonesRetrieved;
import networking.managers.BookingManager;
import networking.managers.GeneralManager;
import networking.responses.CancelSessionConfirmationResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllSessionsActivity extends BaseActivity implements TimezonesRetrieved,
        PendingReservationRequestsRetrieved, PendingReservationRequestCanceled, SessionsRetrieved, CancelSessionConfirmationRetrieved,
        SessionCanceled, SessionRescheduled, SessionRoomMethodRetrieved, ClientBundlesRetrieved, BundleCancelled {

    /**
     * Intent extra read in onCreate; a missing value falls back to "upcoming", and the code
     * compares it only against "upcoming" and "previous".
     */
    public static final String SESSION_TYPE_KEY = "SESSION_TYPE";
    /**
     * LOGIN_REQUEST_CODE starts the login screen and RESCHEDULE_REQUEST_CODE the rebooking screen;
     * only the reschedule result is acted on in onActivityResult.
     */
    public static final int LOGIN_REQUEST_CODE = 300, RESCHEDULE_REQUEST_CODE = 301;

    /**
     * Holds rows of mixed types (Session, PendingReservationRequest and ClientBundle), so lookups
     * check the item type before casting.
     */
    public SessionsAdapter adapter;

    @BindView(R.id.lastSessionLayout)
    View lastSessionLayout;

    /**
     * Latest previous session, set by loadPreviousSession; it is null when none was found or the
     * request failed, and then the card stays hidden and Book again does nothing.
     */
    public Session lastSession;

    @BindView(R.id.therapistPicture)
    public CircleImageView therapistPicture;

    @BindView(R.id.therapistName)
    public TextView therapistName;

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.loginLayout)
    View loginLayout;

    @BindView(R.id.timezoneLabel)
    TextView timezoneLabel;

    /**
     * Any value other than "upcoming" gets the previous-session titles, but the first-page
     * clearing in onSessionsRetrieved only happens for exactly "previous".
     */
    public String sessionType = "upcoming";
    /**
     * Page sent with the next sessions request; it is reset to 1 on pull-to-refresh and then
     * overwritten with the page number each successful response reports.
     */
    public int currentPage = 1;
    /**
     * True while a loadSessions request is outstanding; it is cleared in both branches of
     * onSessionsRetrieved, so a failed request does not block later loads.
     */
    public boolean loading = false;
    /**
     * Time in milliseconds of the last sessions response, null before the first one; loadSessions
     * refuses a new request within 3000 ms of it.
     */
    public Long lastLoadTime = null;


    @BindView(R.id.noDataTitle)
    TextView noDataTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_sessions);
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is absent, hence the default below.
        sessionType = getIntent().getStringExtra(SESSION_TYPE_KEY);
        if(sessionType == null){
            sessionType = "upcoming";
        }

        setupRecyclerView();

        // Paired with the unregister in onDestroy, so onMessageEvent only receives events while
        // the activity is alive; without the unregister the default bus would keep the destroyed
        // activity registered.
        EventBus.getDefault().register(this);
        loadSessionsOrShowLogin();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a loading dialog that onTimezonesRetrieved hides: on success after caching the list
     * and opening the selector, on failure with an error message.
     */
    private void fetchTimezones(){
        getDialogHelper().showLoadingDialog(this, getString(R.string.loading));
        new GeneralManager(this).getTimezones(this);
    }

    /**
     * Wires the list, its row action listeners and the header texts; must run before
     * loadSessionsOrShowLogin, because that load goes through the loading listener installed here.
     */
    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Load-more is switched off in onSessionsRetrieved once the reported page passes the
        // total, and switched back on by each refresh.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener( new XRecyclerView.LoadingListener(){
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the upcoming branch below always start with pending
                // reservation requests, whose callback clears the list and then loads sessions;
                // for the previous list the clearing happens in onSessionsRetrieved instead.
                currentPage = 1;
                recyclerView.setLoadingMoreEnabled(true);

                if( currentPage == 1 && sessionType.equals("upcoming") ) {
                    retryPendingRequests(AllSessionsActivity.this);
                } else {
                    retrySessions(AllSessionsActivity.this);
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more takes the same route, so the first load of the upcoming list also goes
                // through the pending requests; later pages go straight to sessions.
                if( currentPage == 1 && sessionType.equals("upcoming") ) {
                    retryPendingRequests(AllSessionsActivity.this);
                } else {
                    retrySessions(AllSessionsActivity.this);
                }
            }
        });

        adapter = new SessionsAdapter(this);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                Object item = adapter.getItem(position);
                                                if (item instanceof Session) {
                                                    Session _session = (Session) item;
                                                }
                                           }
                                       }

        );
        recyclerView.setAdapter(adapter);


        adapter.setSessionListener(new SessionsAdapter.SessionActionListener() {
            @Override
            public void onJoin(Session session) {
                // Joining first asks the server which room method the session uses;
                // onSessionRoomMethodRetrieved hides this dialog and opens the room.
                AllSessionsActivity.this.getDialogHelper().showLoadingDialog(AllSessionsActivity.this);
                new BookingManager(AllSessionsActivity.this).getSessionRoomMethod(session.getCsId(), AllSessionsActivity.this);
            }

            @Override
            public void onRate(Session session) {
                // A global config flag picks between the full-screen rating activity and the
                // rating dialog; both receive only the session id.
                if(CApp.getInstance().getGlobalConfigs().isNewFeedbackSurvey()){
                    Intent intent = RateSessionActivity.createIntent(AllSessionsActivity.this, session.getCsId());
                    startActivity(intent);
                } else {
                    new RateSessionDialog().setSessionId(session.getCsId()).show(AllSessionsActivity.this);
                }
            }

            @Override
            public void onReschedule(Session session) {
                // The dialog only confirms the intent; the actual reschedule happens after the
                // booking screen returns a new slot through onActivityResult with
                // RESCHEDULE_REQUEST_CODE.
                new RescheduleSessionDialog().setSession(session).setRescheduleListener(new RescheduleSessionDialog.OnRescheduleListener() {
                    @Override
                    public void onRescheduled(Session session) {
                        Intent intent = IntentHelper.createSessionBookingIntent(AllSessionsActivity.this, session);
                        startActivityForResult(intent, RESCHEDULE_REQUEST_CODE);
                    }
                }).show(AllSessionsActivity.this);
            }

            @Override
            public void onCancel(Session session) {
                AllSessionsActivity.this.getDialogHelper().showLoadingDialog(AllSessionsActivity.this);
                // Cancelling is two-step: the server first returns confirmation text and optional
                // reason questions, handled in onCancelSessionConfirmationRetrieved, before the
                // cancellation itself is sent.
                new BookingManager(AllSessionsActivity.this).getCancelSessionConfirmation(session.getCsId(), AllSessionsActivity.this);
            }
        });
        adapter.setReservationListener(new SessionsAdapter.ReservationRequestListener() {
            @Override
            public void onCancel(PendingReservationRequest request) {
                // A pending request is cancelled only after this confirmation; it is removed from
                // the list in onPendingReservationRequestCanceled, matched by request id.
                new SweetAlertDialog(AllSessionsActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.confirmation))
                        .setContentText(getString(R.string.doYouWantToCancelYourSession))
                        .setCancelText(getString(R.string.cancel))
                        .setConfirmText(getString(R.string.confirm))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                AllSessionsActivity.this.getDialogHelper().showLoadingDialog(AllSessionsActivity.this);
                                new BookingManager(AllSessionsActivity.this).cancelPendingReservationRequest(request.getPcrId(), AllSessionsActivity.this);
                            }
                        }).show();
            }

            @Override
            public void onApprove(PendingReservationRequest request) {
                // Generate time slot ids
                ArrayList<Integer> timeSlotIds = new ArrayList<>();
                // The payment screen takes a list of slot ids, here with exactly one entry, the
                // request's slot; its result (request code 0) is not handled in onActivityResult.
                timeSlotIds.add(request.getSlotId());

                Intent _intent = new Intent(AllSessionsActivity.this, PaymentV2Activity.class);
                _intent.putExtra("TIME_SLOT_IDS", timeSlotIds);
                startActivityForResult(_intent, 0);
            }
        });

        adapter.setBundleListener(new SessionsAdapter.BundleActionListener() {
            @Override
            public void onRefund(final ClientBundle clientBundle) {
                // A bundle with every session still unused, for example 4 left of 4, gets the
                // full-cancel confirmation, while 3 left of 4 gets the partial dialog, which is
                // given the bundle; both confirmations end in the same refundBundle call.
                if(clientBundle.getTotalSessionsLeft() == clientBundle.getNumberOfSessionsInBundle()){
                    // Cancel full bundle
                     new ConfirmCancelFullBundleDialog().setListener(new ConfirmCancelFullBundleDialog.FullBundleCancelListener() {
                         @Override
                         public void onCancel() {
                             refundBundleFor(AllSessionsActivity.this, clientBundle.getBundleId());
                         }
                     }).show(AllSessionsActivity.this);
                } else {
                    // Cancel part of bundle
                    new ConfirmCancelPartialBundleDialog().setBundle(clientBundle).setListener(new ConfirmCancelPartialBundleDialog.PartialBundleCancelListener() {
                        @Override
                        public void onCancel() {
                            refundBundleFor(AllSessionsActivity.this, clientBundle.getBundleId());
                        }
                    }).show(AllSessionsActivity.this);
                }
            }

            @Override
            public void onCancelPayment(ClientBundle clientBundle) {
                // Cancelling a bundle's payment reuses the full-cancel confirmation but calls
                // cancelBundle rather than refundBundle.
                new ConfirmCancelFullBundleDialog().setListener(new ConfirmCancelFullBundleDialog.FullBundleCancelListener() {
                    @Override
                    public void onCancel() {
                        cancelBundleFor(AllSessionsActivity.this, clientBundle.getBundleId());
                    }
                }).show(AllSessionsActivity.this);
            }
        });

        // The titles treat any type other than "upcoming" as the previous list.
        titleView.setText(StringHelper.getString(sessionType.equals("upcoming") ?
                        R.string.upcomingSessions:R.string.previousSessions));

        noDataTitle.setText(StringHelper.getString(sessionType.equals("upcoming") ?
                R.string.noUpcomingSessionsData:R.string.noPreviousSessionsData));

        // Shows the stored timezone name; showTimezoneSelector updates it when the user picks
        // another.
        timezoneLabel.setText(getSharedPreferencesManager().getTimezone());
    }

    /**
     * When logged in, starting a load-more on the list reaches the onLoadMore listener above,
     * which requests the first page; otherwise only the login prompt is shown and nothing is
     * requested. Runs again on each USER_LOGGED_IN event.
     */
    private void loadSessionsOrShowLogin(){
        if( getSharedPreferencesManager().isLoggedIn() ){
            recyclerView.loadMore();
            loginLayout.setVisibility(View.GONE);

            // Only the upcoming list needs the latest past session, for the card shown when that
            // list is empty.
            if(  sessionType.equals("upcoming") ) {
                loadPreviousSession();
            }
        }
        else loginLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opened once timezones are cached in the app, either directly from the button or after
     * onTimezonesRetrieved has stored them.
     */
    private void showTimezoneSelector(){
        getApp().getTimezones();

        SelectTimezoneDialog dialog = new SelectTimezoneDialog().setListener(new SelectTimezoneDialog.TimezoneListener() {
            @Override
            public void onTimezoneSelected(Timezone timezone) {
                // A null selection leaves the stored timezone and the label unchanged and posts no
                // refresh.
                if(timezone == null) return;

                getSharedPreferencesManager().setTimezone(timezone.getName());
                timezoneLabel.setText(timezone.getName());

                // After a timezone change the access token is invalidated when logged in. A code REFRESH_MY_BOOKINGS
                // event is then posted, which this activity's subscriber turns into a list
                // refresh.
                if(getSharedPreferencesManager().isLoggedIn()) getSharedPreferencesManager().invalidateAccessToken();
                postRefreshEvent();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Static wrappers let retry click listeners call the load methods again on this activity.
     */
    public static void retryClientBundles(AllSessionsActivity activity){
        activity.loadClientBundles();
    }

    /**
     * The retry listener is set before the request so that a failure shown by the load manager
     * reruns this same step; on success onClientBundlesRetrieved continues with pending requests
     * and then sessions.
     */
    public final void loadClientBundles() {
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryClientBundles(AllSessionsActivity.this);
            }
        });
        new BookingManager(this).getClientBundles(AllSessionsActivity.this);
    }

    /**
     * Uses its own callback rather than this activity, so it leaves the paging state alone; it
     * does not redraw the card, which updateLastSessionCard refreshes on the next list update.
     */
    public final void loadPreviousSession(){
        new BookingManager(this).getSessions("previous", 1, new SessionsRetrieved() {
            @Override
            public void onSessionsRetrieved(int currentPage, int totalPages, ArrayList<Session> sessions, boolean differentCurrency, SessionCurrencyDifferenceDetails currencyDifferenceDetails, boolean status, String message) {
                // The first item of page 1 of the previous list is taken as the latest session.
                if(status && sessions != null && !sessions.isEmpty()) {
                    AllSessionsActivity.this.lastSession = sessions.get(0);
                }
                else AllSessionsActivity.this.lastSession = null;
            }
        });
    }

    public static void retryPendingRequests(AllSessionsActivity activity){
        activity.loadPendingRequests();
    }

    /**
     * Retry listener is set first, as in loadClientBundles; the result arrives in
     * onPendingReservationRequestsRetrieved.
     */
    public final void loadPendingRequests(){
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryPendingRequests(AllSessionsActivity.this);
            }
        });
        new BookingManager(this).getPendingReservationRequests(AllSessionsActivity.this);
    }

    public static void retrySessions(AllSessionsActivity activity){
        activity.loadSessions();
    }

    public final void loadSessions(){
        // Example: a response at time t sets lastLoadTime to t, so a load at t+1200 ms is refused
        // and only stops the list's spinners, while one at t+3000 ms proceeds. While a request is
        // still outstanding nothing is done, and the spinners are left to onSessionsRetrieved.
        if(!loading && (lastLoadTime == null || System.currentTimeMillis() - lastLoadTime >= 3000L)) {
            showNoData(false);
            loading = true;
            new BookingManager(AllSessionsActivity.this).getSessions(sessionType, currentPage, this);
        }else if(!loading){recyclerView.loadMoreComplete();recyclerView.refreshComplete();}
    }

    /**
     * Walks backwards so that removing index i never shifts positions still to be visited; each
     * Session has its timer stopped before removal, then adapter.clear drops the remaining
     * requests and bundles.
     */
    public final void clearItems(){
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            if(adapter.getItem(i) instanceof Session) {
                ((Session)adapter.getItem(i)).stopTimer();
                adapter.getList().remove(i);
            }
        }
        adapter.clear();
    }

    public final void updateLastSessionCard(){
        // The card appears only when the list is empty and a previous session is known; an empty
        // list with lastSession null still hides it.
        if( !adapter.isEmpty() || lastSession == null ) lastSessionLayout.setVisibility(View.GONE);
        else {
            lastSessionLayout.setVisibility(View.VISIBLE);
            Utils.loadImageCenterTop(lastSession.getTherapistProfilePicFile(), therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
            therapistName.setText(lastSession.getTherName());
        }
    }

    @OnClick(R.id.loginLayout)
    public void onLoginPressed(View view){
        // Redirect to login activity
        Intent _intent = IntentHelper.createLoginIntent(this);
        startActivityForResult(_intent, LOGIN_REQUEST_CODE);
    }


    @OnClick(R.id.exploreTherapistsLayout)
    public void onExploreTherapistsPressed(View view){
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EXPLORE_THERAPISTS));
    }

    @OnClick(R.id.changeTimezone)
    public void onChangeTimezonePressed(View view){
        // Timezones cached in the app are reused; otherwise they are fetched, and the selector
        // opens from onTimezonesRetrieved.
        ArrayList<Timezone> timezones = getApp().getTimezones();
        if(timezones != null) showTimezoneSelector();
        else fetchTimezones();
    }

    @OnClick(R.id.bookAgainBtn)
    public void onBookAgainPressed(View View){
        // lastSession is null until loadPreviousSession finds one, so the button does nothing
        // before then.
        if(lastSession == null) return;

        // Redirect to therapist profile
        Intent _intent = new Intent(AllSessionsActivity.this, TherapistProfileV2Activity.class);
        // The therapist profile is opened by the session's permalink.
        _intent.putExtra("PERMALINK", lastSession.getPermaLink());
        startActivity(_intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        // Code USER_LOGGED_IN re-checks login and reloads or shows the login prompt. Code REFRESH_MY_BOOKINGS refreshes the list,
        // but only when logged in. Other codes are ignored here.
        switch (event.getCode()){
            case MessageEvent.USER_LOGGED_IN:{
                loadSessionsOrShowLogin();
            }
            break;

            case MessageEvent.REFRESH_MY_BOOKINGS:{
                if(getSharedPreferencesManager().isLoggedIn()) recyclerView.refresh();
            }
            break;
        }
    }

    /**
     * Posted to every subscriber, including this activity, whose onMessageEvent refreshes the list
     * when logged in.
     */
    public void postRefreshEvent(){
        EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_MY_BOOKINGS));
    }

    /**
     * Static entry points used from dialog listeners to reach the instance methods below.
     */
    public static void cancelSessionFor(AllSessionsActivity activity, int sessionId, Integer answerId, String text){
        activity.cancelSession(sessionId, answerId, text);
    }

    public static void refundBundleFor(AllSessionsActivity activity, int bundleId){
        activity.refundBundle(bundleId);
    }

    public static void cancelBundleFor(AllSessionsActivity activity, int bundleId){
        activity.cancelBundle(bundleId);
    }

    /**
     * Offers a coupon before cancelling; the cancellation with the given reason is sent only if
     * the user still chooses to cancel in the dialog.
     */
    public final void showApplyCouponDialog(final int sessionId, final int answerId, final String text){
        new ApplyCouponDialog().setSessionId(sessionId).setCancelSessionListener(new ApplyCouponDialog.OnCancelSessionListener() {
            @Override
            public void onCancelSession() {
                cancelSessionFor(AllSessionsActivity.this, sessionId, answerId, text);
            }
        }).show(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a dismissed booking screen leaves the
        // session unchanged.
        if(resultCode != RESULT_OK) return;

        switch (requestCode){
            case RESCHEDULE_REQUEST_CODE: {
                Session session = (Session) data.getSerializableExtra("SESSION");
                // 0 is the default returned when the extra is absent, and the reschedule is then
                // skipped.
                int timeSlotId = data.getIntExtra("TIME_SLOT_ID", 0);
                if(session != null && timeSlotId != 0) {
                    // Reschedule session
                    getDialogHelper().showLoadingDialog(this, getString(R.string.rescheduling));
                    new BookingManager(this).rescheduleSession(session.getCsId(), timeSlotId, this);
                }
            }
            break;
        }
    }

    ///////////////////////////////////////////// Networking Stuff ////////////////////////////////////////////


    @Override
    public void onTimezonesRetrieved(ArrayList<Timezone> timezones, boolean status, String message) {
        // On success the list is cached in the app, so later presses of the change button open the
        // selector without another fetch.
        if( status && timezones != null ){
            getDialogHelper().hideLoadingDialog();

            getApp().setTimezones(timezones);
            showTimezoneSelector();
        }else getDialogHelper().hideLoadingDialogError(this, message, getString(R.string.pleaseTryAgain));
    }

    @Override
    public void onSessionsRetrieved(int currentPage, int totalPages, ArrayList<Session> sessions, boolean differentCurrency, SessionCurrencyDifferenceDetails currencyDifferenceDetails, boolean status, String message) {
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();

        if(status && sessions != null) {
            // The currency notice is shown only for the first page of the upcoming list, so
            // loading more pages does not repeat it.
            if(sessionType.equals("upcoming") && this.currentPage == 1 && differentCurrency && currencyDifferenceDetails != null) new DifferentCurrencyNoticeDialog().show(this);

            // Compares the response's page, not the field. Example: with totalPages 3, a response
            // reporting page 4 turns load-more off, while page 3 leaves it on.
            if(currentPage > totalPages) recyclerView.setLoadingMoreEnabled(false);
            // The upcoming list is already cleared in onPendingReservationRequestsRetrieved before
            // its sessions arrive, so only the previous list is cleared here, on page 1.
            if( this.currentPage == 1 && sessionType.equals("previous") ) clearItems();

            // Sessions are appended after any pending requests or bundles already in the adapter.
            for (Session session : sessions)adapter.add(session);
            this.currentPage = currentPage;

            adapter.notifyDataSetChanged();
            showNoData(adapter.isEmpty());
            updateLastSessionCard();

            // Both fields are reset here and in the failure branch, so loadSessions accepts the
            // next request once 3000 ms have passed.
            loading = false;
            lastLoadTime = System.currentTimeMillis();
        }
        else{
            // On failure the load manager shows the message, and its retry restarts through the
            // list's load-more and resets the progress display.
            getLoadManager().finishProgress(false, message);
            getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.loadMore();
                    getLoadManager().finishProgress(true);
                }
            });loading = false;
            lastLoadTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPendingReservationRequestsRetrieved(ArrayList<PendingReservationRequest> requests, boolean status, String message) {
        if( status && requests != null ) {
            // The pending requests replace everything in the list before sessions are appended; on
            // failure sessions are not requested at all.
            clearItems();
            for (PendingReservationRequest request : requests)
                adapter.add(request);
            getLoadManager().finishProgress(true);

            // Goes through the same loading flag and 3000 ms gap as every other sessions load.
            loadSessions();
        }
        else getLoadManager().finishProgress(false, message);
    }

    @Override
    public void onPendingReservationRequestCanceled(int requestId, boolean status, String message) {
        // On failure the loading dialog is replaced by an error and the list is left as it is.
        if(!status) getDialogHelper().hideLoadingDialogError(this, StringHelper.getString(R.string.errorFailed), message);
        else {
            getDialogHelper().hideLoadingDialog();

            // Remove the request from the list
            for(int i = 0; i < adapter.getItemCount(); i++){
                // Sessions and bundles are skipped by the type check, and only the first request
                // with a matching id is removed.
                if(adapter.getItem(i) instanceof PendingReservationRequest) {
                    if (((PendingReservationRequest)adapter.getItem(i)).getPcrId() == requestId) {
                        adapter.getList().remove(i);
                        break;
                    }
                }
            }
            // Empty state and card are re-evaluated, since the removal may have emptied the list.
            adapter.notifyDataSetChanged();
            showNoData(adapter.isEmpty());
            updateLastSessionCard();
        }
    }

    @Override
    public void onCancelSessionConfirmationRetrieved(final int sessionId, final CancelSessionConfirmationResponse response, boolean status, String message) {
        // Proceeds only when the server supplied confirmation text to show.
        if(status && response.getDetails() != null){
            getDialogHelper().hideLoadingDialog();
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.confirmation))
                    .setContentText(response.getDetails())
                    .setCancelText(getString(R.string.cancel))
                    .setConfirmText(getString(R.string.confirm))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();

                            // The reason question and its answers must both be present to ask for
                            // a reason; otherwise the session is cancelled with a null answer id
                            // and text.
                            if (response.getReasonQuestion() != null && response.getReasonAnswers() != null) {
                                new CancelSessionReasonDialog().setQuestion(response.getReasonQuestion()).setAnswers(response.getReasonAnswers()).setListener(new CancelSessionReasonDialog.ReasonSubmitListener() {
                                    @Override
                                    public void onSubmit(int answerId, String text) {
                                        cancelSessionFor(AllSessionsActivity.this, sessionId, answerId, text);
                                    }
                                }).show(AllSessionsActivity.this);
                            } else cancelSessionFor(AllSessionsActivity.this, sessionId, null, null);
                        }
                    }).show();
        }
        else getDialogHelper().hideLoadingDialogError(this, getString(R.string.errorFailed), message);
    }

    /**
     * Shows a loading dialog that onSessionCanceled hides, whatever the outcome.
     */
    public final void cancelSession(int csId, Integer reasonsAnwserId, String text){
        getDialogHelper().showLoadingDialog(this);
        new BookingManager(this).cancelSession(csId, reasonsAnwserId, text, this);
    }

    @Override
    public void onSessionCanceled(Session session, boolean status, String message) {
        getDialogHelper().hideLoadingDialog();
        if(status && session != null){
            new SessionCancelSuccessDialog().setSession(session).show(this);

            // indexOf uses Session.equals to find the stale entry, and the returned session
            // replaces it in place; if no entry matches, the list stays the same but is still
            // redrawn.
            for(int i = 0; i < adapter.getItemCount(); i++){
                int index = adapter.getList().indexOf(session);
                if( index != -1 ){
                    adapter.getList().set(index, session);
                    break;
                }
            }adapter.notifyDataSetChanged();

            getSharedPreferencesManager().invalidateAccessToken();
        }else {
            getDialogHelper().showErrorDialog(this, getString(R.string.errorFailed), message);
        }
    }

    @Override
    public void onSessionRescheduled(Session session, boolean status, String message) {
        getDialogHelper().hideLoadingDialog();
        if( status && session != null ) {
            new SessionRescheduleSuccessDialog().setSession(session).show(this);

            for (int i = 0; i < adapter.getItemCount(); i++) {
                int index = adapter.getList().indexOf(session);
                if (index != -1) {
                    adapter.getList().set(index, session);
                    break;
                }
            }adapter.notifyDataSetChanged();
        } else getDialogHelper().showErrorDialog(this, getString(R.string.errorFailed), message);
    }

    @Override
    public void onSessionRoomMethodRetrieved(int csId, String method, boolean status, String message) {
        if(status && method != null) {
            getDialogHelper().hideLoadingDialog();

            // Only the "whereby" method has a room screen here; any other value shows a
            // contact-support error.
            if(!method.equals("whereby")){
                // No handler for this currently
                getDialogHelper().showErrorDialog(this, getString(R.string.sessionNotAvailable), getString(R.string.pleaseContactSupport));
            }else {
                // Open session room
                Intent intent = new Intent(this, SessionRoomWherebyActivity.class);
                intent.putExtra("CS_ID", csId);
                startActivity(intent);
            }
        } else getDialogHelper().hideLoadingDialogError(this, getString(R.string.errorFailed), message);
    }

    /**
     * Shows a loading dialog that onBundleCancelled hides.
     */
    public final void cancelBundle(int bundleId){
        getDialogHelper().showLoadingDialog(this);
        new BookingManager(this).cancelBundle(bundleId, this);
    }

    @Override
    public void onBundleCancelled(boolean status, String message) {
        getDialogHelper().hideLoadingDialog();
        if(status) {
            new CancelBundleSuccessDialog().show(this);

            // On success the whole list is emptied and rebuilt by a refresh, which for the
            // upcoming list restarts from page 1 through the pending requests.
            adapter.clear();
            adapter.notifyDataSetChanged();

            getSharedPreferencesManager().invalidateAccessToken();
            recyclerView.refresh();
        } else {
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
        }
    }

    @Override
    public void onClientBundlesRetrieved(ArrayList<ClientBundle> clientBundles, boolean status, String message) {
        if(!status || clientBundles == null) getLoadManager().finishProgress(false, message);
        else {
            // Bundles replace the list contents, and pending requests and then sessions are loaded
            // after them.
            clearItems();
            for(ClientBundle clientBundle: clientBundles) adapter.add(clientBundle);
            getLoadManager().finishProgress(true);

            loadPendingRequests();
        }
    }

    /**
     * Shows a loading dialog and passes this activity as the result callback.
     */
    public final void refundBundle(int bundleId){
        getDialogHelper().showLoadingDialog(this);
        new BookingManager(this).refundBundle(bundleId, this);
    }
}
