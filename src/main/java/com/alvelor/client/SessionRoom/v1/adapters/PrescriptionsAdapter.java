/*
 * Lists a prescription's medicines, one row per Medicine, and passes download taps to a
 * DownloadListener set by the owner. onBindViewHolder fills the text fields and hides the notes
 * when they are blank. It hides the download button when there is no usable image, and attaches a
 * click handler that hands the row's medicine to whichever listener is set at click time.
 */
package com.alvelor.client.SessionRoom.v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

import networking.beans.Medicine;

public class PrescriptionsAdapter extends ArrayRecyclerAdapter<Medicine> {
    public DownloadListener listener;
    public PrescriptionsAdapter(Context context) {
        super(context);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CViewHolder vh = (CViewHolder) holder;
        final Medicine item = getItem(position);

        vh.name.setText(item.getName());
        // String.valueOf turns the dose into text before display, so a dose of 2 appears as "2".
        vh.perDay.setText(String.valueOf(item.getDailyDose()));
        vh.description.setText(item.getNotes());
        vh.till.setText(item.getPeriod());

        // Null notes, or notes of only whitespace such as "  ", hide the description view.
        // Anything else shows it.
        if (item.getNotes() == null || item.getNotes().trim().isEmpty())
            vh.description.setVisibility(View.GONE);
        else
            vh.description.setVisibility(View.VISIBLE);

        // The download button appears only when an image exists and its name is non-blank, since
        // downloadPrescription passes that name on.
        if (!item.isImageExists() || item.getImageName() == null || item.getImageName().trim().isEmpty())
            vh.download.setVisibility(View.GONE);
        else
            vh.download.setVisibility(View.VISIBLE);

        // A new handler is set on every bind, so a recycled row always reports the medicine now
        // shown at its position. item is final so the anonymous class can capture it.
        vh.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so setListener may be called after
                // rows are bound. With no listener the tap does nothing.
                if (listener != null)
                    listener.onDownloadClick(item);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prescription, parent, false);
        return new CViewHolder(view);
    }

    public class CViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.perDay) TextView perDay;
        @BindView(R.id.description) TextView description;
        @BindView(R.id.till) TextView till;
        @BindView(R.id.download) View download;

        public CViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the owning screen to start a download for the tapped medicine.
     */
    public interface DownloadListener {
        void onDownloadClick(Medicine medicine);
    }
}
