/*
 * Drives a screen where a client picks time slots with a therapist, then pays for single sessions,
 * reserves slots against a bundle already bought, hands one slot back to reschedule a passed-in
 * session, or buys a bundle. Loading is chained: the therapist profile, then the client's bundle
 * for a logged-in user, which picks the layout and starts a week-range change on the calendar.
 * Each range change fetches uncached months one at a time, merges them into allTimeSlotDates,
 * prefetches two later months and filters the chosen day into visibleSlots. Taps move slots in and
 * out of selectedSlots, which the adapter shares, and refreshSelectionViews redraws the tags, the
 * fee total and the button states.
 */
package com.alvelor.client.BookSession.v2.SessionBooking;

import CustomView.WeekCalendar;

import CustomViews.CRadioButton;
import CustomViews.LoadManager;
import CustomViews.ShadowButton;

import Helpers.Utils;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.BookSession.dialogs.SelectTimezoneDialog;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.BookSession.v2.SessionBooking.adapters.TimeSlotsRowAdapter;
import com.alvelor.client.BookSession.v2.SessionBooking.dialogs.ReservationConfirmationDialog;
import com.alvelor.client.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import helpers.DateHelper;
import helpers.EventLoggers.EventLogger;
import helpers.IntentHelper;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.BookingBundle;
import networking.beans.ClientBundle;
import networking.beans.MessageEvent;
import networking.beans.Session;
import networking.beans.Therapist;
import networking.beans.TherapistProfile;
import networking.beans.TimeSlot;
import networking.beans.TimeSlotDate;
import networking.beans.Timezone;
import networking.interfaces.BundleHistoryRetrieved;
import networking.interfaces.BundleTimeSlotsReserved;
import networking.interfaces.BundlesRetrieved;
import networking.interfaces.ClientBundleRetrieved;
import networking.interfaces.TherapistProfileRetrieved;
import networking.interfaces.TimeSlotsRetrieved;
import networking.interfaces.TimezonesRetrieved;
import networking.managers.BookingManager;
import networking.managers.GeneralManager;
import networking.managers.TherapistManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.bookhistory.BundleSessionPagerAdapter;

/**
 * The activity is itself the listener handed to the networking managers for the profile, client
 * bundle, bundle list, bundle history, reservation, timezone and prefetch requests. Month loads
 * that show progress use their own inline callbacks instead.
 */
public class BookSessionV2Activity extends BaseActivity
        implements TimeSlotsRetrieved, TimezonesRetrieved, TherapistProfileRetrieved,
        BundlesRetrieved, ClientBundleRetrieved, BundleHistoryRetrieved, BundleTimeSlotsReserved {

    @BindView(R.id.therapistView) public View therapistView;
    @BindView(R.id.therapistLoadManager) public LoadManager therapistLoadManager;
    @BindView(R.id.picture) public CircleImageView picture;
    @BindView(R.id.bookNowButton) ShadowButton bookNowButton;
    @BindView(R.id.bookNowView) View bookNowView;
    @BindView(R.id.name) public TextView name;
    @BindView(R.id.title) public TextView title;
    @BindView(R.id.rate) public TextView rate;
    @BindView(R.id.ratingBar) public MaterialRatingBar ratingBar;
    @BindView(R.id.reviewsCountLayout) public View reviewsCountLayout;
    @BindView(R.id.reviewsCount) public TextView reviewsCount;
    @BindView(R.id.titleView) public TextView titleView;
    @BindView(R.id.selectedSlotsView) View selectedSlotsView;
    @BindView(R.id.timeSlotsCurrency) TextView timeSlotsCurrency;
    @BindView(R.id.timeSlotsPrice) TextView timeSlotsPrice;
    @BindView(R.id.selectedSlotsCount) TextView selectedSlotsCount;
    @BindView(R.id.selectedSlotsLabel) TextView selectedSlotsLabel;
    @BindView(R.id.selectedTimeSlotsTags) TagContainerLayout selectedTimeSlotsTags;
    @BindView(R.id.durationView) View durationView;
    @BindView(R.id.durationRadioGroup) RadioGroup durationRadioGroup;
    @BindView(R.id.slotsTypeRadioGroup) RadioGroup slotsTypeRadioGroup;
    @BindView(R.id.bundleRadioGroup) RadioGroup bundleRadioGroup;
    @BindView(R.id.bundlesView) View bundlesView;
    @BindView(R.id.calenderSwitcherView) View calenderSwitcherView;
    @BindView(R.id.timezoneLabel) TextView timezoneLabel;
    @BindView(R.id.timeSlotsView) View timeSlotsView;
    @BindView(R.id.timeSlotsCountLabel) TextView timeSlotsCountLabel;
    @BindView(R.id.weekCalendar) WeekCalendar weekCalendar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.getBundleButton) ShadowButton getBundleButton;
    @BindView(R.id.requestTimeSlotView) View requestTimeSlotView;
    @BindView(R.id.bundlesLoadManager) LoadManager bundlesLoadManager;
    @BindView(R.id.clientBundleView) View clientBundleView;
    @BindView(R.id.remainingBundleSlotsLabel) TextView remainingBundleSlotsLabel;
    @BindView(R.id.bundleLifeTimeView) public View bundleLifeTimeView;
    @BindView(R.id.bundleLifeTime) public TextView bundleLifeTimeLabel;
    @BindView(R.id.bundleHint) TextView bundleHint;
    @BindView(R.id.bundleHintView) View bundleHintView;
    @BindView(R.id.bundleRemainingTimeHint) TextView bundleRemainingTimeHint;
    @BindView(R.id.bundleHistoryView) View bundleHistoryView;
    @BindView(R.id.bundleHistoryIndicator) DotsIndicator bundleHistoryIndicator;
    @BindView(R.id.bundleHistoryViewPager) ViewPager bundleHistoryViewPager;
    @BindView(R.id.reserveBundleButton) ShadowButton reserveBundleButton;
    @BindView(R.id.rescheduleButton) ShadowButton rescheduleButton;
    @BindView(R.id.bookingTypeView) View bookingTypeView;
    @BindView(R.id.pendingBundleNote) View pendingBundleNote;

    /**
     * Keyed by the month offset that was sent with the request. A non-null entry means that month
     * is loaded, so loadTimeSlotsForMonths and loadTimeSlotDates skip it. Only resetAndReload
     * clears it.
     */
    public HashMap<Integer, ArrayList<TimeSlotDate>> timeSlotDatesByMonth = new HashMap<>();
    /**
     * Rebuilt by refreshDisplayedSlots from the cached months listed in monthOffsets. The
     * day-selection listener scans it to build visibleSlots.
     */
    public ArrayList<TimeSlotDate> allTimeSlotDates = new ArrayList<>();
    public TimeSlotsRowAdapter adapter;
    public ArrayList<Integer> monthOffsets = new ArrayList<>();
    /**
     * The list the adapter shows. A row click position indexes straight into it, so it must match
     * what the adapter was last given.
     */
    public ArrayList<TimeSlot> visibleSlots = new ArrayList<>();
    /**
     * The same list instance is passed to the adapter in initViews, so the adapter sees additions
     * and removals at once without a new setSelectedSlots call.
     */
    public ArrayList<TimeSlot> selectedSlots = new ArrayList<>();
    /**
     * Null means bundles are not loaded or a new load is in progress. Element i matches child i of
     * bundleRadioGroup, because renderBundleRadioButtons adds one radio button per bundle in list
     * order.
     */
    public ArrayList<BookingBundle> bundles = null;
    /**
     * Stays null for guests and when the server returns a bundle id of 0. When set, selection is
     * capped at getTotalSessionsLeft, and the day filter and slot requests ignore the chosen
     * duration.
     */
    public ClientBundle clientBundle = null;
    /**
     * Taken from the intent. When present and the therapist allows bundle discounts,
     * onClientBundleRetrieved switches the screen to bundle mode, and renderBundleRadioButtons
     * checks the last bundle.
     */
    public BookingBundle bookingBundle;
    public TherapistProfile therapistProfile;
    public String permalink;
    public String currency;
    public String coupon;
    /**
     * A non-null session puts the screen in reschedule mode: only one slot can be selected,
     * durations are locked, and the reschedule button replaces book now.
     */
    public Session session;
    /**
     * Null when the intent has no service id. A non-null value stops refreshDisplayedSlots from
     * jumping to the therapist's nearest slot on first load.
     */
    public Integer serviceId;
    /**
     * Overridden by the LOCATION extra and sent with the slot-selection analytics event.
     */
    public String sourcePage = "TherapistPage";
    /**
     * Cleared on the first refreshDisplayedSlots pass, so the jump to the nearest slot runs at
     * most once per activity instance.
     */
    public boolean firstLoad = true;
    /**
     * Raised whenever the slot cache is cleared, so prefetches issued before that are not stored.
     */
    private int cacheGeneration = 0;

    /**
     * These keys are read in onCreate, written again when switching to the vertical calendar
     * design, and TIME_SLOT_ID and SESSION carry the reschedule result back to the caller.
     */
    public final static String PERMALINK_EXTRA = "PERMALINK";
    public final static String CURRENCY_EXTRA = "CURRENCY";
    public final static String BOOKING_BUNDLE_EXTRA = "BOOKING_BUNDLE";
    public final static String SESSION_EXTRA = "SESSION";
    public final static String COUPON_EXTRA = "COUPON";
    public final static String SERVICE_ID_EXTRA = "SERVICE_ID";
    public final static String LOCATION_EXTRA = "LOCATION";
    public final static String TIME_SLOT_ID_EXTRA = "TIME_SLOT_ID";
    /**
     * Request code for every login redirect on this screen.
     */
    public final static int LOGIN_REQUEST_CODE = 300;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_session_v2);
        ButterKnife.bind(this);

        permalink = getIntent().getStringExtra(PERMALINK_EXTRA);
        currency = getIntent().getStringExtra(CURRENCY_EXTRA);
        bookingBundle = (BookingBundle)getIntent().getSerializableExtra(BOOKING_BUNDLE_EXTRA);
        coupon = getIntent().getStringExtra(COUPON_EXTRA);
        serviceId = getIntent().getIntExtra(SERVICE_ID_EXTRA, -1);
        if (serviceId == -1)
            serviceId = null;

        session = (Session) getIntent().getSerializableExtra(SESSION_EXTRA);
        // A passed-in session wins over the PERMALINK and CURRENCY extras, so rescheduling always
        // targets the session's own therapist and currency.
        if (session != null) {
            permalink = session.getPermaLink();
            currency = session.getCurrency();
        }

        if (getIntent().hasExtra(LOCATION_EXTRA))
            sourcePage = getIntent().getStringExtra(LOCATION_EXTRA);

        // Views, listeners and the adapter must exist before loadTherapistProfile, because its
        // callbacks write into them.
        initViews();

        // Finishes the activity at once when no permalink came from the intent or the session.
        loadTherapistProfile();

        // Registration lets onTimezoneEvent receive timezone refreshes. It is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The loading dialog shown here is hidden by onTimezonesRetrieved on both success and failure.
     */
    private void fetchTimezones() {
        getDialogHelper().showLoadingDialog(this, getString(R.string.loading));
        new GeneralManager(this).getTimezones(this);
    }

    /**
     * Wires every listener that drives the slot flow and sets the initial visibility for
     * reschedule mode. It runs once, from onCreate, before any data has arrived.
     */
    private void initViews() {
        // Offset 0 is the current month, used until the calendar reports its first date range.
        monthOffsets.clear();
        monthOffsets.add(0);

        // Right-aligns the selected-slot tags when the stored language is Arabic, and left-aligns
        // them otherwise.
        selectedTimeSlotsTags.setGravity(SharedPreferencesManager.getLanguage(this).equals("ar") ? Gravity.RIGHT : Gravity.LEFT);
        selectedTimeSlotsTags.setTagTypeface(Utils.getFont(this, R.font.font_medium));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new TimeSlotsRowAdapter(this);
        adapter.setSelectedSlots(selectedSlots);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes visibleSlots, which is the list last given to the adapter
                // by the day-selection listener.
                TimeSlot timeSlot = visibleSlots.get(position);

                // In reschedule mode the list is emptied before each tap, so at most one slot
                // stays selected. Tapping the already selected slot A empties the list, finds A
                // missing and adds it back, so A stays selected.
                if (session != null) {
                    selectedSlots.clear();
                }

                if (!selectedSlots.contains(timeSlot)) {
                    // The cap applies only when adding. With 3 sessions left and 3 slots selected,
                    // a fourth tap shows the warning and returns without changing the selection,
                    // while removing a slot is always allowed.
                    if (clientBundle != null && selectedSlots.size() >= clientBundle.getTotalSessionsLeft()) {
                        getDialogHelper().showWarningDialog(BookSessionV2Activity.this, StringHelper.getString(R.string.warning),
                                StringHelper.getString(R.string.youCanSelectTimeSlotsOnly).replace(
                                        "{count}",
                                        Utils.localizeNumber(clientBundle.getTotalSessionsLeft())
                                ));

                        return;
                    }

                    selectedSlots.add(timeSlot);
                } else {
                    selectedSlots.remove(timeSlot);
                }

                // Redraws tags, count, total fees and button states, and notifies the adapter so
                // the row highlights change.
                refreshSelectionViews();
            }
        });
        recyclerView.setAdapter(adapter);

        // The selection is empty at this point, so book now, reschedule and reserve all start
        // disabled.
        refreshActionButtons();

        // No bundle radio is checked and bundles is null yet, so the get-bundle button starts
        // disabled.
        refreshGetBundleButton();

        // bundle radio button label
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The static "bundle" radio label is built from two spans: the plain word in one color,
        // then an italic discount note in a second color.
        SpannableString text1 = new SpannableString(StringHelper.getString(R.string.bundle));
        text1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema8)), 0, text1.length(), 0);
        builder.append(text1);
        SpannableString text2 = new SpannableString(" (" + StringHelper.getString(R.string.getDiscount) + ")");
        text2.setSpan(new StyleSpan(Typeface.ITALIC), 0, text2.length(), 0);
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), 0, text2.length(), 0);
        builder.append(text2);
        ((CRadioButton)findViewById(R.id.bundle)).setText(builder, TextView.BufferType.SPANNABLE);

        // Shows the timezone name stored in preferences. The timezone dialog and timezone events
        // update it later.
        timezoneLabel.setText(getSharedPreferencesManager().getTimezone());

        selectedTimeSlotsTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
                // A tag's position equals its slot's index in selectedSlots, because
                // refreshSelectionViews adds tags in list order. That lets the same position
                // remove the slot by index.
                selectedTimeSlotsTags.removeTag(position);
                selectedSlots.remove(position);
                refreshSelectionViews();
                // refreshSelectionViews above already notifies the adapter, so this second notify
                // only repeats the redraw.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }
        });

        // The currency may still be null here. bindTherapistInfo fills it from the therapist later
        // if so.
        timeSlotsCurrency.setText(currency);
        timeSlotsCurrency.setVisibility(currency == null ? View.GONE : View.VISIBLE);

        slotsTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                applySlotsType(checkedId);
            }
        });

        // In single mode a duration change only re-runs the day filter on the cached slots. In
        // bundle mode it reloads bundles, because the bundle request carries a service id derived
        // from the duration.
        durationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (slotsTypeRadioGroup.getCheckedRadioButtonId() == R.id.single) {
                    weekCalendar.triggerDaySelection();
                } else {
                    loadBundles();
                }
            }
        });

        // Re-evaluates whether the checked bundle maps to a loaded bundle, and refreshes its
        // lifetime note.
        bundleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshGetBundleButton();
                updateBundleLifetimeLabel();
            }
        });

        // Called by the calendar when a day is chosen or re-triggered. It rebuilds visibleSlots
        // from allTimeSlotDates without any network call.
        weekCalendar.setDaySelected(new WeekCalendar.DaySelected() {
            @Override
            public void onDaySelected(Date date) {
                // Only an explicit 60-minute check yields 60. The 30-minute button and no checked
                // button both yield 30.
                int duration = (durationRadioGroup.getCheckedRadioButtonId() == R.id.mins60) ? 60 : 30;

                visibleSlots.clear();
                // Locale.ENGLISH keeps the digits Western, so the string can be compared character
                // by character with each slot's date.
                String dateString = DateHelper.formatDate(date, "yyyy-MM-dd", Locale.ENGLISH);
                ArrayList<TimeSlot> allTimeSlots = new ArrayList<>();
                // Every loaded month is scanned, and slots are matched by their own date rather
                // than by the TimeSlotDate that holds them.
                for (TimeSlotDate timeSlotDate : allTimeSlotDates) {
                    if (timeSlotDate.getTimeSlots() != null) {
                        for (TimeSlot timeSlot : timeSlotDate.getTimeSlots()) {
                            if (timeSlot.getSlotDate() != null && timeSlot.getSlotDate().equals(dateString)) {

                                // allTimeSlots counts every slot on that day whatever its status,
                                // and becomes the "of N" total in the label.
                                if (!allTimeSlots.contains(timeSlot))
                                    allTimeSlots.add(timeSlot);

                                // Only available and canceled slots can be picked. Any other
                                // status, or a null status, is counted but never shown.
                                if (timeSlot.getSlotStatus() != null &&
                                        (timeSlot.getSlotStatus().equals("available") || timeSlot.getSlotStatus().equals("canceled"))) {
                                    // Rescheduling and bundle reservations show every duration.
                                    // Otherwise the slot's duration must equal the one chosen
                                    // above, so with 60 chosen a 30-minute slot is skipped.
                                    if (session != null || clientBundle != null) {
                                        // contains relies on TimeSlot.equals, so a slot listed
                                        // under two TimeSlotDate entries is shown once.
                                        if (!visibleSlots.contains(timeSlot))
                                            visibleSlots.add(timeSlot);
                                    } else if (timeSlot.getSlotDuration() == duration) {
                                        if (!visibleSlots.contains(timeSlot))
                                            visibleSlots.add(timeSlot);
                                    }
                                }
                            }
                        }
                    }
                }

                // For example, 4 selectable slots out of 10 on that day read "4 <available-of
                // text> 10".
                timeSlotsCountLabel.setText(visibleSlots.size() + " " +
                        StringHelper.getString(R.string.timeSlotsAvailableOf) + " " +
                        allTimeSlots.size());
                // The label is hidden only when the day has no slots at all, so "0 … 10" still
                // shows.
                timeSlotsCountLabel.setVisibility(allTimeSlots.isEmpty() ? View.GONE : View.VISIBLE);
                adapter.setList(visibleSlots);
                adapter.notifyDataSetChanged();

                showNoData(visibleSlots.isEmpty());
            }
        });

        weekCalendar.setDateRangeChanged(new WeekCalendar.DateRangeChanged() {
            @Override
            public void onDateRangeChanged(ArrayList<Date> dates) {
                // Recomputed from the new week each time the calendar's visible range changes.
                monthOffsets.clear();
                // An empty range falls back to the current month.
                if (dates.isEmpty()) {
                    monthOffsets.add(0);
                } else {
                    // A week inside one month needs one offset. A week that crosses a month
                    // boundary needs the offsets of both its first and last dates, each measured
                    // from today by getMonthsDifference.
                    if (DateHelper.isSameMonth(dates.get(0), dates.get(dates.size() - 1))) {
                        monthOffsets.add(DateHelper.getMonthsDifference(dates.get(0), Calendar.getInstance().getTime()));
                    } else {
                        monthOffsets.add(DateHelper.getMonthsDifference(dates.get(0), Calendar.getInstance().getTime()));
                        monthOffsets.add(DateHelper.getMonthsDifference(dates.get(dates.size() - 1), Calendar.getInstance().getTime()));
                    }
                }

                // Hidden until the months load and the day filter runs again.
                timeSlotsCountLabel.setVisibility(View.GONE);

                // A copy is passed because loadTimeSlotsForMonths removes entries as it works
                // through the list. Passing the field would empty it before refreshDisplayedSlots
                // reads it.
                loadTimeSlotsForMonths(new ArrayList<>(monthOffsets));
            }
        });

        // The switch to the other calendar design is shown only when the app config enables the
        // vertical view.
        calenderSwitcherView.setVisibility(getApp().getConfig().isShowVerticalView() ? View.VISIBLE : View.GONE);

        // Reschedule mode locks every duration radio, greys its tint, and hides the duration and
        // book-now views in favour of the reschedule button.
        if (session != null) {
            for (int i=0; i<durationRadioGroup.getChildCount(); i++) {
                ((RadioButton) durationRadioGroup.getChildAt(i)).setEnabled(false);
                ((RadioButton) durationRadioGroup.getChildAt(i)).setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorSchema30)));
            }

            durationView.setVisibility(View.GONE);
            bookNowView.setVisibility(View.GONE);

            rescheduleButton.setVisibility(View.VISIBLE);
            reserveBundleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every piece of the selection display from selectedSlots, so it can be called after
     * any change to that list.
     */
    public final void refreshSelectionViews() {
        // All tags are removed and re-added in list order, which keeps tag positions in step with
        // list indexes for the cross-click handler.
        selectedTimeSlotsTags.removeAllTags();
        selectedTimeSlotsTags.setVisibility(selectedSlots.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();

        // Fees are strings. Values that parse are summed and others are skipped, so "150" plus
        // "abc" gives 150.
        float totalFees = 0;
        for (TimeSlot timeSlot : selectedSlots) {
            String tagText = "";

            if (timeSlot.getSlotDate() != null) {
                // The date becomes a short day label such as "Mon 05", followed by " - ".
                tagText += DateHelper.reformatDateString(timeSlot.getSlotDate(), "yyyy-MM-dd", "EEE dd", false, true) + " - ";
            }

            // The time is parsed with an English pattern and formatted again. If that yields null,
            // the raw time string or "~" is used instead.
            String time = DateHelper.formatDate(DateHelper.stringToDate(timeSlot.getSlotTime(), "h:mm a", Locale.ENGLISH), "h:mm a");
            if (time != null) {
                tagText += time + " -";
            } else {
                tagText += (timeSlot.getSlotTime() != null ? timeSlot.getSlotTime() : "~");
            }

            // Every tag ends with the localized duration and the minutes label, for example "Mon
            // 05 - 4:00 PM - 60 mins".
            tagText += " " + Utils.localizeNumber(timeSlot.getSlotDuration()) + " " + StringHelper.getString(R.string.mins);
            selectedTimeSlotsTags.addTag(tagText);

            if (timeSlot.getFees() != null) {
                try {
                    float fees = Float.parseFloat(timeSlot.getFees());
                    totalFees += fees;
                } catch (Exception e) {
                    // ignore conversion error
                }
            }
        }

        selectedSlotsCount.setText(Utils.localizeNumber(selectedSlots.size()));
        // The plural label is used only for more than one slot, so zero and one both read as
        // singular.
        selectedSlotsLabel.setText(StringHelper.getString(selectedSlots.size() > 1 ? R.string.slotsAreSelected : R.string.slotIsSelected));
        // numberToString formats the float total, and localizeNumbers converts its digits for the
        // current language.
        timeSlotsPrice.setText(Utils.localizeNumbers(Utils.numberToString(totalFees)));

        refreshActionButtons();
    }

    /**
     * Enables all three action buttons exactly when something is selected. Which of them is
     * visible is decided elsewhere.
     */
    public final void refreshActionButtons() {
        bookNowButton.setEnabled(!selectedSlots.isEmpty());
        rescheduleButton.setEnabled(!selectedSlots.isEmpty());
        reserveBundleButton.setEnabled(!selectedSlots.isEmpty());
    }

    /**
     * Enables the get-bundle button only in bundle mode, with bundles loaded, and with the checked
     * radio's child index inside the bundles list.
     */
    public final void refreshGetBundleButton() {
        int checkedRadioButtonId = bundleRadioGroup.getCheckedRadioButtonId();
        // -1 is RadioGroup's value for "nothing checked", which holds right after loadBundles
        // removes every child.
        if (checkedRadioButtonId == -1) {
            getBundleButton.setEnabled(false);
            return;
        }

        RadioButton rb = bundleRadioGroup.findViewById(checkedRadioButtonId);
        // The child index doubles as the bundle index, because radio buttons are added one per
        // bundle in list order.
        int index = bundleRadioGroup.indexOfChild(rb);

        getBundleButton.setEnabled(bundles != null &&
                                    slotsTypeRadioGroup.getCheckedRadioButtonId() == R.id.bundle &&
                                   index >= 0 && index < bundles.size());
    }

    /**
     * Writes a note such as "Note: … 3 months …" for the checked bundle and colours just the time
     * part. It does nothing when the same mode, load and index checks used for the get-bundle
     * button fail.
     */
    public final void updateBundleLifetimeLabel() {
        int checkedRadioButtonId = bundleRadioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == -1) {
            return;
        }

        RadioButton rb = bundleRadioGroup.findViewById(checkedRadioButtonId);
        int index = bundleRadioGroup.indexOfChild(rb);

        if (bundles != null &&
                slotsTypeRadioGroup.getCheckedRadioButtonId() == R.id.bundle &&
                index >= 0 && index < bundles.size()) {
            BookingBundle bundle = bundles.get(index);

            String remainingTime = "";
            // An expiry date string is shown as it is. Otherwise the lifetime in months is
            // localized and followed by a month word.
            if (bundle.getExpiryDate() != null) {
                remainingTime = bundle.getExpiryDate();
            } else {
                int months = bundle.getLifetimeInMonths();
                remainingTime += Utils.localizeNumber(months) + " ";
                // Only 1 takes the singular. 0, 2 and every other count take the plural.
                switch (months) {
                    case 1:
                        remainingTime += StringHelper.getString(R.string.month);
                        break;
                    case 2:
                    default:
                        remainingTime += StringHelper.getString(R.string.months);
                        break;
                }
            }

            String text = StringHelper.getString(R.string.note) + ": " +
                          StringHelper.getString(R.string.bundleRemainingTimeHint).replace("{time}", remainingTime);
            bundleLifeTimeLabel.setText(text, TextView.BufferType.SPANNABLE);

            // The cast holds because the text was set with BufferType.SPANNABLE, so spans can be
            // added to the label's own text.
            final Spannable span = (Spannable) bundleLifeTimeLabel.getText();
            // The time part is found by its first occurrence in the final text, so the span covers
            // exactly the inserted time.
            int startIndex = text.indexOf(remainingTime);
            int endIndex = startIndex + remainingTime.length();
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema33)),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Clears the old radio buttons and nulls the list first, so the get-bundle button is disabled
     * and stale bundles cannot be bought while the request is in flight.
     */
    public final void loadBundles() {
        bundleRadioGroup.removeAllViews();
        bundles = null;
        refreshGetBundleButton();

        // Without a therapist id no request is made, and the bundle area stays empty.
        if (therapistProfile == null || therapistProfile.getTherapist() == null || therapistProfile.getTherapist().getId() == null)
            return;

        bundlesLoadManager.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBundles();
            }
        });
        bundlesLoadManager.startProgress();

        // The service id is 2 when 30 minutes is checked and 1 otherwise, the same mapping
        // onGetBundlePressed sends to payment.
        new TherapistManager(this).getTherapistBundles(
                therapistProfile.getTherapist().getId(),
                (durationRadioGroup.getCheckedRadioButtonId() == R.id.mins30)?2:1,
                this
                );
    }

    @Override
    public void onBundlesRetrieved(ArrayList<BookingBundle> bundles, boolean requestSuccessful, String errorMessage) {
        if (requestSuccessful && bundles != null) {
            this.bundles = bundles;

            renderBundleRadioButtons();

            bundlesLoadManager.finishProgress(true);

            refreshGetBundleButton();
        } else {
            bundlesLoadManager.finishProgress(false, errorMessage);
        }
    }

    /**
     * Creates one styled radio button per bundle, checks one of them, and refreshes the lifetime
     * note for it.
     */
    public final void renderBundleRadioButtons() {
        bundleRadioGroup.removeAllViews();

        // With no bundles the whole bundle section is hidden, which leaves bundle mode with
        // nothing to choose.
        if (bundles == null || bundles.isEmpty()) {
            bundlesView.setVisibility(View.GONE);
            return;
        }

        // The section is shown only when bundle mode is active, so a late response in single mode
        // stays hidden.
        if (slotsTypeRadioGroup.getCheckedRadioButtonId() == R.id.bundle)
            bundlesView.setVisibility(View.VISIBLE);

        boolean firstFlag = true;
        for (BookingBundle bundle : bundles) {
            CRadioButton rb = new CRadioButton(this);
            rb.setTextColor(ContextCompat.getColor(this, R.color.colorSchema8));
            rb.setCheckedColor(ContextCompat.getColor(this, R.color.colorSchema1));
            rb.setNormalColor(ContextCompat.getColor(this, R.color.colorSchema30));

            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Label text is "<sessions> <sessions word> (<discount>% <discount word>)", and "~"
            // stands in when the discount is null.
            SpannableString text1 = new SpannableString(bundle.getNumberOfSessions() + " " + StringHelper.getString(R.string.sessions));
            text1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema8)), 0, text1.length(), 0);
            builder.append(text1);

            SpannableString text2 = new SpannableString(" (" + (bundle.getDiscountPercent() != null ? Utils.localizeNumbers(Utils.numberToString(bundle.getDiscountPercent().floatValue())) : "~") + "% " + StringHelper.getString(R.string.discount) + ")");
            text2.setSpan(new StyleSpan(Typeface.ITALIC), 0, text2.length(), 0);
            text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), 0, text2.length(), 0);
            builder.append(text2);

            rb.setText(builder, TextView.BufferType.SPANNABLE);
            rb.setTypeface(Utils.getFont(this, R.font.font_medium));

            bundleRadioGroup.addView(rb);

            rb.setMinHeight(0);
            rb.setMinimumHeight(0);
            rb.setMinWidth(0);
            rb.setMinimumWidth(0);
            RadioGroup.LayoutParams params = ((RadioGroup.LayoutParams) rb.getLayoutParams());
            // The first button is checked and gets an 8dp top margin. Later buttons get 16dp.
            if (firstFlag) {
                rb.setChecked(true);
                params.topMargin = Utils.dpToPx(this, 8);
                firstFlag = false;
            } else {
                params.topMargin = Utils.dpToPx(this, 16);
            }
            rb.setLayoutParams(params);

            rb.setPadding(0, Utils.dpToPx(this, 2), 0, Utils.dpToPx(this, 2));
        }

        // When a bundle came with the intent, the last bundle in the list is checked in place of
        // the first.
        if (bookingBundle != null && !bundles.isEmpty()) {  // select the last bundle
            bundleRadioGroup.check(bundleRadioGroup.getChildAt(bundleRadioGroup.getChildCount() - 1).getId());
        }

        // Runs after the final check, so the note describes whichever bundle ends up checked.
        updateBundleLifetimeLabel();
    }

    @Override
    public void onClientBundleRetrieved(ClientBundle clientBundle, boolean requestSuccessful, String errorMessage) {
        if (!requestSuccessful) {
            therapistLoadManager.finishProgress(false, errorMessage);
            return;
        }

        // A bundle id of 0 is treated as having no bundle.
        if (clientBundle != null && clientBundle.getBundleId() == 0)
            clientBundle = null;

        this.clientBundle = clientBundle;

        // With no usable bundle, or when rescheduling, the plain booking layout is set up and slot
        // loading starts.
        if (clientBundle == null || session != null) {
            clientBundleView.setVisibility(View.GONE);

            // The single-versus-bundle choice appears only when the therapist offers some
            // duration, allows bundle discounts, and no session is being rescheduled.
            bookingTypeView.setVisibility(((therapistProfile.isHasSixty() || therapistProfile.isHasThirty()) &&
                    therapistProfile.isTherapistAllowsBundleDiscounts() && session == null) ? View.VISIBLE : View.GONE);
            // A bundle passed in the intent moves the screen into bundle mode with the last
            // offered duration, which is 60 minutes when both are offered.
            if (bookingBundle != null && therapistProfile.isTherapistAllowsBundleDiscounts() && session == null &&
                    (therapistProfile.isHasSixty() || therapistProfile.isHasThirty())) {
                ArrayList<Integer> durationOptions = new ArrayList<>();

                if (therapistProfile != null) {
                    if (therapistProfile.isHasThirty()) {
                        findViewById(R.id.mins30).setVisibility(View.VISIBLE);
                        durationOptions.add(R.id.mins30);
                    }
                    if (therapistProfile.isHasSixty()) {
                        findViewById(R.id.mins60).setVisibility(View.VISIBLE);
                        durationOptions.add(R.id.mins60);
                    }
                }

                if (!durationOptions.isEmpty()) {
                    durationRadioGroup.check(durationOptions.get(durationOptions.size() - 1));
                }

                slotsTypeRadioGroup.check(R.id.bundle);

                slotsTypeRadioGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applySlotsType(R.id.bundle);
                    }
                }, 100);
            }

            durationView.setVisibility(session == null ? View.VISIBLE : View.GONE);
            titleView.setText(StringHelper.getString(R.string.sessionBooking));
            reserveBundleButton.setVisibility(View.GONE);
            pendingBundleNote.setVisibility(View.GONE);

            if (session != null) {
                bookNowView.setVisibility(View.GONE);
                rescheduleButton.setVisibility(View.VISIBLE);
            } else {
                bookNowView.setVisibility(View.VISIBLE);
                rescheduleButton.setVisibility(View.GONE);
            }

            // Makes the calendar report its current range, which starts the month loads for this
            // layout.
            weekCalendar.triggerDateRangeChange();

            therapistLoadManager.finishProgress(true);

            return;
        }

        // An active bundle hides the booking type and duration choices and offers only reservation
        // against the bundle.
        clientBundleView.setVisibility(View.VISIBLE);
        bookingTypeView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
        reserveBundleButton.setVisibility(View.VISIBLE);

        pendingBundleNote.setVisibility(View.GONE);
        bookNowView.setVisibility(View.GONE);
        rescheduleButton.setVisibility(View.GONE);

        // A bundle whose payment is still pending falls back to single booking with the type
        // choice locked. Otherwise the bundle summary and its session history are shown.
        if (clientBundle.getPaymentStatus() != null && clientBundle.getPaymentStatus().equals("pending")) {
            showPendingBundleState();
        } else {
            renderClientBundleInfo();

            loadBundleHistory();
        }

        therapistLoadManager.finishProgress(true);

        // Slot requests include the bundle's session service id, so any months cached before
        // clientBundle was set are dropped and loaded again.
        resetAndReload();
    }

    /**
     * Forces single mode and disables both type radios, so a second bundle cannot be bought while
     * one is pending payment.
     */
    public final void showPendingBundleState() {
        slotsTypeRadioGroup.check(R.id.single);

        for (int i=0; i<slotsTypeRadioGroup.getChildCount(); i++) {
            ((RadioButton) slotsTypeRadioGroup.getChildAt(i)).setEnabled(false);
            ((RadioButton) slotsTypeRadioGroup.getChildAt(i)).setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorSchema30)));
        }

        clientBundleView.setVisibility(View.GONE);
        pendingBundleNote.setVisibility(View.VISIBLE);

        boolean showBookingTypes = (therapistProfile.isHasSixty() || therapistProfile.isHasThirty())
                && therapistProfile.isTherapistAllowsBundleDiscounts() && session == null;
        bookingTypeView.setVisibility(showBookingTypes ? View.VISIBLE : View.GONE);
        durationView.setVisibility(session == null ? View.VISIBLE : View.GONE);

        titleView.setText(StringHelper.getString(R.string.sessionBooking));

        reserveBundleButton.setVisibility(View.GONE);

        if (session != null) {
            bookNowView.setVisibility(View.GONE);
            rescheduleButton.setVisibility(View.VISIBLE);
        } else {
            bookNowView.setVisibility(View.VISIBLE);
            rescheduleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Without a therapist id the history section is hidden and no request is made.
     */
    public final void loadBundleHistory() {
        if (therapistProfile == null || therapistProfile.getTherapist() == null || therapistProfile.getTherapist().getId() == null) {
            bundleHistoryView.setVisibility(View.GONE);
            return;
        }

        new TherapistManager(this).getClientBundleHistory(therapistProfile.getTherapist().getId(), this);
    }

    @Override
    public void onBundleHistoryRetrieved(ClientBundle clientBundle, ArrayList<Session> sessions, boolean requestSuccessful, String errorMessage) {
        // Failure, a null list and an empty list all hide the history section.
        if (!requestSuccessful || sessions == null || sessions.isEmpty()) {
            bundleHistoryView.setVisibility(View.GONE);
            return;
        }

        bundleHistoryView.setVisibility(View.VISIBLE);

        renderBundleHistory(sessions);
    }

    /**
     * Fills the history pager with one page per session. The dots appear only with two or more
     * pages, and the hint only when the list is null or empty.
     */
    public final void renderBundleHistory(ArrayList<Session> bundleSessions) {
        bundleHistoryIndicator.setVisibility(bundleSessions != null && bundleSessions.size() >= 2 ? View.VISIBLE : View.GONE);

        bundleHintView.setVisibility(bundleSessions == null || bundleSessions.isEmpty() ? View.VISIBLE : View.GONE);

        PagerAdapter pagerAdapter = new BundleSessionPagerAdapter(this, bundleSessions);
        bundleHistoryViewPager.setAdapter(pagerAdapter);
        // Keeps up to 10 pages on each side of the current one alive.
        bundleHistoryViewPager.setOffscreenPageLimit(10);
        bundleHistoryIndicator.setViewPager(bundleHistoryViewPager);
        // Moving to page 1 and back to 0 leaves the pager on its first page.
        bundleHistoryViewPager.setCurrentItem(1);
        bundleHistoryViewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the active-bundle summary: sessions left of total, a discount hint, and the remaining
     * lifetime.
     */
    public final void renderClientBundleInfo() {
        if (clientBundle == null) {
            clientBundleView.setVisibility(View.GONE);
            return;
        }

        titleView.setText(StringHelper.getString(R.string.timeSlotsSelection));

        clientBundleView.setVisibility(View.VISIBLE);
        pendingBundleNote.setVisibility(View.GONE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For example, 3 left in a 5-session bundle reads "3 of 5" in the highlight colour,
        // followed by the explanation text.
        SpannableString text1 = new SpannableString(Utils.localizeNumber(clientBundle.getTotalSessionsLeft()) + " " +
                StringHelper.getString(R.string.of) + " " +
                Utils.localizeNumber(clientBundle.getNumberOfSessionsInBundle()));
        text1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), 0, text1.length(), 0);
        builder.append(text1);
        SpannableString text2 = new SpannableString(" " + StringHelper.getString(R.string.timeSlotsRemainForYourReservedBundle));
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema8)), 0, text2.length(), 0);
        builder.append(text2);
        remainingBundleSlotsLabel.setText(builder, TextView.BufferType.SPANNABLE);

        // Hidden here. onBundleHistoryRetrieved shows it again when sessions exist, and
        // loadBundleHistory runs right after this method.
        bundleHistoryView.setVisibility(View.GONE);

        // "~" replaces the discount when the bundle has none.
        String discountPercentage = (clientBundle.getDiscountPercentage() != null ? Utils.localizeNumbers(Utils.numberToString(clientBundle.getDiscountPercentage().floatValue())) : "~");
        bundleHint.setText(StringHelper.getString(R.string.bundleHint).
                replace("{count}", Utils.localizeNumber(clientBundle.getNumberOfSessionsInBundle())).
                replace("{discount}", discountPercentage));

        if (clientBundle.getExpiryDate() != null || clientBundle.getBundleLifetime() != null) {
            String remainingTime;
            // An expiry date wins. Otherwise the lifetime value is counted in days and shown in
            // whole 30-day months when possible.
            if (clientBundle.getExpiryDate() != null) {
                remainingTime = clientBundle.getExpiryDate();
            } else if (clientBundle.getBundleLifetime() != null) {
                // Integer division: 75 gives 2 months, and 20 gives 0, which falls through to
                // showing "20 days".
                int months = clientBundle.getBundleLifetime() / 30;
                if (months > 0) {
                    remainingTime = Utils.localizeNumber(months) + " ";
                    switch (months) {
                        case 1:
                            remainingTime += StringHelper.getString(R.string.month);
                            break;
                        case 2:
                        default:
                            remainingTime += StringHelper.getString(R.string.months);
                            break;
                    }
                } else {
                    remainingTime = Utils.localizeNumbers(Utils.numberToString(clientBundle.getBundleLifetime().floatValue())) + " ";
                    // Only exactly 1 takes the singular day word.
                    switch (clientBundle.getBundleLifetime()) {
                        case 1:
                            remainingTime += StringHelper.getString(R.string.day);
                            break;
                        case 2:
                        default:
                            remainingTime += StringHelper.getString(R.string.days);
                            break;
                    }
                }
            } else {
                remainingTime = "";
            }

            String originalText = StringHelper.getString(R.string.bundleRemainingTimeHint).replace("{time}", remainingTime);
            bundleRemainingTimeHint.setText(originalText, TextView.BufferType.SPANNABLE);
            final Spannable span = (Spannable) bundleRemainingTimeHint.getText();
            // The time is highlighted by locating its first occurrence in the finished hint text.
            int startIndex = originalText.indexOf(remainingTime);
            int endIndex = startIndex + remainingTime.length();
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema33)),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bundleRemainingTimeHint.setVisibility(View.VISIBLE);
        } else {
            bundleRemainingTimeHint.setVisibility(View.GONE);
        }

        // The hint shows only while no session of the bundle has been used, that is while left
        // equals total.
        bundleHintView.setVisibility(clientBundle.getNumberOfSessionsInBundle() == clientBundle.getTotalSessionsLeft() ? View.VISIBLE : View.GONE);
    }

    /**
     * Throws away every cached month and the current selection, then reloads the visible range. It
     * is used after timezone changes and after the client bundle is known.
     */
    private void resetAndReload() {
        // Raised before clearing, so prefetch callbacks that captured the old value fail their
        // check in loadTimeSlotDates and do not refill the cache with stale data.
        cacheGeneration++;
        timeSlotDatesByMonth.clear();
        allTimeSlotDates.clear();
        visibleSlots.clear();
        selectedSlots.clear();
        refreshSelectionViews();
        adapter.notifyDataSetChanged();

        // Recomputes monthOffsets and starts fresh month loads, since the cache is now empty.
        weekCalendar.triggerDateRangeChange();
        showNoData(visibleSlots.isEmpty());

        refreshActionButtons();
    }

    /**
     * Loads the listed months one at a time and then shows them. Each step removes the head offset
     * after it is cached, and recurses until the list is empty.
     */
    public final void loadTimeSlotsForMonths(ArrayList<Integer> monthOffsets) {
        // The retry listener holds this same list. A failed month is still at its head, because
        // heads are removed only after a success, so a retry resumes from that month.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTimeSlotsForMonths(monthOffsets);
            }
        });

        // Every month is loaded, so the merged list is rebuilt from cache and the progress view
        // closes.
        if (monthOffsets.isEmpty()) {
            refreshDisplayedSlots();
            getLoadManager().finishProgress(true);
            return;
        }

        // A month already in the cache, for example one fetched by a prefetch, is skipped without
        // a request.
        if (timeSlotDatesByMonth.get(monthOffsets.get(0)) != null) {
            monthOffsets.remove(0);
            loadTimeSlotsForMonths(monthOffsets);
            return;
        }

        getLoadManager().startProgress();

        // A rescheduled session's id and an active bundle's session service id are sent when
        // present, so the server can return slots for that context.
        new TherapistManager(this).getTherapistTimeSlotDates(
                permalink,
                monthOffsets.get(0),
                session != null ? session.getCsId() : null,
                clientBundle != null ? clientBundle.getSessionServId() : null,
                new TimeSlotsRetrieved() {
                    @Override
                    public void onTimeSlotsRetrieved(int monthOffset, ArrayList<TimeSlotDate> timeSlotDates, boolean canRequestTimeSlot, boolean requestSuccessful, String errorMessage) {
                        // On failure the load stops with a retry option, and the month stays
                        // uncached.
                        if (!requestSuccessful || timeSlotDates == null) {
                            getLoadManager().finishProgress(false, errorMessage);
                            return;
                        }

                        // Request-a-slot is offered only when not rescheduling and the latest
                        // response allows it.
                        requestTimeSlotView.setVisibility(session == null && canRequestTimeSlot ? View.VISIBLE : View.GONE);

                        // Stored under the offset that was requested, which is the list's head,
                        // and not under the offset the callback reports.
                        timeSlotDatesByMonth.put(monthOffsets.get(0), timeSlotDates);
                        monthOffsets.remove(0);
                        loadTimeSlotsForMonths(monthOffsets);
                    }
                }
        );
    }

    /**
     * Merges the cached months for the current range, starts prefetching, re-applies the day
     * filter, and on first load may jump to the therapist's nearest slot.
     */
    public final void refreshDisplayedSlots() {
        allTimeSlotDates.clear();

        // Reads the field, not the copy used up by loadTimeSlotsForMonths, so it lists every month
        // of the visible week.
        for (Integer monthOffset : monthOffsets) {
            if (timeSlotDatesByMonth.get(monthOffset) != null) {
                allTimeSlotDates.addAll(timeSlotDatesByMonth.get(monthOffset));
            }
        }

        // preload more
        if (!monthOffsets.isEmpty()) {
            // Prefetches the two months after the last visible one. With offsets [0, 1] it
            // requests 2 and 3, and these land only in the cache until a later range change merges
            // them.
            loadTimeSlotDates(monthOffsets.get(monthOffsets.size() - 1) + 1);
            loadTimeSlotDates(monthOffsets.get(monthOffsets.size() - 1) + 2);
        }

        // Re-runs the day-selection listener so visibleSlots reflects the merged months.
        weekCalendar.triggerDaySelection();

        // The jump happens once, and only when no service id was passed in.
        if (firstLoad && serviceId == null) {
            firstLoad = false;
            if (therapistProfile != null &&
                    therapistProfile.getNearestTimeSlot() != null &&
                    therapistProfile.getNearestTimeSlot().getSlotDateTime() != null &&
                    therapistProfile.getNearestTimeSlot().getSlotStatus() != null &&
                    (therapistProfile.getNearestTimeSlot().getSlotStatus().equals("available") ||
                            therapistProfile.getNearestTimeSlot().getSlotStatus().equals("canceled"))) {
                // The first 10 characters hold the yyyy-MM-dd date part of the slot's date-time.
                Date date = DateHelper.stringToDate(therapistProfile.getNearestTimeSlot().getSlotDateTime().substring(0, 10), "yyyy-MM-dd", Locale.ENGLISH);
                if (date != null) {
                    // Service id 2 maps to 30 minutes and anything else to 60, the reverse of the
                    // mapping used for bundle requests.
                    durationRadioGroup.check(therapistProfile.getNearestTimeSlot().getServId() == 2 ? R.id.mins30 : R.id.mins60);
                    weekCalendar.setStartDate(date);
                }
            }
        }
    }

    /**
     * Background prefetch of one month: no progress view and no retry, and nothing happens if the
     * month is already cached.
     */
    public final void loadTimeSlotDates(int monthOffset) {
        if (timeSlotDatesByMonth.get(monthOffset) != null) {
            return;
        }

        // Captures the generation at request time. If resetAndReload runs before the response, the
        // two values differ and the result is discarded.
        final int generation = cacheGeneration;
        new TherapistManager(this)
                .getTherapistTimeSlotDates(
                        permalink,
                        monthOffset,
                        session != null ? session.getCsId() : null,
                        clientBundle != null ? clientBundle.getSessionServId() : null,
                        new TimeSlotsRetrieved() {
                            @Override
                            public void onTimeSlotsRetrieved(int monthOffset, ArrayList<TimeSlotDate> timeSlotDates, boolean canRequestTimeSlot, boolean requestSuccessful, String errorMessage) {
                                if (generation == cacheGeneration) {
                                    BookSessionV2Activity.this.onTimeSlotsRetrieved(monthOffset, timeSlotDates, canRequestTimeSlot, requestSuccessful, errorMessage);
                                }
                            }
                        }
                );
    }

    /**
     * In the shown code this is reached only through the prefetch callback. A failure just leaves
     * the month uncached, so loadTimeSlotsForMonths fetches it when it is needed.
     */
    @Override
    public void onTimeSlotsRetrieved(int monthOffset, ArrayList<TimeSlotDate> timeSlotDates, boolean canRequestTimeSlot, boolean requestSuccessful, String errorMessage) {
        if (requestSuccessful && timeSlotDates != null) {
            timeSlotDatesByMonth.put(monthOffset, timeSlotDates);
        }
    }

    /**
     * Starts the load chain. The retry listener re-runs it from the profile, and loadClientBundle
     * later replaces that listener.
     */
    public final void loadTherapistProfile() {
        if (permalink == null) {
            finish();
            return;
        }

        therapistLoadManager.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTherapistProfile();
            }
        });

        therapistLoadManager.startProgress();

        new TherapistManager(this).getTherapistProfile(permalink, this);
    }

    @Override
    public void onTherapistProfileRetrieved(TherapistProfile therapistProfile, boolean requestSuccessful, String errorMessage) {
        if (!requestSuccessful || therapistProfile == null || therapistProfile.getTherapist() == null) {
            therapistLoadManager.finishProgress(false, errorMessage);
            return;
        }

        this.therapistProfile = therapistProfile;

        logSlotSelection();

        bindTherapistInfo();

        // Guests skip the bundle request, and the handler is called directly with a null bundle
        // and success.
        if (getSharedPreferencesManager().isLoggedIn()) {
            loadClientBundle();
        } else {
            onClientBundleRetrieved(null, true, null);
        }
    }

    /**
     * Logs one analytics event per successful profile load, recording whether the therapist is
     * online or offline.
     */
    public final void logSlotSelection() {
        if (therapistProfile == null || therapistProfile.getTherapist() == null || permalink == null)
            return;

        EventLogger.selectTimeSlots(this, permalink, therapistProfile.getTherapist().isOnline() ? "Online" : "Offline", sourcePage);
    }

    public final void bindTherapistInfo() {
        if (therapistProfile == null || therapistProfile.getTherapist() == null) {
            therapistView.setVisibility(View.GONE);
            return;
        }

        Therapist therapist = therapistProfile.getTherapist();

        Utils.loadImageCenterTop(therapist.getProfilePicFile(), picture, R.drawable.person_avatar, R.drawable.person_avatar);
        name.setText(therapist.getName());
        title.setText(therapist.getTitle());
        rate.setText(Utils.localizeNumber(therapist.getRating()));
        // A missing rating shows 5 stars, while the numeric label gets whatever localizeNumber
        // returns for it.
        ratingBar.setRating(therapist.getRating() != null ? therapist.getRating().floatValue() : 5);

        reviewsCountLayout.setVisibility(View.VISIBLE);
        reviewsCount.setText(Utils.localizeNumber(therapist.getReviewsCount()));

        // Fills in the currency only when neither the intent nor the session supplied one.
        if (currency == null && therapist.getCurrency() != null) {
            currency = therapist.getCurrency();
            timeSlotsCurrency.setText(currency);
            timeSlotsCurrency.setVisibility(View.VISIBLE);
        }

        therapistView.setVisibility(View.VISIBLE);
    }

    /**
     * A missing therapist id ends the load with a generic error. Otherwise progress restarts, and
     * retry now repeats only the bundle request.
     */
    public final void loadClientBundle() {
        if (therapistProfile == null || therapistProfile.getTherapist() == null || therapistProfile.getTherapist().getId() == null) {
            therapistLoadManager.finishProgress(false, StringHelper.getString(R.string.errorSomethingWentWrong));
            return;
        }

        therapistLoadManager.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClientBundle();
            }
        });

        therapistLoadManager.startProgress();

        new TherapistManager(this).getClientBundle(therapistProfile.getTherapist().getId(), this);
    }

    @OnClick(R.id.reserveBundleButton)
    public void onReserveBundleTimeSlotsPressed(View view) {
        if (!getSharedPreferencesManager().isLoggedIn()) {
            startActivityForResult(IntentHelper.createLoginIntent(this, "Booking"), LOGIN_REQUEST_CODE);
            return;
        }
        if (clientBundle == null || selectedSlots.isEmpty()) {
            return;
        }

        new ReservationConfirmationDialog().setSlots(selectedSlots).setDoneListener(new ReservationConfirmationDialog.DoneListener() {
            @Override
            public void onDone() {
                ArrayList<Integer> slotIds = new ArrayList<>();
                for (TimeSlot timeSlot : selectedSlots) {
                    slotIds.add(timeSlot.getId());
                }

                getDialogHelper().showLoadingDialog(BookSessionV2Activity.this);
                new BookingManager(BookSessionV2Activity.this).reserveBundleTimeSlots(clientBundle.getBundleId(), slotIds, BookSessionV2Activity.this);
            }
        }).show(this);
    }

    @Override
    public void onBundleTimeSlotsReserved(boolean requestSuccessful, String errorMessage) {
        getDialogHelper().hideLoadingDialog();

        if (requestSuccessful) {
            if (clientBundle != null) {
                // The remaining count is reduced locally before it is passed on. With 5 left and 2
                // reserved, the confirmation screen receives 3.
                clientBundle.setTotalSessionsLeft(clientBundle.getTotalSessionsLeft() - selectedSlots.size());
                // finishAffinity closes this activity and those below it in the task, so the
                // confirmation screen is opened as the new root.
                finishAffinity();
                Intent intent = new Intent(this, BundleSessionReservationConfirmationActivity.class);
                intent.putExtra("CLIENT_BUNDLE", this.clientBundle);
                intent.putExtra("TIME_SLOTS", selectedSlots);
                intent.putExtra("THERAPIST", therapistProfile != null ? therapistProfile.getTherapist() : null);
                startActivity(intent);
            } else {
                // Without a client bundle the message is shown as a success, the selection is
                // cleared, and the whole chain reloads from the profile.
                getDialogHelper().showSuccessDialog(this, StringHelper.getString(R.string.success), errorMessage);
                clientBundle = null;
                selectedSlots.clear();
                refreshSelectionViews();
                refreshActionButtons();
                refreshGetBundleButton();
                loadTherapistProfile();
            }
        } else {
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), errorMessage);
        }
    }

    /**
     * Uses the app's cached timezone list. Choosing one saves its name, invalidates the access
     * token when logged in, and reloads every slot for the new zone.
     */
    private void showTimezoneDialog() {
        SelectTimezoneDialog timezoneDialog = new SelectTimezoneDialog();
        getApp().getTimezones();
        timezoneDialog.setListener(new SelectTimezoneDialog.TimezoneListener() {
            @Override
            public void onTimezoneSelected(Timezone timezone) {
                if (timezone == null)
                    return;
                getSharedPreferencesManager().setTimezone(timezone.getName());
                timezoneLabel.setText(timezone.getName());

                if (getSharedPreferencesManager().isLoggedIn())
                    getSharedPreferencesManager().invalidateAccessToken();

                resetAndReload();
            }
        });

        timezoneDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onTimezonesRetrieved(ArrayList<Timezone> timezones, boolean responseStatus, String message) {
        if (!responseStatus || timezones == null) {
            getDialogHelper().hideLoadingDialogError(this, message, getString(R.string.pleaseTryAgain));
            return;
        }

        getDialogHelper().hideLoadingDialog();
        getApp().setTimezones(timezones);
        showTimezoneDialog();
    }

    @OnClick(R.id.getBundleButton)
    public void onGetBundlePressed(View view) {
        if (!getSharedPreferencesManager().isLoggedIn()) {
            startActivityForResult(IntentHelper.createLoginIntent(this, "Booking"), LOGIN_REQUEST_CODE);
            return;
        }

        int checkedRadioButtonId = bundleRadioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == -1) {
            getBundleButton.setEnabled(false);
            return;
        }

        RadioButton rb = bundleRadioGroup.findViewById(checkedRadioButtonId);
        int index = bundleRadioGroup.indexOfChild(rb);

        if (bundles != null &&
                slotsTypeRadioGroup.getCheckedRadioButtonId() == R.id.bundle &&
                index >= 0 && index < bundles.size()) {
            BookingBundle bundle = bundles.get(index);

            Intent intent = new Intent(this, PaymentV2Activity.class);
            intent.putExtra("PERMALINK", permalink);
            intent.putExtra("BUNDLE_ID", bundle.getId());
            // 2 for 30 minutes and 1 otherwise, matching the duration id sent when the bundles
            // were loaded.
            intent.putExtra("SERVICE_ID", (durationRadioGroup.getCheckedRadioButtonId() == R.id.mins30) ? 2 : 1);

            startActivityForResult(intent, 0);
        }
    }

    /**
     * Switches the layout between single booking and bundle purchase. It first reveals both
     * duration radios and re-checks whichever was checked before.
     */
    public final void applySlotsType(int checkedId) {
        int oldDurationId = durationRadioGroup.getCheckedRadioButtonId();

        findViewById(R.id.mins30).setVisibility(View.VISIBLE);
        findViewById(R.id.mins60).setVisibility(View.VISIBLE);
        ((RadioButton)findViewById(oldDurationId)).setChecked(true);

        // Single mode shows the slot picker and the selection summary, and hides the bundle list
        // and its button.
        if (checkedId == R.id.single) {
            selectedSlotsView.setVisibility(View.VISIBLE);
            bookNowView.setVisibility(View.VISIBLE);
            bundlesView.setVisibility(View.GONE);
            timeSlotsView.setVisibility(View.VISIBLE);
            getBundleButton.setVisibility(View.GONE);
            therapistView.setVisibility(View.VISIBLE);
            bundleLifeTimeView.setVisibility(View.GONE);


            refreshActionButtons();
        } else {
            // Bundle mode reveals only the durations the therapist offers. The previous duration
            // is kept if offered, otherwise the first offered one is checked, for example 60
            // becomes 30 when only 30 is offered.
            findViewById(R.id.mins30).setVisibility(View.GONE);
            findViewById(R.id.mins60).setVisibility(View.GONE);

            ArrayList<Integer> durationOptions = new ArrayList<>();

            if (therapistProfile != null) {
                if (therapistProfile.isHasThirty()) {
                    findViewById(R.id.mins30).setVisibility(View.VISIBLE);
                    durationOptions.add(R.id.mins30);
                }
                if (therapistProfile.isHasSixty()) {
                    findViewById(R.id.mins60).setVisibility(View.VISIBLE);
                    durationOptions.add(R.id.mins60);
                }
            }

            int index = durationOptions.indexOf(oldDurationId);
            if (index != -1) {
                ((RadioButton)findViewById(durationOptions.get(index))).setChecked(true);
            } else if (!durationOptions.isEmpty()) {
                ((RadioButton)findViewById(durationOptions.get(0))).setChecked(true);
            }

            // Bundles are loaded for whichever duration is now checked.
            loadBundles();

            selectedSlotsView.setVisibility(View.GONE);
            bookNowView.setVisibility(View.GONE);
            bundlesView.setVisibility(View.VISIBLE);
            timeSlotsView.setVisibility(View.GONE);
            getBundleButton.setVisibility(View.VISIBLE);
            therapistView.setVisibility(View.GONE);
            bundleLifeTimeView.setVisibility(View.VISIBLE);

            refreshActionButtons();
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimezoneEvent(MessageEvent event) {
        // Only events with code REFRESH_TIMEZONE are handled. They show the stored timezone and reload slots.
        if (event.getCode() == MessageEvent.REFRESH_TIMEZONE) {
            timezoneLabel.setText(getSharedPreferencesManager().getTimezone());

            resetAndReload();
        }
    }

    @OnClick({R.id.bookNowButton, R.id.rescheduleButton})
    public void onBookNowPressed(View view) {
        if (!getSharedPreferencesManager().isLoggedIn()) {
            startActivityForResult(IntentHelper.createLoginIntent(this, "Booking"), LOGIN_REQUEST_CODE);
            return;
        }

        if (selectedSlots == null || selectedSlots.isEmpty())
            return;

        if (session != null) {
            Intent intent = new Intent();
            // Only the first slot is returned, and reschedule mode keeps at most one selected.
            intent.putExtra(TIME_SLOT_ID_EXTRA, selectedSlots.get(0).getId());
            intent.putExtra(SESSION_EXTRA, session);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        Intent intent = new Intent(this, PaymentV2Activity.class);
        ArrayList<Integer> timeSlotIds = new ArrayList<>();
        for (TimeSlot timeSlot : selectedSlots) {
            timeSlotIds.add(timeSlot.getId());
        }
        intent.putExtra("TIME_SLOT_IDS", timeSlotIds);
        intent.putExtra("COUPON", coupon);

        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.requestTimeSlotView)
    public void onRequestTimeSlotPressed(View view) {
        if (!getSharedPreferencesManager().isLoggedIn()) {
            startActivityForResult(IntentHelper.createLoginIntent(this, "Booking"), LOGIN_REQUEST_CODE);
        } else {
            Intent intent = new Intent(this, RequestTimeSlotActivity.class);
            intent.putExtra("PERMALINK", permalink);
            intent.putExtra("THERAPIST_PROFILE", therapistProfile);
            startActivity(intent);
        }
    }

    @OnClick(R.id.calenderSwitcherView)
    public void onSwitchDesignPressed(View view) {
        Intent intent = new Intent(this, BookSessionV3Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(SESSION_EXTRA, session);
        intent.putExtra(PERMALINK_EXTRA, permalink);
        intent.putExtra(CURRENCY_EXTRA, currency);
        intent.putExtra(COUPON_EXTRA, coupon);
        intent.putExtra(SERVICE_ID_EXTRA, serviceId);
        intent.putExtra(LOCATION_EXTRA, sourcePage);
        startActivity(intent);

        finish();
    }

    @OnClick(R.id.changeTimezoneView)
    public void onChangeTimezonePressed(View view) {
        if (getApp().getTimezones() != null) {
            showTimezoneDialog();
        } else {
            fetchTimezones();
        }
    }
}
