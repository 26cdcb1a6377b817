// Stand-in for the SegmentedControl library (not served here): only the members this app calls.
package segmented_control.widget.custom.android.com.segmentedcontrol.listeners;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

public interface OnSegmentClickListener {
    void onSegmentClick(SegmentViewHolder segmentViewHolder);
}
