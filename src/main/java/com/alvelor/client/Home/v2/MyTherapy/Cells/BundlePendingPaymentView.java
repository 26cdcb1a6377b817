/*
 * Shows a bundle that still awaits payment as a cell. bindBundle stores the bundle, builds a
 * multi-coloured warning message from its before-time, payment method and pending info, and shows
 * the cancel button when the bundle's available methods contain "cancel". A cancel tap runs
 * through ConfirmCancelClickListener, a confirmation dialog and BundleCancelConfirmListener into
 * cancelBundleById. That shows a loading dialog and asks BookingManager to cancel, with this view
 * as the BundleCancelled callback. onBundleCancelled hides the loader and then shows an error or a
 * success dialog, and on success also invalidates the stored access token and notifies the
 * BundleActionListener with the bound bundle.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import Helpers.CustomTypefaceSpan;
import Helpers.Utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.Home.v2.MyTherapy.dialogs.CancelBundleSuccessDialog;
import com.alvelor.client.R;

import helpers.StringHelper;

import networking.beans.ClientBundle;
import networking.interfaces.BundleCancelled;
import networking.managers.BookingManager;

public class BundlePendingPaymentView extends BaseFrameLayout implements BundleCancelled {

    /**
     * Receives the bound bundle after BookingManager reports a successful cancellation. It is not
     * called on failure.
     */
    public interface BundleActionListener {
        void onBundleAction(ClientBundle bundle);
    }

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.message)
    public TextView message;

    @BindView(R.id.cancel)
    public View cancelButton;

    /**
     * The last non-null bundle passed to bindBundle. onBundleCancelled hands it to the listener,
     * so bindBundle must run before a cancel can be reported.
     */
    public ClientBundle bundle;
    public BundleActionListener bundleActionListener;

    public BundlePendingPaymentView(Context context) {
        super(context);
        init(context);
    }

    public BundlePendingPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setBundleActionListener(BundleActionListener bundleActionListener) {
        this.bundleActionListener = bundleActionListener;
    }

    /**
     * Inflates the layout into this view and binds the fields. Both constructors call it, so
     * message and cancelButton exist before bindBundle writes to them.
     */
    public final void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.layout_bundle_pending_payment, this);
        ButterKnife.bind(this, rootView);
    }

    public void bindBundle(ClientBundle bundle) {

        // A null bundle returns here and leaves the previous bundle, message and button state in
        // place.
        if (bundle == null)
            return;

        this.bundle = bundle;

        // The message is built from up to four spans, each with its own colour. For example, with
        // before-time "18:00", payment method "Cash" and some pending info, the text reads:
        // please-complete text, the bold hours text, " (before 18:00) ", the avoid-cancellation
        // text, " - Cash", then a space and the pending info.
        SpannableStringBuilder messageText = new SpannableStringBuilder();

        SpannableString warningMessage1 = new SpannableString(StringHelper.getString(R.string.pleaseCompleteYourPaymentDuringTheNext) + " ");
        ForegroundColorSpan spanColor = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema8));
        warningMessage1.setSpan(spanColor, 0, warningMessage1.length(), 0);
        messageText.append(warningMessage1);

        SpannableString warningMessage15 = new SpannableString(StringHelper.getString(R.string.hours24));
        ForegroundColorSpan spanColor15 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema33));
        warningMessage15.setSpan(spanColor15, 0, warningMessage15.length(), 0);
        // The hours segment carries a bold typeface span as well as its colour span, so it is the
        // only emphasised part of the message.
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", Utils.getFont(getContext(),R.font.font_bold));
        warningMessage15.setSpan(typefaceSpan, 0, warningMessage15.length(), 0);
        messageText.append(warningMessage15);

        String beforeString = "";
        // If the before-time is missing or empty, a single space separates the hours text from the
        // avoid-cancellation text, so the two never run together.
        if (bundle.getBeforeTime() != null && !bundle.getBeforeTime().isEmpty())
            beforeString = " (" + StringHelper.getString(R.string.before) + " " + bundle.getBeforeTime() + ") ";
        else
            beforeString = " ";

        beforeString = beforeString + StringHelper.getString(R.string.toAvoidAutomaticCancellation);

        // The payment method is appended only when it is non-empty.
        if (bundle.getPaymentMethod() != null && !bundle.getPaymentMethod().isEmpty())
            beforeString = beforeString + " - " + bundle.getPaymentMethod();


        SpannableString warningMessage2 = new SpannableString(beforeString);
        ForegroundColorSpan spanColor2 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema8));
        warningMessage2.setSpan(spanColor2, 0, warningMessage2.length(), 0);
        messageText.append(warningMessage2);

        // This check covers nulls only. If the payment method is an empty string, the pending info
        // is still appended, although no method was shown above.
        if (bundle.getPaymentMethod() != null && bundle.getPendingPaymentInfo() != null) {
            SpannableString warningMessage3 = new SpannableString(" " + bundle.getPendingPaymentInfo());
            ForegroundColorSpan spanColor3 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorSchema1));
            warningMessage3.setSpan(spanColor3, 0, warningMessage3.length(), 0);
            messageText.append(warningMessage3);
        }

        message.setText(messageText, TextView.BufferType.SPANNABLE);

        // The button is hidden first. A rebind whose available methods are null or empty therefore
        // leaves it hidden, but a click listener from an earlier bind stays attached.
        cancelButton.setVisibility(View.GONE);
        if (bundle.getAvailableMethods() != null && !bundle.getAvailableMethods().isEmpty()) {
            cancelButton.setVisibility(bundle.getAvailableMethods().contains("cancel") ? View.VISIBLE : View.GONE);
            // The listener is set whenever the methods list is non-empty, even if "cancel" is
            // absent and the button stays hidden.
            cancelButton.setOnClickListener(new ConfirmCancelClickListener(this, bundle));
        }
    }

    /**
     * Static entry point that BundleCancelConfirmListener uses to reach the private cancelBundle
     * on a given view.
     */
    public static void cancelBundleById(BundlePendingPaymentView view, int bundleId) {
        view.cancelBundle(bundleId);
    }

    private void cancelBundle(int bundleId) {
        // The loading dialog opens before the request is sent, and onBundleCancelled closes it
        // whatever the outcome.
        getDialogHelper().showLoadingDialog(getContext());
        BookingManager bookingManager = new BookingManager(getContext());
        bookingManager.cancelBundle(bundleId, this);
    }

    /**
     * BookingManager calls this with the outcome. On failure, the server message is shown under a
     * generic failure title and nothing else changes.
     */
    @Override
    public void onBundleCancelled(boolean success, String message) {
        getDialogHelper().hideLoadingDialog();
        if (!success) {
            getDialogHelper().showErrorDialog(getContext(), StringHelper.getString(R.string.errorFailed), message);
            return;
        }

        new CancelBundleSuccessDialog().show(getContext());
        // On success, the access token is invalidated after the success dialog is shown and before
        // the listener hears about the bundle.
        getSharedPreferencesManager().invalidateAccessToken();

        if (bundleActionListener != null) {
            bundleActionListener.onBundleAction(bundle);
        }
    }
}
