// Stand-in for the SegmentedControl library (not served here): only the members this app calls.
// One segment: its text view, its index among all segments and its index within its row.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.widget.TextView;

public class SegmentViewHolder {
    public final TextView view;
    private final int absolutePosition, sectionPosition;

    public SegmentViewHolder(TextView view, int absolutePosition, int sectionPosition) {
        this.view = view;
        this.absolutePosition = absolutePosition;
        this.sectionPosition = sectionPosition;
    }

    public int getAbsolutePosition() {
        return absolutePosition;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }
}
