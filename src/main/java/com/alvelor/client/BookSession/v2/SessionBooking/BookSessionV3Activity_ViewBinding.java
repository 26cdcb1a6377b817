/*
 * Binds the booking screen's views and click handlers onto a BookSessionV3Activity and releases
 * them again. The constructor looks up each required view by id in the source view, casts it where
 * a concrete type is needed and stores it in a field of the target. Each clickable view also gets
 * a listener that forwards to a handler method on the target. The binding keeps its own reference
 * to each of those clickable views, because unbind() later needs them to detach the listeners.
 * unbind() must run at most once after construction: it clears the target's fields, removes every
 * listener it added and then hands over to the base binding.
 */
package com.alvelor.client.BookSession.v2.SessionBooking;

import CustomView.WeekCalendarV2;

import CustomViews.LoadManager;
import CustomViews.ShadowButton;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Extends the base activity binding, so the views bound by BaseActivity_ViewBinding are set up by
 * super() and released by super.unbind() alongside the ones bound here.
 */
public class BookSessionV3Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind(); unbind() sets it to null and uses that null to
     * detect a second call.
     */
    public BookSessionV3Activity target;

    /**
     * This field and the seven below hold the views that received click listeners, so unbind() can
     * detach each listener without looking the view up again.
     */
    public View bookNowButtonView;

    public View changeTimezoneView;

    public View requestTimeSlotView;

    /**
     * Unlike the buttons, the change-timezone, request-time-slot and switch-design views have no
     * matching field on the target, so these binding fields are the only references kept to them.
     */
    public View switchDesignView;

    public View getBundleButtonView;

    public View reserveBundleButtonView;

    public View rescheduleButtonView;

    public View showMoreSlotsButtonView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set; otherwise every required lookup below fails.
     */
    @UiThread
    public BookSessionV3Activity_ViewBinding(BookSessionV3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in a fixed sequence, and the first missing id or wrong view type stops binding
     * with an exception, leaving later fields unassigned.
     */
    @UiThread
    public BookSessionV3Activity_ViewBinding(final BookSessionV3Activity target, View source) {
        // Runs first so the base class binds its own views before this subclass touches the
        // target.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent from the source view or the view is not
        // of the given class; the quoted field name only feeds the error message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
        target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
        // Where the target only needs a plain View, findRequiredView is used with no cast.
        target.reviewsCountLayout = Utils.findRequiredView(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'");
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
        target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
        target.therapistView = Utils.findRequiredView(source, R.id.therapistView, "field 'therapistView'");
        target.bundleLifeTimeView = Utils.findRequiredView(source, R.id.bundleLifeTimeView, "field 'bundleLifeTimeView'");
        target.bundleLifeTimeLabel = Utils.findRequiredViewAsType(source, R.id.bundleLifeTime, "field 'bundleLifeTimeLabel'", TextView.class);
        target.therapistLoadManager = Utils.findRequiredViewAsType(source, R.id.therapistLoadManager, "field 'therapistLoadManager'", LoadManager.class);
        target.selectedSlotsView = Utils.findRequiredView(source, R.id.selectedSlotsView, "field 'selectedSlotsView'");
        target.selectedSlotsLabel = Utils.findRequiredViewAsType(source, R.id.selectedSlotsLabel, "field 'selectedSlotsLabel'", TextView.class);
        target.selectedSlotsCount = Utils.findRequiredViewAsType(source, R.id.selectedSlotsCount, "field 'selectedSlotsCount'", TextView.class);
        target.selectedTimeSlotsTags = Utils.findRequiredViewAsType(source, R.id.selectedTimeSlotsTags, "field 'selectedTimeSlotsTags'", TagContainerLayout.class);
        target.timeSlotsCurrency = Utils.findRequiredViewAsType(source, R.id.timeSlotsCurrency, "field 'timeSlotsCurrency'", TextView.class);
        target.timeSlotsPrice = Utils.findRequiredViewAsType(source, R.id.timeSlotsPrice, "field 'timeSlotsPrice'", TextView.class);
        // Clickable views follow one pattern: find the view once, cast it for the target field,
        // keep the uncast view for unbind(), then attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.bookNowButton, "field 'bookNowButton' and method 'onBookNowPressed'");
        target.bookNowButton = Utils.castView(view, R.id.bookNowButton, "field 'bookNowButton'", ShadowButton.class);
        bookNowButtonView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not call
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBookNowPressed(clickedView);
            }
        });
        target.bookNowView = Utils.findRequiredView(source, R.id.bookNowView, "field 'bookNowView'");
        // The reschedule button forwards to the same onBookNowPressed handler as the book-now
        // button; the handler receives the clicked view and can use it to tell the two apart.
        view = Utils.findRequiredView(source, R.id.rescheduleButton, "field 'rescheduleButton' and method 'onBookNowPressed'");
        target.rescheduleButton = Utils.castView(view, R.id.rescheduleButton, "field 'rescheduleButton'", ShadowButton.class);
        rescheduleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBookNowPressed(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.getBundleButton, "field 'getBundleButton' and method 'onGetBundlePressed'");
        target.getBundleButton = Utils.castView(view, R.id.getBundleButton, "field 'getBundleButton'", ShadowButton.class);
        getBundleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGetBundlePressed(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.reserveBundleButton, "field 'reserveBundleButton' and method 'onReserveBundleTimeSlotsPressed'");
        target.reserveBundleButton = Utils.castView(view, R.id.reserveBundleButton, "field 'reserveBundleButton'", ShadowButton.class);
        reserveBundleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onReserveBundleTimeSlotsPressed(clickedView);
            }
        });
        target.timeSlotsView = Utils.findRequiredView(source, R.id.timeSlotsView, "field 'timeSlotsView'");
        target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.weekCalendar, "field 'weekCalendar'", WeekCalendarV2.class);
        target.timeSlotsCountLabel = Utils.findRequiredViewAsType(source, R.id.timeSlotsCountLabel, "field 'timeSlotsCountLabel'", TextView.class);
        target.durationRadioGroup = Utils.findRequiredViewAsType(source, R.id.durationRadioGroup, "field 'durationRadioGroup'", RadioGroup.class);
        target.durationView = Utils.findRequiredView(source, R.id.durationView, "field 'durationView'");
        target.slotsTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.slotsTypeRadioGroup, "field 'slotsTypeRadioGroup'", RadioGroup.class);
        target.bookingTypeView = Utils.findRequiredView(source, R.id.bookingTypeView, "field 'bookingTypeView'");
        target.bundleRadioGroup = Utils.findRequiredViewAsType(source, R.id.bundleRadioGroup, "field 'bundleRadioGroup'", RadioGroup.class);
        target.bundlesView = Utils.findRequiredView(source, R.id.bundlesView, "field 'bundlesView'");
        target.pendingBundleNote = Utils.findRequiredView(source, R.id.pendingBundleNote, "field 'pendingBundleNote'");
        target.bundlesLoadManager = Utils.findRequiredViewAsType(source, R.id.bundlesLoadManager, "field 'bundlesLoadManager'", LoadManager.class);
        target.timezoneLabel = Utils.findRequiredViewAsType(source, R.id.timezoneLabel, "field 'timezoneLabel'", TextView.class);
        target.clientBundleView = Utils.findRequiredView(source, R.id.clientBundleView, "field 'clientBundleView'");
        target.remainingBundleSlotsLabel = Utils.findRequiredViewAsType(source, R.id.remainingBundleSlotsLabel, "field 'remainingBundleSlotsLabel'", TextView.class);
        target.bundleHintView = Utils.findRequiredView(source, R.id.bundleHintView, "field 'bundleHintView'");
        target.bundleHint = Utils.findRequiredViewAsType(source, R.id.bundleHint, "field 'bundleHint'", TextView.class);
        target.bundleRemainingTimeHint = Utils.findRequiredViewAsType(source, R.id.bundleRemainingTimeHint, "field 'bundleRemainingTimeHint'", TextView.class);
        target.bundleHistoryView = Utils.findRequiredView(source, R.id.bundleHistoryView, "field 'bundleHistoryView'");
        target.bundleHistoryViewPager = Utils.findRequiredViewAsType(source, R.id.bundleHistoryViewPager, "field 'bundleHistoryViewPager'", ViewPager.class);
        target.bundleHistoryIndicator = Utils.findRequiredViewAsType(source, R.id.bundleHistoryIndicator, "field 'bundleHistoryIndicator'", DotsIndicator.class);
        target.requestTimeSlotView = Utils.findRequiredView(source, R.id.requestTimeSlotView, "field 'requestTimeSlotView'");
        target.showReservedSessionsSwitch = Utils.findRequiredViewAsType(source, R.id.showReservedSessionsSwitch, "field 'showReservedSessionsSwitch'", SwitchMaterial.class);
        // showMoreSlotsButton is assigned as a plain View with no castView step, so the target
        // field only needs View methods.
        view = Utils.findRequiredView(source, R.id.showMoreSlotsButton, "field 'showMoreSlotsButton' and method 'onShowMoreSlotsPressed'");
        target.showMoreSlotsButton = view;
        showMoreSlotsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShowMoreSlotsPressed(clickedView);
            }
        });
        target.calenderSwitcherView = Utils.findRequiredView(source, R.id.calenderSwitcherView, "field 'calenderSwitcherView'");
        // The four day labels, recycler views and noData views are matched only by their numeric
        // suffix in the ids; the target code is expected to treat label N, list N and empty view N
        // as one column.
        target.dayLabel1 = Utils.findRequiredViewAsType(source, R.id.dayLabel1, "field 'dayLabel1'", TextView.class);
        target.dayLabel2 = Utils.findRequiredViewAsType(source, R.id.dayLabel2, "field 'dayLabel2'", TextView.class);
        target.dayLabel3 = Utils.findRequiredViewAsType(source, R.id.dayLabel3, "field 'dayLabel3'", TextView.class);
        target.dayLabel4 = Utils.findRequiredViewAsType(source, R.id.dayLabel4, "field 'dayLabel4'", TextView.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView3, "field 'recyclerView3'", RecyclerView.class);
        target.recyclerView4 = Utils.findRequiredViewAsType(source, R.id.recyclerView4, "field 'recyclerView4'", RecyclerView.class);
        target.noData1 = Utils.findRequiredView(source, R.id.noData1, "field 'noData1'");
        target.noData2 = Utils.findRequiredView(source, R.id.noData2, "field 'noData2'");
        target.noData3 = Utils.findRequiredView(source, R.id.noData3, "field 'noData3'");
        target.noData4 = Utils.findRequiredView(source, R.id.noData4, "field 'noData4'");
        // Method-only binding: the view is looked up solely to attach a listener, which is why the
        // description names a method and no field.
        view = Utils.findRequiredView(source, R.id.changeTimezone, "method 'onChangeTimezonePressed'");
        changeTimezoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onChangeTimezonePressed(clickedView);
            }
        });
        // R.id.requestTimeSlot is a different view from R.id.requestTimeSlotView bound above. This
        // binding's requestTimeSlotView field holds the clickable one, while
        // target.requestTimeSlotView holds the other.
        view = Utils.findRequiredView(source, R.id.requestTimeSlot, "method 'onRequestTimeSlotPressed'");
        requestTimeSlotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRequestTimeSlotPressed(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.switchDesign, "method 'onSwitchDesignPressed'");
        switchDesignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSwitchDesignPressed(clickedView);
            }
        });
    }

    /**
     * Order matters: the target reference is cleared first, then the target's view fields, then
     * the listeners, and the base class is released last.
     */
    @Override
    public void unbind() {
        BookSessionV3Activity target = this.target;
        // A second unbind() lands here because the first call already nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the teardown so that, even if a later step throws, a repeat call is still
        // rejected rather than partly reapplied.
        this.target = null;

        // Nulling each field releases the activity's references to the views, so the view
        // hierarchy is no longer held through these fields.
        target.titleView = null;
        target.picture = null;
        target.name = null;
        target.title = null;
        target.reviewsCount = null;
        target.reviewsCountLayout = null;
        target.ratingBar = null;
        target.rate = null;
        target.therapistView = null;
        target.bundleLifeTimeView = null;
        target.bundleLifeTimeLabel = null;
        target.therapistLoadManager = null;
        target.selectedSlotsView = null;
        target.selectedSlotsLabel = null;
        target.selectedSlotsCount = null;
        target.selectedTimeSlotsTags = null;
        target.timeSlotsCurrency = null;
        target.timeSlotsPrice = null;
        target.bookNowButton = null;
        target.bookNowView = null;
        target.rescheduleButton = null;
        target.getBundleButton = null;
        target.reserveBundleButton = null;
        target.timeSlotsView = null;
        target.weekCalendar = null;
        target.timeSlotsCountLabel = null;
        target.durationRadioGroup = null;
        target.durationView = null;
        target.slotsTypeRadioGroup = null;
        target.bookingTypeView = null;
        target.bundleRadioGroup = null;
        target.bundlesView = null;
        target.pendingBundleNote = null;
        target.bundlesLoadManager = null;
        target.timezoneLabel = null;
        target.clientBundleView = null;
        target.remainingBundleSlotsLabel = null;
        target.bundleHintView = null;
        target.bundleHint = null;
        target.bundleRemainingTimeHint = null;
        target.bundleHistoryView = null;
        target.bundleHistoryViewPager = null;
        target.bundleHistoryIndicator = null;
        target.requestTimeSlotView = null;
        target.showReservedSessionsSwitch = null;
        target.showMoreSlotsButton = null;
        target.calenderSwitcherView = null;
        target.dayLabel1 = null;
        target.dayLabel2 = null;
        target.dayLabel3 = null;
        target.dayLabel4 = null;
        target.recyclerView1 = null;
        target.recyclerView2 = null;
        target.recyclerView3 = null;
        target.recyclerView4 = null;
        target.noData1 = null;
        target.noData2 = null;
        target.noData3 = null;
        target.noData4 = null;

        // Each anonymous listener captures the target activity, so removing it breaks the link
        // from the view back to the activity.
        bookNowButtonView.setOnClickListener(null);
        bookNowButtonView = null;
        rescheduleButtonView.setOnClickListener(null);
        rescheduleButtonView = null;
        getBundleButtonView.setOnClickListener(null);
        getBundleButtonView = null;
        reserveBundleButtonView.setOnClickListener(null);
        reserveBundleButtonView = null;
        showMoreSlotsButtonView.setOnClickListener(null);
        showMoreSlotsButtonView = null;
        changeTimezoneView.setOnClickListener(null);
        changeTimezoneView = null;
        // Refers to this binding's own field, not target.requestTimeSlotView, which was nulled
        // earlier under the same name.
        requestTimeSlotView.setOnClickListener(null);
        requestTimeSlotView = null;
        switchDesignView.setOnClickListener(null);
        switchDesignView = null;

        // Lets the base binding clear the views it bound in the constructor's super() call.
        super.unbind();
    }
}
