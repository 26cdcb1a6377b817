package com.cyrotor.customizablecalendar.interfaces;

import android.view.View;

/**
 * A tapped cell becomes the selected one; the cell selected before it is unselected first.
 */
public interface OnCellSelectListener {
    void onCellSelected(View itemView);

    void onCellUnselected(View itemView);
}
