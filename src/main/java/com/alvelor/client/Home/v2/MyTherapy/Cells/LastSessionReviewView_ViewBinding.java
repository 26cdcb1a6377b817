/*
 * Connects a LastSessionReviewView to the views of its inflated layout, and later disconnects it.
 * The two-argument constructor looks up each id under source, casts where a type is needed, stores
 * the result in the target's fields and attaches debouncing click listeners that call the target's
 * handlers. unbind reverses all of this. ButterKnife.bind in the view's init finds this class by
 * name and calls that constructor, so the field names and handler signatures here must match the
 * view class.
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

public class LastSessionReviewView_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind is detected.
     */
    public LastSessionReviewView target;
    /**
     * Each clicked view is kept in its own field so unbind can still remove its listener. Four of
     * them (both explore buttons, getMatched and bookAgain) have no field on the target at all.
     */
    public View pictureView;
    public View rateButtonView;
    public View exploreTherapists1View;
    public View exploreTherapists2View;
    public View getMatchedView;
    public View bookAgainView;

    @UiThread
    public LastSessionReviewView_ViewBinding(LastSessionReviewView target) {
        this(target, target);
    }

    @UiThread
    public LastSessionReviewView_ViewBinding(final LastSessionReviewView target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException when the id is missing under source, and
        // the quoted description goes into the message. castView fails the same way when the view
        // is not the expected class, so dropping or retyping one of these ids in the layout breaks
        // construction instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.picture,
                "field 'picture' and method 'onTherapistPicturePressed'");
        target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
        pictureView = view;
        // The debouncing listener ignores further taps until a re-enable it posts to the main
        // thread has run. That gate is shared by every such listener, so near-simultaneous taps on
        // different buttons are dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTherapistPicturePressed(p0);
            }
        });
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.reviewsCount = Utils.findRequiredViewAsType(source, R.id.reviewsCount, "field 'reviewsCount'", TextView.class);
        target.reviewsCountLayout = Utils.findRequiredView(source, R.id.reviewsCountLayout, "field 'reviewsCountLayout'");
        target.nearestAppointment = Utils.findRequiredViewAsType(source, R.id.nearestAppointment, "field 'nearestAppointment'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
        target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ImageView.class);
        target.notRatedReviewView = Utils.findRequiredView(source, R.id.notRatedReviewView, "field 'notRatedReviewView'");
        target.negativeReviewView = Utils.findRequiredView(source, R.id.negativeReviewView, "field 'negativeReviewView'");
        target.positiveReviewView1 = Utils.findRequiredView(source, R.id.positiveReviewView1, "field 'positiveReviewView1'");
        target.positiveReviewView2 = Utils.findRequiredView(source, R.id.positiveReviewView2, "field 'positiveReviewView2'");
        target.profileView = Utils.findRequiredView(source, R.id.profileView, "field 'profileView'");
        view = Utils.findRequiredView(source, R.id.rateButton, "field 'rateButton' and method 'onRatePressed'");
        target.rateButton = view;
        rateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRatePressed(p0);
            }
        });
        // Both explore buttons route to the same handler. Only the listener fields here keep them,
        // because the target has no field for either.
        view = Utils.findRequiredView(source, R.id.exploreTherapists1, "method 'onExploreTherapistsPressed'");
        exploreTherapists1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExploreTherapistsPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exploreTherapists2, "method 'onExploreTherapistsPressed'");
        exploreTherapists2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExploreTherapistsPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.getMatched, "method 'onGetMatchedPressed'");
        getMatchedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetMatchedPressed(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bookAgain, "method 'onBookAgainPressed'");
        bookAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBookAgainPressed(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field cleared first, so a second call finds null and throws
        // instead of touching released views.
        LastSessionReviewView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any target method that reads these fields, such as bindLastFinishedSession,
        // would throw NullPointerException.
        target.picture = null;
        target.name = null;
        target.title = null;
        target.reviewsCount = null;
        target.reviewsCountLayout = null;
        target.nearestAppointment = null;
        target.ratingBar = null;
        target.rate = null;
        target.status = null;
        target.notRatedReviewView = null;
        target.negativeReviewView = null;
        target.positiveReviewView1 = null;
        target.positiveReviewView2 = null;
        target.profileView = null;
        target.rateButton = null;

        // Listeners are removed through the stored views and not through the target, because the
        // target's fields are already null.
        pictureView.setOnClickListener(null);
        pictureView = null;
        rateButtonView.setOnClickListener(null);
        rateButtonView = null;
        exploreTherapists1View.setOnClickListener(null);
        exploreTherapists1View = null;
        exploreTherapists2View.setOnClickListener(null);
        exploreTherapists2View = null;
        getMatchedView.setOnClickListener(null);
        getMatchedView = null;
        bookAgainView.setOnClickListener(null);
        bookAgainView = null;
    }
}
