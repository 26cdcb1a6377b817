/*
 * Shows a full-screen list of strings that the user checks or unchecks, optionally narrowed by a
 * search box, and reports the checked strings with their positions in the full list when Select is
 * pressed. Callers configure it through the chained setters before it is shown, because
 * onCreateView reads items, selected, limit, mandatory, title and showSearchBar once, in
 * initializeViews. Each check change comes back from MultipleSelectionsAdapter through
 * ItemCheckedChange, where the limit is applied and refreshSelectButton recomputes whether Select
 * is enabled. The search listener rebuilds the rows from items and carries check state across
 * filters through selected.
 */
package CustomView.dialogs.MultipleSelectionDialog;

import CustomViews.ShadowButton;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvelor.client.Base.FullScreenDialogFragment;
import com.alvelor.client.R;

import java.util.ArrayList;

public class MultipleSelectionDialog extends FullScreenDialogFragment {
    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.select)
    ShadowButton select;

    /**
     * Strings that start checked; the search listener also edits it to remember checks on rows
     * that a filter hides. setSelected(ArrayList) stores the caller's list itself, so those edits
     * reach the caller's list.
     */
    ArrayList<String> selected = new ArrayList<>();
    ArrayList<String> items = new ArrayList<>();
    boolean showSearchBar = false;
    /**
     * When true, Select stays disabled until a shown row is checked, and with limit 1 the tapped
     * row cannot be unchecked.
     */
    boolean mandatory = false;
    /**
     * -1 means no cap, 1 switches to single choice with radio buttons, and any other value caps
     * how many rows may stay checked.
     */
    int limit = -1;
    String title;
    MultipleSelectionsAdapter adapter;

    ItemsSelected itemsSelected;

    /**
     * Counts only the adapter's current rows, so a search that hides every checked row disables
     * Select under mandatory even though selected still holds items.
     */
    private void refreshSelectButton() {
        if (!mandatory)
            select.setEnabled(true);
        else {
            int checked = 0;
            for (int i = 0; i < adapter.getItemCount(); i++)
                if (adapter.getItem(i).isChecked())
                    checked++;
            select.setEnabled(checked > 0);
        }

    }

    private void initializeViews() {
        titleView.setText(title);
        adapter = new MultipleSelectionsAdapter(getActivity());
        // Must be set before setList so the first bind already shows radio buttons or checkboxes.
        adapter.setSingleSelection(limit == 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));
        adapter.setItemCheckedChange(new MultipleSelectionsAdapter.ItemCheckedChange() {
            @Override
            public void onItemCheckedChanged(int position, boolean checked) {

                if (limit == -1) {
                    // Redrawing every row keeps the widgets in step with holders that this
                    // listener or the adapter changed.
                    adapter.notifyDataSetChanged();
                    refreshSelectButton();
                } else if (limit == 1) {
                    // Unchecking every other row leaves the tapped row as the only choice; under
                    // mandatory the tapped row is forced back on, so tapping the checked radio row
                    // cannot leave nothing chosen.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (i != position)
                            adapter.getItem(i).setChecked(false);
                    }
                    if (mandatory)
                        adapter.getItem(position).setChecked(true);
                    adapter.notifyDataSetChanged();
                    refreshSelectButton();
                } else {
                    // Counts checks after the change and reverts the tapped row when the count
                    // exceeds limit; with limit 3 and three rows checked, a fourth tap gives 4, so
                    // that row is unchecked again.
                    int enabled = 0;
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.getItem(i).isChecked())
                            enabled++;
                    }
                    if (enabled > limit)
                        adapter.getItem(position).setChecked(false);
                    adapter.notifyDataSetChanged();
                    refreshSelectButton();
                }
            }
        });
        // One row per entry of items, checked when selected contains that string; a repeated
        // string gets a row for each occurrence.
        ArrayList<MultipleSelectionsAdapter.ItemListHolder> list = new ArrayList<>();
        for (String item :
                items) {
            list.add(new MultipleSelectionsAdapter.ItemListHolder(item, selected.contains(item)));
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        search.setVisibility(showSearchBar ? View.VISIBLE : View.GONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds the rows from `items` using a case-insensitive substring
                // match. Check state is taken from `selected`, which first takes the checks of the
                // rows being replaced. An empty or blank query lists every item.
                String query = s.toString().trim();
                // Hidden items keep whatever state selected already had, since only the rows now
                // shown are merged in.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    MultipleSelectionsAdapter.ItemListHolder row = adapter.getItem(i);
                    if (!row.isChecked())
                        selected.remove(row.getItem());
                    else if (!selected.contains(row.getItem())) {
                        // Clearing first keeps selected to one string even when an earlier filter
                        // left an older choice in it.
                        if (limit == 1)
                            selected.clear();
                        selected.add(row.getItem());
                    }
                }
                adapter.clear();
                for (String item : items)
                    if (query.isEmpty() || item.toLowerCase().contains(query.toLowerCase()))
                        adapter.add(new MultipleSelectionsAdapter.ItemListHolder(item, selected.contains(item)));

                adapter.notifyDataSetChanged();
                refreshSelectButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the starting enabled state, since no check callback has fired yet.
        refreshSelectButton();
    }


    @OnClick(R.id.cancel)
    public void onCancelPressed(View view) {
        dismiss();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dimBackground();
        View view = inflater.inflate(R.layout.dialog_multiple_selection, container, false);
        ButterKnife.bind(this, view);
        initializeViews();
        return view;
    }

    /**
     * Only the rows shown now are reported, so checked items hidden by an active search are left
     * out. Indexes come from items.indexOf, so every copy of a repeated string maps to its first
     * position.
     */
    @OnClick(R.id.select)
    public void onSelectPressed(View view) {
        // This local list shadows the field, leaving the dialog's selected untouched.
        ArrayList<String> selected = new ArrayList<>();
        ArrayList<Integer> selectedIndexes = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).isChecked()) {
                selected.add(adapter.getItem(i).getItem());
                selectedIndexes.add(items.indexOf(adapter.getItem(i).getItem()));
            }
        }
        if (itemsSelected != null)
            itemsSelected.onItemsSelected(selected, selectedIndexes);
        dismiss();
    }

    public MultipleSelectionDialog setSelected(ArrayList<String> selected) {
        this.selected = selected;
        return this;
    }

    /**
     * A null argument keeps the previous selection instead of clearing it.
     */
    public MultipleSelectionDialog setSelected(String selected) {
        if (selected == null)
            return this;
        this.selected = new ArrayList<>();
        this.selected.add(selected);
        return this;
    }

    /**
     * The list is kept rather than copied and is read again on every search keystroke.
     */
    public MultipleSelectionDialog setItems(ArrayList<String> items) {
        this.items = items;
        return this;
    }

    public MultipleSelectionDialog setItemsSelected(ItemsSelected itemsSelected) {
        this.itemsSelected = itemsSelected;
        return this;
    }

    public MultipleSelectionDialog setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public MultipleSelectionDialog setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
        return this;
    }

    public MultipleSelectionDialog setShowSearchBar(boolean showSearchBar) {
        this.showSearchBar = showSearchBar;
        return this;
    }

    public MultipleSelectionDialog setTitle(String title) {
        this.title = title;

        return this;
    }

    /**
     * Both lists share one order: selectedIndexes.get(i) is the position in items of
     * selected.get(i).
     */
    public interface ItemsSelected {
        void onItemsSelected(ArrayList<String> selected, ArrayList<Integer> selectedIndexes);
    }
}
