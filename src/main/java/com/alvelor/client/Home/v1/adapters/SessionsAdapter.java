/*
 * Shows a mixed list of therapy sessions, pending reservation requests and client bundles in one
 * RecyclerView, using one of four row layouts per item. getItemViewType maps each item's class,
 * and a bundle's payment status, to a type constant. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills that holder and wires its clicks. Actions that need the host
 * screen go out through three optional listener interfaces, which are checked for null only when
 * clicked. Homework, prescriptions, therapist profiles and booking are opened straight from the
 * adapter's context. Each session row's holder observes its Session to refresh the status text,
 * and clear() stops every session timer before emptying the list.
 */
package com.alvelor.client.Home.v1.adapters;

import CustomViews.ShadowButton;

import Helpers.CustomTypefaceSpan;
import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseRecyclerAdapter;
import com.alvelor.client.CApp;
import com.alvelor.client.R;
import com.alvelor.client.SessionRoom.v1.dialogs.HomeworkDialog;
import com.alvelor.client.SessionRoom.v1.dialogs.PrescriptionsDialog;
import com.alvelor.client.Therapist.v1.TherapistDetailsActivity;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import de.hdodenhof.circleimageview.CircleImageView;

import helpers.IntentHelper;
import helpers.StringHelper;

import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import net.cachapa.expandablelayout.ExpandableLayout;

import networking.beans.ClientBundle;
import networking.beans.PendingReservationRequest;
import networking.beans.Session;
import networking.beans.Therapist;
import networking.beans.TimeSlot;

/**
 * Items are stored as plain Objects, and the runtime class picks the row. Any item that is not a
 * Session, nor a ClientBundle with status "paid" or "pending", is shown with the pending-request
 * row.
 */
public class SessionsAdapter extends BaseRecyclerAdapter<Object> {
    /**
     * These constants are the values passed from getItemViewType to onCreateViewHolder.
     * onCreateViewHolder treats any value other than 0, 2 and 3 as a pending-request row.
     */
    public static final int VIEW_TYPE_SESSION = 0;
    public static final int VIEW_TYPE_PENDING_REQUEST = 1;
    public static final int VIEW_TYPE_REMAINING_BUNDLE = 2;
    public static final int VIEW_TYPE_BUNDLE_PAYMENT = 3;
    /**
     * Receives join, rate, reschedule and cancel clicks from session rows. It may stay null, in
     * which case those buttons do nothing when tapped.
     */
    public SessionListener sessionListener;
    /**
     * Receives refund clicks from paid bundle rows and cancel-payment clicks from pending bundle
     * rows. If it is null those clicks are ignored.
     */
    public BundleListener bundleListener;

    /**
     * Every callback receives the Session that was bound to the row when its listeners were set.
     */
    public interface SessionListener {
        void onJoin(Session session);

        void onRate(Session session);

        void onReschedule(Session session);

        void onCancel(Session session);
    }

    /**
     * onRefund is fired by a paid bundle's cancel view and onCancelPayment by a pending bundle's
     * cancel view. Each view shows only when the bundle lists "refund" or "cancel" respectively.
     */
    public interface BundleListener {
        void onRefund(ClientBundle bundle);

        void onCancelPayment(ClientBundle bundle);
    }

    /**
     * Callbacks from pending-request rows. Unlike session buttons, both request buttons are wired
     * on every bind regardless of any action list.
     */
    public interface PendingRequestListener {
        void onCancel(PendingReservationRequest pendingReservationRequest);

        void onApprove(PendingReservationRequest pendingReservationRequest);
    }

    /**
     * Optional; if null, taps on a request's cancel and approve buttons do nothing.
     */
    public PendingRequestListener requestListener;

    /**
     * Stops the timer of each Session still in the list before the list is emptied, because
     * afterwards the adapter holds no reference through which to reach them. Items of other types
     * are skipped.
     */
    @Override
    public void clear() {
        for (Object item : getList()) {
            if (item instanceof Session)
                ((Session) item).stopTimer();
        }
        // The base class empties the list only after every timer has been stopped, since getList()
        // must still return the items for the loop above.
        super.clear();
    }

    public SessionsAdapter(Context context) {
        super(context);
    }

    public void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    public void setBundleListener(BundleListener bundleListener) {
        this.bundleListener = bundleListener;
    }


    public void setRequestListener(PendingRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * Examples: a ClientBundle with status "paid" gives 2 and "pending" gives 3. A bundle whose
     * status is null or any other value falls through to 1, exactly like a
     * PendingReservationRequest.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Session)
            return VIEW_TYPE_SESSION;
        else if (getItem(position) instanceof ClientBundle) {
            ClientBundle bundle = (ClientBundle) getItem(position);
            // The comparison is exact and case-sensitive, so a status such as "Paid" does not
            // count as paid.
            if (bundle.getPaymentStatus() != null && bundle.getPaymentStatus().equals("paid"))
                return VIEW_TYPE_REMAINING_BUNDLE;
            else if (bundle.getPaymentStatus() != null && bundle.getPaymentStatus().equals("pending"))
                return VIEW_TYPE_BUNDLE_PAYMENT;
        }
        return VIEW_TYPE_PENDING_REQUEST;
    }

    /**
     * Casts the holder according to the item's class. This relies on getItemViewType having sent
     * the same item to the matching layout, so the two methods must keep identical rules. A
     * ClientBundle whose status is neither "paid" nor "pending" receives a request holder, and
     * this method leaves that holder as it is.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (item instanceof Session) {
            SessionViewHolder viewHolder = (SessionViewHolder) holder;
            Session session = (Session) item;
            // Moves this holder's observation to the new session and off its previous one, so that
            // status updates from a recycled row only come from the item it now shows.
            viewHolder.bindSession(session);

            /* Data Binding . . .*/
            Utils.loadImageCenterTop(session.getTherapistProfilePicFile(), viewHolder.therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
            // A positive countdown replaces the status with formatted seconds; a null or zero
            // countdown shows the status string instead. update() applies the same rule when the
            // session notifies.
            if (Objects.nonNull(session.getCountdownFrom()) && session.getCountdownFrom() > 0) {
                viewHolder.status.setText(Utils.formatSecsToString(session.getCountdownFrom()));
            } else
                viewHolder.status.setText(session.getStatus());
            // The session colour string is parsed three times with Color.parseColor, so it must be
            // a form that method accepts, such as "#RRGGBB". It tints the status text and the dot,
            // and, after Utils.adjustColorAlpha with 0.25, the status background.
            viewHolder.status.setTextColor(Color.parseColor(session.getColor()));
            viewHolder.statusColor.setColorFilter(Color.parseColor(session.getColor()));
            viewHolder.statusLayout.setBackgroundColor(Utils.adjustColorAlpha(Color.parseColor(session.getColor()), .25f));
            viewHolder.details.setText(session.getDetails());
            // Details are hidden when they are null or empty, so no blank line is left in the row.
            viewHolder.details.setVisibility(session.getDetails() != null && !session.getDetails().isEmpty() ? View.VISIBLE : View.GONE);
            viewHolder.day.setText(session.getDay());
            viewHolder.date.setText(session.getShortDate());
            viewHolder.time.setText(session.getTimePhrase());
            // Missing parts become "~". For example, amount 200, duration 60 and method "card"
            // give "200/60 - card", and a session with none of the three gives "~/~ - ~".
            viewHolder.payAmount.setText(((session.getPaymentAmount() != null ? session.getPaymentAmount() : "~") + "/")
                    + ((session.getDuration() != null ? session.getDuration() : "~") + " - ")
                    + ((session.getPaymentMethod() != null ? session.getPaymentMethod() : "~")));
            viewHolder.therapistName.setText(session.getTherName());
            viewHolder.therapistNameMain.setText(session.getTherName());

            // Rows are reused, so every bind resets to the closed state without animation: main
            // area shown, detail area collapsed, arrow at 90 degrees.
            viewHolder.mainExpandableLayout.expand(false);
            viewHolder.expandableLayout.collapse(false);
            viewHolder.expandArrow.setRotation(90);

            // setting buttons . . .
            if (session.getAvailableActions() != null && !session.getAvailableActions().isEmpty()) {
                viewHolder.join.setVisibility(session.getAvailableActions().contains("join") ? View.VISIBLE : View.GONE);
                viewHolder.reschedule.setVisibility(session.getAvailableActions().contains("reschedule") ? View.VISIBLE : View.GONE);
                viewHolder.cancel.setVisibility(session.getAvailableActions().contains("cancel") ? View.VISIBLE : View.GONE);
                viewHolder.rate.setVisibility(session.getAvailableActions().contains("rate") ? View.VISIBLE : View.GONE);
                viewHolder.homework.setVisibility(session.getAvailableActions().contains("homework") ? View.VISIBLE : View.GONE);
                viewHolder.prescription.setVisibility(session.getAvailableActions().contains("prescription") ? View.VISIBLE : View.GONE);

                // Each listener captures this bind's session and reads sessionListener only at
                // click time, so a listener set after binding is still reached.
                viewHolder.join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sessionListener != null)
                            sessionListener.onJoin(session);
                    }
                });
                viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sessionListener != null)
                            sessionListener.onCancel(session);
                    }
                });
                viewHolder.reschedule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sessionListener != null)
                            sessionListener.onReschedule(session);
                    }
                });
                viewHolder.rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sessionListener != null)
                            sessionListener.onRate(session);
                    }
                });
                // Homework and prescriptions skip sessionListener and open their dialogs directly,
                // keyed by the session's id.
                viewHolder.homework.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new HomeworkDialog().setSessionId(session.getCsId()).show(getContext());
                    }
                });
                viewHolder.prescription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new PrescriptionsDialog().setSessionId(session.getCsId()).show(getContext());
                    }
                });
                viewHolder.buttonsLayout.setVisibility(View.VISIBLE);
            } else
                viewHolder.buttonsLayout.setVisibility(View.GONE);

            /* Listeners . . .*/
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two expandable areas toggle as a pair. When details are open, a tap
                    // returns to the main area with the arrow at 90; otherwise it opens details
                    // and turns the arrow to -90. These calls animate, unlike the reset during
                    // bind.
                    if (viewHolder.expandableLayout.isExpanded()) {
                        viewHolder.mainExpandableLayout.expand();
                        viewHolder.expandableLayout.collapse();
                        viewHolder.expandArrow.setRotation(90);
                    } else {
                        viewHolder.mainExpandableLayout.collapse();
                        viewHolder.expandableLayout.expand();
                        viewHolder.expandArrow.setRotation(-90);
                    }
                }
            });
            viewHolder.therapistInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The global config flag selects between the two profile screens. Both receive
                    // the session's permalink in the "PERMALINK" extra.
                    if (CApp.getInstance().getGlobalConfigs().isEnableNewUI()) {
                        Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
                        intent.putExtra("PERMALINK", session.getPermaLink());
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), TherapistDetailsActivity.class);
                        intent.putExtra("PERMALINK", session.getPermaLink());
                        getContext().startActivity(intent);
                    }
                }
            });
        } else if (item instanceof PendingReservationRequest) {
            PendingReservationRequestViewHolder viewHolder = (PendingReservationRequestViewHolder) holder;
            PendingReservationRequest request = (PendingReservationRequest) item;

            /* Data Binding . . .*/
            if (request.getOneSlotData() != null && request.getOneSlotData().getTherapist() != null) {
                Therapist therapist = request.getOneSlotData().getTherapist();
                Utils.loadImageCenterTop(therapist.getProfilePicFile(), viewHolder.therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
                viewHolder.therapistName.setText(therapist.getName());
                viewHolder.therapistNameMain.setText(therapist.getName());
            } else {
                Utils.loadImageCenterTop(null, viewHolder.therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
                viewHolder.therapistName.setText("");
                viewHolder.therapistNameMain.setText("");
            }

            if (request.getOneSlotData() != null && request.getOneSlotData().getTimeSlot() != null) {
                TimeSlot timeSlot = request.getOneSlotData().getTimeSlot();
                // Example: fees 300, currency "USD" and slot description "1 hour" give "300 USD/1
                // hour". Any missing part becomes "~".
                viewHolder.payAmount.setText(((timeSlot.getFees() != null ? timeSlot.getFees() : "~") + " ")
                        + ((timeSlot.getCurrency() != null ? timeSlot.getCurrency() : "~") + "/")
                        + ((timeSlot.getSlotDesc() != null ? timeSlot.getSlotDesc() : "~")));
                viewHolder.time.setText(timeSlot.getTimePhrase());
                viewHolder.date.setText("");
                viewHolder.sessionDuration.setText("");
                // Both the Latin comma and the Arabic comma (U+060C), each followed by a space,
                // become line breaks. For example, "Monday, 5 May" shows as "Monday" over "5 May".
                // A null phrase gives empty text.
                viewHolder.day.setText(timeSlot.getDatePhrase() != null ? timeSlot.getDatePhrase().replace(", ", "\n").replace("\u060c ", "\n") : "");
            } else {
                // Without a time slot, amount, duration and time show "~" while date and day are
                // emptied. With a slot, duration is emptied instead.
                viewHolder.payAmount.setText("~");
                viewHolder.sessionDuration.setText("~");
                viewHolder.time.setText("~");
                viewHolder.date.setText("");
                viewHolder.day.setText("");
            }

            // Request rows never show details, and they reset their expand state the same way
            // session rows do.
            viewHolder.details.setVisibility(View.GONE);
            viewHolder.mainExpandableLayout.expand(false);
            viewHolder.expandableLayout.collapse(false);
            viewHolder.expandArrow.setRotation(90);

            // setting buttons . . .
            viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (requestListener != null)
                        requestListener.onCancel(request);
                }
            });
            viewHolder.approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (requestListener != null)
                        requestListener.onApprove(request);
                }
            });

            /* Listeners . . . */
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.expandableLayout.isExpanded()) {
                        viewHolder.mainExpandableLayout.expand();
                        viewHolder.expandableLayout.collapse();
                        viewHolder.expandArrow.setRotation(90);
                    } else {
                        viewHolder.mainExpandableLayout.collapse();
                        viewHolder.expandableLayout.expand();
                        viewHolder.expandArrow.setRotation(-90);
                    }
                }
            });
            viewHolder.therapistInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a therapist on the request the tap does nothing; otherwise the same
                    // config flag picks the profile screen.
                    if (request.getOneSlotData() != null && request.getOneSlotData().getTherapist() != null) {
                        if (CApp.getInstance().getGlobalConfigs().isEnableNewUI()) {
                            Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
                            intent.putExtra("PERMALINK", request.getOneSlotData().getTherapist().getPermaLink());
                            getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), TherapistDetailsActivity.class);
                            intent.putExtra("PERMALINK", request.getOneSlotData().getTherapist().getPermaLink());
                            getContext().startActivity(intent);
                        }
                    }
                }
            });
        } else if (item instanceof ClientBundle) {
            ClientBundle bundle = (ClientBundle) item;
            // Paid bundles build a two-colour label. The first span holds the localized counts and
            // the second the explanatory text.
            if (bundle.getPaymentStatus() != null && bundle.getPaymentStatus().equals("paid")) {
                RemainingBundleViewHolder remainingBundleViewHolder = (RemainingBundleViewHolder) holder;

                SpannableStringBuilder builder = new SpannableStringBuilder();

                // Example: 3 sessions left of 5 gives "3 of 5" (digits localized by
                // Utils.localizeNumber, and "of" from resources), followed by " " and the
                // remaining-slots text.
                String remaining = Utils.localizeNumber(bundle.getTotalSessionsLeft()) + " " +
                        StringHelper.getString(R.string.of) + " " + Utils.localizeNumber(bundle.getNumberOfSessionsInBundle());
                SpannableString remainingSlots = new SpannableString(remaining);
                remainingSlots.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.colorSchema25)), 0, remainingSlots.length(), 0);
                builder.append(remainingSlots);

                SpannableString remainingText = new SpannableString(" " +
                        StringHelper.getString(R.string.timeSlotsRemainForYourReservedBundleWith));
                remainingText.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.colorSchema8)), 0, remainingText.length(), 0);
                builder.append(remainingText);

                // SPANNABLE keeps the colour spans attached when the text is set.
                remainingBundleViewHolder.remainingBundleSlotsLabel.setText(builder, TextView.BufferType.SPANNABLE);

                /* Data Binding . . .*/
                remainingBundleViewHolder.selectTimeSlotsNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts booking for this bundle's therapist, passing the bundle's
                        // permalink and currency along with the fixed "MyTherapy" argument.
                        getContext().startActivity(IntentHelper.createSessionBookingIntent(
                                getContext(), bundle.getPermaLink(), bundle.getCurrency(), "MyTherapy"));
                    }
                });
                Utils.loadImageCenterTop(bundle.getProfilePic(), remainingBundleViewHolder.therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);
                remainingBundleViewHolder.therapistName.setText(bundle.getTherapistName());
                /* Listeners . . .*/
                remainingBundleViewHolder.therapistView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null permalink makes the tap do nothing. Otherwise the V2 profile is
                        // always opened here, without checking the config flag.
                        if (bundle.getPermaLink() == null)
                            return;
                        Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
                        intent.putExtra("PERMALINK", bundle.getPermaLink());
                        getContext().startActivity(intent);
                    }
                });
                /*   Cancel Button Binding . . . */
                remainingBundleViewHolder.cancelButton.setVisibility(View.GONE);
                // The cancel view is hidden first because holders are reused. It reappears only
                // when the bundle's available methods include "refund", and with a null or empty
                // list no new listener is set.
                if (bundle.getAvailableMethods() != null && !bundle.getAvailableMethods().isEmpty()) {
                    remainingBundleViewHolder.cancelButton.setVisibility(bundle.getAvailableMethods().contains("refund") ? View.VISIBLE : View.GONE);
                    remainingBundleViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bundleListener != null)
                                bundleListener.onRefund(bundle);
                        }
                    });
                }

                if (Objects.nonNull(bundle.getExpiryDate())) {
                    String expiryDate = bundle.getExpiryDate();
                    // The resource text must contain "{time}", which is replaced by the expiry
                    // date string.
                    String hintFull = StringHelper.getString(R.string.bundleRemainingTimeHint).replace("{time}", expiryDate);
                    remainingBundleViewHolder.bundleRemainingTimeHint.setText(hintFull, TextView.BufferType.SPANNABLE);
                    // Because the text was set as SPANNABLE, getText() returns a Spannable that
                    // can take a span after it is set.
                    Spannable spannable = (Spannable) remainingBundleViewHolder.bundleRemainingTimeHint.getText();
                    // The highlight covers the first occurrence of the date in the full text. If
                    // the date appears nowhere in it, indexOf gives -1 and setSpan rejects the
                    // range.
                    int start = hintFull.indexOf(expiryDate);
                    int end = start + expiryDate.length();
                    spannable.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(getContext(), R.color.colorSchema33)), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The hint shows only while no session has been used. For example, 5 in the
                    // bundle with 5 left shows it, while 5 with 3 left hides it; without an expiry
                    // date it is always hidden.
                    remainingBundleViewHolder.bundleHintView.setVisibility(
                            bundle.getNumberOfSessionsInBundle() == bundle.getTotalSessionsLeft() ? View.VISIBLE : View.GONE);
                } else
                    remainingBundleViewHolder.bundleHintView.setVisibility(View.GONE);

            } else if (bundle.getPaymentStatus() != null && bundle.getPaymentStatus().equals("pending")) {
                // The pending-payment message is built from up to four spans, appended in order:
                // the lead text, the highlighted hours text, the condition text and an optional
                // payment-info part.
                BundlePendingPaymentViewHolder pendingPaymentViewHolder = (BundlePendingPaymentViewHolder) holder;
                SpannableStringBuilder builder = new SpannableStringBuilder();

                String remaining = StringHelper.getString(R.string.pleaseCompleteYourPaymentDuringTheNext) + " ";
                SpannableString remainingText = new SpannableString(remaining);
                remainingText.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.colorSchema8)), 0, remainingText.length(), 0);
                builder.append(remainingText);

                SpannableString highlightString = new SpannableString(StringHelper.getString(R.string.hours24));
                highlightString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.colorSchema33)), 0, highlightString.length(), 0);
                // The hours text is both recoloured and set in the bold font, so it stands out
                // from the lead text before it.
                highlightString.setSpan(new CustomTypefaceSpan("", Utils.getFont(getContext(), R.font.font_bold)), 0, highlightString.length(), 0);
                builder.append(highlightString);

                // Example: before time "18:00" and method "card" give " (before 18:00) " followed
                // by the avoid-cancellation text and " - card". An empty or null before time
                // leaves a single space, and an empty or null method adds no suffix.
                String paymentMessage = (Objects.nonNull(bundle.getBeforeTime()) && !bundle.getBeforeTime().isEmpty() ?
                        " (" + StringHelper.getString(R.string.before) + " " + bundle.getBeforeTime() + ") " : " ") +
                        StringHelper.getString(R.string.toAvoidAutomaticCancellation) +
                        (Objects.nonNull(bundle.getPaymentMethod()) && !bundle.getPaymentMethod().isEmpty() ? " - " + bundle.getPaymentMethod() : "");
                SpannableString contentString = new SpannableString(paymentMessage);
                contentString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getContext(), R.color.colorSchema8)), 0, contentString.length(), 0);
                builder.append(contentString);

                // The info part needs both the method and the info to be non-null. An empty method
                // still allows it, even though the method suffix above was left out.
                if (Objects.nonNull(bundle.getPaymentMethod()) && Objects.nonNull(bundle.getPendingPaymentInfo())) {
                    String paymentInfo = " " + bundle.getPendingPaymentInfo();
                    SpannableString paymentInfoString = new SpannableString(paymentInfo);
                    paymentInfoString.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(getContext(), R.color.colorSchema1)), 0, paymentInfoString.length(), 0);
                    builder.append(paymentInfoString);
                }

                // Only the message is filled; the title view is never set here, so it keeps the
                // text from its layout.
                pendingPaymentViewHolder.message.setText(builder, TextView.BufferType.SPANNABLE);

                // Hidden first, as with the refund view, and shown only when the available methods
                // include "cancel".
                pendingPaymentViewHolder.cancelButton.setVisibility(View.GONE);
                if (bundle.getAvailableMethods() != null && !bundle.getAvailableMethods().isEmpty()) {
                    pendingPaymentViewHolder.cancelButton.setVisibility(bundle.getAvailableMethods().contains("cancel") ? View.VISIBLE : View.GONE);
                    pendingPaymentViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bundleListener != null)
                                bundleListener.onCancelPayment(bundle);
                        }
                    });
                }
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself. The parent is still passed
     * so the row's root layout parameters are applied.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SESSION) {
            return new SessionViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_session, parent, false));
        } else if (viewType == VIEW_TYPE_REMAINING_BUNDLE) {
            return new RemainingBundleViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_remaining_bundle, parent, false));
        } else if (viewType == VIEW_TYPE_BUNDLE_PAYMENT) {
            return new BundlePendingPaymentViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_bundle_pending_payment, parent, false));
        } else
            return new PendingReservationRequestViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_pending_reservation_request, parent, false));
    }

    /**
     * Holds the session row's views and observes the bound Session. The annotated fields are
     * filled during construction by ButterKnife.bind.
     */
    public class SessionViewHolder extends RecyclerView.ViewHolder implements Observer {
        @BindView(R.id.therapistName)
        public TextView therapistName;
        @BindView(R.id.therapistNameMain)
        public TextView therapistNameMain;
        @BindView(R.id.day)
        public TextView day;
        @BindView(R.id.date)
        public TextView date;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.payAmount)
        public TextView payAmount;
        @BindView(R.id.sessionDuration)
        public TextView sessionDuration;
        @BindView(R.id.paymentMethod)
        public TextView paymentMethod;
        @BindView(R.id.statusLayout)
        public LinearLayout statusLayout;
        @BindView(R.id.status)
        public TextView status;
        @BindView(R.id.statusColor)
        public ImageView statusColor;
        @BindView(R.id.details)
        public TextView details;
        @BindView(R.id.therapistPicture)
        public CircleImageView therapistPicture;
        @BindView(R.id.expandableLayout)
        public ExpandableLayout expandableLayout;
        @BindView(R.id.mainExpandableLayout)
        public ExpandableLayout mainExpandableLayout;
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

        @BindView(R.id.expandArrow)
        public ImageView expandArrow;

        @BindView(R.id.therapistInfo)
        public View therapistInfo;

        /**
         * The session currently observed by this holder. It is null until the first bindSession
         * call.
         */
        public Session session;


        /**
         * Only one session is observed per holder. Only this holder is removed from the previous
         * session's observers.
         */
        public void bindSession(Session session) {
            if (this.session != null)
                this.session.deleteObserver(this);
            this.session = session;
            this.session.addObserver(this);
        }


        public SessionViewHolder(View itemView) {
            super(itemView);
            // Must run before onBindViewHolder reads any field, since every view reference is
            // assigned here.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called when the observed session notifies. Only the status text is refreshed, using the
         * same countdown rule as in binding. The cast holds because bindSession registers this
         * holder only on sessions.
         */
        @Override
        public void update(Observable observable, Object arg) {
            Session session = (Session) observable;
            if (Objects.nonNull(session.getCountdownFrom()) && session.getCountdownFrom() > 0) {
                status.setText(Utils.formatSecsToString(session.getCountdownFrom()));
            } else
                status.setText(session.getStatus());
        }
    }

    /**
     * The request row has no observer, so its content changes only when it is bound again.
     */
    public class PendingReservationRequestViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.therapistName)
        public TextView therapistName;
        @BindView(R.id.therapistNameMain)
        public TextView therapistNameMain;
        @BindView(R.id.day)
        public TextView day;
        @BindView(R.id.date)
        public TextView date;
        @BindView(R.id.time)
        public TextView time;
        @BindView(R.id.payAmount)
        public TextView payAmount;
        @BindView(R.id.sessionDuration)
        public TextView sessionDuration;
        @BindView(R.id.statusLayout)
        public LinearLayout statusLayout;
        @BindView(R.id.status)
        public TextView status;
        @BindView(R.id.statusColor)
        public ImageView statusColor;
        @BindView(R.id.details)
        public TextView details;
        @BindView(R.id.therapistPicture)
        public CircleImageView therapistPicture;
        @BindView(R.id.expandableLayout)
        public ExpandableLayout expandableLayout;
        @BindView(R.id.mainExpandableLayout)
        public ExpandableLayout mainExpandableLayout;
        @BindView(R.id.buttonsLayout)
        public LinearLayout buttonsLayout;
        @BindView(R.id.approve)
        public ShadowButton approve;
        @BindView(R.id.cancel)
        public ShadowButton cancel;
        @BindView(R.id.expandArrow)
        public ImageView expandArrow;
        @BindView(R.id.therapistInfo)
        public View therapistInfo;

        public PendingReservationRequestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The row for a paid bundle. The view with the cancel id acts as the refund trigger.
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

        /**
         * Package-private, unlike the other fields, so only code in this package can assign it.
         */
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
     * The row for a bundle still awaiting payment. Only message and cancelButton are set during
     * binding.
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
}
