/*
 * Supplies the dialog's rows, each an ItemListHolder pairing a string with its checked flag.
 * Binding fills both a checkbox and a radio button from the holder but shows only one, chosen by
 * singleSelection. Every toggle, whether from either widget or a tap on the row, updates the
 * holder and is reported to the one ItemCheckedChange listener, which the dialog uses to apply its
 * limit and redraw.
 */
package CustomView.dialogs.MultipleSelectionDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvelor.client.Base.ArrayRecyclerAdapter;
import com.alvelor.client.R;

public class MultipleSelectionsAdapter extends ArrayRecyclerAdapter<MultipleSelectionsAdapter.ItemListHolder> {


    ItemCheckedChange itemCheckedChange;
    /**
     * Only decides which widget is visible; both widgets are always bound and wired.
     */
    boolean singleSelection = false;


    public MultipleSelectionsAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        final ItemListHolder contactsListHolder = getItem(position);
        String name = contactsListHolder.getItem();
        normalViewHolder.name.setText(name);
        // Detaching the listener before setChecked keeps a recycled view's old listener from
        // firing and changing a different row's holder.
        normalViewHolder.checkBox.setOnCheckedChangeListener(null);
        normalViewHolder.checkBox.setChecked(contactsListHolder.isChecked());
        // The listener captures the position at bind time; the dialog redraws after each change,
        // so rows rebind with current positions.
        normalViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                contactsListHolder.setChecked(isChecked);
                if (itemCheckedChange != null)
                    itemCheckedChange.onItemCheckedChanged(position, isChecked);
            }
        });
        normalViewHolder.radioButton.setOnCheckedChangeListener(null);
        normalViewHolder.radioButton.setChecked(contactsListHolder.isChecked());
        normalViewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                contactsListHolder.setChecked(isChecked);
                if (itemCheckedChange != null)
                    itemCheckedChange.onItemCheckedChanged(position, isChecked);
            }
        });
        // With singleSelection the radio button is shown and the checkbox hidden; otherwise the
        // reverse.
        if (singleSelection) {
            normalViewHolder.checkBox.setVisibility(View.GONE);
            normalViewHolder.radioButton.setVisibility(View.VISIBLE);
        } else {
            normalViewHolder.checkBox.setVisibility(View.VISIBLE);
            normalViewHolder.radioButton.setVisibility(View.GONE);
        }
        // A row tap flips only the holder and leaves the widgets as they are; they show the new
        // state once the listener's redraw rebinds the row.
        normalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactsListHolder.setChecked(!contactsListHolder.isChecked());
                if (itemCheckedChange != null)
                    itemCheckedChange.onItemCheckedChanged(position, contactsListHolder.isChecked());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multiple_selection_item, parent, false);
        return new NormalViewHolder(view);
    }

    public void setItemCheckedChange(ItemCheckedChange itemCheckedChange) {
        this.itemCheckedChange = itemCheckedChange;
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    public interface ItemCheckedChange {
        void onItemCheckedChanged(int position, boolean isChecked);
    }

    /**
     * A row's string and its checked flag; the adapter's listeners set the flag, and the dialog
     * reads it on search and on Select.
     */
    static public class ItemListHolder {
        private String item;
        private boolean checked;

        public ItemListHolder(String item, boolean checked) {
            this.item = item;
            this.checked = checked;
        }

        @Override
        public boolean equals(Object obj) {
            // Two holders are equal when their strings match, whatever their checked flags.
            return obj != null && obj instanceof ItemListHolder && ((ItemListHolder) obj).getItem().equals(item);
        }


        public String getItem() {
            return item;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Row views for item_multiple_selection_item; ButterKnife fills the three widget fields when
     * the holder is built.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;
        @BindView(R.id.radioButton)
        public RadioButton radioButton;


        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
