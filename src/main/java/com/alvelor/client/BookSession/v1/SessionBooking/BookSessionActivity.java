/*
 * Lets a user pick booking time slots on the pages of a view pager, then either return one slot to
 * the caller or send the selection on to payment. The pager fragments report picks through
 * onTimeSlotPicked, which edits selectedTimeSlots, the list also passed to the adapter and the
 * basket dialog. Each change posts REFRESH_TIME_SLOTS_SELECTION, so onMessageEvent redraws the
 * badge from the list size. With a Session extra only one slot can be picked and it goes back to
 * the caller; without one, Continue launches payment, after a login if needed. A timezone change,
 * a REFRESH_TIMEZONE event and a return from payment each reload the fragments and clear the
 * selection, and the EventBus registration made in onCreate is removed in onDestroy.
 */
package com.alvelor.client.BookSession.v1.SessionBooking;

import CustomViews.BadgeView;
import CustomViews.CustomViewPager;
import CustomViews.ShadowButton;

import Helpers.MyToasty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.booking.callback.TimeSlotPickListener;
import app.booking.timeslot.TimeSlotPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.BookSession.dialogs.RequestNewTimeSlotDialog;
import com.alvelor.client.BookSession.dialogs.SelectTimezoneDialog;
import com.alvelor.client.BookSession.v1.Payment.PaymentActivity;
import com.alvelor.client.BookSession.v1.SessionBooking.dialogs.ShoppingBasketDialog;
import com.alvelor.client.R;
import com.alvelor.client.Startup.v1.LoginActivity;

import helpers.EventLoggers.EventLogger;
import helpers.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import networking.beans.MessageEvent;
import networking.beans.Session;
import networking.beans.TimeSlot;
import networking.beans.Timezone;
import networking.interfaces.TimezonesRetrieved;
import networking.managers.GeneralManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener;

public class BookSessionActivity extends BaseActivity implements TimeSlotPickListener, TimezonesRetrieved {

    /**
     * Decides how onTimeSlotPicked edits the selection: SINGLE replaces it and MULTIPLE toggles
     * the picked slot.
     */
    public enum SelectionMode {
        SINGLE,
        MULTIPLE;

        /**
         * Builds a new array on each call, in the order SINGLE then MULTIPLE.
         */
        public static SelectionMode[] allModes() {
            return new SelectionMode[]{SINGLE, MULTIPLE};
        }
    }


    /**
     * Key for the therapist link extra; when a Session extra is present, the session's own link
     * replaces it in onCreate.
     */
    public static final String PERMA_LINK_EXTRA = "THERAPIST_PERMA_LINK";
    public static final String SESSION_EXTRA = "SESSION";
    /**
     * Key under which one chosen slot id is sent, both back to the caller and to payment.
     */
    public static final String TIME_SLOT_ID_EXTRA = "TIME_SLOT_ID";


    /**
     * Request code for the login screen; onActivityResult resumes onContinuePressed only for this
     * code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_LOGIN = 300;

    public Session session;
    public String therapistPermaLink;
    /**
     * Selected slots, kept sorted by date and time string after every pick and emptied on every
     * refresh.
     */
    public ArrayList<TimeSlot> selectedTimeSlots = new ArrayList<>();

    public TimeSlotPagerAdapter adapter;

    /**
     * Stays MULTIPLE unless a Session extra switches it to SINGLE.
     */
    public SelectionMode selectionMode = SelectionMode.MULTIPLE;

    @BindView(R.id.hintView)
    TextView hintView;

    @BindView(R.id.sessionsFilter)
    SegmentedControl sessionsFilter;

    @BindView(R.id.timezone)
    TextView timezone;

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    @BindView(R.id.timeSlotsBadge)
    BadgeView timeSlotsBadge;

    @BindView(R.id.shoppingBasket)
    View shoppingBasket;

    @BindView(R.id.continueBtn)
    ShadowButton continueBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_session);
        ButterKnife.bind(this);

        // Read first; a Session extra overrides it below.
        therapistPermaLink = getIntent().getStringExtra(PERMA_LINK_EXTRA);


        session = (Session) getIntent().getSerializableExtra(SESSION_EXTRA);
        if (session != null) {
            // A single time slot is picked for the given session
            therapistPermaLink = session.getPermaLink();
            selectionMode = SelectionMode.SINGLE;
            // The basket is hidden because a single-slot selection has nothing to review.
            shoppingBasket.setVisibility(View.GONE);

            hintView.setText(StringHelper.getString(R.string.selectATimeSlot));
        }


        // Must follow the session check, because the adapter is built from therapistPermaLink and
        // session.
        setupViews();

        EventBus.getDefault().register(this);

        logViewContent();
    }

    private void setupViews() {
        // Segment positions map one-to-one to pager pages.
        sessionsFilter.setSelectedSegment(0);
        sessionsFilter.addOnSegmentSelectListener(new OnSegmentSelectedListener() {
            @Override
            public void onSegmentSelected(SegmentViewHolder segmentViewHolder, boolean isSelected, boolean isReselected) {
                viewPager.setCurrentItem(segmentViewHolder.getSectionPosition());
            }
        });

        // Swiping is off, so pages change only through the segmented control or event code OPEN_CALENDAR.
        viewPager.setPagingEnabled(false);
        adapter = new TimeSlotPagerAdapter(getSupportFragmentManager(), therapistPermaLink, session, selectedTimeSlots, this);
        viewPager.setAdapter(adapter);
        // Keeps up to five pages on either side alive, so switching segments does not rebuild
        // their fragments.
        viewPager.setOffscreenPageLimit(5);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Shows the timezone name kept in shared preferences.
        timezone.setText(getSharedPreferencesManager().getTimezone());
    }

    private void logViewContent() {
        // Without a link there is no content id, so nothing is logged.
        if (therapistPermaLink == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("ContentId", therapistPermaLink);
        bundle.putString("ContentType", "TimeSlots");

        EventLogger.logViewContent(this, bundle);
    }

    @Override
    public void onTimeSlotPicked(TimeSlot timeSlot) {
        if (selectionMode == SelectionMode.SINGLE) {
            // In single mode the list always holds exactly the last picked slot.
            selectedTimeSlots.clear();
            selectedTimeSlots.add(timeSlot);
        } else if (selectionMode == SelectionMode.MULTIPLE) {
            // Toggle by ArrayList equality: picking slot A once adds it, picking A again removes
            // it.
            if (!selectedTimeSlots.contains(timeSlot)) {
                selectedTimeSlots.add(timeSlot);
            } else {
                selectedTimeSlots.remove(timeSlot);
            }
        }

        //Sort by date
        Collections.sort(selectedTimeSlots, new Comparator<TimeSlot>() {
            @Override
            public int compare(final TimeSlot object1, final TimeSlot object2) {
                // Compares "date time" strings as plain text, for example a slot at time 09:00
                // sorts before one at 10:00 on the same date because the strings first differ at
                // the time part.
                return (object1.getSlotDate() + " " + object1.getSlotTime()).compareTo(object2.getSlotDate() + " " + object2.getSlotTime());
            }
        });

        // Every change to the selection posts code REFRESH_TIME_SLOTS_SELECTION, which makes onMessageEvent redraw the badge
        // from the list size.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_TIME_SLOTS_SELECTION));
        // Continue is enabled only while at least one slot is selected.
        continueBtn.setEnabled(!selectedTimeSlots.isEmpty());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful login carries on with onContinuePressed: the slot goes back to the caller
        // for a given session, otherwise payment is launched. Every other request code, including
        // the payment request 0, falls through to the reset below, whatever the result code.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                // The view argument is not used, so null is passed to resume the same flow the
                // button started.
                onContinuePressed(null);
            }
        } else {
            // Back from payment: reload the time slots and clear the selection
            adapter.refreshFragments();
            selectedTimeSlots.clear();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_TIME_SLOTS_SELECTION));
        }
    }


    @OnClick(R.id.changeTimezone)
    public void onChangeTimezonePressed(final View view) {
        // Uses timezones cached on the app; otherwise they are fetched and the dialog opens from
        // onTimezonesRetrieved.
        if (getApp().getTimezones() != null) {
            showTimezoneDialog();
        } else {
            requestTimezones();
        }
    }

    @OnClick(R.id.continueBtn)
    public void onContinuePressed(final View view) {
        //Is it logged in?
        //If not log in

        // Launch payment screen if it is to book a new session or just return selected timeSlot if a session was given
        if (!getSharedPreferencesManager().isLoggedIn()) {
            // Logged-out users go to login first; onActivityResult calls this method again on
            // success.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LOGIN);

        } else {
            if (selectedTimeSlots != null && !selectedTimeSlots.isEmpty()) {
                // With a given session, the first slot's id (the only slot in SINGLE mode) and the
                // session go back to the caller, and the screen closes.
                if (session != null) {
                    Intent intent = new Intent();
                    intent.putExtra(TIME_SLOT_ID_EXTRA, selectedTimeSlots.get(0).getId());
                    intent.putExtra(SESSION_EXTRA, session);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, PaymentActivity.class);
                    // One slot is sent under TIME_SLOT_ID_EXTRA and several as an id list under
                    // "TIME_SLOT_IDS", for example three selected slots give a list of three ids
                    // in sorted order.
                    if (selectedTimeSlots.size() == 1) {
                        intent.putExtra(TIME_SLOT_ID_EXTRA, selectedTimeSlots.get(0).getId());
                    } else {
                        ArrayList<Integer> ids = new ArrayList<>();
                        for (TimeSlot timeSlot : selectedTimeSlots) {
                            ids.add(timeSlot.getId());
                        }

                        intent.putExtra("TIME_SLOT_IDS", ids);
                    }

                    // Request code 0 lands in the else branch of onActivityResult, which reloads
                    // and clears the selection.
                    startActivityForResult(intent, 0);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.requestChange)
    public void onRequestChangedPressed(final View view) {
        RequestNewTimeSlotDialog dialog = new RequestNewTimeSlotDialog();
        dialog.show(getSupportFragmentManager());
    }

    @OnClick(R.id.shoppingBasket)
    public void onShoppingBasketPressed(final View view) {
        // The basket opens only when there is something in it; otherwise a warning toast is shown.
        if (selectedTimeSlots == null || selectedTimeSlots.isEmpty()) {
            MyToasty.warning(BookSessionActivity.this, StringHelper.getString(R.string.pleaseSelectTimeSlotsFirst));
            return;
        }

        new ShoppingBasketDialog().setTimeSlots(selectedTimeSlots).show(this);
    }

    @Override
    public void onTimezonesRetrieved(ArrayList<Timezone> timezones, boolean isSuccessful, String errorMsg) {
        // Success needs both the flag and a non-null list; in every other case the loading dialog
        // turns into an error with a retry hint.
        if (isSuccessful && timezones != null) {
            getDialogHelper().hideLoadingDialog();
            getApp().setTimezones(timezones);
            showTimezoneDialog();
        } else {
            getDialogHelper().hideLoadingDialogError(this, errorMsg, getString(R.string.pleaseTryAgain));
        }
    }

    /**
     * Shows the loading dialog that onTimezonesRetrieved hides.
     */
    public final void requestTimezones() {
        getDialogHelper().showLoadingDialog(this, getString(R.string.loading));
        GeneralManager generalManager = new GeneralManager(this);
        generalManager.getTimezones(this);
    }

    /**
     * Runs on the main thread, so views can be updated even when the event is posted from another
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getCode()) {
            case MessageEvent.OPEN_CALENDAR:
                // Pager and segment are moved together so the control matches the page, since
                // swiping is disabled.
                viewPager.setCurrentItem(1);
                sessionsFilter.setSelectedSegment(1);

                break;
            case MessageEvent.REFRESH_TIME_SLOTS_SELECTION:
                timeSlotsBadge.setNumber(selectedTimeSlots.size());
                break;
            case MessageEvent.REFRESH_TIMEZONE:
                timezone.setText(getSharedPreferencesManager().getTimezone());
                adapter.refreshFragments();
                selectedTimeSlots.clear();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_TIME_SLOTS_SELECTION));

                break;
        }
    }

    public final void showTimezoneDialog() {
        getApp().getTimezones();
        SelectTimezoneDialog dialog = new SelectTimezoneDialog();
        dialog.setListener(new SelectTimezoneDialog.TimezoneListener() {
            @Override
            public void onTimezoneSelected(Timezone timezone) {
                // A null choice leaves timezone, slots and selection unchanged.
                if (timezone == null)
                    return;

                // Continue is disabled because both branches below clear the selection.
                continueBtn.setEnabled(false);
                getSharedPreferencesManager().setTimezone(timezone.getName());
                BookSessionActivity.this.timezone.setText(timezone.getName());

                // Logged-out users only need the slots reloaded and the selection cleared.
                if (!getSharedPreferencesManager().isLoggedIn()) {
                    adapter.refreshFragments();

                    selectedTimeSlots.clear();
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_TIME_SLOTS_SELECTION));

                    return;
                }

                // Logged-in users also have their access token invalidated before the slots are
                // reloaded.
                getSharedPreferencesManager().invalidateAccessToken();
                adapter.refreshFragments();

                selectedTimeSlots.clear();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_TIME_SLOTS_SELECTION));
            }
        }).show(getSupportFragmentManager());
    }
}
