/*
 * Waits for a booking, identified by the CS_ID extra, to be accepted. It polls BookingManager
 * every 10 seconds and shows a local countdown of the remaining seconds reported by the server.
 * Once the booking is accepted, it fetches the session room method and opens
 * SessionRoomWherebyActivity when that method is "whereby". A reported remaining time of zero
 * instead shows a dialog that leads back to the bookings tab. The shared handler runs both the
 * countdown and the polling runnables, and onDestroy removes both of them.
 */
package com.alvelor.client.SessionRoom.v2;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;
import com.alvelor.client.SessionRoom.v1.SessionRoomWherebyActivity;

import helpers.StringHelper;

import networking.interfaces.AcceptanceStatusRetrieved;
import networking.interfaces.SessionRoomMethodRetrieved;
import networking.managers.BookingManager;

public class CheckAcceptanceV2Activity extends BaseActivity implements AcceptanceStatusRetrieved, SessionRoomMethodRetrieved {
  /**
   * Key for the int booking id; if the extra is missing, csId falls back to 0.
   */
  public static final String EXTRA_CS_ID = "CS_ID";

  public int csId;

  @BindView(R.id.messageView)
  TextView messageView;

  @BindView(R.id.counterView)
  TextView counterView;

  /**
   * Stays null until a status response carries a remaining time; it holds the countdown value and
   * also marks that the countdown has started.
   */
  public Integer remainingSeconds = null;

  public Handler handler = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_check_acceptance_v2);

    ButterKnife.bind(this);

    csId = getIntent().getIntExtra(EXTRA_CS_ID, 0);

    // Only this first check shows the progress view; scheduled polls pass false so the spinner is
    // not restarted every 10 seconds.
    checkAcceptance(true);
  }

  @Override
  public void onBackPressed() {
    // Unlike the buttons below, confirming here finishes only this activity before opening the
    // bookings tab.
    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
      .setTitleText(getString(R.string.confirmation))
      .setContentText(getString(R.string.areYouSureYouWantToLeave))
      .setCancelText(getString(R.string.cancel))
      .setConfirmText(getString(R.string.yes))
      .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
          sweetAlertDialog.dismissWithAnimation();

          Intent intent = new Intent(CheckAcceptanceV2Activity.this, HomeActivity.class);
          intent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
          startActivity(intent);

          finish();
        }
      })
      .show();
  }

  @Override
  public void onDestroy() {
    // Both pending runnables are removed so that neither a tick nor a poll touches views after the
    // activity is destroyed.
    handler.removeCallbacks(countdownTick);
    handler.removeCallbacks(retryCheck);

    super.onDestroy();
  }

  @OnClick(R.id.gotIt)
  public void onGotItPressed(View view) {
    // finishAffinity closes this task's activities so that HomeActivity starts as the only screen.
    finishAffinity();
    Intent intent = new Intent(this, HomeActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.myTherapy)
  public void onMyTherapyPressed(View view) {
    finishAffinity();
    Intent intent = new Intent(this, HomeActivity.class);
    intent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
    startActivity(intent);
  }

  public static void retryAcceptanceCheck(CheckAcceptanceV2Activity activity, boolean inProgress) {
    activity.checkAcceptance(inProgress);
  }

  private void checkAcceptance(boolean inProgress) {
    // The retry listener is replaced on every check, so that retry re-runs the acceptance check
    // rather than the room-method fetch set in fetchSessionRoomMethod.
    getProgressView().setOnRetryClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        retryAcceptanceCheck(CheckAcceptanceV2Activity.this, true);
      }
    });

    if (inProgress) {
      getProgressView().startProgress();
    }

    BookingManager bookingManager = new BookingManager(this);
    bookingManager.checkAcceptanceStatus(csId, this);
  }

  @Override
  public void onAcceptanceStatusRetrieved(boolean accepted, Integer remainingSeconds, boolean isSuccess, String message) {
    // A failed request schedules no further poll, so polling stops until the user presses retry.
    if (!isSuccess) {
      getProgressView().finishProgress(false, message);
    } else {
      getProgressView().finishProgress(true);

      if (accepted) {
        // retryCheck is not posted on this path, so polling ends along with the countdown.
        handler.removeCallbacks(countdownTick);

        counterView.setVisibility(View.GONE);

        fetchSessionRoomMethod();
      } else {
        // Only an explicit zero takes this path; a null remaining time falls through to the
        // waiting branch below.
        if (remainingSeconds != null && remainingSeconds == 0) {
          handler.removeCallbacks(countdownTick);

          messageView.setText("");
          counterView.setText("");

          counterView.setVisibility(View.GONE);

          // show a message
          new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
            .setTitleText(getString(R.string.confirmation))
            .setContentText(message)
            .setConfirmText(getString(R.string.confirm))
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
              @Override
              public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();

                finishAffinity();
                Intent intent = new Intent(CheckAcceptanceV2Activity.this, HomeActivity.class);
                intent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
                startActivity(intent);
              }
            })
            .show();

        } else {
          messageView.setText(message);

          if (remainingSeconds != null) {
            // The countdown starts from the first remaining value only; later polls do not reset
            // it. For example, if the first response says 120, a response 10 seconds later saying
            // 110 is ignored while the local ticks continue.
            if (this.remainingSeconds == null) {
              this.remainingSeconds = remainingSeconds;

              handler.post(countdownTick);
            }
          }

          // Each waiting response schedules exactly one more poll, 10,000 ms later.
          handler.postDelayed(retryCheck, 1000 * 10);
        }
      }
    }
  }

  private void fetchSessionRoomMethod() {
    getProgressView().setOnRetryClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        retryRoomMethodFetch(CheckAcceptanceV2Activity.this);
      }
    });

    getProgressView().startProgress();

    BookingManager bookingManager = new BookingManager(this);
    bookingManager.getSessionRoomMethod(csId, this);
  }

  public static void retryRoomMethodFetch(CheckAcceptanceV2Activity activity) {
    activity.fetchSessionRoomMethod();
  }

  public Runnable countdownTick = new Runnable() {
    @Override
    public void run() {
      // The tick shows the current value and then decrements it. Starting from 2, it shows 2, 1
      // and 0 about a second apart, reaches -1, and stops rescheduling.
      if (remainingSeconds != null && remainingSeconds >= 0) {
        counterView.setText(Utils.formatSecsToString(remainingSeconds));

        counterView.setVisibility(View.VISIBLE);

        remainingSeconds--;

        handler.postDelayed(this, 1000);
      }
    }
  };

  public Runnable retryCheck = new Runnable() {
    @Override
    public void run() {
      retryAcceptanceCheck(CheckAcceptanceV2Activity.this, false);
    }
  };

  @Override
  public void onSessionRoomMethodRetrieved(int csId, String sessionRoomMethod, boolean isSuccess, String message) {
    if (isSuccess) {
      if (sessionRoomMethod != null) {
        // The comparison is case-sensitive, and any other non-null method ends with the
        // contact-support error.
        if (sessionRoomMethod.equals("whereby")) {
          Intent intent = new Intent(this, SessionRoomWherebyActivity.class);
          // Forwards the csId from the callback under the same key this activity reads.
          intent.putExtra(CheckAcceptanceV2Activity.EXTRA_CS_ID, csId);

          startActivity(intent);

          this.finish();
        } else {
          getProgressView().finishProgress(false, StringHelper.getString(R.string.pleaseContactSupport));
        }
      } else {
        getProgressView().finishProgress(false, message);
      }
    } else {
      getProgressView().finishProgress(false, message);
    }
  }
}
