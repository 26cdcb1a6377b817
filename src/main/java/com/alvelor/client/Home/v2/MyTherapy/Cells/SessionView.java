/*
 * Shows one therapy session as a card and runs the actions offered on it. A caller hands in a
 * Session, or a SessionObject that wraps one, through setSession, setSessionObject or
 * showBookAgainSession. Each of these stores it, registers this view as its Observer, fills the
 * labels through updateViews and then decides which buttons show. Button clicks start
 * BookingManager requests with this view as the callback, and the loading dialog opened before
 * each request is closed by the matching callback method. Cancellation passes through
 * CancelSessionDialog and CancelSessionFlow and returns through cancelSessionWithReason; finished
 * cancels and reschedules are reported to the optional SessionActionListener.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.inlineactivityresult.InlineActivityResult;
import com.github.florent37.inlineactivityresult.Result;
import com.github.florent37.inlineactivityresult.callbacks.ActivityResultListener;
import com.google.android.material.card.MaterialCardView;
import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.dialogs.RateSessionDialog;
import com.alvelor.client.Home.v2.MyTherapy.RateSessionActivity;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelSessionDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.RescheduleSessionDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.SessionCancelSuccessDialog;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.SessionRescheduleSuccessDialog;
import com.alvelor.client.R;
import com.alvelor.client.SessionRoom.v1.SessionRoomWherebyActivity;
import com.alvelor.client.SessionRoom.v1.dialogs.HomeworkDialog;
import com.alvelor.client.SessionRoom.v1.dialogs.PrescriptionsDialog;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.IntentHelper;
import helpers.StringHelper;

import java.util.Observable;
import java.util.Observer;

import networking.beans.Session;
import networking.beans.SessionObject;
import networking.interfaces.CancelSessionConfirmationRetrieved;
import networking.interfaces.SessionCanceled;
import networking.interfaces.SessionRescheduled;
import networking.interfaces.SessionRoomMethodRetrieved;
import networking.managers.BookingManager;
import networking.responses.CancelSessionConfirmationResponse;

/**
 * The view is its own callback for all four BookingManager interfaces, so every request started
 * from its buttons reports back here. As an Observer it lets the bound Session push countdown
 * changes without a full rebind.
 */
public class SessionView extends BaseFrameLayout implements Observer, CancelSessionConfirmationRetrieved, SessionCanceled, SessionRescheduled, SessionRoomMethodRetrieved {

    @BindView(R.id.therapistPicture)
    public ImageView therapistPicture;

    @BindView(R.id.therapistName)
    public TextView therapistName;

    @BindView(R.id.sessionTime)
    public TextView sessionTime;

    @BindView(R.id.sessionDate)
    public TextView sessionDate;

    @BindView(R.id.duration)
    public TextView duration;

    @BindView(R.id.status)
    public TextView status;

    @BindView(R.id.remainingTime)
    public TextView remainingTime;

    @BindView(R.id.remainingTimeTitle)
    public TextView remainingTimeTitle;

    @BindView(R.id.payment)
    public TextView payment;

    @BindView(R.id.therapistView)
    public View therapistView;

    @BindView(R.id.buttonsLayout)
    public LinearLayout buttonsLayout;

    @BindView(R.id.join)
    public ShadowButton join;

    @BindView(R.id.cancel)
    public ShadowButton cancel;

    @BindView(R.id.reschedule)
    public ShadowButton reschedule;

    @BindView(R.id.homework)
    public ShadowButton homework;

    @BindView(R.id.prescription)
    public ShadowButton prescription;

    @BindView(R.id.rate)
    public View rate;

    @BindView(R.id.bookAgain)
    public View bookAgain;

    /**
     * The session being shown and observed. Only setSession and showBookAgainSession replace it,
     * and both move the observer registration from the old session to the new one.
     */
    public Session session;
    /**
     * When set, its therapist info takes precedence over the session's own therapist fields for
     * name, picture and profile permalink.
     */
    public SessionObject sessionObject;
    /**
     * Optional; when null, cancel and reschedule results are only shown in dialogs.
     */
    public SessionActionListener actionListener;

    public static final int REQUEST_CODE_SESSION = 301;

    public SessionView(Context context)
    {
        super(context);
        init(context);
    }

    public SessionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        // Inflates layout_session with this view as the parent, so the card's children sit
        // directly inside this frame. ButterKnife.bind then finds SessionView_ViewBinding to fill
        // the annotated fields.
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_session, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Refreshes only the labels, picture and therapist click target from the current fields; which
     * action buttons show is decided by setSession or showBookAgainSession.
     */
    public final void updateViews() {

        if (this.session == null)
        {
            return;
        }

        // Therapist info from sessionObject wins whenever it exists; otherwise the session's own
        // therapist picture and name are used.
        if (sessionObject != null && sessionObject.getTherapistInfo() != null)
        {
            Utils.loadImageCenterTop(sessionObject.getTherapistInfo().getProfilePicFile(), therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
            therapistName.setText(sessionObject.getTherapistInfo().getName());
        }
        else {
            Utils.loadImageCenterTop(session.getTherapistProfilePicFile(), therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
            therapistName.setText(session.getTherName());
        }

        sessionTime.setText(session.getTimePhrase());
        sessionDate.setText(session.getDatePhrase());
        duration.setText(session.getDuration());
        // A null or empty duration hides the label instead of showing a blank gap.
        duration.setVisibility(session.getDuration() != null && !session.getDuration().isEmpty() ? VISIBLE : GONE);

        // The status label's parent must be a MaterialCardView because of the cast below. Its
        // background is the status color at 10% alpha, and the whole card is hidden when there is
        // no status text.
        if (session.getStatus() != null && !session.getStatus().isEmpty()) {
            status.setText(session.getStatus());
            // A non-null color must be a string that Color.parseColor accepts, such as "#RRGGBB",
            // or it throws; a null color falls back to dark gray.
            int color = session.getColor() != null ? Color.parseColor(session.getColor()) : Color.DKGRAY;
            status.setTextColor(color);
            ((MaterialCardView)status.getParent()).setCardBackgroundColor(Utils.adjustColorAlpha(color, .1f));
            ((View)status.getParent()).setVisibility(VISIBLE);
        }
        else {
            ((View)status.getParent()).setVisibility(GONE);
        }

        // Missing parts become "~". For example, amount "50" with no method gives "50 - ~", and
        // neither value gives "~ - ~".
        String amount = session.getPaymentAmount() != null ? session.getPaymentAmount() : "~";
        String text = amount + " - ";
        String method = session.getPaymentMethod() != null ? session.getPaymentMethod() : "~";
        text += method;
        payment.setText(text);

        // Only a positive countdown is shown. Null, zero or a negative value hides both the value
        // and its title; update repeats the same rule on observer notifications.
        if (session.getCountdownFrom() != null && session.getCountdownFrom() > 0)
        {
            remainingTime.setText(Utils.formatSecsToHoursMinsSecs(session.getCountdownFrom()));
            remainingTime.setVisibility(View.VISIBLE);
            remainingTimeTitle.setVisibility(View.VISIBLE);
        }
        else {
            remainingTime.setVisibility(View.GONE);
            remainingTimeTitle.setVisibility(View.GONE);
        }

        // The listener is set again on every refresh. On click, the therapist permalink from
        // sessionObject is preferred over the session's own permalink.
        therapistView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String permalink = getSession().getPermaLink();
                if (sessionObject != null && sessionObject.getTherapistInfo() != null)
                {
                    permalink = getSessionObject().getTherapistInfo().getPermaLink();
                }

                Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
                intent.putExtra("PERMALINK", permalink);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * A null session is ignored and the previous one stays shown. Only this view stops observing
     * the old session.
     */
    public void setSession(Session session) {
        if (session == null)
        {
            return;
        }
        if (this.session != null)
        {
            this.session.deleteObserver(this);
        }
        this.session = session;
        this.session.addObserver(this);

        // Runs after the field is assigned, because updateViews reads this.session, not the
        // parameter.
        updateViews();

        // Everything is hidden first so that a reused view does not keep buttons from an earlier
        // session when the new one offers fewer actions or none.
        bookAgain.setVisibility(GONE);
        join.setVisibility(GONE);
        reschedule.setVisibility(GONE);
        cancel.setVisibility(GONE);
        rate.setVisibility(GONE);
        homework.setVisibility(GONE);
        prescription.setVisibility(GONE);

        ((View)join.getParent()).setVisibility(GONE);
        ((View)prescription.getParent()).setVisibility(GONE);
        ((View)reschedule.getParent()).setVisibility(GONE);
        rate.setVisibility(GONE);

        // Each button shows only if its keyword appears in the available actions. For example, a
        // list holding just "cancel" shows the cancel button and its row, and leaves join,
        // reschedule, rate, homework and prescription hidden.
        if (session.getAvailableActions() != null && !session.getAvailableActions().isEmpty()) {

            join.setVisibility(session.getAvailableActions().contains("join") ? VISIBLE : GONE);
            reschedule.setVisibility(session.getAvailableActions().contains("reschedule") ? VISIBLE : GONE);
            cancel.setVisibility(session.getAvailableActions().contains("cancel") ? VISIBLE : GONE);
            rate.setVisibility(session.getAvailableActions().contains("rate") ? VISIBLE : GONE);
            homework.setVisibility(session.getAvailableActions().contains("homework") ? VISIBLE : GONE);
            prescription.setVisibility(session.getAvailableActions().contains("prescription") ? VISIBLE : GONE);

            // Join first asks the server which room method to use, and the answer arrives in
            // onSessionRoomMethodRetrieved.
            join.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    getDialogHelper().showLoadingDialog(getContext());
                    BookingManager bookingManager = new BookingManager(getContext());
                    // Inside these anonymous listeners, session is setSession's parameter, not the
                    // field, so each click uses the session that was bound when the listener was
                    // set.
                    bookingManager.getSessionRoomMethod(session.getCsId(), SessionView.this);
                }
            });

            // Cancel first fetches a confirmation. onCancelSessionConfirmationRetrieved then shows
            // the confirm dialog, and the flow continues through CancelSessionFlow.
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    getDialogHelper().showLoadingDialog(getContext());
                    BookingManager bookingManager = new BookingManager(getContext());
                    bookingManager.getCancelSessionConfirmation(session.getCsId(), SessionView.this);
                }
            });

            reschedule.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rescheduling needs no request up front. The dialog's callback opens the
                    // booking screen for a new slot, and only its result triggers the reschedule
                    // request.
                    new RescheduleSessionDialog()
                            .setSession(session)
                            .setRescheduleListener(new RescheduleSessionDialog.OnRescheduleListener() {
                        @Override
                        public void onRescheduled(Session session) {

                            Intent intent = IntentHelper.createSessionBookingIntent(getContext(), session);
                            // The view's context must be an AppCompatActivity for this cast,
                            // because InlineActivityResult delivers the booking screen's result to
                            // that activity.
                            InlineActivityResult inlineActivityResult = new InlineActivityResult((AppCompatActivity) getContext());
                            inlineActivityResult.startForResult(intent, new ActivityResultListener() {
                                @Override
                                public void onSuccess(Result result) {
                                    Intent data = result.getData();
                                    Session rescheduledSession = (Session)data.getSerializableExtra("SESSION");
                                    int timeSlot = data.getIntExtra("TIME_SLOT_ID", 0);
                                    // Both extras are required; TIME_SLOT_ID defaults to 0 when
                                    // absent, so 0 counts as "no slot chosen" and nothing is sent.
                                    if (rescheduledSession == null || timeSlot == 0)
                                    {
                                        return;
                                    }
                                    getDialogHelper().showLoadingDialog(getContext());
                                    BookingManager bookingManager = new BookingManager(getContext());
                                    // The csId comes from the session returned by the booking
                                    // screen, and the outcome arrives in onSessionRescheduled.
                                    bookingManager.rescheduleSession(rescheduledSession.getCsId(), timeSlot, SessionView.this);
                                }

                                @Override
                                public void onFailed(Result result) {

                                }
                            });
                        }
                    }).show(getContext());
                }
            });

            rate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rating reads the current field through getSession. The global config flag
                    // chooses between RateSessionActivity and the older RateSessionDialog, and
                    // both are keyed by the session's csId.
                    if (session == null)
                    {
                        return;
                    }

                    Session csession = getSession();
                    if (CApp.getInstance().getGlobalConfigs().isNewFeedbackSurvey())
                    {
                        Intent intent = RateSessionActivity.createIntent(getContext(), csession.getCsId());
                        getContext().startActivity(intent);
                    }
                    else {
                        new RateSessionDialog()
                                .setSessionId(csession.getCsId()).show(getContext());
                    }
                }
            });

            homework.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Homework and prescriptions open dialogs keyed by csId directly, with no
                    // loading dialog or request from this view.
                    new HomeworkDialog().setSessionId(session.getCsId()).show(getContext());
                }
            });

            prescription.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PrescriptionsDialog().setSessionId(session.getCsId()).show(getContext());
                }
            });

            ((View)join.getParent()).setVisibility(join.getVisibility());
            ((View)reschedule.getParent()).setVisibility(reschedule.getVisibility() == VISIBLE || cancel.getVisibility() == VISIBLE ? VISIBLE : GONE);
            ((View)prescription.getParent()).setVisibility(prescription.getVisibility() == VISIBLE || homework.getVisibility() == VISIBLE ? VISIBLE : GONE);

            // At this point each row has been matched to its buttons. Join's row follows join, the
            // reschedule row shows if reschedule or cancel shows, and the prescription row shows
            // if prescription or homework shows.
            buttonsLayout.setVisibility(VISIBLE);
        }
        else {
            // With no available actions the whole button area is hidden. Its rows were already set
            // to GONE above.
            buttonsLayout.setVisibility(GONE);
        }
    }

    /**
     * A null object is ignored. If its session info is null, sessionObject is still replaced while
     * setSession keeps the old session shown.
     */
    public void setSessionObject(SessionObject sessionObject)
    {
        if (sessionObject == null)
        {
            return;
        }

        this.sessionObject = sessionObject;
        setSession(this.sessionObject.getSessionInfo());
    }

    public void setSessionActionListener(SessionActionListener listener)
    {
        this.actionListener = listener;
    }

    /**
     * Binds the session the same way setSession does, but hides the whole action area and shows
     * only the book-again button. Both the object and its session info must be non-null.
     */
    public void showBookAgainSession(SessionObject sessionObject)
    {
        if (sessionObject == null || sessionObject.getSessionInfo() == null)
        {
            return;
        }

        this.sessionObject = sessionObject;

        if (this.session != null)
        {
            this.session.deleteObserver(this);
        }

        this.session = sessionObject.getSessionInfo();
        this.session.addObserver(this);

        updateViews();

        buttonsLayout.setVisibility(GONE);
        bookAgain.setVisibility(VISIBLE);
        // Book again opens the booking screen for the therapist, preferring the therapist info
        // permalink, and passes the session's currency and the "MyTherapy" source tag.
        bookAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getSession() == null)
                {
                    return;
                }
                String permalink = getSession().getPermaLink();
                if (sessionObject != null && sessionObject.getTherapistInfo() != null)
                {
                    permalink = sessionObject.getTherapistInfo().getPermaLink();
                }
                getContext().startActivity(IntentHelper
                        .createSessionBookingIntent(getContext(),
                                permalink,
                                getSession().getCurrency(),"MyTherapy"));
            }
        });
    }

    /**
     * Observer callback. It refreshes only the countdown, so other changes to the session appear
     * only after the next updateViews. The cast holds because this view registers only on Session
     * instances.
     */
    @Override
    public void update(Observable o, Object arg) {

        Session session = (Session) o;

        if (session.getCountdownFrom() != null && session.getCountdownFrom() > 0)
        {
            remainingTime.setText(Utils.formatSecsToHoursMinsSecs(session.getCountdownFrom()));
            remainingTime.setVisibility(View.VISIBLE);
            remainingTimeTitle.setVisibility(View.VISIBLE);
        }
        else {
            remainingTime.setVisibility(View.GONE);
            remainingTimeTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelSessionConfirmationRetrieved(int csId, CancelSessionConfirmationResponse confirmation, boolean isSuccess, String errorMsg) {

        // A successful response without details is treated as a failure. The csId from the
        // callback is handed to CancelSessionFlow and later sent back unchanged with the cancel
        // request.
        if (isSuccess && confirmation.getDetails() != null)
        {
            getDialogHelper().hideLoadingDialog();
            new CancelSessionDialog()
                    .setSession(session)
                    .setMessage(confirmation.getDetails())
                    .setListener(new CancelSessionFlow(this, confirmation, csId))
                    .show(getContext());
        }
        else {
            getDialogHelper().hideLoadingDialogError(getContext(), StringHelper.getString(R.string.errorFailed), errorMsg);
        }
    }

    /**
     * Shared entry point for CancelSessionFlow, which passes a null reason and note when no
     * question is offered, and for CancelReasonListener, which passes the chosen answer id and
     * note.
     */
    public static void cancelSessionWithReason(SessionView sessionView, int csId, Integer reason, String reasonNote)
    {
        sessionView.requestCancellation(csId, reason, reasonNote);
    }

    private void requestCancellation(int csId, Integer reason, String reasonNote)
    {
        // The loading dialog opened here is closed in onSessionCanceled whatever the result.
        getDialogHelper().showLoadingDialog(getContext());
        BookingManager bookingManager = new BookingManager(getContext());
        // The csId is the one that came with the cancel confirmation, passed through
        // unchanged.
        bookingManager.cancelSession(csId, reason, reasonNote, this);
    }

    @Override
    public void onSessionCanceled(Session session, boolean isSuccess, String errorMsg) {

        // The loading dialog is hidden before branching, so both the success and the error dialog
        // replace it.
        getDialogHelper().hideLoadingDialog();

        if (isSuccess && session != null)
        {
            new SessionCancelSuccessDialog().setSession(session).show(getContext());
            // After a successful cancel, the stored access token is marked invalid through the
            // shared preferences manager before the listener is told.
            getSharedPreferencesManager().invalidateAccessToken();
            if (actionListener != null)
            {
                actionListener.onSessionCancelled(session);
            }
        }
        else {
            getDialogHelper().showErrorDialog(getContext(), StringHelper.getString(R.string.errorFailed), errorMsg);
        }
    }

    /**
     * Click listeners use this to read the current field rather than a captured value.
     */
    public Session getSession() {
        return session;
    }

    public SessionObject getSessionObject() {
        return sessionObject;
    }

    @Override
    public void onSessionRescheduled(Session rescheduledSession, boolean isSuccess, String errorMsg) {

        // Mirrors onSessionCanceled: hide the loading dialog, then show either a success dialog
        // and notify the listener, or an error dialog.
        getDialogHelper().hideLoadingDialog();

        if (isSuccess && rescheduledSession != null) {
            new SessionRescheduleSuccessDialog().setSession(rescheduledSession).show(getContext());
            if (actionListener != null)
            {
                actionListener.onSessionRescheduled(rescheduledSession);
            }
        }
        else {
            getDialogHelper().showErrorDialog(getContext(), StringHelper.getString(R.string.errorFailed), errorMsg);
        }
    }

    @Override
    public void onSessionRoomMethodRetrieved(int csId, String method, boolean isSuccess, String errorMsg) {
        if (isSuccess && method != null) {
            getDialogHelper().hideLoadingDialog();
            // Only "whereby" opens a room, with the session id passed as CS_ID. Any other method
            // is a successful reply that still ends in a "not available" message.
            if (method.equals("whereby")) {
                Intent intent = new Intent(getContext(), SessionRoomWherebyActivity.class);
                intent.putExtra("CS_ID", csId);
                getContext().startActivity(intent);
            } else {
                getDialogHelper().showErrorDialog(getContext(),
                        StringHelper.getString(R.string.sessionNotAvailable),
                        StringHelper.getString(R.string.pleaseContactSupport));
            }
        } else {
            // A failed request or a null method closes the loading dialog and shows the error
            // message in one call.
            getDialogHelper().hideLoadingDialogError(getContext(), StringHelper.getString(R.string.errorFailed), errorMsg);
        }
    }

    /**
     * Implemented by the screen that hosts this card, so it can react to changes made from the
     * card's buttons.
     */
    public interface SessionActionListener
    {
        public void onSessionUpdated(Session session);
        public void onSessionCancelled(Session session);
        public void onSessionRescheduled(Session session);
    }
}
