/*
 * Drives the screen where a client picks a therapist's time slots to book single sessions, buy a
 * session bundle, reserve slots from a bundle already bought, or pick one replacement slot when a
 * SESSION extra is given. Start-up loads the therapist profile, then the client's bundle (or goes
 * on as if none exists when logged out), then fires the week calendar's range change, which
 * fetches slot dates per month offset into a cache and rebuilds four per-day lists. Picked slots
 * live in one list that is handed to the adapters and feeds the tag strip, price total and action
 * buttons, so changes to it go through refreshSelectedSlotTags. Clearing the cache goes through
 * resetSlotData, which raises a generation counter so background prefetches started earlier are
 * dropped. Booking actions hand off to payment, return a result to the caller, or reserve bundle
 * slots through the network callbacks implemented here.
 */
package com.alvelor.client.BookSession.v2.SessionBooking;

import CustomView.WeekCalendarV2;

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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.alvelor.client.Base.BaseActivity;
import com.alvelor.client.BookSession.dialogs.SelectTimezoneDialog;
import com.alvelor.client.BookSession.v2.Payment.PaymentV2Activity;
import com.alvelor.client.BookSession.v2.SessionBooking.adapters.TimeSlotsAdapter;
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

public class BookSessionV3Activity extends BaseActivity implements TimeSlotsRetrieved, TimezonesRetrieved, TherapistProfileRetrieved, BundlesRetrieved, ClientBundleRetrieved, BundleHistoryRetrieved, BundleTimeSlotsReserved {
    /**
     * Request code passed with the login intent that each booking action opens for a logged-out
     * user.
     */
    public static final int REQUEST_CODE_LOGIN = 300;
    /**
     * Intent extra keys read in onCreate; SERVICE_ID holds an int where -1 means absent, and
     * TIME_SLOT_ID is written into the result returned when rescheduling.
     */
    public static final String CURRENCY_KEY = "CURRENCY";
    public static final String PERMALINK_KEY = "PERMALINK";
    public static final String BOOKING_BUNDLE_KEY = "BOOKING_BUNDLE";
    public static final String COUPON_KEY = "COUPON";
    public static final String SESSION_KEY = "SESSION";
    public static final String SERVICE_ID_KEY = "SERVICE_ID";
    public static final String LOCATION_KEY = "LOCATION";
    public static final String TIME_SLOT_ID_KEY = "TIME_SLOT_ID";

    /**
     * Reports its visible range through the DateRangeChanged listener; its active dates map one to
     * one onto the four label, list and empty-view columns.
     */
    @BindView(R.id.weekCalendar)
    WeekCalendarV2 weekCalendar;
    @BindView(R.id.dayLabel1)
    TextView dayLabel1;
    @BindView(R.id.dayLabel2)
    TextView dayLabel2;
    @BindView(R.id.dayLabel3)
    TextView dayLabel3;
    @BindView(R.id.dayLabel4)
    TextView dayLabel4;
    @BindView(R.id.timeSlotsView)
    View timeSlotsView;
    @BindView(R.id.therapistView)
    public View therapistView;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @BindView(R.id.recyclerView4)
    RecyclerView recyclerView4;
    @BindView(R.id.noData1)
    View noData1;
    @BindView(R.id.noData2)
    View noData2;
    @BindView(R.id.noData3)
    View noData3;
    @BindView(R.id.noData4)
    View noData4;
    @BindView(R.id.showMoreSlotsButton)
    View showMoreSlotsButton;
    @BindView(R.id.timezoneLabel)
    TextView timezoneLabel;
    /**
     * Progress and retry view shared by the profile load and the client bundle load, so its retry
     * listener is whichever of those two set it last.
     */
    @BindView(R.id.therapistLoadManager)
    public LoadManager therapistLoadManager;
    /**
     * Shows one tag per selected slot in the same order as selectedTimeSlots, which lets a tag's
     * cross-click position serve as the list index.
     */
    @BindView(R.id.selectedTimeSlotsTags)
    TagContainerLayout selectedTimeSlotsTags;
    @BindView(R.id.selectedSlotsCount)
    TextView selectedSlotsCount;
    @BindView(R.id.selectedSlotsLabel)
    TextView selectedSlotsLabel;
    @BindView(R.id.timeSlotsPrice)
    TextView timeSlotsPrice;
    @BindView(R.id.timeSlotsCurrency)
    TextView timeSlotsCurrency;
    @BindView(R.id.selectedSlotsView)
    View selectedSlotsView;
    @BindView(R.id.bookNowView)
    View bookNowView;
    @BindView(R.id.bookNowButton)
    ShadowButton bookNowButton;
    @BindView(R.id.rescheduleButton)
    ShadowButton rescheduleButton;
    @BindView(R.id.requestTimeSlotView)
    View requestTimeSlotView;

    @BindView(R.id.timeSlotsCountLabel)
    TextView timeSlotsCountLabel;
    @BindView(R.id.bookingTypeView)
    View bookingTypeView;
    @BindView(R.id.slotsTypeRadioGroup)
    RadioGroup slotsTypeRadioGroup;
    @BindView(R.id.durationRadioGroup)
    RadioGroup durationRadioGroup;
    @BindView(R.id.bundlesView)
    View bundlesView;
    @BindView(R.id.reviewsCount)
    public TextView reviewsCount;
    @BindView(R.id.rate)
    public TextView rate;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.reviewsCountLayout)
    public View reviewsCountLayout;
    @BindView(R.id.ratingBar)
    public MaterialRatingBar ratingBar;
    @BindView(R.id.picture)
    public CircleImageView picture;
    @BindView(R.id.bundleRadioGroup)
    RadioGroup bundleRadioGroup;
    @BindView(R.id.bundleHint)
    TextView bundleHint;

    @BindView(R.id.getBundleButton)
    ShadowButton getBundleButton;
    @BindView(R.id.bundleLifeTime)
    public TextView bundleLifeTimeLabel;
    @BindView(R.id.bundlesLoadManager)
    LoadManager bundlesLoadManager;
    @BindView(R.id.clientBundleView)
    View clientBundleView;
    @BindView(R.id.bundleRemainingTimeHint)
    TextView bundleRemainingTimeHint;
    @BindView(R.id.remainingBundleSlotsLabel)
    TextView remainingBundleSlotsLabel;
    @BindView(R.id.reserveBundleButton)
    ShadowButton reserveBundleButton;
    @BindView(R.id.bundleHistoryView)
    View bundleHistoryView;
    @BindView(R.id.bundleHistoryViewPager)
    ViewPager bundleHistoryViewPager;
    @BindView(R.id.bundleHistoryIndicator)
    DotsIndicator bundleHistoryIndicator;
    @BindView(R.id.bundleHintView)
    View bundleHintView;
    @BindView(R.id.titleView)
    public TextView titleView;
    @BindView(R.id.pendingBundleNote)
    View pendingBundleNote;
    @BindView(R.id.durationView)
    View durationView;
    @BindView(R.id.bundleLifeTimeView)
    public View bundleLifeTimeView;
    @BindView(R.id.calenderSwitcherView)
    View calenderSwitcherView;
    @BindView(R.id.showReservedSessionsSwitch)
    SwitchMaterial showReservedSessionsSwitch;


    /**
     * Therapist identifier sent with every slot request; when null the screen closes in
     * loadTherapistProfile.
     */
    public String permaLink;
    /**
     * Shown next to the price; filled from the therapist in bindTherapistInfo when neither the
     * extra nor a session supplied one.
     */
    public String currency;
    /**
     * Only tested for null: when present, bundle mode is pre-selected and the last bundle radio is
     * checked.
     */
    public BookingBundle bookingBundle;
    public String couponCode;
    /**
     * Null when the SERVICE_ID extra is missing; only while null does the first slot load jump to
     * the therapist's nearest open slot.
     */
    public Integer serviceId;


    /**
     * Per-column views in calendar order, built in setupViews; index i of these arrays, of
     * slotAdapters and of slotsPerDay all belong to the i-th active date.
     */
    public TextView[] dayLabels;
    public RecyclerView[] recyclerViews;
    public View[] noDataViews;

    // Time slot dates keyed by month offset from the current month.
    public HashMap<Integer, ArrayList<TimeSlotDate>> timeSlotDatesByOffset = new HashMap<>();
    /**
     * Raised whenever the slot cache is cleared, so prefetches issued before that are not stored.
     */
    private int cacheGeneration = 0;
    /**
     * Merge of the cached slot dates for the months in monthOffsets, refilled by applyFetchedSlots
     * and scanned by rebuildSlotLists.
     */
    public ArrayList<TimeSlotDate> allTimeSlotDates = new ArrayList<>();
    /**
     * Month offsets covered by the current calendar range: one entry when the range lies in a
     * single month, two when it crosses a month end.
     */
    public ArrayList<Integer> monthOffsets = new ArrayList<>();
    /**
     * Slots the user has picked, in pick order; handed to every adapter in setupViews and capped
     * by the held bundle's remaining sessions.
     */
    public ArrayList<TimeSlot> selectedTimeSlots = new ArrayList<>();

    /**
     * One adapter per day column.
     */
    public TimeSlotsAdapter[] slotAdapters = new TimeSlotsAdapter[4];
    /**
     * Slots listed per day column, replaced as a whole on each rebuild and on reset.
     */
    public ArrayList<TimeSlot>[] slotsPerDay = new ArrayList[]{new ArrayList<TimeSlot>(), new ArrayList<TimeSlot>(), new ArrayList<TimeSlot>(), new ArrayList<TimeSlot>()};
    /**
     * Only while this is false does rebuildSlotLists show the show-more button for a day with more
     * than TimeSlotsAdapter.collapsedCount slots.
     */
    public boolean showAllSlots = true;

    public Session session;
    public TherapistProfile therapistProfile;

    /**
     * Reported to the event logger; replaced by the LOCATION extra when one is given.
     */
    public String sourcePage = "TherapistPage";

    /**
     * Bundles offered for the checked duration; null until loaded, and radio index i in
     * bundleRadioGroup maps to entry i.
     */
    public ArrayList<BookingBundle> bundles = null;
    /**
     * Bundle the client already holds; a reply with bundle id 0 is stored as null, and a non-null
     * value switches the screen to reserving slots from it.
     */
    public ClientBundle clientBundle = null;

    /**
     * Cleared on the first applyFetchedSlots run so the jump to the nearest slot happens at most
     * once.
     */
    public boolean awaitingNearestSlot = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_session_v3);
        // Binds the annotated views and click handlers; it must run before any view field is
        // touched.
        ButterKnife.bind(this);

        permaLink = getIntent().getStringExtra(PERMALINK_KEY);
        currency = getIntent().getStringExtra(CURRENCY_KEY);
        bookingBundle = (BookingBundle) getIntent().getSerializableExtra(BOOKING_BUNDLE_KEY);
        couponCode = getIntent().getStringExtra(COUPON_KEY);
        // getIntExtra returns the default -1 when the extra is absent, which is then turned into
        // null.
        serviceId = getIntent().getIntExtra(SERVICE_ID_KEY, -1);
        if (serviceId == -1)
            serviceId = null;

        // A session means rescheduling: its permalink and currency replace the ones from the
        // extras.
        session = (Session) getIntent().getSerializableExtra(SESSION_KEY);
        if (session != null) {
            permaLink = session.getPermaLink();
            currency = session.getCurrency();
        }

        if (getIntent().hasExtra(LOCATION_KEY))
            sourcePage = getIntent().getStringExtra(LOCATION_KEY);

        // Views and listeners are set up before the profile request, since the callbacks of that
        // request fill and show them.
        setupViews();
        loadTherapistProfile();

        // Registers for MessageEvent so timezone refreshes posted elsewhere reach
        // onTimezoneChanged; unregistered again in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimezoneChanged(MessageEvent event) {
        // Only events with code REFRESH_TIMEZONE are handled. They re-read the stored timezone and reload slots,
        // since the cache holds data fetched before the change.
        if (event.getCode() == MessageEvent.REFRESH_TIMEZONE) {
            timezoneLabel.setText(getSharedPreferencesManager().getTimezone());
            resetSlotData();
        }
    }

    private void setupViews() {
        dayLabels = new TextView[]{dayLabel1, dayLabel2, dayLabel3, dayLabel4};
        recyclerViews = new RecyclerView[]{recyclerView1, recyclerView2, recyclerView3, recyclerView4};
        noDataViews = new View[]{noData1, noData2, noData3, noData4};

        // Flipping the switch only re-filters the cached slots, since reserved slots are listed
        // just while it is on; no request is made.
        showReservedSessionsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rebuildSlotLists();
            }
        });

        // Offset 0 stands for the current month until the calendar reports its first range.
        monthOffsets.clear();
        monthOffsets.add(0);
        // Tags align right when the stored language is "ar" and left otherwise.
        selectedTimeSlotsTags.setGravity(SharedPreferencesManager.getLanguage(this).equals("ar") ? Gravity.RIGHT : Gravity.LEFT);
        selectedTimeSlotsTags.setTagTypeface(Utils.getFont(this, R.font.font_medium));
        // Each of the four columns gets its own vertical list and its own adapter.
        for (int i = 0; i < recyclerViews.length; i++) {
            recyclerViews[i].setLayoutManager(new LinearLayoutManager(this));
            recyclerViews[i].setItemAnimator(new DefaultItemAnimator());
            slotAdapters[i] = new TimeSlotsAdapter(this);
            slotAdapters[i].setSelectedSlots(selectedTimeSlots);
            // Captured as a local so the click handler looks the clicked slot up in its own
            // column's adapter.
            TimeSlotsAdapter adapter = slotAdapters[i];
            slotAdapters[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TimeSlot slot = adapter.getItem(position);
                    // When rescheduling, the list is emptied first so at most one slot stays
                    // selected.
                    if (session != null) {
                        selectedTimeSlots.clear();
                    }

                    if (!selectedTimeSlots.contains(slot)) {
                        // The bundle cap: with 3 sessions left and 3 slots already picked, a
                        // fourth pick shows the warning with count 3 and is not added.
                        if (clientBundle != null && selectedTimeSlots.size() >= clientBundle.getTotalSessionsLeft()) {
                            getDialogHelper().showWarningDialog(BookSessionV3Activity.this, StringHelper.getString(R.string.warning),
                                    StringHelper.getString(R.string.youCanSelectTimeSlotsOnly).replace("{count}", Utils.localizeNumber(clientBundle.getTotalSessionsLeft())));
                            return;
                        }
                        selectedTimeSlots.add(slot);
                    } else {
                        selectedTimeSlots.remove(slot);
                    }
                    // Redraws tags, price, adapter highlights and button states from the updated
                    // list.
                    refreshSelectedSlotTags();
                }
            });
            recyclerViews[i].setAdapter(slotAdapters[i]);
        }

        updateActionButtons();
        updateGetBundleButton();

        // The bundle radio label is built from two spans: the bundle word in colorSchema8, then
        // the italic discount note in colorSchema25.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString(StringHelper.getString(R.string.bundle));
        str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema8)), 0, str1.length(), 0);
        builder.append(str1);

        SpannableString str2 = new SpannableString(" (" + StringHelper.getString(R.string.getDiscount) + ")");
        str2.setSpan(new StyleSpan(Typeface.ITALIC), 0, str2.length(), 0);
        str2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), 0, str2.length(), 0);
        builder.append(str2);

        ((CRadioButton) findViewById(R.id.bundle)).setText(builder, TextView.BufferType.SPANNABLE);

        timezoneLabel.setText(getSharedPreferencesManager().getTimezone());
        selectedTimeSlotsTags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
                // Tags are added in list order, so the tag position is also the index of the slot
                // to drop; the tags are then rebuilt from the list.
                selectedTimeSlotsTags.removeTag(position);
                selectedTimeSlots.remove(position);
                refreshSelectedSlotTags();
            }
        });

        // Hides the currency when no extra or session supplied one; bindTherapistInfo may fill it
        // in later.
        timeSlotsCurrency.setText(currency);
        timeSlotsCurrency.setVisibility(currency == null ? View.GONE : View.VISIBLE);

        slotsTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                onBookingTypeChanged(id);
            }
        });

        durationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Slot lists are filtered by duration, so single mode just re-filters the cache;
                // bundle mode reloads the bundles, which are fetched per service id.
                if (slotsTypeRadioGroup.getCheckedRadioButtonId() == R.id.single)
                    rebuildSlotLists();
                else
                    loadBundles();
            }
        });

        bundleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both the button state and the lifetime note depend on which bundle radio is
                // checked.
                updateGetBundleButton();
                updateBundleLifeTimeLabel();
            }
        });

        weekCalendar.setDateRangeChanged(new WeekCalendarV2.DateRangeChanged() {
            @Override
            public void onDateRangeChanged(ArrayList<Date> dates) {
                // Runs on every range change, including ones forced through triggerDateRangeChange
                // after a reset or once the bundle state is known.
                monthOffsets.clear();
                if (dates.isEmpty()) {
                    monthOffsets.add(0);
                } else if (DateHelper.isSameMonth(dates.get(0), dates.get(dates.size() - 1))) {
                    monthOffsets.add(DateHelper.getMonthsDifference(dates.get(0), Calendar.getInstance().getTime()));
                } else {
                    monthOffsets.add(DateHelper.getMonthsDifference(dates.get(0), Calendar.getInstance().getTime()));
                    monthOffsets.add(DateHelper.getMonthsDifference(dates.get(dates.size() - 1), Calendar.getInstance().getTime()));
                }
                timeSlotsCountLabel.setVisibility(View.GONE);
                // Passes a copy, because loadTimeSlotsForOffsets removes entries as it goes while
                // monthOffsets must stay whole for applyFetchedSlots.
                loadTimeSlotsForOffsets(new ArrayList<Integer>(monthOffsets));

                for (int i = 0; i < dates.size(); i++) {
                    // Only the first four dates have a label.
                    if (i < dayLabels.length) {
                        dayLabels[i].setText(DateHelper.formatDate(dates.get(i), "EEE dd"));
                    }
                }
            }
        });

        // The layout switcher appears only when the app config enables the vertical view.
        calenderSwitcherView.setVisibility(getApp().getAppConfig().isShowVerticalView() ? View.VISIBLE : View.GONE);

        // When rescheduling, the duration radios are disabled, greyed and hidden, and only the
        // reschedule button is offered.
        if (session != null) {
            for (int i = 0; i < durationRadioGroup.getChildCount(); i++) {
                ((RadioButton) durationRadioGroup.getChildAt(i)).setEnabled(false);
                ((RadioButton) durationRadioGroup.getChildAt(i)).setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorSchema30)));
            }
            durationView.setVisibility(View.GONE);

            bookNowView.setVisibility(View.GONE);
            rescheduleButton.setVisibility(View.VISIBLE);
            reserveBundleButton.setVisibility(View.GONE);
        }
    }

    private void updateActionButtons() {
        // All three actions need at least one selected slot.
        bookNowButton.setEnabled(!selectedTimeSlots.isEmpty());
        rescheduleButton.setEnabled(!selectedTimeSlots.isEmpty());
        reserveBundleButton.setEnabled(!selectedTimeSlots.isEmpty());
    }

    private void updateGetBundleButton() {
        // -1 means no bundle radio is checked.
        int id = bundleRadioGroup.getCheckedRadioButtonId();
        if (id == -1) {
            getBundleButton.setEnabled(false);
        } else {
            View radio = bundleRadioGroup.findViewById(id);
            // The checked radio's position is used as the bundle index, which holds because
            // populateBundleRadios adds one radio per bundle in list order.
            int idx = bundleRadioGroup.indexOfChild(radio);
            getBundleButton.setEnabled(bundles != null && slotsTypeRadioGroup.getCheckedRadioButtonId() == R.id.bundle && idx >= 0 && idx < bundles.size());
        }
    }

    private void loadBundles() {
        // Clears the old radios and list first, so no stale bundles remain while loading or when
        // the therapist id is missing.
        bundleRadioGroup.removeAllViews();
        bundles = null;
        updateGetBundleButton();

        if (therapistProfile == null || therapistProfile.getTherapist() == null || therapistProfile.getTherapist().getId() == null)
            return;

        bundlesLoadManager.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBundles();
            }
        });
        bundlesLoadManager.startProgress();
        // Service id 2 for 30 minutes and 1 otherwise; onGetBundlePressed uses the same mapping.
        int bundleServId = durationRadioGroup.getCheckedRadioButtonId() == R.id.mins30 ? 2 : 1;
        new TherapistManager(this).getTherapistBundles(therapistProfile.getTherapist().getId(), bundleServId, this);
    }

    private void loadClientBundle() {
        // Without a therapist id the shared load manager is put into its error state.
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

    private void loadBundleHistory() {
        if (therapistProfile == null || therapistProfile.getTherapist() == null || therapistProfile.getTherapist().getId() == null) {
            bundleHistoryView.setVisibility(View.GONE);
            return;
        }
        // The reply arrives in onBundleHistoryRetrieved.
        new TherapistManager(this).getClientBundleHistory(therapistProfile.getTherapist().getId(), this);
    }

    @Override
    public void onBundlesRetrieved(ArrayList<BookingBundle> bundles, boolean success, String message) {
        // On failure the bundle list stays null, so the get-bundle button stays disabled.
        if (success && bundles != null) {
            this.bundles = bundles;
            populateBundleRadios();
            bundlesLoadManager.finishProgress(true);
            updateGetBundleButton();
        } else {
            bundlesLoadManager.finishProgress(false, message);
        }
    }

    @OnClick({R.id.bookNowButton, R.id.rescheduleButton})
    public void onBookNowPressed(View v) {
        // Logged-out users are sent to login first; the same check opens every booking action.
        if (!getSharedPreferencesManager().isLoggedIn()) {
            Intent intent = IntentHelper.createLoginIntent(this, "Booking");
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
            return;
        }

        if (selectedTimeSlots == null || selectedTimeSlots.isEmpty())
            return;

        // Rescheduling hands the first selected slot id and the session back to the caller and
        // closes; otherwise the ids of all selected slots and the coupon go to payment.
        if (session != null) {
            Intent intent = new Intent();
            intent.putExtra(TIME_SLOT_ID_KEY, selectedTimeSlots.get(0).getId());
            intent.putExtra(SESSION_KEY, session);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, PaymentV2Activity.class);
            ArrayList<Integer> timeSlotsIds = new ArrayList<>();
            for (TimeSlot timeSlot : selectedTimeSlots) {
                timeSlotsIds.add(timeSlot.getId());
            }
            intent.putExtra("TIME_SLOT_IDS", timeSlotsIds);
            intent.putExtra("COUPON", couponCode);

            startActivityForResult(intent, 0);
        }
    }

    @OnClick(R.id.requestTimeSlotView)
    public void onRequestTimeSlotPressed(View v) {
        if (!getSharedPreferencesManager().isLoggedIn()) {
            Intent intent = IntentHelper.createLoginIntent(this, "Booking");
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
            return;
        }

        Intent intent = new Intent(this, RequestTimeSlotActivity.class);
        intent.putExtra("PERMALINK", permaLink);
        intent.putExtra("THERAPIST_PROFILE", therapistProfile);
        startActivity(intent);
    }

    @OnClick(R.id.getBundleButton)
    public void onGetBundlePressed(View v) {
        if (!getSharedPreferencesManager().isLoggedIn()) {
            Intent intent = IntentHelper.createLoginIntent(this, "Booking");
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
            return;
        }
        // Repeats the checks of updateGetBundleButton, so a press with no valid bundle checked
        // starts nothing.
        int id = bundleRadioGroup.getCheckedRadioButtonId();
        if (id == -1) {
            getBundleButton.setEnabled(false);
        } else {
            View radio = bundleRadioGroup.findViewById(id);
            int idx = bundleRadioGroup.indexOfChild(radio);
            if (bundles != null && slotsTypeRadioGroup.getCheckedRadioButtonId() == R.id.bundle && idx >= 0 && idx < bundles.size()) {
                BookingBundle bundle = bundles.get(idx);
                Intent intent = new Intent(this, PaymentV2Activity.class);
                intent.putExtra("PERMALINK", permaLink);
                intent.putExtra("BUNDLE_ID", bundle.getId());

                // This local shadows the field and uses the same duration mapping as loadBundles.
                int serviceId = durationRadioGroup.getCheckedRadioButtonId() == R.id.mins30 ? 2 : 1;
                intent.putExtra("SERVICE_ID", serviceId);
                startActivityForResult(intent, 0);
            }
        }
    }

    @OnClick(R.id.showMoreSlotsButton)
    public void onShowMoreSlotsPressed(View v) {
        // Expands every column and sets showAllSlots so later rebuilds keep the button hidden.
        showMoreSlotsButton.setVisibility(View.GONE);
        for (TimeSlotsAdapter adapter : slotAdapters) {
            adapter.setExpanded(true);
        }
        showAllSlots = true;
    }

    @OnClick(R.id.switchDesignButton)
    public void onSwitchDesignPressed(View v) {
        // FLAG_ACTIVITY_FORWARD_RESULT makes any result the other screen sets go to the activity
        // that started this one, which finishes right after.
        Intent intent = new Intent(this, BookSessionV2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("SESSION", session);
        intent.putExtra("PERMALINK", permaLink);
        intent.putExtra("CURRENCY", currency);
        intent.putExtra("COUPON", couponCode);
        intent.putExtra("SERVICE_ID", serviceId);
        intent.putExtra("LOCATION", sourcePage);
        startActivity(intent);
        finish();
    }

    private void loadTherapistProfile() {
        // Without a permalink no request can be made, so the screen closes.
        if (permaLink == null) {
            finish();
            return;
        }

        // A retry restarts the whole chain, including the client bundle load that follows a
        // successful profile reply.
        therapistLoadManager.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTherapistProfile();
            }
        });
        therapistLoadManager.startProgress();
        new TherapistManager(this).getTherapistProfile(permaLink, this);
    }

    private void loadTimeSlotsForOffsets(ArrayList<Integer> offsets) {
        // The retry listener captures the same list, so a retry resumes at the offset that failed,
        // with the offsets handled before it already removed.
        getLoadManager().setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTimeSlotsForOffsets(offsets);
            }
        });

        // Once every offset is cached, the slots are merged and shown and the progress ends.
        if (offsets.isEmpty()) {
            applyFetchedSlots();
            getLoadManager().finishProgress(true);
        } else {
            // Cached offsets are skipped without a request. Example: with offsets [0, 1] and 0
            // cached, only offset 1 is requested, and its reply recurses with an empty list.
            if (timeSlotDatesByOffset.get(offsets.get(0)) != null) {
                offsets.remove(0);
                loadTimeSlotsForOffsets(offsets);
            } else {
                getLoadManager().startProgress();
                // Sends the session's CsId when rescheduling and the held bundle's service id when
                // one is held, so the returned slots match that context.
                new TherapistManager(this).getTherapistTimeSlotDates(permaLink, offsets.get(0), session != null ? session.getCsId() : null, clientBundle != null ? clientBundle.getSessionServId() : null, new TimeSlotsRetrieved() {
                    @Override
                    public void onTimeSlotsRetrieved(int offset, ArrayList<TimeSlotDate> timeSlotDates, boolean therapistAcceptsTimeSlotRequests, boolean success, String message) {
                        if (success && timeSlotDates != null) {
                            // The request link shows only when not rescheduling and the latest
                            // reply says the therapist accepts time slot requests.
                            requestTimeSlotView.setVisibility(session == null && therapistAcceptsTimeSlotRequests ? View.VISIBLE : View.GONE);
                            // Stored under the offset taken from the list, not the one the
                            // callback reports.
                            timeSlotDatesByOffset.put(offsets.get(0), timeSlotDates);
                            offsets.remove(0);
                            loadTimeSlotsForOffsets(offsets);
                        } else {
                            getLoadManager().finishProgress(false, message);
                        }
                    }
                });
            }
        }
    }

    // Prefetches the time slot dates of a month offset in the background.
    private void loadTimeSlotDates(int offset) {
        if (timeSlotDatesByOffset.get(offset) != null)
            return;
        // Captures the generation at request time; a reply after resetSlotData has raised it is
        // dropped instead of filling the fresh cache with data fetched under old settings.
        final int generation = cacheGeneration;
        new TherapistManager(this).getTherapistTimeSlotDates(permaLink, offset, session != null ? session.getCsId() : null, clientBundle != null ? clientBundle.getSessionServId() : null, new TimeSlotsRetrieved() {
            @Override
            public void onTimeSlotsRetrieved(int offset, ArrayList<TimeSlotDate> timeSlotDates, boolean therapistAcceptsTimeSlotRequests, boolean success, String message) {
                if (generation == cacheGeneration)
                    BookSessionV3Activity.this.onTimeSlotsRetrieved(offset, timeSlotDates, therapistAcceptsTimeSlotRequests, success, message);
            }
        });
    }

    @Override
    public void onTimeSlotsRetrieved(int offset, ArrayList<TimeSlotDate> timeSlotDates, boolean therapistAcceptsTimeSlotRequests, boolean success, String message) {
        if (success && timeSlotDates != null) {
            timeSlotDatesByOffset.put(offset, timeSlotDates);
        }
    }

    private void loadTimezones() {
        getDialogHelper().showLoadingDialog(this, getString(R.string.loading));
        new GeneralManager(this).getTimezones(this);
    }

    @Override
    public void onTimezonesRetrieved(ArrayList<Timezone> timezones, boolean success, String message) {
        // The timezone list is kept on the application object so later presses open the dialog
        // without a request.
        if (success && timezones != null) {
            getDialogHelper().hideLoadingDialog();
            getApp().setTimezones(timezones);
            showTimezoneDialog();
        } else {
            getDialogHelper().hideLoadingDialogError(this, message, getString(R.string.pleaseTryAgain));
        }
    }

    @OnClick(R.id.changeTimezonePressed)
    public void onChangeTimezonePressed(View v) {
        if (getApp().getTimezones() != null) {
            showTimezoneDialog();
        } else {
            loadTimezones();
        }
    }

    @OnClick(R.id.reserveBundleButton)
    public void onReserveBundleTimeSlotsPressed(View v) {
        if (!getSharedPreferencesManager().isLoggedIn()) {
            Intent intent = IntentHelper.createLoginIntent(this, "Booking");
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
            return;
        }

        // Reservation needs a held bundle and at least one slot; the ids are collected only after
        // the user confirms in the dialog.
        if (clientBundle != null && !selectedTimeSlots.isEmpty()) {
            new ReservationConfirmationDialog().setSlots(selectedTimeSlots).setDoneListener(new ReservationConfirmationDialog.DoneListener() {
                @Override
                public void onDone() {
                    ArrayList<Integer> timeSlotsIds = new ArrayList<>();
                    for (TimeSlot timeSlot : selectedTimeSlots) {
                        timeSlotsIds.add(timeSlot.getId());
                    }
                    getDialogHelper().showLoadingDialog(BookSessionV3Activity.this);
                    // The reply comes back in onBundleTimeSlotsReserved.
                    new BookingManager(BookSessionV3Activity.this).reserveBundleTimeSlots(clientBundle.getBundleId(), timeSlotsIds, BookSessionV3Activity.this);
                }
            }).show(this);
        }
    }

    @Override
    public void onTherapistProfileRetrieved(TherapistProfile therapistProfile, boolean success, String message) {
        if (success && therapistProfile != null && therapistProfile.getTherapist() != null) {
            this.therapistProfile = therapistProfile;
            // Logged once the profile is known, since the event needs the therapist's online
            // state.
            logSelectTimeSlotsEvent();
            bindTherapistInfo();

            // Logged-out users get the same handling as a successful reply with no bundle, so both
            // paths continue in onClientBundleRetrieved.
            if (getSharedPreferencesManager().isLoggedIn()) {
                loadClientBundle();
            } else {
                onClientBundleRetrieved(null, true, null);
            }
        } else {
            therapistLoadManager.finishProgress(false, message);
        }
    }

    @Override
    public void onClientBundleRetrieved(ClientBundle clientBundle, boolean success, String message) {
        // A failed bundle load leaves the load manager in its error state with the retry set in
        // loadClientBundle.
        if (!success) {
            therapistLoadManager.finishProgress(false, message);
            return;
        }

        // A bundle id of 0 is treated as no bundle.
        if (clientBundle != null && clientBundle.getBundleId() == 0)
            clientBundle = null;
        this.clientBundle = clientBundle;

        // The regular booking path, also taken when rescheduling even if a bundle is held.
        if (clientBundle == null || session != null) {
            clientBundleView.setVisibility(View.GONE);

            boolean hasDuration = therapistProfile.isHasSixty() || therapistProfile.isHasThirty();
            // The booking type choice appears only when the therapist allows bundle discounts,
            // offers 30 or 60 minutes, and no session is being rescheduled.
            bookingTypeView.setVisibility(therapistProfile.isTherapistAllowsBundleDiscounts() && hasDuration && session == null ? View.VISIBLE : View.GONE);

            // A bundle passed in the intent pre-selects bundle mode with the longest offered
            // duration: mins60 when offered, mins30 otherwise.
            if (bookingBundle != null && therapistProfile.isTherapistAllowsBundleDiscounts() && hasDuration && session == null) {
                ArrayList<Integer> durationViewsIds = new ArrayList<>();
                if (therapistProfile != null) {
                    if (therapistProfile.isHasThirty()) {
                        findViewById(R.id.mins30).setVisibility(View.VISIBLE);
                        durationViewsIds.add(R.id.mins30);
                    }
                    if (therapistProfile.isHasSixty()) {
                        findViewById(R.id.mins60).setVisibility(View.VISIBLE);
                        durationViewsIds.add(R.id.mins60);
                    }
                }
                if (!durationViewsIds.isEmpty()) {
                    durationRadioGroup.check(durationViewsIds.get(durationViewsIds.size() - 1));
                }
                slotsTypeRadioGroup.check(R.id.bundle);
                // check() already runs onBookingTypeChanged through the listener; this runs it
                // once more 100 ms later on the group's message queue.
                slotsTypeRadioGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBookingTypeChanged(R.id.bundle);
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

            // Starts the slot load for the visible range; the progress below ends without waiting
            // for those requests.
            weekCalendar.triggerDateRangeChange();
            therapistLoadManager.finishProgress(true);
        } else {
            // Bundle path: only reserving slots from the held bundle is offered.
            clientBundleView.setVisibility(View.VISIBLE);
            bookingTypeView.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);

            reserveBundleButton.setVisibility(View.VISIBLE);
            pendingBundleNote.setVisibility(View.GONE);

            bookNowView.setVisibility(View.GONE);
            rescheduleButton.setVisibility(View.GONE);

            // A bundle whose payment is pending is not usable yet, so booking falls back to single
            // sessions with the type choice locked.
            if (clientBundle.getPaymentStatus() != null && clientBundle.getPaymentStatus().equals("pending")) {
                updateSelectionDisabledState();
            } else {
                updateClientBundleViews();

                loadBundleHistory();
            }

            therapistLoadManager.finishProgress(true);
            // The held bundle changes both the slot request and the filtering, so the cache is
            // dropped and the visible months are fetched again.
            resetSlotData();
        }
    }

    @Override
    public void onBundleTimeSlotsReserved(boolean success, String message) {
        getDialogHelper().hideLoadingDialog();
        if (!success) {
            getDialogHelper().showErrorDialog(this, StringHelper.getString(R.string.errorFailed), message);
        } else if (clientBundle != null) {
            clientBundle.setTotalSessionsLeft(clientBundle.getTotalSessionsLeft() - selectedTimeSlots.size());
            finishAffinity();
            Intent intent = new Intent(this, BundleSessionReservationConfirmationActivity.class);
            intent.putExtra("CLIENT_BUNDLE", clientBundle);
            intent.putExtra("TIME_SLOTS", selectedTimeSlots);
            intent.putExtra("THERAPIST", therapistProfile != null ? therapistProfile.getTherapist() : null);
            startActivity(intent);
        } else {
            // Success without a held bundle clears the selection and reloads the profile, which
            // reloads the bundle state as well.
            getDialogHelper().showSuccessDialog(this, StringHelper.getString(R.string.success), message);
            clientBundle = null;
            selectedTimeSlots.clear();
            refreshSelectedSlotTags();

            updateActionButtons();
            updateGetBundleButton();

            loadTherapistProfile();
        }
    }

    private void updateClientBundleViews() {
        if (clientBundle == null) {
            clientBundleView.setVisibility(View.GONE);
            return;
        }
        titleView.setText(StringHelper.getString(R.string.timeSlotsSelection));

        clientBundleView.setVisibility(View.VISIBLE);
        pendingBundleNote.setVisibility(View.GONE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Reads as left of total, such as 3 of 5, in colorSchema25, followed by the rest of the
        // sentence in colorSchema8.
        SpannableString str1 = new SpannableString(Utils.localizeNumber(clientBundle.getTotalSessionsLeft()) + " " + StringHelper.getString(R.string.of) + " " + Utils.localizeNumber(clientBundle.getNumberOfSessionsInBundle()));
        str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), 0, str1.length(), 0);
        builder.append(str1);

        SpannableString str2 = new SpannableString(" " + StringHelper.getString(R.string.timeSlotsRemainForYourReservedBundle));
        str2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema8)), 0, str2.length(), 0);
        builder.append(str2);
        remainingBundleSlotsLabel.setText(builder, TextView.BufferType.SPANNABLE);

        bundleHistoryView.setVisibility(View.GONE);

        // A missing discount shows as "~".
        String discount = clientBundle.getDiscountPercentage() != null ? Utils.localizeNumbers(Utils.numberToString(clientBundle.getDiscountPercentage().floatValue())) : "~";
        bundleHint.setText(StringHelper.getString(R.string.bundleHint).replace("{count}", Utils.localizeNumber(clientBundle.getNumberOfSessionsInBundle())).replace("{discount}", discount));

        // An expiry date is shown as given; otherwise the lifetime in days is shown in whole
        // months, or in days when under 30.
        if (clientBundle.getExpiryDate() != null || clientBundle.getBundleLifetime() != null) {
            String remainingTime = "";
            if (clientBundle.getExpiryDate() != null) {
                remainingTime = clientBundle.getExpiryDate();
            } else if (clientBundle.getBundleLifetime() != null) {
                // Integer division: 45 days gives 1 month and 90 gives 3, while 20 gives 0 and
                // falls to the days branch, shown as 20 days.
                int months = clientBundle.getBundleLifetime() / 30;
                if (months > 0) {
                    remainingTime = Utils.localizeNumber(months) + " ";
                    switch (months) {
                        case 1:
                            remainingTime += StringHelper.getString(R.string.month);
                            break;
                        case 2:
                            remainingTime += StringHelper.getString(R.string.months);
                            break;
                        default:
                            remainingTime += StringHelper.getString(R.string.months);
                            break;
                    }
                } else {
                    remainingTime = Utils.localizeNumbers(Utils.numberToString(clientBundle.getBundleLifetime().floatValue())) + " ";
                    switch (clientBundle.getBundleLifetime()) {
                        case 1:
                            remainingTime += StringHelper.getString(R.string.day);
                            break;
                        case 2:
                            remainingTime += StringHelper.getString(R.string.days);
                            break;
                        default:
                            remainingTime += StringHelper.getString(R.string.days);
                            break;
                    }
                }
            }
            // Colors only the inserted time text, found by its first occurrence in the final
            // string.
            String text = StringHelper.getString(R.string.bundleRemainingTimeHint).replace("{time}", remainingTime);
            bundleRemainingTimeHint.setText(text, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) bundleRemainingTimeHint.getText();
            int start = text.indexOf(remainingTime);
            int end = start + remainingTime.length();
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema33)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            bundleRemainingTimeHint.setVisibility(View.VISIBLE);
        } else {
            bundleRemainingTimeHint.setVisibility(View.GONE);
        }

        // The hint shows only while no session of the bundle has been used yet.
        bundleHintView.setVisibility(clientBundle.getNumberOfSessionsInBundle() == clientBundle.getTotalSessionsLeft() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBundleHistoryRetrieved(ClientBundle clientBundle, ArrayList<Session> bundleHistory, boolean success, String message) {
        // An empty or failed history hides the whole pager section.
        if (success && bundleHistory != null && !bundleHistory.isEmpty()) {
            bundleHistoryView.setVisibility(View.VISIBLE);
            showBundleHistory(bundleHistory);
        } else {
            bundleHistoryView.setVisibility(View.GONE);
        }
    }

    private void updateSelectionDisabledState() {
        // Forces single booking, then disables and greys every type radio so bundle mode cannot be
        // picked while payment is pending.
        slotsTypeRadioGroup.check(R.id.single);
        for (int i = 0; i < slotsTypeRadioGroup.getChildCount(); i++) {
            ((RadioButton) slotsTypeRadioGroup.getChildAt(i)).setEnabled(false);
            ((RadioButton) slotsTypeRadioGroup.getChildAt(i)).setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorSchema30)));
        }
        clientBundleView.setVisibility(View.GONE);
        pendingBundleNote.setVisibility(View.VISIBLE);

        // Same visibility rules as the no-bundle path of onClientBundleRetrieved.
        boolean hasDuration = therapistProfile.isHasSixty() || therapistProfile.isHasThirty();
        bookingTypeView.setVisibility(therapistProfile.isTherapistAllowsBundleDiscounts() && hasDuration && session == null ? View.VISIBLE : View.GONE);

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

    private void bindTherapistInfo() {
        if (therapistProfile != null && therapistProfile.getTherapist() != null) {
            Therapist therapist = therapistProfile.getTherapist();
            Utils.loadImageCenterTop(therapist.getProfilePicFile(), picture, R.drawable.person_avatar, R.drawable.person_avatar);
            name.setText(therapist.getName());
            title.setText(therapist.getTitle());
            rate.setText(Utils.localizeNumber(therapist.getRating()));
            // A missing rating shows as 5 stars.
            ratingBar.setRating(therapist.getRating() != null ? therapist.getRating().floatValue() : 5.0F);
            reviewsCountLayout.setVisibility(View.VISIBLE);
            reviewsCount.setText(Utils.localizeNumber(therapist.getReviewsCount()));

            // The therapist's currency fills in only when none came from the intent or session.
            if (currency == null && therapist.getCurrency() != null) {
                currency = therapist.getCurrency();
                timeSlotsCurrency.setText(currency);
                timeSlotsCurrency.setVisibility(View.VISIBLE);
            }

            therapistView.setVisibility(View.VISIBLE);
        } else {
            therapistView.setVisibility(View.GONE);
        }
    }


    private void onBookingTypeChanged(int id) {
        // The currently checked duration id is re-checked after both duration radios are made
        // visible.
        int duration = durationRadioGroup.getCheckedRadioButtonId();

        findViewById(R.id.mins30).setVisibility(View.VISIBLE);
        findViewById(R.id.mins60).setVisibility(View.VISIBLE);
        ((RadioButton) findViewById(duration)).setChecked(true);

        // Single mode shows slot picking, the selection panel, book now and the therapist card,
        // and hides the bundle list.
        if (id == R.id.single) {
            selectedSlotsView.setVisibility(View.VISIBLE);
            bookNowView.setVisibility(View.VISIBLE);
            bundlesView.setVisibility(View.GONE);
            timeSlotsView.setVisibility(View.VISIBLE);
            getBundleButton.setVisibility(View.GONE);
            therapistView.setVisibility(View.VISIBLE);
            bundleLifeTimeView.setVisibility(View.GONE);
            updateActionButtons();
        } else {
            // Bundle mode hides both durations, then shows only the ones the therapist offers.
            findViewById(R.id.mins30).setVisibility(View.GONE);
            findViewById(R.id.mins60).setVisibility(View.GONE);

            ArrayList<Integer> durationViewsIds = new ArrayList<>();
            if (therapistProfile != null) {
                if (therapistProfile.isHasThirty()) {
                    findViewById(R.id.mins30).setVisibility(View.VISIBLE);
                    durationViewsIds.add(R.id.mins30);
                }
                if (therapistProfile.isHasSixty()) {
                    findViewById(R.id.mins60).setVisibility(View.VISIBLE);
                    durationViewsIds.add(R.id.mins60);
                }
            }

            // Restores the previous duration if still offered, else the first offered. Example:
            // mins60 was checked but only thirty is offered, so the index is -1 and mins30 is
            // checked 50 ms later.
            int buttonIndex = durationViewsIds.indexOf(new Integer(duration));
            durationRadioGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (buttonIndex != -1)
                        ((RadioButton) findViewById(durationViewsIds.get(buttonIndex))).setChecked(true);
                    else if (!durationViewsIds.isEmpty())
                        ((RadioButton) findViewById(durationViewsIds.get(0))).setChecked(true);
                }
            }, 50);
            // Loads bundles for the duration checked now; if the delayed check changes it, the
            // duration listener loads them again.
            loadBundles();

            // Bundle mode hides slot picking and the therapist card and shows the bundle list with
            // its get button and lifetime note.
            selectedSlotsView.setVisibility(View.GONE);
            bookNowView.setVisibility(View.GONE);
            bundlesView.setVisibility(View.VISIBLE);
            timeSlotsView.setVisibility(View.GONE);
            getBundleButton.setVisibility(View.VISIBLE);
            therapistView.setVisibility(View.GONE);
            bundleLifeTimeView.setVisibility(View.VISIBLE);
            updateActionButtons();
        }
    }

    private void showTimezoneDialog() {
        getApp().getTimezones();
        new SelectTimezoneDialog().setListener(new SelectTimezoneDialog.TimezoneListener() {
            @Override
            public void onTimezoneSelected(Timezone timezone) {
                if (timezone == null)
                    return;

                // The new timezone is stored, the access token is invalidated for logged-in users,
                // and all slot data is reset.
                getSharedPreferencesManager().setTimezone(timezone.getName());
                timezoneLabel.setText(timezone.getName());
                if (getSharedPreferencesManager().isLoggedIn()) {
                    getSharedPreferencesManager().invalidateAccessToken();
                }
                resetSlotData();
            }
        }).show(getSupportFragmentManager());
    }

    private void resetSlotData() {
        // Raising the generation first makes loadTimeSlotDates drop replies to requests issued
        // before this reset.
        cacheGeneration++;
        timeSlotDatesByOffset.clear();
        allTimeSlotDates.clear();
        slotsPerDay = new ArrayList[]{new ArrayList<TimeSlot>(), new ArrayList<TimeSlot>(), new ArrayList<TimeSlot>(), new ArrayList<TimeSlot>()};
        // The selection is cleared along with the cache, and the tag strip and buttons are
        // refreshed to match.
        selectedTimeSlots.clear();
        refreshSelectedSlotTags();

        // Refetches the visible months into the emptied cache through the calendar listener.
        weekCalendar.triggerDateRangeChange();

        updateActionButtons();
    }

    private void refreshSelectedSlotTags() {
        // Rebuilds every view derived from selectedTimeSlots: tags, adapter highlights, count,
        // label, price and buttons.
        selectedTimeSlotsTags.removeAllTags();
        selectedTimeSlotsTags.setVisibility(selectedTimeSlots.isEmpty() ? View.GONE : View.VISIBLE);

        for (TimeSlotsAdapter adapter : slotAdapters) {
            adapter.notifyDataSetChanged();
        }

        float price = 0;
        for (TimeSlot slot : selectedTimeSlots) {
            String tag = "";
            // Each tag reads day, time, then duration in minutes; when the formatted time is null
            // the raw time text is used, or "~" when there is none.
            if (slot.getSlotDate() != null) {
                String date = DateHelper.reformatDateString(slot.getSlotDate(), "yyyy-MM-dd", "EEE dd", false, true);
                tag += date + " - ";
            }
            Date d = DateHelper.stringToDate(slot.getSlotTime(), "h:mm a", Locale.ENGLISH);
            String time = DateHelper.formatDate(d, "h:mm a");
            tag += time != null ? time + " -" : (slot.getSlotTime() != null ? slot.getSlotTime() : "~");
            tag += " " + Utils.localizeNumber(slot.getSlotDuration()) + " " + StringHelper.getString(R.string.mins);
            selectedTimeSlotsTags.addTag(tag);
            // Fees are strings and unparsable ones are skipped. Example: "20" and "15.5" add up to
            // 35.5, rounded to three decimals.
            if (slot.getFees() != null) {
                try {
                    price += Float.parseFloat(slot.getFees());
                } catch (Exception e) {
                }
            }
        }

        selectedSlotsCount.setText(Utils.localizeNumber(selectedTimeSlots.size()));
        // The plural label is used only above one slot; zero uses the singular one.
        selectedSlotsLabel.setText(StringHelper.getString(selectedTimeSlots.size() > 1 ? R.string.slotsAreSelected : R.string.slotIsSelected));
        timeSlotsPrice.setText(Utils.localizeNumbers(Utils.numberToString(Utils.round(price, 3))));

        updateActionButtons();
    }

    private void populateBundleRadios() {
        bundleRadioGroup.removeAllViews();
        // With no bundles the whole section hides.
        if (bundles == null || bundles.isEmpty()) {
            bundlesView.setVisibility(View.GONE);
            return;
        }
        // The section shows only while bundle mode is checked.
        if (slotsTypeRadioGroup.getCheckedRadioButtonId() == R.id.bundle)
            bundlesView.setVisibility(View.VISIBLE);

        boolean first = true;
        for (BookingBundle bundle : bundles) {
            CRadioButton btn = new CRadioButton(this);
            btn.setTextColor(ContextCompat.getColor(this, R.color.colorSchema8));
            btn.setCheckedColor(ContextCompat.getColor(this, R.color.colorSchema1));
            btn.setNormalColor(ContextCompat.getColor(this, R.color.colorSchema30));

            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString str1 = new SpannableString(bundle.getNumberOfSessions() + " " + StringHelper.getString(R.string.sessions));
            str1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema8)), 0, str1.length(), 0);
            builder.append(str1);

            String discount = bundle.getDiscountPercent() != null ? Utils.localizeNumbers(Utils.numberToString(bundle.getDiscountPercent().floatValue())) : "~";
            SpannableString str2 = new SpannableString(" (" + discount + "% " + StringHelper.getString(R.string.discount) + ")");
            str2.setSpan(new StyleSpan(Typeface.ITALIC), 0, str2.length(), 0);
            str2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema25)), 0, str2.length(), 0);
            builder.append(str2);

            btn.setText(builder, TextView.BufferType.SPANNABLE);
            btn.setTypeface(Utils.getFont(this, R.font.font_medium));
            bundleRadioGroup.addView(btn);

            btn.setMinHeight(0);
            btn.setMinimumHeight(0);
            btn.setMinWidth(0);
            btn.setMinimumWidth(0);
            // addView must come first, since it gives the button the RadioGroup layout params that
            // are cast here.
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) btn.getLayoutParams();
            // The first bundle is checked by default and sits 8dp below the top; the rest are 16dp
            // apart.
            if (first) {
                btn.setChecked(true);
                params.topMargin = Utils.dpToPx(this, 8);
                first = false;
            } else {
                params.topMargin = Utils.dpToPx(this, 16);
            }
            btn.setLayoutParams(params);
            btn.setPadding(0, Utils.dpToPx(this, 2), 0, Utils.dpToPx(this, 2));
        }

        // A bundle passed in the intent moves the check to the last radio instead.
        if (bookingBundle != null && !bundles.isEmpty()) {
            bundleRadioGroup.check(bundleRadioGroup.getChildAt(bundleRadioGroup.getChildCount() - 1).getId());
        }
        updateBundleLifeTimeLabel();
    }

    private void showBundleHistory(ArrayList<Session> sessions) {
        // Dots appear only with two or more pages.
        bundleHistoryIndicator.setVisibility(sessions != null && sessions.size() >= 2 ? View.VISIBLE : View.GONE);
        bundleHintView.setVisibility(sessions == null || sessions.isEmpty() ? View.VISIBLE : View.GONE);
        BundleSessionPagerAdapter pagerAdapter = new BundleSessionPagerAdapter(this, sessions);
        bundleHistoryViewPager.setAdapter(pagerAdapter);
        bundleHistoryViewPager.setOffscreenPageLimit(10);
        bundleHistoryIndicator.setViewPager(bundleHistoryViewPager);
        // Moves to page 1 and back so the pager and indicator end on the first page.
        bundleHistoryViewPager.setCurrentItem(1);
        bundleHistoryViewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
    }

    private void applyFetchedSlots() {
        // Merges the cached dates of each visible month offset, skipping any not cached.
        allTimeSlotDates.clear();
        for (Integer offset : monthOffsets) {
            if (timeSlotDatesByOffset.get(offset) != null) {
                allTimeSlotDates.addAll(timeSlotDatesByOffset.get(offset));
            }
        }
        // Prefetches the two months after the last visible one in the background: with offsets [0,
        // 1], offsets 2 and 3 are requested unless already cached.
        if (!monthOffsets.isEmpty()) {
            loadTimeSlotDates(monthOffsets.get(monthOffsets.size() - 1) + 1);
            loadTimeSlotDates(monthOffsets.get(monthOffsets.size() - 1) + 2);
        }
        rebuildSlotLists();

        // On the first load without a given service, jump to the therapist's nearest open time slot.
        if (awaitingNearestSlot && serviceId == null) {
            awaitingNearestSlot = false;
            // The nearest slot counts only when its date-time and status are present and the
            // status is available or canceled.
            if (therapistProfile != null && therapistProfile.getNearestTimeSlot() != null && therapistProfile.getNearestTimeSlot().getSlotDateTime() != null && therapistProfile.getNearestTimeSlot().getSlotStatus() != null && (therapistProfile.getNearestTimeSlot().getSlotStatus().equals("available") || therapistProfile.getNearestTimeSlot().getSlotStatus().equals("canceled"))) {
                // The first ten characters hold the yyyy-MM-dd date part.
                Date dt = DateHelper.stringToDate(therapistProfile.getNearestTimeSlot().getSlotDateTime().substring(0, 10), "yyyy-MM-dd", Locale.ENGLISH);
                if (dt != null) {
                    // Service id 2 selects the 30 minute radio and any other the 60 minute one;
                    // checking it fires the duration listener.
                    durationRadioGroup.check(therapistProfile.getNearestTimeSlot().getServId() == 2 ? R.id.mins30 : R.id.mins60);
                    weekCalendar.setStartDate(dt);
                }
            }
        }
    }

    public final void rebuildSlotLists() {
        // Recomputes every column from allTimeSlotDates alone; no request is made.
        slotsPerDay = new ArrayList[]{new ArrayList<TimeSlot>(), new ArrayList<TimeSlot>(), new ArrayList<TimeSlot>(), new ArrayList<TimeSlot>()};

        ArrayList<TimeSlot> allVisibleSlots = new ArrayList<>();
        // slotsPerDay and slotAdapters have four entries, so this loop relies on the calendar
        // reporting at most four active dates.
        for (int i = 0; i < weekCalendar.getActiveDates().size(); i++) {
            Date date = weekCalendar.getActiveDates().get(i);
            ArrayList<TimeSlot> daySlots = new ArrayList<>();

            // Any checked id other than mins60 filters by 30 minutes.
            int duration = durationRadioGroup.getCheckedRadioButtonId() == R.id.mins60 ? 60 : 30;

            String dateString = DateHelper.formatDate(date, "yyyy-MM-dd", Locale.ENGLISH);
            boolean hasData = false;
            for (TimeSlotDate slotDate : allTimeSlotDates) {
                if (slotDate.getTimeSlots() != null) {
                    for (TimeSlot slot : slotDate.getTimeSlots()) {
                        if (slot.getSlotDate() != null && slot.getSlotDate().equals(dateString)) {
                            // Reserved slots are only listed while the switch is on.
                            if (slot.getSlotStatus() != null && (slot.getSlotStatus().equals("available") || slot.getSlotStatus().equals("canceled") || (showReservedSessionsSwitch.isChecked() && slot.getSlotStatus().equals("reserved")))) {
                                // allVisibleSlots counts shown slots of all durations for the
                                // count label.
                                if (!allVisibleSlots.contains(slot)) {
                                    allVisibleSlots.add(slot);
                                }
                                // Duration filtering is skipped when rescheduling or reserving
                                // from a held bundle.
                                if (session != null || clientBundle != null) {
                                    if (!daySlots.contains(slot)) {
                                        daySlots.add(slot);
                                        hasData = true;
                                    }
                                } else if (slot.getSlotDuration() == duration && !daySlots.contains(slot)) {
                                    daySlots.add(slot);
                                    hasData = true;
                                }
                            }
                        }
                    }
                }
            }
            // Empty columns show their no-data view and switch the parent background from
            // colorSchema42 to colorSchema43.
            if (i < noDataViews.length) {
                noDataViews[i].setVisibility(hasData ? View.GONE : View.VISIBLE);
                ((LinearLayout) noDataViews[i].getParent()).setBackgroundColor(ContextCompat.getColor(this, hasData ? R.color.colorSchema42 : R.color.colorSchema43));
            }
            slotsPerDay[i] = daySlots;
            slotAdapters[i].clear();
            slotAdapters[i].addAll(daySlots);
            slotAdapters[i].notifyDataSetChanged();
        }
        boolean showMore = false;
        int allSlotsCount = 0;
        for (ArrayList<TimeSlot> slots : slotsPerDay) {
            allSlotsCount += slots.size();
            if (slots.size() > TimeSlotsAdapter.collapsedCount && !showAllSlots) {
                showMore = true;
            }
        }
        // The count label text is set, but the label stays hidden.
        timeSlotsCountLabel.setText(allSlotsCount + " " + StringHelper.getString(R.string.timeSlotsAvailableOf) + " " + allVisibleSlots.size());
        timeSlotsCountLabel.setVisibility(View.GONE);
        showMoreSlotsButton.setVisibility(showMore ? View.VISIBLE : View.GONE);
    }

    private void updateBundleLifeTimeLabel() {
        // Nothing to show until a bundle radio is checked.
        int id = bundleRadioGroup.getCheckedRadioButtonId();
        if (id == -1) {
            return;
        }

        View radio = bundleRadioGroup.findViewById(id);
        int idx = bundleRadioGroup.indexOfChild(radio);
        // Same index-to-bundle mapping and mode check as updateGetBundleButton.
        if (bundles != null && slotsTypeRadioGroup.getCheckedRadioButtonId() == R.id.bundle && idx >= 0 && idx < bundles.size()) {
            BookingBundle bundle = bundles.get(idx);
            String remainingTime;
            if (bundle.getExpiryDate() != null) {
                remainingTime = bundle.getExpiryDate();
            } else {
                int months = bundle.getLifetimeInMonths();
                remainingTime = Utils.localizeNumber(months) + " ";
                switch (months) {
                    case 1:
                        remainingTime += StringHelper.getString(R.string.month);
                        break;
                    case 2:
                        remainingTime += StringHelper.getString(R.string.months);
                        break;
                    default:
                        remainingTime += StringHelper.getString(R.string.months);
                        break;
                }
            }

            // The note prefix comes before the hint, and only the inserted time is colored.
            String text = StringHelper.getString(R.string.note) + ": " + StringHelper.getString(R.string.bundleRemainingTimeHint).replace("{time}", remainingTime);
            bundleLifeTimeLabel.setText(text, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) bundleLifeTimeLabel.getText();
            int start = text.indexOf(remainingTime);
            int end = start + remainingTime.length();
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSchema33)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void logSelectTimeSlotsEvent() {
        if (therapistProfile != null && therapistProfile.getTherapist() != null && permaLink != null) {
            // Logs the permalink, the therapist's online state as Online or Offline, and the
            // source page.
            EventLogger.selectTimeSlots(this, permaLink, therapistProfile.getTherapist().isOnline() ? "Online" : "Offline", sourcePage);
        }
    }
}
