/*
 * Describes one booked session as received from the server: localized display text, payment
 * details, therapist name and rating state, plus an optional per-second countdown. startTimer
 * schedules a Runnable on an Android Handler that lowers countdownFrom once a second and notifies
 * Observable observers after each step. When the count drops below zero, the Runnable clears the
 * count and posts a REFRESH_MY_BOOKINGS event on the default EventBus. stopTimer cancels the
 * pending tick, and two sessions are equal when their csId values match.
 */
package networking.beans;

import android.os.Handler;

import com.google.gson.annotations.SerializedName;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

public class Session extends Observable implements Serializable {

    /**
     * Gson reads the JSON key "status" into this field; the localized text shown to users comes
     * from statusEn and statusAr instead.
     */
    @SerializedName("status")
    private String absoluteStatus;
    private ArrayList<String> availableActions;
    private boolean bundleSession;
    private String color;
    /**
     * Seconds left in the countdown; null means there is none, which makes startTimer return at
     * once and stops a running timer on its next tick.
     */
    private Integer countdownFrom;
    private int csId;
    private String currency;
    private String datePhraseAr;
    private String datePhraseEn;
    private String dayAr;
    private String dayEn;
    private String detailsAr;
    private String detailsEn;
    private String durationAr;
    private String durationEn;
    private String paymentAmountAr;
    private String paymentAmountEn;
    private String paymentMethodAr;
    private String paymentMethodEn;
    private String permaLink;
    private String ratingStatus;
    private String reservationDateTime;
    private String reservationDateTimeRelativeAr;
    private String reservationDateTimeRelativeEn;
    private String shortDateAr;
    private String shortDateEn;
    private String statusAr;
    private String statusEn;
    private String therNameAr;
    private String therNameEn;
    private boolean therapistCancelled;
    private boolean therapistNoShow;
    private String therapistProfilePicFile;
    private String timePhraseAr;
    private String timePhraseEn;

    /**
     * Transient, so Java serialization skips them; a deserialized Session has no timer until
     * startTimer runs again.
     */
    transient Runnable runnable; transient Handler handler;

    public interface Status {
        String REFUNDED = "refunded";
    }

    public interface RatingStatus {
        String BAD = "bad rating";
        String GOOD = "good rating";
        String NOT_RATED = "not rated";
    }

    public static Integer readCountdownFrom(Session session) {
        return session.countdownFrom;
    }
    public static void writeCountdownFrom(Session session, Integer countdownFrom) {
        session.countdownFrom = countdownFrom;
    }

    public Session() {
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only csId, and hashCode returns the same csId, so two copies of one
        // session from different responses match in lists and hash sets.
        return obj instanceof Session && ((Session) obj).getCsId() == csId;
    }

    @Override
    public int hashCode() {
        return csId;
    }

    public String getDatePhrase() {
        return StringHelper.getLocalizedString(datePhraseEn, datePhraseAr);
    }

    public String getDay() {
        return StringHelper.getLocalizedString(dayEn, dayAr);
    }

    public String getDetails() {
        return StringHelper.getLocalizedString(detailsEn, detailsAr);
    }

    public String getDuration() {
        return StringHelper.getLocalizedString(durationEn, durationAr);
    }

    public String getPaymentAmount() {
        return StringHelper.getLocalizedString(paymentAmountEn, paymentAmountAr);
    }

    public String getPaymentMethod() {
        return StringHelper.getLocalizedString(paymentMethodEn, paymentMethodAr);
    }

    public String getReservationDateTimeRelative() {
        return StringHelper.getLocalizedString(reservationDateTimeRelativeEn, reservationDateTimeRelativeAr);
    }

    public String getShortDate() {
        return StringHelper.getLocalizedString(shortDateEn, shortDateAr);
    }

    public String getStatus() {
        return StringHelper.getLocalizedString(statusEn, statusAr);
    }

    public String getTherName() {
        return StringHelper.getLocalizedString(therNameEn, therNameAr);
    }

    public String getTimePhrase() {
        return StringHelper.getLocalizedString(timePhraseEn, timePhraseAr);
    }

    public void startTimer() {
        if (getCountdownFrom() == null) return;

        // The no-argument Handler binds to the Looper of the calling thread, so startTimer must
        // run on a thread that has one, such as the main thread; every tick then runs on that
        // thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (readCountdownFrom(Session.this) == null) return;

                // Example: starting from 2, the ticks leave 1, 0 and then -1, each notifying
                // observers; the fourth tick sees -1, clears the count and posts the refresh
                // event, so the event comes n + 2 seconds after start.
                if (readCountdownFrom(Session.this) < 0) {
                    writeCountdownFrom(Session.this, null);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_MY_BOOKINGS));
                    return;
                }

                writeCountdownFrom(Session.this, readCountdownFrom(Session.this) - 1);

                // Observable's notifyObservers does nothing unless setChanged was called first, so
                // both calls are needed for observers to see the new count.
                setChanged();
                notifyObservers();

                // The Runnable reschedules itself, so the loop runs until the count goes negative,
                // countdownFrom is set to null, or stopTimer removes the callback.
                handler.postDelayed(runnable, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    public void stopTimer() {
        // The handler is null if startTimer never created one, for example when countdownFrom was
        // null or after deserialization.
        if (handler != null)
            handler.removeCallbacks(runnable);
        runnable = null;
    }

    public String getAbsoluteStatus() {
        return absoluteStatus;
    }

    public ArrayList<String> getAvailableActions() {
        return availableActions;
    }

    public String getColor() {
        return color;
    }

    public Integer getCountdownFrom() {
        return countdownFrom;
    }

    public int getCsId() {
        return csId;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the raw English duration whatever the locale, unlike getDuration.
     */
    public String getDurationEn() {
        return durationEn;
    }

    public String getPermaLink() {
        return permaLink;
    }

    public String getRatingStatus() {
        return ratingStatus;
    }

    public String getReservationDateTime() {
        return reservationDateTime;
    }

    public String getTherapistProfilePicFile() {
        return therapistProfilePicFile;
    }

    public boolean isBundleSession() {
        return bundleSession;
    }

    public boolean isTherapistCancelled() {
        return therapistCancelled;
    }

    public boolean isTherapistNoShow() {
        return therapistNoShow;
    }

    public void setCountdownFrom(Integer countdownFrom) {
        this.countdownFrom = countdownFrom;
    }
}
