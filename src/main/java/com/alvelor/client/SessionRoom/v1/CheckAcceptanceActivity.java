/*
 * Waits for a booked session to be accepted, then finds out which session room to open. onCreate
 * reads the session id and calls checkAcceptance, whose reply arrives in
 * onAcceptanceStatusRetrieved. If accepted, fetchSessionRoomMethod asks for the room type. If no
 * time remains, a dialog leads to the bookings tab. Otherwise the message is shown, the countdown
 * starts once and a new poll runs after ten seconds. countdownTask and recheckTask share one
 * handler, and onDestroy removes both so neither runs after the screen is gone.
 */
package com.alvelor.client.SessionRoom.v1;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.Home.v2.Home.HomeActivity;
import com.alvelor.client.R;

import helpers.StringHelper;

import networking.interfaces.AcceptanceStatusRetrieved;
import networking.interfaces.SessionRoomMethodRetrieved;
import networking.managers.BookingManager;

public class CheckAcceptanceActivity extends BaseActivity implements AcceptanceStatusRetrieved, SessionRoomMethodRetrieved
{
    public static final String CS_ID_EXTRA = "CS_ID";
    @BindView(R.id.messageView)
    TextView messageView;
    @BindView(R.id.counterView)
    TextView counterView;


    /**
     * Id of the awaited session, read from CS_ID_EXTRA; 0 if the extra is missing.
     */
    public int csId;
    /**
     * Null means the countdown has not started, which lets only the first reply with a time seed
     * it.
     */
    public Integer remainingSeconds = null;
    public Handler handler = new Handler();


    public Runnable countdownTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Shows the value, then decrements and reposts itself each second: with 3 it shows 3,
            // 2, 1, 0, and the run after 0 sees -1 and stops.
            if (remainingSeconds == null) return;
            else if (remainingSeconds >= 0)
            {
                counterView.setText(Utils.formatSecsToString(remainingSeconds));
                remainingSeconds--;
                handler.postDelayed(this, 1000);
            }
        }
    };


    // Polls the acceptance status again without showing progress
    public Runnable recheckTask = new Runnable()
    {
        @Override
        public void run()
        {
            checkAcceptance(false);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_acceptance);
        ButterKnife.bind(this);
        csId = getIntent().getIntExtra(CS_ID_EXTRA, 0);
        checkAcceptance(true);
    }


    @Override
    public void onDestroy()
    {
        handler.removeCallbacks(countdownTask);
        handler.removeCallbacks(recheckTask);
        super.onDestroy();
    }


    @Override
    public void onBackPressed()
    {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.confirmation))
                .setContentText(getString(R.string.areYouSureYouWantToLeave))
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.yes))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        sweetAlertDialog.dismissWithAnimation();
                        Intent intent = new Intent(CheckAcceptanceActivity.this, HomeActivity.class);
                        intent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
                        startActivity(intent);
                        finish();
                    }
                }).show();
    }


    /**
     * Static wrapper used by the retry listener; it passes the progress flag through unchanged.
     */
    public static void recheck(CheckAcceptanceActivity context, boolean showProgress)
    {
        context.checkAcceptance(showProgress);
    }


    @Override
    public void onAcceptanceStatusRetrieved(boolean accepted, Integer remainingTime, boolean status, String message)
    {
        if (status)
        {
            getLoadManager().finishProgress(true);
            if (accepted)
            {
                // No recheck is posted in this branch, so polling ends here along with the
                // countdown.
                handler.removeCallbacks(countdownTask);
                fetchSessionRoomMethod();
            } else if (!accepted && remainingTime != null && remainingTime == 0)
            {
                handler.removeCallbacks(countdownTask);
                messageView.setText("");
                counterView.setText("");

                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.confirmation))
                        .setContentText(message)
                        .setConfirmText(getString(R.string.confirm))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog)
                            {
                                sweetAlertDialog.dismissWithAnimation();
                                // finishAffinity closes this task's activities before home opens
                                // on the bookings tab.
                                finishAffinity();
                                Intent intent = new Intent(CheckAcceptanceActivity.this, HomeActivity.class);
                                intent.putExtra("TAB", HomeActivity.HomeTab.BOOKINGS);
                                startActivity(intent);
                            }
                        }).show();
            } else
            {
                messageView.setText(message);
                // The countdown is seeded only on the first reply with a time, so later polls do
                // not restart it; a null time leaves it off.
                if (remainingTime != null && remainingSeconds == null)
                {
                    remainingSeconds = remainingTime;
                    handler.post(countdownTask);
                }
                // Each waiting reply posts exactly one recheck, so polls run one at a time, ten
                // seconds apart. recheckTask passes false, so these polls show no progress view.
                handler.postDelayed(recheckTask, 10000);
            }
        } else getLoadManager().finishProgress(false, message);
    }


    public final void checkAcceptance(boolean showProgress)
    {
        // The retry listener is set again on every check because fetchSessionRoomMethod installs a
        // different one on the same LoadManager.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                recheck(CheckAcceptanceActivity.this, true);
            }
        });
        if (showProgress)
            getLoadManager().startProgress();
        new BookingManager(this).checkAcceptanceStatus(csId, this);
    }


    public final void fetchSessionRoomMethod()
    {
        getLoadManager().setOnRetryClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                retryRoomMethod(CheckAcceptanceActivity.this);
            }
        });
        getLoadManager().startProgress();
        new BookingManager(this).getSessionRoomMethod(csId, this);
    }


    public static void retryRoomMethod(CheckAcceptanceActivity context)
    {
        context.fetchSessionRoomMethod();
    }

    @Override
    public void onSessionRoomMethodRetrieved(int csId, String method, boolean status, String message)
    {
        if (status && method != null)
        {
            // Only the method string whereby opens a room, using the session id from the reply;
            // any other method fails with a contact-support message.
            if (method.equals("whereby"))
            {
                Intent intent=new Intent(this,SessionRoomWherebyActivity.class);
                intent.putExtra("CS_ID",csId);
                startActivity(intent);
                finish();
            } else
            {
                getLoadManager().finishProgress(false, StringHelper.getString(R.string.pleaseContactSupport));
            }

        } else getLoadManager().finishProgress(false, message);
    }
}
