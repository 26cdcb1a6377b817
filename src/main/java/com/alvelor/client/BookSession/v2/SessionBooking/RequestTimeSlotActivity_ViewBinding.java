/*
 * Looks up the request screen's duration group, labels and submit button under a root view and
 * stores them in the activity's fields. It connects the submit button, the date row and the
 * time-slot row to the activity's click handlers. unbind later nulls the fields and removes the
 * listeners, and it throws if called twice.
 */
package com.alvelor.client.BookSession.v2.SessionBooking;

import CustomViews.ShadowButton;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvelor.client.Base.BaseActivity_ViewBinding;
import com.alvelor.client.R;

public class RequestTimeSlotActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled by unbind; a null value here means the bindings have already been released.
   */
  public RequestTimeSlotActivity target;

  public View submitButtonView;

  public View dateLayoutView;

  public View timeSlotLayoutView;

  @UiThread
  public RequestTimeSlotActivity_ViewBinding(RequestTimeSlotActivity target) {
    // The decor view makes the lookups cover the activity's entire layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestTimeSlotActivity_ViewBinding(final RequestTimeSlotActivity target, View source) {
    super(target, source);

    this.target = target;

    target.durationRadioGroup=Utils.findRequiredViewAsType(source,R.id.durationRadioGroup,"field 'durationRadioGroup'",RadioGroup.class);
    target.selectedDateLabel=Utils.findRequiredViewAsType(source,R.id.selectedDateLabel,"field 'selectedDateLabel'",TextView.class);
    target.selectedTimeSlotLabel=Utils.findRequiredViewAsType(source,R.id.selectedTimeSlotLabel,"field 'selectedTimeSlotLabel'",TextView.class);
    View view;
    view=Utils.findRequiredView(source,R.id.submitButton,"field 'submitButton' and method 'onSubmitPressed'");
    // castView fails with an error that names the field if the view found under submitButton is
    // not a ShadowButton.
    target.submitButton=Utils.castView(view,R.id.submitButton,"field 'submitButton'",ShadowButton.class);
    submitButtonView=view;
    // Debouncing keeps a quick double tap from sending two time-slot requests.
    view.setOnClickListener(new DebouncingOnClickListener(){
      public void doClick(View p0){
        target.onSubmitPressed(p0);
      }
    });
    // The date and time-slot rows get only click handlers; the activity has no field for either of
    // them.
    view=Utils.findRequiredView(source,R.id.dateLayout,"method 'onSelectDatePressed'");
    dateLayoutView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      public void doClick(View p0){
        target.onSelectDatePressed(p0);
      }
    });
    view=Utils.findRequiredView(source,R.id.timeSlotLayout,"method 'onSelectTimeSlotPressed'");
    timeSlotLayoutView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      public void doClick(View p0){
        target.onSelectTimeSlotPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RequestTimeSlotActivity target=this.target;
    if(target==null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that a repeated unbind call takes the exception branch.
    this.target=null;
    target.durationRadioGroup=null;
    target.selectedDateLabel=null;
    target.selectedTimeSlotLabel=null;
    target.submitButton=null;
    // The listeners capture target, so they are removed to let the activity be released after
    // unbinding.
    submitButtonView.setOnClickListener(null);
    submitButtonView=null;
    dateLayoutView.setOnClickListener(null);
    dateLayoutView=null;
    timeSlotLayoutView.setOnClickListener(null);
    timeSlotLayoutView=null;
    super.unbind();
  }
}
