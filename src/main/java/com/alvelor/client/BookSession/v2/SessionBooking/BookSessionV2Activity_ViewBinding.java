/*
 * Attaches BookSessionV2Activity's booking screen views to its fields and routes seven clickable
 * ids to the activity's handlers. Lookups run on a root view, by default the window's decor view.
 * Each id is required, so a layout lacking any of them throws during construction rather than
 * later. The binding keeps its own references to the clicked views so unbind can remove their
 * listeners. unbind clears every activity field it set, detaches those listeners, and only then
 * releases the base binding; a second call throws.
 */
package com.alvelor.client.BookSession.v2.SessionBooking;

import CustomView.WeekCalendar;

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

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class BookSessionV2Activity_ViewBinding extends BaseActivity_ViewBinding {
  public BookSessionV2Activity target;

  /**
   * These hold the views that got click listeners. Five of them are also stored on the activity,
   * but the activity copies are nulled first in unbind, so these are what remain for detaching
   * listeners.
   */
  public View bookNowButtonView;
  public View rescheduleButtonView;
  public View getBundleButtonView;
  public View reserveBundleButtonView;
  public View changeTimezoneView;
  public View requestTimeSlotButton;
  public View switchDesignView;

  @UiThread
  public BookSessionV2Activity_ViewBinding(BookSessionV2Activity target) {
    // Uses the decor view as the root, so this works only after the activity's content view is
    // set; otherwise the first required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSessionV2Activity_ViewBinding(BookSessionV2Activity target, View source) {
    // The base binding runs first, so any fields it binds are in place before this class binds the
    // screen's own views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType both finds and casts; a missing id or a view of another class throws
    // IllegalStateException naming the quoted field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
    // Plain findRequiredView is used where the activity field is typed as View, so no cast is
    // checked.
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
    View view;
    // One lookup serves both the field and the click: the view is cast to ShadowButton for the
    // activity and kept uncast here for listener removal.
    view = Utils.findRequiredView(source, R.id.bookNowButton, "field 'bookNowButton' and method 'onBookNowPressed'");
    target.bookNowButton = Utils.castView(view, R.id.bookNowButton, "field 'bookNowButton'", ShadowButton.class);
    bookNowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookNowPressed(p0);
      }
    });
    target.bookNowView = Utils.findRequiredView(source, R.id.bookNowView, "field 'bookNowView'");
    // Reschedule and book-now share onBookNowPressed; the clicked view passed as p0 is the only
    // thing that tells the two apart.
    view = Utils.findRequiredView(source, R.id.rescheduleButton, "field 'rescheduleButton' and method 'onBookNowPressed'");
    target.rescheduleButton = Utils.castView(view, R.id.rescheduleButton, "field 'rescheduleButton'", ShadowButton.class);
    rescheduleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookNowPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getBundleButton, "field 'getBundleButton' and method 'onGetBundlePressed'");
    target.getBundleButton = Utils.castView(view, R.id.getBundleButton, "field 'getBundleButton'", ShadowButton.class);
    getBundleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetBundlePressed(p0);
      }
    });
    // The reserve button goes to its own handler, unlike the get-bundle button above it, even
    // though both are bundle actions.
    view = Utils.findRequiredView(source, R.id.reserveBundleButton, "field 'reserveBundleButton' and method 'onReserveBundleTimeSlotsPressed'");
    target.reserveBundleButton = Utils.castView(view, R.id.reserveBundleButton, "field 'reserveBundleButton'", ShadowButton.class);
    reserveBundleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReserveBundleTimeSlotsPressed(p0);
      }
    });
    // From here to calenderSwitcherView the ids are bound as fields only, with no click handling.
    target.timeSlotsView = Utils.findRequiredView(source, R.id.timeSlotsView, "field 'timeSlotsView'");
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.weekCalendar, "field 'weekCalendar'", WeekCalendar.class);
    target.timeSlotsCountLabel = Utils.findRequiredViewAsType(source, R.id.timeSlotsCountLabel, "field 'timeSlotsCountLabel'", TextView.class);
    target.durationRadioGroup = Utils.findRequiredViewAsType(source, R.id.durationRadioGroup, "field 'durationRadioGroup'", RadioGroup.class);
    target.durationView = Utils.findRequiredView(source, R.id.durationView, "field 'durationView'");
    target.slotsTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.slotsTypeRadioGroup, "field 'slotsTypeRadioGroup'", RadioGroup.class);
    target.bookingTypeView = Utils.findRequiredView(source, R.id.bookingTypeView, "field 'bookingTypeView'");
    target.bundleRadioGroup = Utils.findRequiredViewAsType(source, R.id.bundleRadioGroup, "field 'bundleRadioGroup'", RadioGroup.class);
    target.bundlesView = Utils.findRequiredView(source, R.id.bundlesView, "field 'bundlesView'");
    target.pendingBundleNote = Utils.findRequiredView(source, R.id.pendingBundleNote, "field 'pendingBundleNote'");
    target.bundlesLoadManager = Utils.findRequiredViewAsType(source, R.id.bundlesLoadManager, "field 'bundlesLoadManager'", LoadManager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
    target.calenderSwitcherView = Utils.findRequiredView(source, R.id.calenderSwitcherView, "field 'calenderSwitcherView'");
    // Neither this id nor the two after it is stored on the activity, so the handlers are their
    // only link to the screen.
    view = Utils.findRequiredView(source, R.id.changeTimezone, "method 'onChangeTimezonePressed'");
    changeTimezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeTimezonePressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.requestTimeSlot, "method 'onRequestTimeSlotPressed'");
    // This holds the clickable requestTimeSlot id and is separate from the activity's
    // requestTimeSlotView container bound above.
    requestTimeSlotButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestTimeSlotPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchDesign, "method 'onSwitchDesignPressed'");
    switchDesignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchDesignPressed(p0);
      }
    });
  }

  /**
   * Undoes the constructor so the activity no longer holds views after teardown.
   */
  @Override
  public void unbind() {
    BookSessionV2Activity target = this.target;
    // The target is read and nulled before anything else, so a repeated unbind fails here instead
    // of half-clearing fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here; a field added there without a matching
    // line here keeps its view reference.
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
    target.recyclerView = null;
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
    target.calenderSwitcherView = null;

    // Listeners are removed through this binding's own references, which the constructor always
    // set, so none of these calls meet a null.
    bookNowButtonView.setOnClickListener(null);
    bookNowButtonView = null;
    rescheduleButtonView.setOnClickListener(null);
    rescheduleButtonView = null;
    getBundleButtonView.setOnClickListener(null);
    getBundleButtonView = null;
    reserveBundleButtonView.setOnClickListener(null);
    reserveBundleButtonView = null;
    changeTimezoneView.setOnClickListener(null);
    changeTimezoneView = null;
    requestTimeSlotButton.setOnClickListener(null);
    requestTimeSlotButton = null;
    switchDesignView.setOnClickListener(null);
    switchDesignView = null;

    // Called last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
