/*
 * Connects PaymentFailureActivity to its layout: it stores the message label in the activity and
 * sends debounced taps on the try-again view to onTryAgainPressed. unbind clears the label field
 * and the listener, and throws if called twice.
 */
package com.alvelor.client.BookSession.v2.Payment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class PaymentFailureActivity_ViewBinding extends BaseActivity_ViewBinding {
	public PaymentFailureActivity target;

	public View tryAgainView;

	@UiThread
	public PaymentFailureActivity_ViewBinding(PaymentFailureActivity target) {
		// With no explicit root, lookups use the window's decor view, so the content view must
		// already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PaymentFailureActivity_ViewBinding(final PaymentFailureActivity target, View source) {
		super(target, source);

		this.target = target;

		target.messageLabel = Utils.findRequiredViewAsType(source, R.id.messageLabel, "field 'messageLabel'", TextView.class);

		View view;
		// The try-again view is bound to the handler only, with no activity field, so the
		// binding's own reference is the only way unbind can detach its listener.
		view = Utils.findRequiredView(source, R.id.tryAgain, "method 'onTryAgainPressed'");
		tryAgainView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTryAgainPressed(p0);
			}
		});
	}

	@Override
	public void unbind() {
		PaymentFailureActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target first makes any repeated unbind throw the exception above.
		this.target = null;

		target.messageLabel = null;

		tryAgainView.setOnClickListener(null);
		tryAgainView = null;

		super.unbind();
	}
}
