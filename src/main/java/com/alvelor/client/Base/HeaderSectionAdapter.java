/*
 * Abstract sticky-header adapter that lays its sections out as one flat list, with each section's
 * header row followed by its item rows. Each section therefore takes getItemCount() + 1 positions.
 * The lookups walk the sections in order, summing those spans. getHeaderPositionForItem finds the
 * header row that covers a position, and getSectionForPosition turns that header row back into its
 * section for binding the sticky header. Subclasses create the row views, and the same adapter
 * also builds the floating header. For example, sections of 2 and 1 items fill positions 0 to 4,
 * with their headers at 0 and 3.
 */
package com.alvelor.client.Base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.R;
import com.shuhart.stickyheader.StickyAdapter;

import java.util.ArrayList;

public abstract class HeaderSectionAdapter extends StickyAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> {
    public ArrayList<Section> sections;
    public Context context;
    public AdapterView.OnItemClickListener itemClickListener;

    public final String tag;

    /**
     * Type codes returned by getItemViewType; TYPE_HEADER is also the type used when the sticky
     * header holder is created.
     */
    public interface ViewType{
        int TYPE_HEADER = 0;
        int TYPE_ITEM = 1;
    }
    /**
     * One group in the flat list: the title fills its header row and its items fill the rows that
     * follow.
     */
    public static class Section<T>{
        public String title;
        public ArrayList<T> items;


        public Section(String title) {
            items= new ArrayList<>();
            this.title = title;
        }

        public int getItemCount() {
            return items.size();
        }

        public ArrayList<T> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }

        public void setItems(ArrayList<T> items) {
            this.items = items;
        }
    }

    /**
     * Returns a section only when the position is exactly that section's header row; item rows and
     * positions past the end give null. In the example, 3 gives the second section, but 1 gives
     * null.
     */
    public Section getSectionForPosition(int position) {
        int currentPosition = 0;

        for (int i = 0; i < sections.size(); i++) {
            if (currentPosition == position) {
                return sections.get(i);
            }
            currentPosition += (sections.get(i).getItemCount() + 1);
        }

        // No header at this position
        return null;
    }

    public HeaderSectionAdapter(Context context) {
        this.context = context;
        this.sections = new ArrayList<Section>();
        tag = getClass().getName();
    }
    public void addSection(Section section) {
        sections.add(section);
    }

    public void addAll(ArrayList<Section> sections) {
        this.sections.addAll(sections);
    }

    public void clear() {
        sections.clear();
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    public void removeSection(Section section) {
        sections.remove(section);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up in the adapter.
     */
    public void setSections(ArrayList<Section> sections) {
        this.sections = sections;
    }

    /**
     * An item belongs to the first section whose range, from its header to header + itemCount,
     * covers it. In the example, 2 lies in 0..2 and gives 0, and 4 lies in 3..4 and gives 3. A
     * header row maps to itself, and a position past the end gives -1.
     */
    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int currentPosition = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (currentPosition <= itemPosition && itemPosition <= currentPosition + sections.get(i).getItemCount()) {
                return currentPosition;
            }
            currentPosition += sections.get(i).getItemCount() + 1;
        }
        return -1; // Header not found for the position
    }

    /**
     * The counter moves past each header before that section's items are compared, so header rows
     * are never matched and give null, as do positions past the end. In the example, 4 gives the
     * second section's first item.
     */
    public Object getItem(int position) {
        int counter = 0;
        for (int i = 0; i < sections.size(); i++) {
            counter++; // To account for the header position
            for (int j = 0; j < sections.get(i).getItemCount(); j++) {
                if (counter == position) {
                    return sections.get(i).getItems().get(j);
                }
                counter++;
            }
        }
        return null;
    }

    /**
     * One row per header plus one per item: in the example, 2 headers plus 3 items give 5.
     */
    @Override
    public int getItemCount() {
        int totalCount = sections.size(); // Initialize with headers count
        for (Section section : sections) {
            totalCount += section.getItemCount(); // Add items count from each section
        }
        return totalCount;
    }

    @Override
    public long getItemId(int position) {
        int currentPosition = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (currentPosition <= position && position < sections.get(i).getItemCount()) {
                return i;
            }
            currentPosition += sections.get(i).getItemCount();
        }
        return -1;
    }

    /**
     * Uses the same walk as getItem but checks the header slot first. Positions past the end fall
     * back to TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        int counter = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (counter == position) {
                return ViewType.TYPE_HEADER;
            }
            counter++; // To account for the header position
            for (int j = 0; j < sections.get(i).getItemCount(); j++) {
                if (counter == position) {
                    return ViewType.TYPE_ITEM;
                }
                counter++;
            }
        }
        return ViewType.TYPE_ITEM;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The position given here is a header position from getHeaderPositionForItem, so
     * getSectionForPosition finds the section. The holder is cast, so the subclass must create a
     * HeaderViewHolder for TYPE_HEADER.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getSectionForPosition(position)!=null){
            String text = getSectionForPosition(position).getTitle();
            ((HeaderViewHolder) holder).headerText.setText(text);
        }
    }

    /**
     * Goes through createViewHolder, so the subclass's onCreateViewHolder builds the sticky header
     * for TYPE_HEADER.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createViewHolder(parent, ViewType.TYPE_HEADER);
    }

    /**
     * The header layout passed in must contain a TextView with the id header.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.header);
        }
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



}
