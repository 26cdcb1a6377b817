/*
 * Shows a client's therapy list, either upcoming or previous, and handles joining, rating,
 * rescheduling and cancelling sessions, cancelling pending reservation requests, and cancelling or
 * refunding bundles. For upcoming, page 1 is built as a chain: pending reservation requests are
 * fetched and listed first, then loadSessions appends sessions. Later pages, and the previous
 * list, go straight to loadSessions. Each user action shows a loading dialog and calls
 * BookingManager with this fragment as the callback, and the matching on...() method hides the
 * dialog and patches the adapter's list. The fields page, isLoading and lastLoadTime are shared by
 * the loaders and callbacks to page and throttle requests, and EventBus events trigger a refresh
 * or a login recheck.
 */
package com.alvelor.client.Home.v2.MyTherapy;

import Helpers.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.Home.dialogs.ApplyCouponDialog;
import com.alvelor.client.Home.dialogs.RateSessionDialog;
import com.alvelor.client.Home.v2.MyTherapy.adapters.SessionsAdapter;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelBundleSuccessDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelFullBundleDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelPartialBundleDialog;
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
import networking.interfaces.BundleCancelled;
import networking.interfaces.CancelSessionConfirmationRetrieved;
import networking.interfaces.ClientBundlesRetrieved;
import networking.interfaces.PendingReservationRequestCanceled;
import networking.interfaces.PendingReservationRequestsRetrieved;
import networking.interfaces.SessionCanceled;
import networking.interfaces.SessionRescheduled;
import networking.interfaces.SessionRoomMethodRetrieved;
import networking.interfaces.SessionsRetrieved;
import networking.managers.BookingManager;
import networking.responses.CancelSessionConfirmationResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionsFragment extends BaseFragment implements PendingReservationRequestsRetrieved,
        PendingReservationRequestCanceled, SessionsRetrieved, CancelSessionConfirmationRetrieved,
        SessionCanceled, SessionRescheduled, SessionRoomMethodRetrieved, ClientBundlesRetrieved,
        BundleCancelled {

    /**
     * Request code for the login screen started from the login prompt; onActivityResult has no
     * case for it.
     */
    public final static int REQUEST_LOGIN = 300;
    /**
     * Request code for the booking screen opened to pick a new slot; its result is handled in
     * onActivityResult.
     */
    public final static int REQUEST_RESCHEDULE = 301;

    /**
     * Either "upcoming" or "previous". Any other value gets the previous-session titles and never
     * loads pending requests. It must be set through setSessionFilter before the view is created.
     */
    public String sessionFilter = "upcoming";
    public SessionsAdapter sessionsAdapter;

    /**
     * Most recent previous session, filled asynchronously by loadLastSession and read by
     * updateLastSessionView and the book-again button.
     */
    public Session lastSession;
    /**
     * Next page of sessions to request. It is reset to 1 on refresh and replaced by the server's
     * nextPage after each successful load.
     */
    public int page = 1;
    /**
     * Set while a getSessions call is in flight, so loadSessions refuses to start a second one.
     */
    public boolean isLoading = false;
    /**
     * Time in milliseconds of the last finished sessions load, success or failure. loadSessions
     * uses it to skip requests made within 3000 ms.
     */
    public Long lastLoadTime = null;

    @BindView(R.id.loginLayout)
    View loginLayout;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.noDataTitle)
    TextView noDataTitle;
    @BindView(R.id.lastSessionLayout)
    View lastSessionLayout;
    @BindView(R.id.therapistPicture)
    public CircleImageView therapistPicture;
    @BindView(R.id.therapistName)
    public TextView therapistName;

    // ---------------- apply coupon ----------------

    private void showCouponBeforeCancelSession(
            final int sessionId,
            final int reasonId,
            final String reason) {

        // Offers a coupon for the session first, and runs the cancellation with the given reason
        // only if the user goes on to cancel from the coupon dialog.
        new ApplyCouponDialog()
                .setSessionId(sessionId)
                .setCancelSessionListener(new ApplyCouponDialog.OnCancelSessionListener() {
                    @Override
                    public void onCancelSession() {
                        invokeCancelSession(SessionsFragment.this, sessionId, reasonId, reason);
                    }
                })
                .show(getContext());
    }


    @Override
    public String getScreenName() {
        return "More";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sessions_v2, container, false);
        ButterKnife.bind(this, view);

        initializeViews();

        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for the same fragment instance when its view is recreated. Unregistering happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs after initializeViews because it relies on the list's loading listener and adapter
        // being in place.
        loadContentIfLoggedIn();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btnLogin)
    public void onLoginPressed(View view) {
        startActivityForResult(IntentHelper.createLoginIntent(getContext()), REQUEST_LOGIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful reschedule pick is acted on. The payment screen started with request
        // code 0 has no case here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_RESCHEDULE:
                    Session session = (Session) data.getSerializableExtra("SESSION");
                    int timeSlotId = data.getIntExtra("TIME_SLOT_ID", 0);

                    // A missing session or a zero slot id, which is the getIntExtra default, means
                    // there is nothing to reschedule. The result then arrives in
                    // onSessionRescheduled.
                    if (session == null || timeSlotId == 0) {
                        break;
                    }

                    getDialogHelper().showLoadingDialog(getContext(), getString(R.string.rescheduling));

                    new BookingManager(getContext())
                            .rescheduleSession(session.getCsId(), timeSlotId, this);

                    break;
            }
        }
    }

    private void initializeViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        // The list's pull-to-refresh and load-more both go through this listener, and it picks
        // which loader starts the chain.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page and re-enables load-more, which
                // onSessionsRetrieved turns off after the last page.
                page = 1;
                recyclerView.setLoadingMoreEnabled(true);

                if (page == 1 && sessionFilter.equals("upcoming")) {
                    invokeLoadPendingRequests(SessionsFragment.this);
                } else {
                    invokeLoadSessions(SessionsFragment.this);
                }
            }

            @Override
            public void onLoadMore() {
                // Only page 1 of the upcoming list begins with pending requests, which then
                // continue into loadSessions. Every later page, and every previous-list page,
                // loads sessions directly.
                if (page == 1 && sessionFilter.equals("upcoming")) {
                    invokeLoadPendingRequests(SessionsFragment.this);
                } else {
                    invokeLoadSessions(SessionsFragment.this);
                }
            }
        });
        sessionsAdapter = new SessionsAdapter(getContext());
        sessionsAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter mixes sessions, pending reservation requests and bundles, so items
                // are type-checked before use.
                Object object = sessionsAdapter.getItem(position);

                if (object instanceof Session) {
                    Session session = (Session) object;
                }
            }
        });
        recyclerView.setAdapter(sessionsAdapter);
        sessionsAdapter.setSessionListener(new SessionsAdapter.SessionActionListener() {
            @Override
            public void onJoin(Session session) {
                // The room type comes back in onSessionRoomMethodRetrieved, which hides this
                // dialog.
                getDialogHelper().showLoadingDialog(getContext());

                new BookingManager(getContext())
                        .getSessionRoomMethod(session.getCsId(), SessionsFragment.this);
            }

            @Override
            public void onRate(Session session) {
                new RateSessionDialog()
                        .setSessionId(session.getCsId())
                        .show(getContext());
            }


            @Override
            public void onReschedule(Session session) {
                Intent intent = IntentHelper.createSessionBookingIntent(getContext(), session);
                // The chosen slot returns through onActivityResult under REQUEST_RESCHEDULE.
                startActivityForResult(intent, REQUEST_RESCHEDULE);
            }

            @Override
            public void onCancel(Session session) {
                getDialogHelper().showLoadingDialog(getContext());

                // The server's confirmation text arrives in onCancelSessionConfirmationRetrieved,
                // which shows the warning that starts the cancel flow.
                new BookingManager(getContext())
                        .getCancelSessionConfirmation(session.getCsId(), SessionsFragment.this);
            }
        });
        sessionsAdapter.setReservationListener(new SessionsAdapter.ReservationRequestListener() {
            @Override
            public void onCancel(final PendingReservationRequest request) {
                new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getContext().getString(R.string.confirmation))
                        .setContentText(getString(R.string.doYouWantToCancelYourSession))
                        .setCancelText(getString(R.string.cancel))
                        .setConfirmText(getString(R.string.confirm))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();

                                getDialogHelper().showLoadingDialog(getContext());

                                // The outcome is handled in onPendingReservationRequestCanceled,
                                // which removes the row by its pcr id.
                                new BookingManager(getContext())
                                        .cancelPendingReservationRequest(request.getPcrId(), SessionsFragment.this);
                            }
                        })
                        .show();
            }

            @Override
            public void onApprove(PendingReservationRequest request) {
                // The payment screen takes a list of slot ids, so the request's one slot is
                // wrapped in a one-element list.
                ArrayList<Integer> timeSlotIds = new ArrayList<>();
                timeSlotIds.add(request.getSlotId());

                Intent intent = new Intent(getContext(), PaymentV2Activity.class);
                intent.putExtra("TIME_SLOT_IDS", timeSlotIds);
                startActivityForResult(intent, 0);
            }
        });
        sessionsAdapter.setBundleListener(new SessionsAdapter.BundleActionListener() {
            @Override
            public void onRefund(final ClientBundle bundle) {
                // A bundle with no sessions used gets the full-cancel confirmation, and one with
                // some used gets the partial dialog, which is given the bundle. For example, 4
                // left of 4 gives the full dialog and 2 left of 4 gives the partial one. Both end
                // in a refund request.
                if (bundle.getTotalSessionsLeft() == bundle.getNumberOfSessionsInBundle()) {
                    new ConfirmCancelFullBundleDialog()
                            .setListener(new ConfirmCancelFullBundleDialog.FullBundleCancelListener() {
                                @Override
                                public void onCancel() {
                                    invokeRefundBundle(SessionsFragment.this, bundle.getBundleId());
                                }
                            })
                            .show(getContext());
                } else {
                    new ConfirmCancelPartialBundleDialog()
                            .setBundle(bundle)
                            .setListener(new ConfirmCancelPartialBundleDialog.PartialBundleCancelListener() {
                                @Override
                                public void onCancel() {
                                    invokeRefundBundle(SessionsFragment.this, bundle.getBundleId());
                                }
                            })
                            .show(getContext());
                }
            }

            @Override
            public void onCancelPayment(final ClientBundle bundle) {
                // Cancelling a bundle's payment always uses the full-cancel confirmation and calls
                // the cancel endpoint rather than the refund one.
                new ConfirmCancelFullBundleDialog()
                        .setListener(new ConfirmCancelFullBundleDialog.FullBundleCancelListener() {
                            @Override
                            public void onCancel() {
                                invokeCancelBundle(SessionsFragment.this, bundle.getBundleId());
                            }
                        })
                        .show(getContext());
            }
        });

        // The title and empty-state text are fixed here from sessionFilter, so changing the filter
        // after the view exists leaves them stale.
        titleView.setText(StringHelper.getString(sessionFilter.equals("upcoming")
                ? R.string.upcomingSessions : R.string.previousSessions));
        noDataTitle.setText(StringHelper.getString(sessionFilter.equals("upcoming")
                ? R.string.noUpcomingSessionsData : R.string.noPreviousSessionsData));
    }

    @OnClick(R.id.btnExploreTherapists)
    public void onExploreTherapistsPressed(View view) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EXPLORE_THERAPISTS));
    }

    private void loadContentIfLoggedIn() {
        // When logged in, the first page is started through the list's load-more path. The last
        // previous session is fetched only for the upcoming list, where it backs the book-again
        // card.
        if (getSharedPreferencesManager().isLoggedIn()) {
            recyclerView.loadMore();
            loginLayout.setVisibility(View.GONE);

            if ("upcoming".equals(sessionFilter)) {
                loadLastSession();
            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadLastSession() {
        // Uses its own callback rather than this fragment, so its result never reaches
        // onSessionsRetrieved or the shared paging fields. Only the newest previous session, the
        // first of page 1, is kept.
        new BookingManager(getContext()).getSessions("previous",
                1, new SessionsRetrieved() {
                    @Override
                    public void onSessionsRetrieved(int nextPage,
                                                    int totalPages,
                                                    ArrayList<Session> sessions,
                                                    boolean hasDifferentCurrency,
                                                    SessionCurrencyDifferenceDetails details,
                                                    boolean success,
                                                    String errorMessage) {
                        if (success && sessions != null && !sessions.isEmpty()) {
                            lastSession = sessions.get(0);
                        } else {
                            lastSession = null;
                        }
                    }
                });
    }

    private void updateLastSessionView() {
        // The book-again card appears only when the list is empty and a last session is known. It
        // uses whatever loadLastSession has stored by the time this runs.
        if (sessionsAdapter.isEmpty() && lastSession != null) {
            lastSessionLayout.setVisibility(View.VISIBLE);
            Utils.loadImageCenterTop(lastSession.getTherapistProfilePicFile(),
                    therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
            therapistName.setText(lastSession.getTherName());
        } else {
            lastSessionLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnBookAgain)
    public void onBookAgainPressed(View view) {
        // Does nothing until loadLastSession has stored a session.
        if (lastSession == null) {
            return;
        }

        Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
        intent.putExtra("PERMALINK", lastSession.getPermaLink());
        getContext().startActivity(intent);
    }


    /** Network - Retrieving Sessions List */

    private void loadPendingReservationRequests() {
        // The retry button restarts the upcoming chain from pending requests. The result arrives
        // in onPendingReservationRequestsRetrieved.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeLoadPendingRequests(SessionsFragment.this);
            }
        });

        new BookingManager(getContext()).getPendingReservationRequests(this);
    }

    private void loadClientBundles() {
        // The retry button re-runs this same load. The result arrives in onClientBundlesRetrieved,
        // which continues with pending requests.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeLoadClientBundles(SessionsFragment.this);
            }
        });

        new BookingManager(getContext()).getClientBundles(this);
    }

    private void loadSessions() {
        // Make sure data is not being loaded at the moment, and previous data was not loaded recently
        if (isLoading || (lastLoadTime != null && System.currentTimeMillis() - lastLoadTime < 3000)) {
            // A skip caused only by the 3000 ms window still closes the list's refresh and
            // load-more spinners. For example, a load finished at 10000 ms and a new call at 12000
            // ms gives 2000 < 3000, so it is skipped. When a request is in flight, its callback
            // closes the spinners instead.
            if (!isLoading) {
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
            }
            return;
        }

        showNoData(false);

        // Set before the call so overlapping triggers are refused. onSessionsRetrieved clears it
        // on both outcomes.
        isLoading = true;
        new BookingManager(getContext()).getSessions(sessionFilter, page,this);
    }

    /** Network - Cancelling Reservation Requests */

    @Override
    public void onPendingReservationRequestCanceled(int pcrId, boolean success, String message) {
        // On failure the row stays and the loading dialog turns into an error.
        if (!success) {
            getDialogHelper().hideLoadingDialogError(getContext(),
                    StringHelper.getString(R.string.errorFailed), message);
            return;
        }

        getDialogHelper().hideLoadingDialog();

        // Only pending-request items are compared, and the first one whose pcr id matches is
        // removed. The position from getItem is used on getList, so the two must index the same
        // items.
        for (int i = 0; i < sessionsAdapter.getItemCount(); i++) {
            if (!(sessionsAdapter.getItem(i) instanceof PendingReservationRequest)) {
                continue;
            }

            PendingReservationRequest reservation = (PendingReservationRequest) sessionsAdapter.getItem(i);

            if (reservation.getPcrId() == pcrId) {
                sessionsAdapter.getList().remove(i);
                break;
            }
        }
        sessionsAdapter.notifyDataSetChanged();

        // After the removal the list may be empty, which shows the empty state and possibly the
        // book-again card.
        showNoData(sessionsAdapter.isEmpty());
        updateLastSessionView();
    }

    /** Network - Cancelling, Refunding Bundles */

    private void cancelBundle(int bundleId) {
        getDialogHelper().showLoadingDialog(getContext());

        // The result arrives in onBundleCancelled.
        new BookingManager(getContext()).cancelBundle(bundleId, this);
    }

    private void refundBundle(int bundleId) {
        getDialogHelper().showLoadingDialog(getContext());

        // This also passes this fragment as the callback, so onBundleCancelled is where the result
        // is expected.
        new BookingManager(getContext()).refundBundle(bundleId, this);
    }

    @Override
    public void onBundleCancelled(boolean success, String errorMessage) {
        // The loading dialog is hidden first on both outcomes, and an error is shown as a separate
        // dialog.
        getDialogHelper().hideLoadingDialog();

        if (!success) {
            getDialogHelper().showErrorDialog(getContext(),
                    StringHelper.getString(R.string.errorFailed), errorMessage);
            return;
        }

        new CancelBundleSuccessDialog().show(getContext());

        // On success the list is emptied, the stored access token is invalidated and a full
        // refresh reloads everything from page 1.
        sessionsAdapter.clear();
        sessionsAdapter.notifyDataSetChanged();
        getSharedPreferencesManager().invalidateAccessToken();

        recyclerView.refresh();
    }



    @Override
    public void onCancelSessionConfirmationRetrieved(int sessionId, CancelSessionConfirmationResponse result, boolean success, String errorMessage) {
        // A response without details text is treated as a failure, since that text is the body of
        // the confirmation dialog.
        if (!success || result.getDetails() == null) {
            getDialogHelper().hideLoadingDialogError(getContext(),
                    getString(R.string.errorFailed), errorMessage);
            return;
        }
        getDialogHelper().hideLoadingDialog();

        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getContext().getString(R.string.confirmation))
                .setContentText(result.getDetails())
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setConfirmClickListener(new CancelSessionConfirmListener(this, result, sessionId))
                .show();
    }

    /**
     * reasonId and reason are null when no reason was asked. The result arrives in
     * onSessionCanceled.
     */
    private void cancelSession(int sessionId, Integer reasonId, String reason) {
        getDialogHelper().showLoadingDialog(getContext());

        new BookingManager(getContext())
                .cancelSession(sessionId, reasonId, reason, this);
    }

    @Override
    public void onSessionCanceled(Session session, boolean success, String errorMessage) {
        // A success without a returned session is treated as a failure.
        if (!success || session == null) {
            getDialogHelper().hideLoadingDialogError(getContext(),
                    getString(R.string.errorFailed), errorMessage);
            return;
        }
        getDialogHelper().hideLoadingDialogSuccess(getContext(),
                getString(R.string.sessionCanceled), errorMessage);

        for (int i = 0; i < sessionsAdapter.getItemCount(); i++) {
            // indexOf finds the entry equal to the returned session, and that entry is replaced
            // with the returned object so its row shows the new state.
            int index = sessionsAdapter.getList().indexOf(session);
            if (index != -1) {
                sessionsAdapter.getList().set(index, session);
                break;
            }
        }
        sessionsAdapter.notifyDataSetChanged();
        // The stored access token is invalidated after a successful cancellation, as it is after a
        // bundle cancellation.
        getSharedPreferencesManager().invalidateAccessToken();
    }

    @Override
    public void onSessionRescheduled(Session session, boolean success, String errorMessage) {
        if (!success || session == null) {
            getDialogHelper().hideLoadingDialogError(getContext(),
                    getString(R.string.errorFailed), errorMessage);
            return;
        }
        getDialogHelper().hideLoadingDialogSuccess(getContext(),
                getString(R.string.sessionRescheduled), errorMessage);

        for (int i = 0; i < sessionsAdapter.getItemCount(); i++) {
            // As with cancellation, the list entry equal to the returned session is replaced so
            // its row shows the rescheduled time.
            int index = sessionsAdapter.getList().indexOf(session);
            if (index != -1) {
                sessionsAdapter.getList().set(index, session);
                break;
            }
        }
        sessionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSessionRoomMethodRetrieved(int csId, String method, boolean success, String errorMessage) {
        if (!success || method == null) {
            getDialogHelper().hideLoadingDialogError(getContext(),
                    getString(R.string.errorFailed), errorMessage);
            return;
        }
        getDialogHelper().hideLoadingDialog();

        // Only the "whereby" method opens a session room, which is given the session id as CS_ID.
        // Any other value shows the not-available error.
        if (method.equals("whereby")) {
            Intent intent = new Intent(getContext(), SessionRoomWherebyActivity.class);
            intent.putExtra("CS_ID", csId);
            getContext().startActivity(intent);
        } else {
            getDialogHelper().showErrorDialog(getContext(),
                    getString(R.string.sessionNotAvailable),
                    getString(R.string.pleaseContactSupport));
        }
    }

    @Override
    public void onSessionsRetrieved(
            int nextPage,
            int totalPages,
            ArrayList<Session> sessions,
            boolean hasDifferentCurrency,
            SessionCurrencyDifferenceDetails details,
            boolean success,
            String errorMessage) {

        // Both spinners are closed on every outcome, since this one callback serves both refresh
        // and load-more.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();

        // On failure, page is left unchanged, so a retry asks for the same page. lastLoadTime is
        // still set, so a retry within 3000 ms is skipped by loadSessions.
        if (!success || sessions == null) {
            getLoadManager().finishProgress(false, errorMessage);
            getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry goes back through the load-more listener, which on page 1 of the
                    // upcoming list starts again from pending requests.
                    recyclerView.loadMore();
                    getLoadManager().finishProgress(true);
                }
            });

            isLoading = false;
            lastLoadTime = System.currentTimeMillis();
            return;
        }

        // The currency notice appears only with the first upcoming page, and only when the server
        // also sent its details.
        if (sessionFilter.equals("upcoming") && page == 1 && hasDifferentCurrency && details != null) {
            new DifferentCurrencyNoticeDialog().show(getContext());
        }

        // For example, with totalPages 3 the third page returns nextPage 4. Since 4 > 3, load-more
        // is turned off until the next refresh turns it back on.
        if (nextPage > totalPages) {
            recyclerView.setLoadingMoreEnabled(false);
        }

        // The previous list is cleared before page 1. For the upcoming list, page 1 follows
        // pending requests, whose callback already cleared it and added its own rows, so here
        // sessions are only appended.
        if (page == 1 && sessionFilter.equals("previous")) {
            clearSessionList();
        }

        for (Session session : sessions) {
            sessionsAdapter.add(session);
        }

        // The server's nextPage drives paging; nothing here adds one to page.
        page = nextPage;
        sessionsAdapter.notifyDataSetChanged();

        // The empty state and book-again card are recalculated after every successful page.
        showNoData(sessionsAdapter.isEmpty());
        updateLastSessionView();

        isLoading = false;
        lastLoadTime = System.currentTimeMillis();
    }

    private void clearSessionList() {
        // Walks backwards because removing an item shifts every later index down. Each removed
        // session's timer is stopped first.
        for (int i = sessionsAdapter.getItemCount() - 1; i >= 0; i--) {
            if (sessionsAdapter.getItem(i) instanceof Session) {
                ((Session) sessionsAdapter.getItem(i)).stopTimer();
                sessionsAdapter.getList().remove(i);
            }
        }

        // The adapter is also cleared as a whole after the loop.
        sessionsAdapter.clear();
    }

    /** Network - Bundle Reservation Request */

    @Override
    public void onClientBundlesRetrieved(ArrayList<ClientBundle> bundles, boolean success, String errorMessage) {
        // On failure the chain stops here and pending requests are not loaded.
        if (!success || bundles == null) {
            getLoadManager().finishProgress(false, errorMessage);
            return;
        }
        // The list is cleared before the bundles are added, and the chain then continues with
        // pending requests.
        clearSessionList();
        for (ClientBundle bundle : bundles) {
            sessionsAdapter.add(bundle);
        }

        getLoadManager().finishProgress(true);
        loadPendingReservationRequests();
    }

    @Override
    public void onPendingReservationRequestsRetrieved(ArrayList<PendingReservationRequest> requests, boolean success, String errorMessage) {
        // On failure the chain stops here and sessions are not loaded.
        if (!success || requests == null) {
            getLoadManager().finishProgress(false, errorMessage);
            return;
        }
        // clearSessionList runs again here, then the pending requests are added, and loadSessions
        // appends the first sessions page after them.
        clearSessionList();
        for (PendingReservationRequest request : requests) {
            sessionsAdapter.add(request);
        }

        getLoadManager().finishProgress(true);
        loadSessions();
    }

    /**
     * Events are delivered on the main thread, so the handler can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case MessageEvent.REFRESH_MY_BOOKINGS:
                // Code REFRESH_MY_BOOKINGS refreshes only for a logged-in user. Code USER_LOGGED_IN re-runs the login check,
                // which shows either the list or the login prompt.
                if (getSharedPreferencesManager().isLoggedIn()) {
                    recyclerView.refresh();
                }
                break;
            case MessageEvent.USER_LOGGED_IN:
                loadContentIfLoggedIn();
                break;
        }
    }

    /**
     * Returns this so it can be chained when the fragment is created. It must be called before
     * onCreateView, which reads the value.
     */
    public SessionsFragment setSessionFilter(String sessionFilter) {
        this.sessionFilter = sessionFilter;
        return this;
    }

    /**
     * Network binding
     */
    public static void invokeLoadPendingRequests(SessionsFragment fragment) {
        // These static methods let the anonymous listeners and the separate listener classes, such
        // as CancelReasonSelectedListener, reach this fragment's private loaders and actions.
        fragment.loadPendingReservationRequests();
    }

    public static void invokeLoadSessions(SessionsFragment fragment) {
        fragment.loadSessions();
    }

    public static void invokeLoadClientBundles(SessionsFragment fragment) {
        fragment.loadClientBundles();
    }

    public static void invokeCancelBundle(SessionsFragment fragment, int bundleId) {
        fragment.cancelBundle(bundleId);
    }

    public static void invokeRefundBundle(SessionsFragment fragment, int bundleId) {
        fragment.refundBundle(bundleId);
    }

    /**
     * reasonId is an Integer so null can mean no reason was chosen, which is what
     * CancelSessionConfirmListener passes when no reason dialog is shown.
     */
    public static void invokeCancelSession(SessionsFragment fragment, int sessionId, Integer reasonId, String reason) {
        fragment.cancelSession(sessionId, reasonId, reason);
    }
}
