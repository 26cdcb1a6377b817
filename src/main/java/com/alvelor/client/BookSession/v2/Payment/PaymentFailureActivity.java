/*
 * Shows a payment failure screen with the message passed in the ERROR_MESSAGE extra. Tapping the
 * try-again view closes it and returns to the screen below it in the back stack.
 */
package com.alvelor.client.BookSession.v2.Payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.R;

public class PaymentFailureActivity extends BaseActivity {

	public static final String EXTRA_ERROR_MESSAGE = "ERROR_MESSAGE";
	public String errorMessage;
	@BindView(R.id.messageLabel)
	TextView messageLabel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_failure);
		ButterKnife.bind(this);

		errorMessage = getIntent().getStringExtra(EXTRA_ERROR_MESSAGE);
		showErrorMessage();
	}

	private void showErrorMessage() {
		// Null or blank messages leave the label's layout text in place.
		if (errorMessage != null && !errorMessage.trim().isEmpty())
			messageLabel.setText(errorMessage);
	}

	@OnClick(R.id.tryAgain)
	public void onTryAgainPressed(View view) {
		finish();
	}

}
