/*
 * Feeds a RecyclerView with a mixed list of sessions, pending reservation requests and client
 * bundles, each shown with its own row layout. getItemViewType maps each item to one of four type
 * constants, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then
 * checks the item's class again to fill that holder and attach click handlers. Action buttons
 * report to one of three listener interfaces, tapping a therapist area opens
 * TherapistProfileV2Activity, and homework or prescription open their dialogs directly. Session
 * rows also observe their Session so countdown ticks update the shown holder, and clear stops
 * those session timers.
 */
package com.alvelor.client.Home.v2.MyTherapy.adapters;

import CustomViews.ShadowButton;

import Helpers.CustomTypefaceSpan;
import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;
import com.alvelor.client.SessionRoom.v1.dialogs.HomeworkDialog;
import com.alvelor.client.SessionRoom.v1.dialogs.PrescriptionsDialog;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.IntentHelper;
import helpers.StringHelper;

import java.util.Observable;
import java.util.Observer;

import networking.beans.ClientBundle;
import networking.beans.PendingReservationRequest;
import networking.beans.Session;
import networking.beans.Therapist;
import networking.beans.TimeSlot;

public class SessionsAdapter extends ArrayRecyclerAdapter<Object> {

    /**
     * The four view types. getItemViewType returns them and onCreateViewHolder picks a layout from
     * them, so a number must lead to the same holder class in both, because onBindViewHolder casts
     * the holder by the item's class.
     */
    public static final int TYPE_SESSION = 0;
    public static final int TYPE_RESERVATION_REQUEST = 1;
    public static final int TYPE_BUNDLE_PAID = 2;
    public static final int TYPE_BUNDLE_PENDING = 3;

    /**
     * Listeners that receive row button clicks. Each is public and can also be set through its
     * setter; while one is null, its clicks are ignored.
     */
    public BundleActionListener bundleListener;
    public SessionActionListener sessionActionListener;
    public ReservationRequestListener reservationListener;

    @Override
    public void clear() {
        // Calls stopTimer on every Session in the list before super.clear empties it, since after
        // clearing the adapter can no longer reach those items.
        for (Object item : getList()) {
            if (item instanceof Session) {
                ((Session) item).stopTimer();
            }
        }
        super.clear();
    }

    public SessionsAdapter(Context context) {
        super(context);
    }

    public void setBundleListener(BundleActionListener bundleListener) {
        this.bundleListener = bundleListener;
    }

    public void setReservationListener(ReservationRequestListener reservationListener) {
        this.reservationListener = reservationListener;
    }

    public void setSessionListener(SessionActionListener sessionActionListener) {
        this.sessionActionListener = sessionActionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks for Session first, then for a ClientBundle whose payment status equals "paid" or
        // "pending" exactly. Anything else falls through to TYPE_RESERVATION_REQUEST: a
        // reservation request, an unknown object, or a bundle with another or null status.
        if (getItem(position) instanceof Session) {
            return TYPE_SESSION;
        }
        if (getItem(position) instanceof ClientBundle) {
            ClientBundle bundle = (ClientBundle) getItem(position);
            if (bundle.getPaymentStatus() != null && bundle.getPaymentStatus().equals("paid")) {
                return TYPE_BUNDLE_PAID;
            }
            if (bundle.getPaymentStatus() != null && bundle.getPaymentStatus().equals("pending")) {
                return TYPE_BUNDLE_PENDING;
            }
        }
        return TYPE_RESERVATION_REQUEST;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the item's class in the same order as getItemViewType, then casts the holder
        // to the class onCreateViewHolder built for that type.
        Object item = getItem(position);
        if (item instanceof Session) {
            final SessionViewHolder sessionHolder = (SessionViewHolder) holder;
            final Session session = (Session) item;

            // Attach the countdown observer before filling the views. A recycled holder first
            // stops observing the session it showed before.
            sessionHolder.observeSession(session);
            // Every session bind overwrites the picture, name, time, date and duration, so a
            // recycled holder shows nothing of its previous session.
            Utils.loadImageCenterTop(session.getTherapistProfilePicFile(), sessionHolder.therapistPicture,
                    R.drawable.person_avatar, R.drawable.person_avatar);
            sessionHolder.therapistName.setText(session.getTherName());
            sessionHolder.sessionTime.setText(session.getTimePhrase());
            sessionHolder.sessionDate.setText(session.getDatePhrase());
            sessionHolder.duration.setText(session.getDuration());
            // The duration view is hidden when the text is null or empty. Otherwise it is shown
            // again, because a recycled holder may have had it hidden.
            sessionHolder.duration.setVisibility(session.getDuration() == null || session.getDuration().isEmpty() ? View.GONE : View.VISIBLE);

            if (session.getStatus() != null && !session.getStatus().isEmpty()) {
                sessionHolder.status.setText(session.getStatus());
                // The colour string goes to Color.parseColor, which accepts forms such as #RRGGBB
                // and throws IllegalArgumentException for an unknown one. With no colour, dark
                // grey is used.
                final int color = session.getColor() != null ? Color.parseColor(session.getColor()) : Color.DKGRAY;
                // The status text's parent must be a MaterialCardView. Its background is the same
                // colour passed through adjustColorAlpha with .1f, and the whole card is hidden
                // when the status is null or empty.
                sessionHolder.status.setTextColor(color);

                ((MaterialCardView) sessionHolder.status.getParent()).setCardBackgroundColor(Utils.adjustColorAlpha(color, .1f));
                ((View) sessionHolder.status.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) sessionHolder.status.getParent()).setVisibility(View.GONE);
            }
            // Builds "amount - method" with ~ for each missing part; for example, amount "150" and
            // no method give "150 - ~".
            String paymentText = "";
            paymentText += session.getPaymentAmount() != null ? session.getPaymentAmount() : "~";
            paymentText += " - ";
            paymentText += session.getPaymentMethod() != null ? session.getPaymentMethod() : "~";
            sessionHolder.payment.setText(paymentText);

            // Set the TextView text depend on remaining time of session
            if (session.getCountdownFrom() != null && session.getCountdownFrom() > 0) {
                // Only a positive countdown is shown; null, zero or negative hides both the value
                // and its title. The same rule runs in SessionViewHolder.update on each tick.
                sessionHolder.remainingTime.setText(Utils.formatSecsToHoursMinsSecs(session.getCountdownFrom()));
                sessionHolder.remainingTime.setVisibility(View.VISIBLE);
                sessionHolder.remainingTimeTitle.setVisibility(View.VISIBLE);
            } else {
                sessionHolder.remainingTime.setVisibility(View.GONE);
                sessionHolder.remainingTimeTitle.setVisibility(View.GONE);
            }


            // All action buttons and their rows start hidden on every session bind, so a recycled
            // holder never keeps buttons from the item it showed before. Only the actions listed
            // below turn them back on.
            sessionHolder.join.setVisibility(View.GONE);
            sessionHolder.reschedule.setVisibility(View.GONE);
            sessionHolder.cancel.setVisibility(View.GONE);
            sessionHolder.rate.setVisibility(View.GONE);
            sessionHolder.homework.setVisibility(View.GONE);
            sessionHolder.prescription.setVisibility(View.GONE);

            ((View) sessionHolder.join.getParent()).setVisibility(View.GONE);
            ((View) sessionHolder.prescription.getParent()).setVisibility(View.GONE);
            ((View) sessionHolder.reschedule.getParent()).setVisibility(View.GONE);
            sessionHolder.rate.setVisibility(View.GONE);
            // Each button is shown only when its action name, such as "join" or "rate", is in
            // getAvailableActions. The click handlers are set again on each bind so they capture
            // this row's session.
            if (session.getAvailableActions() != null && !session.getAvailableActions().isEmpty()) {
                sessionHolder.join.setVisibility(session.getAvailableActions().contains("join") ? View.VISIBLE : View.GONE);
                sessionHolder.reschedule.setVisibility(session.getAvailableActions().contains("reschedule") ? View.VISIBLE : View.GONE);
                sessionHolder.cancel.setVisibility(session.getAvailableActions().contains("cancel") ? View.VISIBLE : View.GONE);
                sessionHolder.rate.setVisibility(session.getAvailableActions().contains("rate") ? View.VISIBLE : View.GONE);

                sessionHolder.homework.setVisibility(session.getAvailableActions().contains("homework") ? View.VISIBLE : View.GONE);
                sessionHolder.prescription.setVisibility(session.getAvailableActions().contains("prescription") ? View.VISIBLE : View.GONE);

                sessionHolder.join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sessionActionListener != null) sessionActionListener.onJoin(session);
                    }
                });
                sessionHolder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sessionActionListener != null) sessionActionListener.onCancel(session);
                    }
                });
                sessionHolder.reschedule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sessionActionListener != null) sessionActionListener.onReschedule(session);
                    }
                });
                sessionHolder.rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sessionActionListener != null) sessionActionListener.onRate(session);
                    }
                });
                // Homework and prescription open their dialogs directly with the session's
                // getCsId, without going through any listener.
                sessionHolder.homework.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new HomeworkDialog().setSessionId(session.getCsId()).show(getContext());
                    }
                });
                sessionHolder.prescription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { // prescription
                        new PrescriptionsDialog().setSessionId(session.getCsId()).show(getContext());
                    }
                });
                ((View) sessionHolder.join.getParent()).setVisibility(sessionHolder.join.getVisibility());
                ((View) sessionHolder.reschedule.getParent()).setVisibility((sessionHolder.reschedule.getVisibility() == View.VISIBLE || sessionHolder.cancel.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
                ((View) sessionHolder.prescription.getParent()).setVisibility((sessionHolder.prescription.getVisibility() == View.VISIBLE || sessionHolder.homework.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);

                // The three button rows set just above follow their buttons. The join row follows
                // join, the reschedule row shows if reschedule or cancel is visible, and the
                // prescription row shows if prescription or homework is. For actions ["cancel"],
                // only the reschedule row stays, holding just cancel. The outer buttons layout is
                // then shown.
                sessionHolder.buttonsLayout.setVisibility(View.VISIBLE);
            } else {
                // With null or empty actions, the whole buttons layout is hidden.
                sessionHolder.buttonsLayout.setVisibility(View.GONE);
            }

            // Tapping the therapist area starts TherapistProfileV2Activity from the adapter's
            // context, passing the session's permalink as the PERMALINK extra.
            sessionHolder.therapistView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
                    intent.putExtra("PERMALINK", session.getPermaLink());
                    getContext().startActivity(intent);
                }
            });
        } else if (item instanceof PendingReservationRequest) {
            final PendingReservationRequestViewHolder requestHolder = (PendingReservationRequestViewHolder) holder;
            final PendingReservationRequest request = (PendingReservationRequest) item;

            // Therapist and time-slot data are each optional. When absent, the views are reset to
            // the default avatar or empty text so a recycled holder shows nothing stale.
            if (request.getOneSlotData() != null && request.getOneSlotData().getTherapist() != null) {
                final Therapist therapist = request.getOneSlotData().getTherapist();

                Utils.loadImageCenterTop(therapist.getProfilePicFile(), requestHolder.therapistPicture
                        , R.drawable.person_avatar, R.drawable.person_avatar);

                requestHolder.therapistName.setText(therapist.getName());

            } else {
                Utils.loadImageCenterTop(null, requestHolder.therapistPicture
                        , R.drawable.person_avatar, R.drawable.person_avatar);

                requestHolder.therapistName.setText("");
            }

            if (request.getOneSlotData() != null && request.getOneSlotData().getTimeSlot() != null) {
                final TimeSlot timeSlot = request.getOneSlotData().getTimeSlot();

                requestHolder.sessionTime.setText(timeSlot.getTimePhrase());
                requestHolder.sessionDate.setText(timeSlot.getDatePhrase());
                requestHolder.duration.setText(timeSlot.getSlotDesc());

                String paymentText = "";
                // Gives "fees currency" with ~ for a missing part; for example, no fees and
                // currency "USD" give "~ USD". Fees are turned to text and then passed through
                // localizeNumbers.
                paymentText += timeSlot.getFees() != null ? Utils.localizeNumbers(Utils.numberToString(timeSlot.getFees())) : "~";
                paymentText += " ";
                paymentText += timeSlot.getCurrency() != null ? timeSlot.getCurrency() : "~";
                requestHolder.payment.setText(paymentText);
            } else {
                requestHolder.sessionTime.setText("");
                requestHolder.sessionDate.setText("");
                requestHolder.duration.setText("");
                requestHolder.payment.setText("");
            }
            // Cancel and approve are wired on every request bind, whatever the request's data, and
            // report to reservationListener when one is set.
            requestHolder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reservationListener != null) reservationListener.onCancel(request);
                }
            });
            requestHolder.approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reservationListener != null) reservationListener.onApprove(request);
                }
            });
            requestHolder.therapistView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The slot data is checked again at tap time; without a therapist, the tap
                    // does nothing.
                    if (request.getOneSlotData() != null && request.getOneSlotData().getTherapist() != null) {
                        Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
                        intent.putExtra("PERMALINK", request.getOneSlotData().getTherapist().getPermaLink());
                        getContext().startActivity(intent);
                    }
                }
            });
        } else if (item instanceof ClientBundle) {
            final ClientBundle bundle = (ClientBundle) item;
            // Re-checks the payment status to pick the branch. The holder cast matches because
            // getItemViewType used the same test.
            if (bundle.getPaymentStatus() != null && bundle.getPaymentStatus().equals("paid")) {
                final RemainingBundleViewHolder bundleHolder = (RemainingBundleViewHolder) holder;
                SpannableStringBuilder builder = new SpannableStringBuilder();

                // The label reads "left of total" in colorSchema25, followed by the
                // remaining-slots phrase in colorSchema8. For example, 3 of 5 sessions left gives
                // "3 <of> 5 <phrase>" with the numbers localized.
                SpannableString str3 = new SpannableString(Utils.localizeNumber(bundle.getTotalSessionsLeft()) + " " + StringHelper.getString(R.string.of) + " " + Utils.localizeNumber(bundle.getNumberOfSessionsInBundle()));
                str3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema25)), 0, str3.length(), 0);
                builder.append(str3);

                SpannableString str1 = new SpannableString(" " + StringHelper.getString(R.string.timeSlotsRemainForYourReservedBundleWith));
                str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema8)), 0, str1.length(), 0);
                builder.append(str1);

                bundleHolder.remainingBundleSlotsLabel.setText(builder, TextView.BufferType.SPANNABLE);
                // Booking starts from the bundle's permalink and currency, with "MyTherapy" as the
                // last argument of createSessionBookingIntent.
                bundleHolder.selectTimeSlotsNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(IntentHelper.createSessionBookingIntent(getContext(), bundle.getPermaLink(), bundle.getCurrency(), "MyTherapy"));
                    }
                });

                Utils.loadImageCenterTop(bundle.getProfilePic(), bundleHolder.therapistPicture
                        , R.drawable.person_avatar, R.drawable.person_avatar);

                bundleHolder.therapistName.setText(bundle.getTherapistName());
                bundleHolder.therapistView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap does nothing when the bundle has no permalink.
                        if (bundle.getPermaLink() == null) return;
                        Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
                        intent.putExtra("PERMALINK", bundle.getPermaLink());
                        getContext().startActivity(intent);
                    }
                });
                // Cancel starts hidden and is shown only when getAvailableMethods lists "refund".
                // Its tap reports onRefund, not onCancelPayment.
                bundleHolder.cancelButton.setVisibility(View.GONE);
                if (bundle.getAvailableMethods() != null && !bundle.getAvailableMethods().isEmpty()) {
                    boolean canCancelBundle = bundle.getAvailableMethods().contains("refund");
                    bundleHolder.cancelButton.setVisibility(canCancelBundle ? View.VISIBLE : View.GONE);
                    bundleHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bundleListener != null) bundleListener.onRefund(bundle);
                        }
                    });
                }
                if (bundle.getExpiryDate() != null) {
                    String expiryDate = bundle.getExpiryDate();
                    // The hint string must contain the {time} placeholder. The date replaces it,
                    // and indexOf must then find the date to place the colour span; only the first
                    // match is coloured.
                    String getText = StringHelper.getString(R.string.bundleRemainingTimeHint).replace("{time}", expiryDate);

                    // Setting the text with BufferType.SPANNABLE is what lets getText be cast to
                    // Spannable on the next line.
                    bundleHolder.bundleRemainingTimeHint.setText(getText, TextView.BufferType.SPANNABLE);

                    Spannable spannable = (Spannable) bundleHolder.bundleRemainingTimeHint.getText();
                    int i = getText.indexOf(expiryDate);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema33))
                            , i, i + expiryDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The hint is shown only while no session of the bundle is used. For example,
                    // 5 in the bundle and 5 left shows it, while 5 and 3 hide it.
                    bundleHolder.bundleHintView.setVisibility(bundle.getNumberOfSessionsInBundle() == bundle.getTotalSessionsLeft() ? View.VISIBLE : View.GONE);
                } else {
                    // Without an expiry date, the hint is hidden, which also covers a recycled
                    // holder that showed one.
                    bundleHolder.bundleHintView.setVisibility(View.GONE);
                }
            } else if (bundle.getPaymentStatus() != null && bundle.getPaymentStatus().equals("pending")) {
                final BundlePendingPaymentViewHolder bundleHolder = (BundlePendingPaymentViewHolder) holder;
                // The message is built in parts: the opening phrase plus a space in colorSchema8,
                // then the R.string.hours24 text in colorSchema33 and bold, then the rest in
                // colorSchema8, then any pending payment info in colorSchema1.
                SpannableStringBuilder messageBuilder = new SpannableStringBuilder();

                SpannableString msgStart = new SpannableString(StringHelper.getString(R.string.pleaseCompleteYourPaymentDuringTheNext) + " ");
                msgStart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema8)), 0, msgStart.length(), 0);
                messageBuilder.append(msgStart);

                // messageContent starts with a space to separate it from the bold part. For
                // example, before time "10 PM" and method "card" give " (<before> 10 PM)
                // <avoid-cancellation text> - card".
                String messageContent = " ";
                SpannableString str1 = new SpannableString(StringHelper.getString(R.string.hours24));
                str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema33)), 0, str1.length(), 0);
                str1.setSpan(new CustomTypefaceSpan("", Utils.getFont(getContext(),R.font.font_bold)), 0, str1.length(), 0);
                messageBuilder.append(str1);

                if (bundle.getBeforeTime() != null && !bundle.getBeforeTime().isEmpty())
                    messageContent += "(" + StringHelper.getString(R.string.before) + " " + bundle.getBeforeTime() + ") ";

                messageContent += StringHelper.getString(R.string.toAvoidAutomaticCancellation);
                if (bundle.getPaymentMethod() != null && !bundle.getPaymentMethod().isEmpty())
                    messageContent += " - " + bundle.getPaymentMethod();

                SpannableString finalPart = new SpannableString(messageContent);
                finalPart.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema8)), 0, finalPart.length(), 0);
                messageBuilder.append(finalPart);

                // Pending payment info is appended, after a space, only when both it and the
                // payment method are non-null.
                if (bundle.getPaymentMethod() != null && bundle.getPendingPaymentInfo() != null) {
                    SpannableString paymentText = new SpannableString(" " + bundle.getPendingPaymentInfo());
                    paymentText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema1)), 0, paymentText.length(), 0);
                    messageBuilder.append(paymentText);
                }

                bundleHolder.message.setText(messageBuilder, TextView.BufferType.SPANNABLE);

                // Same scheme as the paid row, but the method checked is "cancel" and the tap
                // reports onCancelPayment.
                bundleHolder.cancelButton.setVisibility(View.GONE);
                if (bundle.getAvailableMethods() != null && !bundle.getAvailableMethods().isEmpty()) {
                    boolean canCancelBundle = bundle.getAvailableMethods().contains("cancel");
                    bundleHolder.cancelButton.setVisibility(canCancelBundle ? View.VISIBLE : View.GONE);
                    bundleHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bundleListener != null) bundleListener.onCancelPayment(bundle);
                        }
                    });
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since RecyclerView adds the row itself. Any type other
        // than the three checked gets the reservation request layout.
        if (viewType == TYPE_SESSION) {
            return new SessionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_session_v2, parent, false));
        } else if (viewType == TYPE_BUNDLE_PAID) {
            return new RemainingBundleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remaining_bundle, parent, false));
        } else if (viewType == TYPE_BUNDLE_PENDING) {
            return new BundlePendingPaymentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bundle_pending_payment, parent, false));
        }
        return new PendingReservationRequestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_reservation_request_v2, parent, false));
    }

    /**
     * Holds one session row and, as a java.util.Observer, redraws its countdown when the observed
     * Session notifies.
     */
    public class SessionViewHolder extends RecyclerView.ViewHolder implements Observer {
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

        /**
         * The Session this holder currently observes, or null before its first bind.
         */
        public Session session;

        /**
         * Called on each bind so a holder observes at most one session. Without detaching first, a
         * recycled holder would keep receiving ticks from the earlier session and overwrite the
         * new row's countdown.
         */
        public void observeSession(Session session) {
            // deleteObserver removes only this holder from the previous session's observers.
            if (this.session != null) this.session.deleteObserver(this);

            this.session = session;
            session.addObserver(this);
        }

        public SessionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void update(Observable o, Object o2) {
            // The Observable is cast to Session, so this holder can only be added as an observer
            // of sessions, which observeSession ensures.
            Session session = (Session) o;
            if (session.getCountdownFrom() != null && session.getCountdownFrom() > 0) {
                remainingTime.setText(Utils.formatSecsToHoursMinsSecs(session.getCountdownFrom()));
                remainingTime.setVisibility(View.VISIBLE);
                remainingTimeTitle.setVisibility(View.VISIBLE);
            } else {
                remainingTime.setVisibility(View.GONE);
                remainingTimeTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for a pending reservation request, filled from its one-slot data's therapist and time
     * slot.
     */
    public class PendingReservationRequestViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.payment)
        public TextView payment;
        @BindView(R.id.therapistView)
        public View therapistView;

        @BindView(R.id.buttonsLayout)
        public LinearLayout buttonsLayout;

        @BindView(R.id.approve)
        public ShadowButton approve;

        @BindView(R.id.cancel)
        public ShadowButton cancel;

        public PendingReservationRequestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for a paid bundle: remaining count, booking shortcut, therapist, refund button and an
     * expiry hint.
     */
    public class RemainingBundleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.remainingBundleSlotsLabel)
        public TextView remainingBundleSlotsLabel;
        @BindView(R.id.selectTimeSlotsNow)
        public View selectTimeSlotsNow;
        @BindView(R.id.cancel)
        public View cancelButton;
        @BindView(R.id.therapistName)
        public TextView therapistName;
        @BindView(R.id.therapistPicture)
        public ImageView therapistPicture;
        @BindView(R.id.therapistView)
        public View therapistView;
        @BindView(R.id.bundleHintView)
        View bundleHintView;
        @BindView(R.id.bundleRemainingTimeHint)
        TextView bundleRemainingTimeHint;

        public RemainingBundleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for a bundle awaiting payment; onBindViewHolder fills the message and the cancel button.
     */
    public class BundlePendingPaymentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.message)
        public TextView message;
        @BindView(R.id.cancel)
        public View cancelButton;

        public BundlePendingPaymentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for bundle row buttons: onRefund comes from a paid bundle's cancel button,
     * onCancelPayment from a pending one's.
     */
    public interface BundleActionListener {
        void onRefund(ClientBundle bundle);

        void onCancelPayment(ClientBundle bundle);
    }

    /**
     * Callbacks for session buttons; homework and prescription are absent because the adapter
     * opens those dialogs itself.
     */
    public interface SessionActionListener {
        void onJoin(Session session);

        void onCancel(Session session);

        void onReschedule(Session session);

        void onRate(Session session);
    }

    /**
     * Callbacks for a reservation request's cancel and approve buttons, each given the request
     * shown in that row.
     */
    public interface ReservationRequestListener {
        void onCancel(PendingReservationRequest request);

        void onApprove(PendingReservationRequest request);
    }
}
