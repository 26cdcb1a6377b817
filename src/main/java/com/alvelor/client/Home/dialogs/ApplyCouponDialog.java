/*
 * Lets the user enter a coupon code for a session, preview its effect and then confirm it, using a
 * two-step exchange with BookingManager. Apply sends the session id and code, and onCouponApplied
 * shows the outcome. A valid result with both fee strings shows the old and new fees, enables
 * confirm, disables apply and locks the input. Confirm sends the code to confirmCoupon.
 * onCouponConfirmed either shows an error or shows success, posts a bookings refresh event and
 * closes this dialog. Each request opens a loading dialog that its callback hides. sessionId
 * defaults to 0 until setSessionId is called.
 */
package com.alvelor.client.Home.dialogs;

import CustomViews.AlphaTextView;
import CustomViews.ShadowButton;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import helpers.StringHelper;

import networking.beans.MessageEvent;
import networking.interfaces.CouponApplied;
import networking.interfaces.CouponConfirmed;
import networking.managers.BookingManager;

import org.greenrobot.eventbus.EventBus;

public class ApplyCouponDialog extends FullScreenDialogFragment implements CouponApplied, CouponConfirmed {
    @BindView(R.id.coupon)
    EditText coupon;
    @BindView(R.id.couponStatus)
    TextView couponStatus;
    @BindView(R.id.couponStatusLayout)
    LinearLayout couponStatusLayout;

    @BindView(R.id.oldFees)
    AlphaTextView oldFees;
    @BindView(R.id.newFees)
    TextView newFees;
    @BindView(R.id.couponStatusIcon)
    ImageView couponStatusIcon;

    @BindView(R.id.confirm)
    ShadowButton confirm;
    @BindView(R.id.applyCoupon)
    ShadowButton applyCoupon;

    /**
     * Lets the caller react when the user chooses to cancel the whole session from this dialog.
     */
    public interface OnCancelSessionListener {
        void onCancelSession();
    }

    public OnCancelSessionListener cancelSessionListener;

    public ApplyCouponDialog setCancelSessionListener(OnCancelSessionListener cancelSessionListener) {
        this.cancelSessionListener = cancelSessionListener;
        return this;
    }

    /**
     * Sent with both the apply request and the confirm request.
     */
    public int sessionId;

    public ApplyCouponDialog setSessionId(int sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    @OnClick(R.id.applyCoupon)
    public void onApplyCouponPressed(View view) {
        // The code is trimmed, so a code made only of spaces counts as empty and is rejected with
        // the required error before any request is sent.
        String couponCode = coupon.getText().toString().trim();
        if (couponCode.isEmpty()) {
            coupon.setError(getString(R.string.required));
            return;
        }
        // The loading dialog stays up until onCouponApplied hides it.
        getDialogHelper().showLoadingDialog(getContext());
        // This dialog is passed as the CouponApplied callback that receives the result.
        new BookingManager(getContext()).applyCoupon(sessionId, couponCode, this);
    }


    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) {
        dismiss();
    }

    @OnClick(R.id.cancelSession)
    public void onCancelSessionPressed(View view) {
        // The caller's listener runs before this dialog is dismissed.
        if (cancelSessionListener != null)
            cancelSessionListener.onCancelSession();
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void onConfirmPressed(View view) {
        String couponCode = coupon.getText().toString().trim();

        if (couponCode.isEmpty()) {
            coupon.setError(getString(R.string.required));
            return;
        }
        // Any earlier required error is cleared once a non-empty code is present.
        coupon.setError(null);
        getDialogHelper().showLoadingDialog(getContext());
        // This dialog is passed as the CouponConfirmed callback.
        new BookingManager(getContext()).confirmCoupon(sessionId, couponCode, this);
    }

    @Override
    public void onCouponApplied(String feesBeforeDiscount, String feesAfterDiscount, Integer walletDeposit, boolean valid, String message) {
        getDialogHelper().hideLoadingDialog();
        couponStatusLayout.setVisibility(View.VISIBLE);
        // The server message is shown first. The valid branch then replaces it with the new-cost
        // label.
        couponStatus.setText(message);

        // The fee views are hidden before the branch, so only a result carrying both fees displays
        // them.
        this.oldFees.setVisibility(View.GONE);
        this.newFees.setVisibility(View.GONE);

        if (valid && feesBeforeDiscount != null && feesAfterDiscount != null) {
            couponStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema12));
            couponStatusIcon.setImageResource(R.drawable.ic_valid);
            couponStatusIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.textColorSchema12));

            this.oldFees.setVisibility(View.VISIBLE);
            this.newFees.setVisibility(View.VISIBLE);

            couponStatus.setText(StringHelper.getString(R.string.newSessionCost));

            this.oldFees.setText(feesBeforeDiscount);
            this.newFees.setText(feesAfterDiscount);
            // Confirm is enabled only here. Apply is turned off so that no further apply requests
            // are sent.
            confirm.setEnabled(true);
            applyCoupon.setEnabled(false);

            // lock the accepted coupon so the confirmed code is the one that was applied
            coupon.setEnabled(false);
            coupon.setInputType(InputType.TYPE_NULL);
            coupon.setFocusable(false);
        } else {
            // On an invalid result, apply stays enabled and the input stays editable, so the user
            // can correct the code and try again.
            couponStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorSchema13));
            couponStatusIcon.setImageResource(R.drawable.ic_invalid);
            couponStatusIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.textColorSchema13));
        }

    }

    @Override
    public void onCouponConfirmed(boolean confirmed, String message) {
        getDialogHelper().hideLoadingDialog();
        // On failure this dialog stays open with the code still in place, so confirm can be
        // pressed again.
        if (!confirmed)
            getDialogHelper().showErrorDialog(getContext(), getString(R.string.errorFailed), message);
        else {
            getDialogHelper().showSuccessDialog(getContext(), getString(R.string.success), message, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sSweetAlertDialog) {
                    sSweetAlertDialog.dismissWithAnimation();
                }
            });
            // Subscribers to MessageEvent on the default EventBus can reload the booking list
            // after the coupon is confirmed.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_MY_BOOKINGS));
            // The success dialog is shown before this dialog is dismissed.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No values are copied into the views here, so the initial enabled state of confirm and
        // apply comes from the layout.
        dimBackground();
        View view = inflater.inflate(R.layout.dialog_apply_coupon, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
