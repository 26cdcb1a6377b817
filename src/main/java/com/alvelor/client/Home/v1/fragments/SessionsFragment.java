/*
 * Shows the client's sessions as a paged, pull-to-refresh list; for the upcoming type it also
 * shows the client's bundles and pending reservation requests at the top. BookingManager calls
 * report back through the callback interfaces this fragment implements. Each callback edits the
 * adapter's list, then updates the empty view and the previous-session card. Cancelling a session
 * goes from a confirmation fetch to an alert, an optional reason dialog, the cancel request and an
 * in-place list update. Loads are gated by the loading flag and a three-second gap, and EventBus
 * messages can trigger a refresh or a login re-check while the view exists.
 */
package com.alvelor.client.Home.v1.fragments;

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
import com.alvelor.client.BookSession.v1.Payment.PaymentActivity;
import com.alvelor.client.BookSession.v1.SessionBooking.BookSessionActivity;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.dialogs.ApplyCouponDialog;
import com.alvelor.client.Home.dialogs.RateSessionDialog;
import com.alvelor.client.Home.v1.adapters.SessionsAdapter;
import com.alvelor.client.Home.v2.MyTherapy.RateSessionActivity;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelBundleSuccessDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelFullBundleDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.ConfirmCancelPartialBundleDialog;
import com.alvelor.client.Home.v2.dialogs.DifferentCurrencyNoticeDialog;
import com.alvelor.client.R;
import com.alvelor.client.SessionRoom.v1.SessionRoomWherebyActivity;
import com.alvelor.client.Therapist.v1.TherapistDetailsActivity;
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

/**
 * Each implemented interface is one BookingManager callback; most requests pass this as the
 * listener, so their results come back to the matching on...() method below.
 */
public class SessionsFragment extends BaseFragment implements PendingReservationRequestsRetrieved, PendingReservationRequestCanceled, SessionsRetrieved, CancelSessionConfirmationRetrieved, SessionCanceled, SessionRescheduled, SessionRoomMethodRetrieved, ClientBundlesRetrieved, BundleCancelled {
    /**
     * Request codes for startActivityForResult; only RESCHEDULE_REQUEST_CODE is acted on in
     * onActivityResult, and a login is picked up by the USER_LOGGED_IN event case instead.
     */
    public static final int LOGIN_REQUEST_CODE = 300;
    public static final int RESCHEDULE_REQUEST_CODE = 301;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.loginLayout)
    View loginLayout;
    @BindView(R.id.lastSessionLayout)
    View lastSessionLayout;
    @BindView(R.id.therapistName)
    public TextView therapistName;
    @BindView(R.id.therapistPicture)
    public CircleImageView therapistPicture;

    /**
     * Holds sessions, bundles and pending requests in one list; the callbacks tell them apart by
     * type and edit its list directly before calling notifyDataSetChanged.
     */
    public SessionsAdapter sessionsAdapter;
    /**
     * Selects which list this fragment shows; "upcoming" also turns on bundles, pending requests
     * and the previous-session card. Set it through setSessionType before the view is created.
     */
    public String sessionType = "upcoming";
    /**
     * The page sent with the next getSessions call; onRefresh resets it to 1, and
     * onSessionsRetrieved replaces it with the page number the reply reports.
     */
    public int page = 1;
    /**
     * True from the start of loadSessions until onSessionsRetrieved answers, whether or not the
     * request succeeded; bundle and pending-request replies do not touch it.
     */
    public boolean loading = false;
    /**
     * Time in milliseconds of the last sessions reply, or null until the first one; loadSessions
     * uses it for its three-second gap.
     */
    public Long lastLoadTime = null;
    /**
     * The newest previous session, or null; it feeds the book-again card and onBookAgainPressed.
     */
    public Session lastSession;

    @OnClick(R.id.bookAgain)
    public void onBookAgainPressed(View view) {
        // Nothing can be rebooked until loadPreviousSession has found a session.
        if (lastSession == null) {
            return;
        }
        // The new-UI flag picks the therapist profile screen; both screens get the same PERMALINK
        // extra.
        if (getCApp().getGlobalConfigs().isEnableNewUI()) {
            Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
            intent.putExtra("PERMALINK", lastSession.getPermaLink());
            getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), TherapistDetailsActivity.class);
            intent.putExtra("PERMALINK", lastSession.getPermaLink());
            getContext().startActivity(intent);
        }
    }

    private void initializeViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        // Pull-to-refresh restarts from page 1 and turns load-more back on, since
        // onSessionsRetrieved may have turned it off; scrolling to the end loads whatever page
        // currently holds.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                recyclerView.setLoadingMoreEnabled(true);
                loadSessions();
            }

            @Override
            public void onLoadMore() {
                loadSessions();
            }
        });
        sessionsAdapter = new SessionsAdapter(getContext());
        sessionsAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = sessionsAdapter.getItem(position);
                if (item instanceof Session) {
                    Session session = (Session) item;
                }
            }
        });
        recyclerView.setAdapter(sessionsAdapter);
        sessionsAdapter.setSessionListener(new SessionsAdapter.SessionListener() {
            @Override
            public void onJoin(Session session) {
                // The spinner stays up until onSessionRoomMethodRetrieved hides it.
                getDialogHelper().showLoadingDialog(getContext());
                new BookingManager(getContext()).getSessionRoomMethod(session.getCsId(), SessionsFragment.this);
            }

            @Override
            public void onRate(Session session) {
                // The feedback-survey flag picks the full-screen rating activity over the rating
                // dialog.
                if (CApp.getInstance().getGlobalConfigs().isNewFeedbackSurvey()) {
                    Intent intent = RateSessionActivity.createIntent(getContext(), session.getCsId());
                    startActivity(intent);
                } else {
                    new RateSessionDialog().setSessionId(session.getCsId()).show(getContext());
                }
            }

            @Override
            public void onReschedule(Session session) {
                // Both paths use RESCHEDULE_REQUEST_CODE, so onActivityResult can read the chosen
                // slot and send the reschedule request.
                if (getCApp().getGlobalConfigs().isEnableNewUI()) {
                    Intent intent = IntentHelper.createSessionBookingIntent(getContext(), session);
                    startActivityForResult(intent, RESCHEDULE_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(getContext(), BookSessionActivity.class);
                    intent.putExtra("SESSION", session);
                    startActivityForResult(intent, RESCHEDULE_REQUEST_CODE);
                }
            }

            @Override
            public void onCancel(Session session) {
                getDialogHelper().showLoadingDialog(getContext());
                // The server's confirmation text comes back to
                // onCancelSessionConfirmationRetrieved, which shows the confirm alert.
                new BookingManager(getContext()).getCancelSessionConfirmation(session.getCsId(), SessionsFragment.this);
            }
        });
        sessionsAdapter.setRequestListener(new SessionsAdapter.PendingRequestListener() {
            @Override
            public void onCancel(PendingReservationRequest request) {
                // The user is asked first; only the confirm button sends the cancel request, and
                // its result arrives in onPendingReservationRequestCanceled.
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
                                new BookingManager(getContext()).cancelPendingReservationRequest(request.getPcrId(), SessionsFragment.this);
                            }
                        })
                        .show();
            }

            @Override
            public void onApprove(PendingReservationRequest request) {
                // The new payment screen takes a list of slot ids, so the single slot is wrapped
                // in a one-element list; the old screen takes one TIME_SLOT_ID.
                if (getCApp().getGlobalConfigs().isEnableNewUI()) {
                    ArrayList<Integer> slots = new ArrayList<>();
                    slots.add(request.getSlotId());

                    Intent intent = new Intent(getContext(), PaymentV2Activity.class);
                    intent.putExtra("TIME_SLOT_IDS", slots);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(getContext(), PaymentActivity.class);
                    intent.putExtra("TIME_SLOT_ID", request.getSlotId());
                    startActivityForResult(intent, 0);
                }
            }
        });
        sessionsAdapter.setBundleListener(new SessionsAdapter.BundleListener() {
            @Override
            public void onRefund(ClientBundle bundle) {
                // If no session has been used, the full-refund dialog is shown, otherwise the
                // partial one with the bundle. E.g. 4 left of 4 gives full, 3 of 4 gives partial.
                // Both end in refundBundle.
                if (bundle.getTotalSessionsLeft() == bundle.getNumberOfSessionsInBundle()) { //full refund
                    new ConfirmCancelFullBundleDialog()
                            .setListener(new ConfirmCancelFullBundleDialog.FullBundleCancelListener() {
                                @Override
                                public void onCancel() {
                                    refundBundle(bundle.getBundleId());
                                }
                            })
                            .show(getContext());
                } else {
                    new ConfirmCancelPartialBundleDialog()
                            .setBundle(bundle)
                            .setListener(new ConfirmCancelPartialBundleDialog.PartialBundleCancelListener() {
                                @Override
                                public void onCancel() {
                                    refundBundle(bundle.getBundleId());
                                }
                            })
                            .show(getContext());
                }
            }

            @Override
            public void onCancelPayment(ClientBundle bundle) {
                // Uses the same confirm dialog as a full refund, but calls cancelBundle instead
                // of refundBundle.
                new ConfirmCancelFullBundleDialog()
                        .setListener(new ConfirmCancelFullBundleDialog.FullBundleCancelListener() {
                            @Override
                            public void onCancel() {
                                cancelBundle(bundle.getBundleId());
                            }
                        })
                        .show(getContext());
            }
        });
    }

    /**
     * Fetches page 1 of the previous sessions with its own listener, so this reply never touches
     * the main list, the page or the loading flag. The first session becomes lastSession, and a
     * failed or empty result clears it.
     */
    private void loadPreviousSession() {
        BookingManager bookingManager = new BookingManager(getContext());
        bookingManager.getSessions("previous", 1, new SessionsRetrieved() {
                    @Override
                    public void onSessionsRetrieved(int page, int totalPages, ArrayList<Session> sessions, boolean isSessionCurrencyDifferentFromAppCurrency, SessionCurrencyDifferenceDetails details, boolean success, String message) {
                        if (success && sessions != null && !sessions.isEmpty()) {
                            lastSession = sessions.get(0);
                        } else {
                            lastSession = null;
                        }
                        updateLastSession();
                    }
                }
        );
    }

    private void loadSessions() {
        // Example: a reply at 10000 ms and a pull at 11500 ms gives 1500 < 3000, so no request is
        // sent.
        if (loading || (lastLoadTime != null && System.currentTimeMillis() - lastLoadTime < 3000)) {
            //Skip while a request is running or within 3 seconds of the last one
            if (!loading) {
                recyclerView.loadMoreComplete();
                recyclerView.refreshComplete();
            }
            return;
        }
        loading = true;
        // Hides the empty view while loading; each callback decides it again from the list.
        showNoData(false);
        BookingManager bookingManager = new BookingManager(getContext());
        // Bundles and pending requests are fetched only with the first upcoming page, so they
        // reload on each refresh but not with later pages.
        if (page == 1 && sessionType == "upcoming") {
            bookingManager.getClientBundles(this);
            bookingManager.getPendingReservationRequests(this);
        }
        bookingManager.getSessions(sessionType, page, this);
    }

    /**
     * When logged in, starts the first sessions load and, for the upcoming type, the
     * previous-session lookup; otherwise only the login prompt is shown.
     */
    private void updateLoginState() {
        if (getSharedPreferencesManager().isLoggedIn()) {
            recyclerView.loadMore();
            loginLayout.setVisibility(View.GONE);
            if (sessionType == "upcoming") {
                loadPreviousSession();
            }
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateLastSession() {
        // The card appears only when the list is empty and a previous session is known, offering
        // to book that therapist again; each list callback calls this after its edits.
        if (sessionsAdapter.isEmpty() && lastSession != null) {
            lastSessionLayout.setVisibility(View.VISIBLE);
            Utils.loadImageCenterTop(lastSession.getTherapistProfilePicFile(), therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
            therapistName.setText(lastSession.getTherName());
        } else {
            lastSessionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the spinner that onSessionCanceled hides; reasonId and reasonText are null when no
     * reason dialog was shown.
     */
    private void cancelSession(int sessionId, Integer reasonId, String reasonText) {
        getDialogHelper().showLoadingDialog(getContext());
        new BookingManager(getContext()).cancelSession(sessionId, reasonId, reasonText, this);
    }

    /**
     * Lets CancelConfirmClickListener and CancelReasonSelectedListener reach the private
     * cancelSession.
     */
    public static void cancelSessionOf(SessionsFragment fragment, int sessionId, Integer reasonId, String reasonText) {
        fragment.cancelSession(sessionId, reasonId, reasonText);
    }

    private void cancelBundle(int bundleId) {
        getDialogHelper().showLoadingDialog(getContext());
        new BookingManager(getContext()).cancelBundle(bundleId, this);
    }

    private void refundBundle(int bundleId) {
        getDialogHelper().showLoadingDialog(getContext());
        new BookingManager(getContext()).refundBundle(bundleId, this);
    }

    private void applyCoupon(final int sessionId, final int answerId, final String answerText) {
        new ApplyCouponDialog()
                .setSessionId(sessionId)
                .setCancelSessionListener(new ApplyCouponDialog.OnCancelSessionListener() {
                    @Override
                    public void onCancelSession() {
                        cancelSession(sessionId, answerId, answerText);
                    }
                })
                .show(getContext());
    }

    @Override
    public String getScreenName() {
        return "More";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reschedule is handled; the booking screen returns the session and the
        // new slot id.
        if (resultCode == Activity.RESULT_OK && requestCode == RESCHEDULE_REQUEST_CODE) {
            Session session = (Session) data.getSerializableExtra("SESSION");
            // 0 is the default when the extra is missing, and in that case no request is sent.
            int timeSlotId = data.getIntExtra("TIME_SLOT_ID", 0);
            if (session != null && timeSlotId != 0) {
                getDialogHelper().showLoadingDialog(getContext(), getString(R.string.rescheduling));
                new BookingManager(getContext()).rescheduleSession(session.getCsId(), timeSlotId, this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sessions, container, false);
        // Binding must come before initializeViews, which uses the bound views.
        ButterKnife.bind(this, view);

        initializeViews();

        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);

        updateLoginState();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.loginButton)
    public void onLoginPressed(View view) {
        startActivityForResult(IntentHelper.createLoginIntent(getContext()), LOGIN_REQUEST_CODE);
    }

    @Override
    public void onPendingReservationRequestCanceled(int pcrId, boolean success, String error) {
        // On failure the list is left untouched and the error replaces the spinner.
        if (!success) {
            getDialogHelper().hideLoadingDialogError(getContext(), StringHelper.getString(R.string.errorFailed), error);
            return;
        }
        getDialogHelper().hideLoadingDialog();
        //Now remove from list
        for (int i = 0; i < sessionsAdapter.getItemCount(); i++) {
            // Only the first request with a matching pcrId is removed; the break also stops the
            // loop from reading indexes that shifted after the removal.
            if (sessionsAdapter.getItem(i) instanceof PendingReservationRequest) {
                PendingReservationRequest pendingReservationRequest = (PendingReservationRequest) sessionsAdapter.getItem(i);
                if (pendingReservationRequest.getPcrId() == pcrId) {
                    sessionsAdapter.getList().remove(i);
                    break;
                }
            }
        }
        sessionsAdapter.notifyDataSetChanged();
        showNoData(sessionsAdapter.isEmpty());
        updateLastSession();
    }

    @Override
    public void onPendingReservationRequestsRetrieved(ArrayList<PendingReservationRequest> pendingReservationRequests, boolean success, String error) {
        // A failed reply leaves the current requests in place.
        if (success && pendingReservationRequests != null) {
            // The list is edited under the adapter's lock, the same lock the bundle and sessions
            // callbacks take.
            synchronized (sessionsAdapter) {
                //First remove all pending requests
                for (int i = sessionsAdapter.getItemCount() - 1; i >= 0; i--) {
                    if (sessionsAdapter.getItem(i) instanceof PendingReservationRequest) {
                        // Walking backwards keeps the remaining indexes valid while items are
                        // removed.
                        sessionsAdapter.getList().remove(i);
                    }
                }
                //Now add again
                for (PendingReservationRequest reservationRequest : pendingReservationRequests) {
                    // Each insert goes to index 0, so the requests sit above the sessions in
                    // reverse order: a reply of [A, B] ends as B, A, then the rest.
                    sessionsAdapter.getList().add(0, reservationRequest);
                }
            }
            sessionsAdapter.notifyDataSetChanged();
            showNoData(sessionsAdapter.isEmpty());
            updateLastSession();
        }
    }

    @Override
    public void onSessionsRetrieved(int page, int totalPages, ArrayList<Session> sessions, boolean isSessionCurrencyDifferentFromAppCurrency, SessionCurrencyDifferenceDetails details, boolean success, String error) {
        // The spinners are closed on every reply, whether it succeeded or failed.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        if (success && sessions != null) {
            // this.page still holds the requested page here, because it is only overwritten below;
            // so the currency notice shows only with a first upcoming page.
            if(sessionType.equals("upcoming")
                    && this.page == 1
                    && isSessionCurrencyDifferentFromAppCurrency && details != null){
                new DifferentCurrencyNoticeDialog().show(getContext());
            }
            // Load-more stops only once the reported page is beyond totalPages, for example page 3
            // with totalPages 2; a page equal to totalPages keeps it on.
            if (page > totalPages) {
                recyclerView.setLoadingMoreEnabled(false);
            }
            synchronized (sessionsAdapter) {
                // Page 1 replaces the sessions: each old Session's timer is stopped before it is
                // removed, while bundles and pending requests stay. Later pages only add.
                if (this.page == 1) {
                    for (int i = sessionsAdapter.getItemCount() - 1; i >= 0; i--) {
                        if (sessionsAdapter.getItem(i) instanceof Session) {
                            ((Session) sessionsAdapter.getItem(i)).stopTimer();
                            sessionsAdapter.getList().remove(i);
                        }
                    }
                }
                for (Session session : sessions) {
                    sessionsAdapter.add(session);
                }
            }
            // The page number from the reply becomes the page that the next load-more sends.
            this.page = page;
            sessionsAdapter.notifyDataSetChanged();
            showNoData(sessionsAdapter.isEmpty());
            updateLastSession();
            loading = false;
            lastLoadTime = System.currentTimeMillis();
        } else {
            // On failure the error is shown with a retry button, which starts another load and
            // resets the progress view.
            getLoadManager().finishProgress(false, error);
            getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.loadMore();
                    getLoadManager().finishProgress(true);
                }
            });
            // The flag is cleared on failure too, so the next load is held back only by the
            // three-second gap.
            loading = false;
            lastLoadTime = System.currentTimeMillis();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Code REFRESH_MY_BOOKINGS refreshes the list when logged in and code USER_LOGGED_IN re-checks login. Other codes are
        // ignored.
        switch (event.getCode()) {
            case MessageEvent.REFRESH_MY_BOOKINGS:
                if (getSharedPreferencesManager().isLoggedIn()) {
                    recyclerView.refresh();
                }
                break;
            case MessageEvent.USER_LOGGED_IN:
                updateLoginState();
                break;
        }
    }

    /**
     * Returns this so the call can be chained after construction; changing the type here does not
     * reload anything.
     */
    public SessionsFragment setSessionType(String sessionType) {
        this.sessionType = sessionType;
        return this;
    }

    @Override
    public void onCancelSessionConfirmationRetrieved(int csId, CancelSessionConfirmationResponse response, boolean success, String error) {
        //Show dialog to cancel session
        if (success && response.getDetails() != null) {
            getDialogHelper().hideLoadingDialog();
            // The confirm button hands the response and csId to CancelConfirmClickListener, which
            // may ask for a reason before cancelling.
            new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getContext().getString(R.string.confirmation))
                    .setContentText(response.getDetails())
                    .setCancelText(getString(R.string.cancel))
                    .setConfirmText(getString(R.string.confirm))
                    .setConfirmClickListener(new CancelConfirmClickListener(this, response, csId))
                    .show();
        } else {
            // Also reached when the request succeeded but the response carried no details text.
            getDialogHelper().hideLoadingDialogError(getContext(), getString(R.string.errorFailed), error);
        }
    }

    @Override
    public void onSessionCanceled(Session session, boolean success, String error) {
        if (success && session != null) {
            // On success the returned session replaces the listed one, so its new state shows
            // without a reload.
            getDialogHelper().hideLoadingDialogSuccess(getContext(), getString(R.string.sessionCanceled), error);
            //Replace the canceled session in the list
            for (int i = 0; i < sessionsAdapter.getItemCount(); i++) {
                // indexOf finds the entry equal to the returned session by Session.equals; when
                // none matches, the list stays unchanged.
                int position = sessionsAdapter.getList().indexOf(session);
                if (position != -1) {
                    sessionsAdapter.getList().set(position, session);
                    break;
                }
            }
            sessionsAdapter.notifyDataSetChanged();
            getSharedPreferencesManager().invalidateAccessToken();
        } else {
            getDialogHelper().hideLoadingDialogError(getContext(), getString(R.string.errorFailed), error);
        }
    }

    @Override
    public void onSessionRescheduled(Session session, boolean success, String error) {
        if (success && session != null) {
            // Uses the same in-place replacement as onSessionCanceled, with the same result when
            // no entry matches.
            getDialogHelper().hideLoadingDialogSuccess(getContext(), getString(R.string.sessionRescheduled), error);
            //Replace the rescheduled session in the list
            for (int i = 0; i < sessionsAdapter.getItemCount(); i++) {
                int position = sessionsAdapter.getList().indexOf(session);
                if (position != -1) {
                    sessionsAdapter.getList().set(position, session);
                    break;
                }
            }
            sessionsAdapter.notifyDataSetChanged();
        } else {
            getDialogHelper().hideLoadingDialogError(getContext(), getString(R.string.errorFailed), error);
        }
    }

    @Override
    public void onSessionRoomMethodRetrieved(int csId, String method, boolean success, String error) {
        // Only "whereby" opens a room; any other method gets a contact-support error, and a
        // failure or a null method gets the request error.
        if (success && method != null) {
            getDialogHelper().hideLoadingDialog();
            if (method.equals("whereby")) {
                Intent intent = new Intent(getContext(), SessionRoomWherebyActivity.class);
                intent.putExtra("CS_ID", csId);
                getContext().startActivity(intent);
            } else {
                getDialogHelper().showErrorDialog(getContext(), getString(R.string.sessionNotAvailable), getString(R.string.pleaseContactSupport));
            }
        } else {
            getDialogHelper().hideLoadingDialogError(getContext(), getString(R.string.errorFailed), error);
        }
    }

    @Override
    public void onClientBundlesRetrieved(ArrayList<ClientBundle> bundles, boolean success, String error) {
        if (success && bundles != null) {
            // Bundles are swapped the same way as pending requests: all are removed, then each is
            // inserted at index 0, so whichever of the two replies arrives later ends up on top.
            synchronized (sessionsAdapter) {
                //First remove all bundles
                for (int i = sessionsAdapter.getItemCount() - 1; i >= 0; i--) {
                    if (sessionsAdapter.getItem(i) instanceof ClientBundle) {
                        sessionsAdapter.getList().remove(i);
                    }
                }
                //Now add again
                for (ClientBundle bundle : bundles) {
                    sessionsAdapter.getList().add(0, bundle);
                }
            }
            sessionsAdapter.notifyDataSetChanged();
            showNoData(sessionsAdapter.isEmpty());
            updateLastSession();
        }
    }

    @Override
    public void onBundleCancelled(boolean success, String error) {
        // The spinner is hidden whatever the result.
        getDialogHelper().hideLoadingDialog();
        if (!success) {
            getDialogHelper().showErrorDialog(getContext(), StringHelper.getString(R.string.errorFailed), error);
            return;
        }
        new CancelBundleSuccessDialog().show(getContext());
        // On success the whole list is cleared, not just the bundle, and refresh reloads it from
        // page 1 together with bundles and pending requests.
        sessionsAdapter.clear();
        sessionsAdapter.notifyDataSetChanged();
        getSharedPreferencesManager().invalidateAccessToken();
        recyclerView.refresh();
    }
}
