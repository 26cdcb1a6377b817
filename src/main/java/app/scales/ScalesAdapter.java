/*
 * Shows a list of Scale objects in a RecyclerView, with each row giving the scale's name and its
 * image loaded through Utils.loadImage. A tap on a row is passed to an
 * AdapterView.OnItemClickListener set by the caller. The list-editing methods change the backing
 * list but never notify observers, so callers must call the adapter's notify methods afterwards
 * for the view to refresh.
 */
package app.scales;

import Helpers.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvelor.client.R;

import java.util.ArrayList;
import java.util.List;

import networking.beans.Scale;

public class ScalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ScalesAdapter";
    public AdapterView.OnItemClickListener onItemClickListener;
    public Context context;

    public List<Scale> scales;


    public ScalesAdapter(Context context) {
        this.context = context;
        scales = new ArrayList<>();

    }

    /**
     * Keeps the caller's list object itself rather than a copy, so addScale, addAll and clear also
     * change that list. A null list would make getItemCount fail.
     */
    public ScalesAdapter(Context context, List<Scale> scales) {
        this.context = context;
        this.scales = scales;

    }

    public void addAll(ArrayList<Scale> scales) {
        this.scales.addAll(scales);

    }


    public void addScale(Scale scale) {
        this.scales.add(scale);

    }

    public void clear() {
        this.scales.clear();
    }

    public Scale getScale(int position) {
        return scales.get(position);
    }

    public List<Scale> getScales() {
        return scales;
    }

    public void setScales(List<Scale> scales) {
        this.scales = scales;
    }

    @Override
    public int getItemCount() {
        return scales.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // The cast holds because onCreateViewHolder only ever builds ScaleViewHolder instances.
        ScaleViewHolder scaleViewHolder = (ScaleViewHolder) holder;
        Scale scale = scales.get(position);
        scaleViewHolder.nameView.setText(scale.getName());


        // Shown only if loadImage throws; otherwise the ic_alvelor drawable serves as placeholder
        // and error image.
        ColorDrawable placeHolderDrawable = new ColorDrawable(Color.parseColor("#7A8A92"));
        try {
            Utils.loadImage(scale.getImage(), scaleViewHolder.pictureView, R.drawable.ic_alvelor, R.drawable.ic_alvelor);

        } catch (Exception e) {
            scaleViewHolder.pictureView.setImageDrawable(placeHolderDrawable);
        }


        // The position is the one captured when this row was bound. The listener gets a null
        // AdapterView and an id of 0, so it should fetch the item with getScale(position).
        scaleViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(null, v, position, 0L);
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent applies its layout params, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scale, parent, false);


        return new ScaleViewHolder(view);
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ScaleViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView pictureView;
        public View rootView;

        public ScaleViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            pictureView = itemView.findViewById(R.id.picture);

            // Keeps the whole row as the click target, so a tap anywhere on the item counts.
            rootView = itemView;
        }
    }


}
