/*
 * Card showing one prepaid bundle. bindBundle fills in the remaining-sessions text, therapist
 * photo and name, booking and profile links, an optional cancel button and an expiry hint. A
 * cancel tap goes through BundleCancelClickListener and a confirmation dialog, and then the static
 * refundBundleFor shows a loading dialog and starts the refund with this view as callback.
 * onBundleCancelled hides the loading dialog and reports the result; on success it tells the
 * registered BundleActionListener which bundle to remove.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelBundleSuccessDialog;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.IntentHelper;
import helpers.StringHelper;

import networking.beans.ClientBundle;
import networking.interfaces.BundleCancelled;
import networking.managers.BookingManager;

public class RemainingBundleView extends BaseFrameLayout implements BundleCancelled {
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
     * Package-private, so the binder in this package can still assign it.
     */
    @BindView(R.id.bundleHintView)
    View bundleHintView;

    @BindView(R.id.bundleRemainingTimeHint)
    TextView bundleRemainingTimeHint;

    /**
     * Last bundle bound. onBundleCancelled passes this bundle to the listener, so it identifies
     * which card to remove.
     */
    public ClientBundle bundle;

    /**
     * Optional. When null, a successful cancellation still shows the success dialog, but nothing
     * is told to remove the card.
     */
    public BundleActionListener bundleActionListener;

    public RemainingBundleView(Context context) {
        super(context);
        init(context);
    }

    public RemainingBundleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_remaining_bundle, this));
    }

    public void setBundleActionListener(BundleActionListener bundleActionListener) {
        this.bundleActionListener = bundleActionListener;
    }

    public void bindBundle(final ClientBundle bundle) {
        // A null bundle leaves every child view and the stored bundle as they were from any
        // earlier bind.
        if (bundle == null) {
            return;
        }

        this.bundle = bundle;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The sessions-left text comes first, formed from the two localized counts joined by the
        // localized "of" string. For example, 3 left of a 5-session bundle gives "3 <of> 5",
        // coloured as one span.
        SpannableString remainingSlots = new SpannableString(Utils.localizeNumber(bundle.getTotalSessionsLeft()) + " " + StringHelper.getString(R.string.of) + " " + Utils.localizeNumber(bundle.getNumberOfSessionsInBundle()));
        ForegroundColorSpan idSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema25));
        remainingSlots.setSpan(idSpan, 0, remainingSlots.length(), 0);
        spannableStringBuilder.append(remainingSlots);

        // The leading space separates the message from the counts; the message gets its own
        // colour.
        SpannableString message = new SpannableString(" " + StringHelper.getString(R.string.timeSlotsRemainForYourReservedBundleWith));
        ForegroundColorSpan bookingDateSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema8));
        message.setSpan(bookingDateSpan, 0, message.length(), 0);

        spannableStringBuilder.append(message);

        remainingBundleSlotsLabel.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        // The listeners capture this bundle argument, so each bind replaces them with listeners
        // for the new bundle.
        selectTimeSlotsNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                context.startActivity(IntentHelper.createSessionBookingIntent(context, bundle.getPermaLink(), bundle.getCurrency(), "MyTherapy"));
            }
        });

        Utils.loadImageCenterTop(bundle.getProfilePic(), therapistPicture, R.drawable.person_avatar, R.drawable.person_avatar);

        therapistName.setText(bundle.getTherapistName());

        therapistView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a permalink there is no profile to open, so the tap is ignored.
                if (bundle.getPermaLink() == null) {
                    return;
                }

                Intent intent = new Intent(getContext(), TherapistProfileV2Activity.class);
                intent.putExtra("PERMALINK", bundle.getPermaLink());
                getContext().startActivity(intent);
            }
        });

        // Hidden first so that a reused view never keeps a cancel button from an earlier bundle.
        cancelButton.setVisibility(View.GONE);

        // The button becomes visible only if the methods list contains "refund". The click
        // listener is attached whenever the list is non-empty, even when the button stays hidden.
        if (bundle.getAvailableMethods() != null && !bundle.getAvailableMethods().isEmpty()) {
            cancelButton.setVisibility(bundle.getAvailableMethods().contains("refund") ? View.VISIBLE : View.GONE);
            cancelButton.setOnClickListener(new BundleCancelClickListener(this, bundle));
        }

        if (bundle.getExpiryDate() != null) {
            // The "{time}" placeholder in the template is replaced by the expiry text, and the
            // colour span covers the first occurrence of that text, found with indexOf.
            String time = bundle.getExpiryDate();
            String str = StringHelper.getString(R.string.bundleRemainingTimeHint);
            str = str.replace("{time}", time);
            bundleRemainingTimeHint.setText(str, TextView.BufferType.SPANNABLE);

            Spannable spannable = (Spannable) bundleRemainingTimeHint.getText();
            int index = str.indexOf(time);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema33)), index, index + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The hint shows only for untouched bundles: 5 left of 5 shows it, while 4 left of 5
            // hides it.
            bundleHintView.setVisibility(bundle.getNumberOfSessionsInBundle() == bundle.getTotalSessionsLeft() ? VISIBLE : GONE);
        } else {
            bundleHintView.setVisibility(GONE);
        }
    }

    @Override
    public void onBundleCancelled(boolean success, String errorMessage) {
        // Closes the loading dialog opened by refundBundleFor on both outcomes.
        getDialogHelper().hideLoadingDialog();

        if (!success) {
            // On failure the server's message is shown, and the listener is not told, so the card
            // stays.
            getDialogHelper().showErrorDialog(getContext(), StringHelper.getString(R.string.errorFailed), errorMessage);
            return;
        }

        new CancelBundleSuccessDialog().show(getContext());

        // On success the stored access token is invalidated before the listener is notified.
        getSharedPreferencesManager().invalidateAccessToken();

        if (bundleActionListener != null) {
            bundleActionListener.onBundleRemoved(bundle);
        }
    }

    public interface BundleActionListener {
        void onBundleRemoved(ClientBundle bundle);
    }

    private void refundBundleFor(int bundleId) {
        // The loading dialog stays open until BookingManager calls onBundleCancelled on this view,
        // which is passed as the BundleCancelled callback.
        getDialogHelper().showLoadingDialog(getContext());
        new BookingManager(getContext()).refundBundle(bundleId, this);
    }

    // Entry point for the cancel confirmation listeners
    public static void refundBundleFor(RemainingBundleView remainingBundleView, int bundleId) {
        // Delegates to the private overload, which uses the view's own context and dialog helper.
        remainingBundleView.refundBundleFor(bundleId);
    }
}
