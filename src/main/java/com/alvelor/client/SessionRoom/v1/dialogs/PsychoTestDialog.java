/*
 * Shows a dialog that names the therapist and displays a scale's picture and name, with a start
 * button that opens ScaleDescriptionActivity for that scale and then closes the dialog. Callers
 * must set the scale and therapist name through the chained setters before the view is created,
 * because onCreateView binds the views and fills them straight away.
 */
package com.alvelor.client.SessionRoom.v1.dialogs;

import Helpers.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.BaseDialogFragment2;
import com.alvelor.client.Psychometer.ScaleDescriptionActivity;
import com.alvelor.client.R;

import networking.beans.Scale;

public class PsychoTestDialog extends BaseDialogFragment2 {
  public Scale scale;
  public String therapistName;

  public PsychoTestDialog setScale(Scale scale) {
    this.scale = scale;
    return this;
  }

  public PsychoTestDialog setTherapistName(String therapistName) {
    this.therapistName = therapistName;
    return this;
  }

  @BindView(R.id.doctorName)
  TextView doctorName;

  @BindView(R.id.testPicture)
  ImageView testPicture;

  @BindView(R.id.testName)
  TextView testName;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View dialog = inflater.inflate(R.layout.dialog_psycho_test, container, false);

    dimBackground();

    // Binding has to come before showScaleDetails, because the annotated view fields stay null
    // until ButterKnife assigns them.
    ButterKnife.bind(this, dialog);

    showScaleDetails();

    return dialog;
  }

  private void showScaleDetails() {
    // String.replace throws NullPointerException when therapistName is null, so the name must be
    // set before the dialog is shown.
    doctorName.setText(getString(R.string.doctorAssignedPsychoTest).replace("{therapist}", therapistName));

    // With no scale, the picture and name keep their layout defaults, but the header text is still
    // filled.
    if (scale != null) {
      Utils.loadImage(scale.getImage(), testPicture, R.drawable.ic_alvelor, R.drawable.ic_alvelor);
      testName.setText(scale.getName());
    }
  }

  @OnClick(R.id.startTest)
  public void onStartTestPressed(View view) {
    Intent intent = new Intent(getContext(), ScaleDescriptionActivity.class);
    // The scale is passed under the key "ITEM", and is passed as null if it was never set.
    intent.putExtra("ITEM", scale);

    startActivity(intent);

    // Dismissing after starting the activity keeps the dialog from still being on screen when the
    // user comes back.
    dismiss();
  }
}
