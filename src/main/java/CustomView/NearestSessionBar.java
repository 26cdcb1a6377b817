/*
 * Session banner that stays hidden until a nearest-session result arrives from BookingManager.
 * init posts refreshRunnable, which asks for the nearest session every two minutes while the user
 * is logged in. The result callback shows an ongoing-session message, starts the once-a-second
 * countdown timer, or hides the bar. The timer and the click handler both read the shared session
 * field, and a tap opens the session room when a session is ongoing or close to its start.
 */
package CustomView;

import CustomViews.AlphaTextView;

import Helpers.Utils;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseFrameLayout;
import com.alvelor.client.SessionRoom.v1.SessionRoomWherebyActivity;

import es.dmoral.toasty.R;

import helpers.StringHelper;

import networking.beans.Session;
import networking.interfaces.NearestSessionRetrieved;
import networking.managers.BookingManager;

public class NearestSessionBar extends BaseFrameLayout implements NearestSessionRetrieved {

    @BindView(R.id.content)
    AlphaTextView content;

    /**
     * Last successful result; a failed result leaves it unchanged but hides the bar.
     */
    Session session;

    private void getNearestSession() {

        BookingManager bookingManager = new BookingManager(getContext());
        bookingManager.getNearestSession(this);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, layoutInflater.inflate(com.alvelor.client.R.layout.layout_nearest_session_bar, this));
        // Starts hidden so nothing shows before the first result.
        hide();
        post(refreshRunnable);
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    private void hide() {
        setVisibility(GONE);
    }

    public NearestSessionBar(Context context) {
        super(context);
        init(context);
    }

    public NearestSessionBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void loadInfo() {
        loadInfo(false);
    }

    /**
     * Redraws the countdown and reposts itself 1000 ms later; removeCallbacks elsewhere cancels
     * the pending tick.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            refreshTime();

            postDelayed(this, 1000);
        }
    };

    /**
     * 2 * 60 * 1000 = 120000 ms, so the nearest session is requested again every two minutes.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshBar();
            postDelayed(this, 2* 60 * 1000);
        }
    };

    private void refreshBar() {
        loadInfo();
    }


    /**
     * Draws the countdown from getCountdownFrom, formatted as seconds and localized, on the
     * colorSchema1 background.
     */
    private void refreshTime() {

        if (session == null) {
            removeCallbacks(timerRunnable);
            hide();
            return;
        }

        // When the countdown is missing or not positive, a fresh result is requested instead, on
        // every tick, until a result cancels the timer.
        if (session.getCountdownFrom() != null && session.getCountdownFrom() > 0) {
            content.setUnderlined(false);
            setBackgroundColor(ContextCompat.getColor(getContext(), com.alvelor.client.R.color.colorSchema1));
            content.setText(Utils.localizeNumbers(Utils.formatSecsToHoursMinsSecs(session.getCountdownFrom()))  + " " +  StringHelper.getString(com.alvelor.client.R.string.untilYourSessionStarts));
            show();
        }

        else
            loadInfo();
    }

    @OnClick({com.stripe.android.R.id.container})
    public void onBarPressed(View v) {

        // Opens the room only when logged in and when the countdown is missing or below 300
        // seconds, that is within five minutes of the start; for example 299 opens it and 300 does
        // not.
        if (getSharedPreferencesManager().isLoggedIn() && session != null && (session.getCountdownFrom() == null || session.getCountdownFrom() < 300)) {
            Intent sessionRoomIntent = new Intent(getContext(), SessionRoomWherebyActivity.class);
            sessionRoomIntent.putExtra("CS_ID", session.getCsId());
            getContext().startActivity(sessionRoomIntent);
        }
    }

    @Override
    public void onNearestSessionRetrieved(Session session, boolean ongoing, boolean success, String message) {
        if (success && session != null) {
            this.session = session;
            // A timer still running from an earlier result stops, so only one ever ticks.
            removeCallbacks(timerRunnable);
            // An ongoing session wins over any countdown. A positive countdown starts the timer,
            // which shows the bar on its first run.
            if (ongoing) {
                content.setUnderlined(true);
                setBackgroundColor(ContextCompat.getColor(getContext(), com.alvelor.client.R.color.colorSchema4));
                content.setText(StringHelper.getString(com.alvelor.client.R.string.yourSessionIsOngoing));
                show();
            }
            else if (session.getCountdownFrom() != null && session.getCountdownFrom() > 0)
                post(timerRunnable);

            else
                hide();
        }

        else {
            removeCallbacks(timerRunnable);
            hide();
        }
    }

    /**
     * reset first stops the timer and hides the bar; when logged out the bar only hides and no
     * request is made.
     */
    private void loadInfo(boolean reset) {

        if (reset) {
            removeCallbacks(timerRunnable);
            hide();
        }

        if (getSharedPreferencesManager().isLoggedIn())
            getNearestSession();
        else
            hide();
    }

}
