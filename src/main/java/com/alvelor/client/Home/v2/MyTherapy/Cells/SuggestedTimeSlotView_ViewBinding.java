/*
 * Connects SuggestedTimeSlotView's fields and click handlers to the views in its inflated layout.
 * The constructor looks up each id in the source view and assigns the result to the target's
 * field. A required view that is missing, or of the wrong type, makes the lookup fail. For
 * picture, payNow and checkAvailability, it also keeps its own reference and sets a debouncing
 * listener that forwards to the matching handler. unbind reverses all of this and may run only
 * once.
 */
package com.alvelor.client.Home.v2.MyTherapy.Cells;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class SuggestedTimeSlotView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind call is detected.
     */
    public SuggestedTimeSlotView target;

    /**
     * These three are kept so unbind can still reach the clickable views after the target's own
     * fields have been cleared.
     */
    public View pictureView;
    public View payNowView;
    public View checkAvailabilityView;

    @UiThread
    public SuggestedTimeSlotView_ViewBinding(SuggestedTimeSlotView target) {
        // The target itself is used as the root to search, which fits a view that inflated its
        // layout into itself.
        this(target, target);
    }

    @UiThread
    public SuggestedTimeSlotView_ViewBinding(final SuggestedTimeSlotView target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the handler, so an error for a missing view
        // reports everything that depended on it.
        view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'onTherapistPicturePressed'");
        target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
        pictureView = view;
        // The debouncing listener drops a repeated tap that comes right after a handled one, so a
        // double tap cannot open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTherapistPicturePressed(p0);
            }
        });
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
        // Stored as a plain View, so no type check or cast is needed.
        target.reviewsCountLayout = Utils.findRequiredView(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'");
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
        target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
        target.slotDateTime = Utils.findRequiredViewAsType(source, R.id.slotDateTime, "field 'slotDateTime'", TextView.class);
        target.untilDateTime = Utils.findRequiredViewAsType(source, R.id.untilDateTime, "field 'untilDateTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.payNow, "field 'payNow' and method 'onPayNowPressed'");
        target.payNow = view;
        payNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayNowPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkAvailability, "field 'checkAvailability' and method 'onCheckAvailabilityPressed'");
        target.checkAvailability = view;
        checkAvailabilityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckAvailabilityPressed(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestedTimeSlotView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the target's references to the layout's views.
        target.picture = null;
        target.name = null;
        target.title = null;
        target.reviewsCount = null;
        target.reviewsCountLayout = null;
        target.ratingBar = null;
        target.rate = null;
        target.status = null;
        target.slotDateTime = null;
        target.untilDateTime = null;
        target.payNow = null;
        target.checkAvailability = null;

        // Listeners are removed through the locally kept references, because the target's fields
        // were just set to null.
        pictureView.setOnClickListener(null);
        pictureView = null;
        payNowView.setOnClickListener(null);
        payNowView = null;
        checkAvailabilityView.setOnClickListener(null);
        checkAvailabilityView = null;
    }
}
