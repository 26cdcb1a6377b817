/*
 * Shows and edits a copy of a therapist search filter in a dialog. onCreateView binds the views,
 * copies the current filter into the rating bar, segmented controls and text rows, and starts
 * loading the languages and categories into the app-wide cache if they are missing. The
 * availability segment, date picker and language and category pickers write into the working
 * filter as the user picks. Apply reads the segments back into the filter and hands it to the
 * listener. Reset hands over a new filter that keeps only the therapist name. setFilter and
 * setListener must be called before the view is created, because initializeViews reads the filter
 * only once.
 */
package com.alvelor.client.Home.v1.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.alvelor.client.Base.BaseDialogFragment2;
import com.alvelor.client.Home.dialogs.FilterDateDialog;
import com.alvelor.client.R;

import helpers.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import networking.beans.Category;
import networking.beans.Language;
import networking.beans.TherapistsFilter;
import networking.interfaces.CategoriesRetrieved;
import networking.interfaces.LanguagesRetrieved;
import networking.managers.GeneralManager;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener;

public class FilterTherapistsDialog extends BaseDialogFragment2 implements CategoriesRetrieved, LanguagesRetrieved {
	//<editor-fold desc="Members">
	@BindView(R.id.date)
	TextView date;
	@BindView(R.id.language)
	TextView language;
	@BindView(R.id.specialization)
	TextView specialization;
	@BindView(R.id.ratingBar)
	MaterialRatingBar ratingBar;
	@BindView(R.id.genderSegment)
	SegmentedControl genderSegment;
	@BindView(R.id.availabilitySegment) SegmentedControl availabilitySegment;
	@BindView(R.id.durationSegment) SegmentedControl durationSegment;
	@BindView(R.id.feesSegment)
	SegmentedControl feesSegment;

	/**
	 * Working filter: every handler below changes this object in place, and apply passes this same
	 * instance to the listener.
	 */
	public TherapistsFilter filter = new TherapistsFilter();
	public FilterListener listener;
	//</editor-fold>

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_filter_therapists, container, false);
		ButterKnife.bind(this, view);
		initializeViews();
		loadLanguages();
		loadCategories();
		return view;
	}

	/**
	 * Runs only when the cache is empty; the reply is stored by onLanguagesRetrieved. Until then
	 * the language picker does nothing when tapped.
	 */
	private void loadLanguages() {
		if (getCApp().getLanguages() != null)
			return;
		new GeneralManager(getContext()).getLanguages(this);
	}

	private void loadCategories() {
		if (getCApp().getCategories() != null)
			return;
		new GeneralManager(getContext()).getCategories(this);
	}

	private void initializeViews() {
		// A null set through the public field is replaced with an empty filter, so the code below
		// never sees null.
		if (filter == null)
			filter = new TherapistsFilter();

		ratingBar.setRating(filter.getRating() != null ? filter.getRating() : 0);

		// If both flags are set, Today wins over This week; with neither set, position 2 (all
		// days) is selected.
		if(filter.getToday()!=null&&filter.getToday())
			availabilitySegment.setSelectedSegment(0);

		else if(filter.getThisWeek()!=null&&filter.getThisWeek())
			availabilitySegment.setSelectedSegment(1);
		else
			availabilitySegment.setSelectedSegment(2);

		if(filter.getServiceThirty()!=null&&filter.getServiceThirty())
			durationSegment.setSelectedSegment(0);

		else if(filter.getServiceSixty()!=null&&filter.getServiceSixty())
			durationSegment.setSelectedSegment(1);
		else
			durationSegment.setSelectedSegment(2);

		// The comparison ignores case, so the "Male"/"Female" values that apply writes map back to
		// positions 0 and 1. Any other non-null value leaves the segment unselected.
		if (filter.getGender() != null) {
			if (filter.getGender().toLowerCase().equals("male"))
				genderSegment.setSelectedSegment(0);
			else if (filter.getGender().toLowerCase().equals("female"))
				genderSegment.setSelectedSegment(1);
		} else
			genderSegment.setSelectedSegment(2);

		String dateString = "";
		String specializationString = "";
		// Builds ", A, B" and then drops the first separator, giving "A, B"; an empty list gives
		// "".
		for (Category category : filter.getCategories())
			specializationString += ", " + category.getName();
		specialization.setText(specializationString.replaceFirst(", ", ""));

		String languageString = "";
		for (Language language : filter.getLanguages())
			languageString += ", " + language.getLanguage();
		language.setText(languageString.replaceFirst(", ", ""));

		// The bucket is chosen by the upper bound alone, so from=150, to=200 selects 1. A non-null
		// pair with to above 500 selects nothing. from=500 with no upper bound selects 4, and any
		// other combination selects 5 (no fee filter).
		if (filter.getServiceFeesFrom() != null && filter.getServiceFeesTo() != null) {
			if (filter.getServiceFeesTo() <= 150)
				feesSegment.setSelectedSegment(0);
			else if (filter.getServiceFeesTo() <= 200)
				feesSegment.setSelectedSegment(1);
			else if (filter.getServiceFeesTo() <= 300)
				feesSegment.setSelectedSegment(2);
			else if (filter.getServiceFeesTo() <= 500)
				feesSegment.setSelectedSegment(3);
		} else if (filter.getServiceFeesFrom() != null && filter.getServiceFeesTo() == null && filter.getServiceFeesFrom() == 500)
			feesSegment.setSelectedSegment(4);
		else
			feesSegment.setSelectedSegment(5);

		if (filter.getAvailableFrom() != null) {
			dateString = DateHelper.reformatDateString(filter.getAvailableFrom(), "yyyy-MM-dd", "dd/MM/yyyy", false, true);
			if (filter.getAvailableTo() != null)
				dateString += " - " + DateHelper.reformatDateString(filter.getAvailableTo(), "yyyy-MM-dd", "dd/MM/yyyy", false, true);

			// A stored date range that came from neither quick option clears the availability
			// selection, so no quick option appears chosen next to a custom range.
			if((filter.getToday()==null||!filter.getToday())&&(filter.getThisWeek()==null||!filter.getThisWeek()))
				availabilitySegment.clearSelection();
		}
		date.setText(dateString);

		// Clicks change the filter's dates and the date text at once; the today/thisWeek flags are
		// written only by apply.
		availabilitySegment.addOnSegmentClickListener(new OnSegmentClickListener() {
			@Override
			public void onSegmentClick(SegmentViewHolder holder) {
				int position = holder.getAbsolutePosition();
				//Today
				if (position == 0) {
					Date currentDate = Calendar.getInstance().getTime();
					// The filter keeps dates as yyyy-MM-dd formatted with Locale.US; the text
					// shown uses dd/MM/yyyy.
					filter.setAvailableFrom(DateHelper.formatDate(currentDate, "yyyy-MM-dd", Locale.US));
					filter.setAvailableTo(null);
					date.setText(DateHelper.formatDate(currentDate, "dd/MM/yyyy"));
				}
				//This week
				else if (position == 1) {
					Calendar calendar = Calendar.getInstance();
					Date currentDate = calendar.getTime();
					// This week means from the current day to seven days later, and both ends are
					// stored.
					calendar.add(Calendar.DAY_OF_MONTH, 7);
					Date nextWeek = calendar.getTime();
					filter.setAvailableFrom(DateHelper.formatDate(currentDate, "yyyy-MM-dd", Locale.US));
					filter.setAvailableTo(DateHelper.formatDate(nextWeek, "yyyy-MM-dd", Locale.US));
					date.setText(DateHelper.formatDate(currentDate, "dd/MM/yyyy") + " - " + DateHelper.formatDate(nextWeek, "dd/MM/yyyy"));
				}
				//All days
				else {
					// Any other position (all days) removes both dates and empties the date text.
					filter.setAvailableTo(null);
					filter.setAvailableFrom(null);
					date.setText(null);
				}
			}
		});
	}

	//<editor-fold desc="Click listeners">
	@OnClick(R.id.close)
	public void onClosePressed(View view) {
		dismiss();
	}

	@OnClick(R.id.apply)
	public void onApplyPressed(View view) {
		// Reads each segment's position back into the filter; the Today and This week flags
		// exclude each other, and so do the two duration flags.
		switch (availabilitySegment.getSelectedAbsolutePosition()) {
			case 0:
				filter.setToday(true);
				filter.setThisWeek(null);
				break;
			case 1:
				filter.setToday(null);
				filter.setThisWeek(true);
				break;
			default:
				filter.setToday(null);
				filter.setThisWeek(null);
				break;
		}

		switch (durationSegment.getSelectedAbsolutePosition()) {
			case 0:
				filter.setServiceThirty(true);
				filter.setServiceSixty(null);
				break;
			case 1:
				filter.setServiceThirty(null);
				filter.setServiceSixty(true);
				break;
			default:
				filter.setServiceThirty(null);
				filter.setServiceSixty(null);
				break;
		}

		switch (genderSegment.getSelectedAbsolutePosition()) {
			case 0:
				filter.setGender("Male");
				break;
			case 1:
				filter.setGender("Female");
				break;
			default:
				filter.setGender(null);
				break;
		}
		// The rating is always written, so an untouched bar stores 0.
		filter.setRating(ratingBar.getRating());

		// These ranges match the thresholds in initializeViews, so they round-trip. For example,
		// position 2 stores 200–300, and reopening maps to=300 back to position 2.
		switch (feesSegment.getSelectedAbsolutePosition()) {
			case 0:// < 150
				filter.setServiceFeesFrom(1);
				filter.setServiceFeesTo(150);
				break;
			case 1:
				filter.setServiceFeesFrom(150);
				filter.setServiceFeesTo(200);
				break;
			case 2:
				filter.setServiceFeesFrom(200);
				filter.setServiceFeesTo(300);
				break;
			case 3:
				filter.setServiceFeesFrom(300);
				filter.setServiceFeesTo(500);
				break;
			case 4:// > 500
				filter.setServiceFeesFrom(500);
				filter.setServiceFeesTo(null);
				break;
			default:
				filter.setServiceFeesFrom(null);
				filter.setServiceFeesTo(null);
				break;
		}

		// The dialog closes even when no listener is set, and the changes are then lost.
		if (listener != null)
			listener.onFilterApplied(filter);
		dismiss();
	}

	@OnClick(R.id.reset)
	public void onResetPressed(View view) {
		// Sends a new filter that keeps only the therapist name. The working filter is left as it
		// is, and nothing is sent without a listener.
		if (listener != null) {
			TherapistsFilter filter = new TherapistsFilter();
			filter.setTherapistName(this.filter.getTherapistName());
			listener.onFilterApplied(filter);
		}
		dismiss();
	}

	@OnClick(R.id.dateLayout)
	public void onSelectDatePressed(View view) {
		FilterDateDialog filterDateDialog = new FilterDateDialog()
				.setDatesListener(new FilterDateDialog.DatesSelectedListener() {
					@Override
					public void onDatesSelected(List<CalendarDay> dates) {
						// No dates: clears the range and selects all days.
						if(dates.isEmpty())
						{
							filter.setAvailableFrom(null);
							filter.setAvailableTo(null);
							date.setText(null);
							availabilitySegment.setSelectedSegment(2);
						}
						else if(dates.size()==1)
						{
							Date selectedDate = DateHelper.getDate(dates.get(0).getYear(),dates.get(0).getMonth()-1, dates.get(0).getDay());
							filter.setAvailableFrom(DateHelper.formatDate(selectedDate, "yyyy-MM-dd", Locale.US));
							filter.setAvailableTo(null);
							date.setText(DateHelper.formatDate(selectedDate, "dd/MM/yyyy"));

							if(DateHelper.isToday(selectedDate))
								availabilitySegment.setSelectedSegment(0);
							else
								availabilitySegment.clearSelection();
						}
						else
						{
							// Several dates: the first and last elements of the list become the
							// range ends, so the list order sets the range.
							Date firstDate = DateHelper.getDate(dates.get(0).getYear(),dates.get(0).getMonth()-1,dates.get(0).getDay());
							Date lastDate = DateHelper.getDate(dates.get(dates.size()-1).getYear(),dates.get(dates.size()-1).getMonth()-1,dates.get(dates.size()-1).getDay());
							filter.setAvailableFrom(DateHelper.formatDate(firstDate, "yyyy-MM-dd", Locale.US));
							filter.setAvailableTo(DateHelper.formatDate(lastDate, "yyyy-MM-dd", Locale.US));
							date.setText(DateHelper.formatDate(firstDate, "dd/MM/yyyy") + " - " + DateHelper.formatDate(lastDate, "dd/MM/yyyy"));

							availabilitySegment.clearSelection();
						}
					}
				});
		// Opens the picker with the range the filter already holds.
		filterDateDialog.setDateRange(DateHelper.stringToDate(filter.getAvailableFrom(), "yyyy-MM-dd"),
				DateHelper.stringToDate(filter.getAvailableTo(), "yyyy-MM-dd"));
		filterDateDialog.show(getFragmentManager());
	}

	@OnClick(R.id.languageLayout)
	public void onSelectLanguagePressed(View view) {
		// Unlike the specialization picker, no load is started here; the tap is simply ignored.
		if (getCApp().getLanguages() == null)
			return;

		final ArrayList<Language> languages = getCApp().getLanguages();

		String[] items = new String[languages.size()];
		boolean[] checkedItems = new boolean[languages.size()];
		for (int i = 0; i < languages.size(); i++) {
			items[i] = languages.get(i).getLanguage();
			// Checked state uses List.contains, so it depends on how Language defines equals.
			checkedItems[i] = filter.getLanguages().contains(languages.get(i));
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getString(R.string.selectLanguages));
		builder.setMultiChoiceItems(items, checkedItems, null);
		builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The sparse array can hold positions that were checked and then unchecked with a
				// false value, hence the valueAt test. Keys are indexes into the cached list, so
				// the result follows list order.
				SparseBooleanArray sparseBooleanArray = ((AlertDialog) dialog).getListView().getCheckedItemPositions();

				// The filter's list is rebuilt only when Done is pressed; closing the picker in
				// any other way leaves it unchanged.
				filter.getLanguages().clear();
				for (int i = 0; i < sparseBooleanArray.size(); i++)
					if (sparseBooleanArray.valueAt(i))
						filter.getLanguages().add(languages.get(sparseBooleanArray.keyAt(i)));

				String languageString = "";
				for (Language language : filter.getLanguages())
					languageString += ", " + language.getLanguage();
				FilterTherapistsDialog.this.language.setText(languageString.replaceFirst(", ", ""));
			}
		});
		builder.show();
	}

	@OnClick(R.id.specializationLayout)
	public void onSelectSpecializationPressed(View view) {
		// With no cached categories, this starts a load and returns; the user has to tap again
		// after it arrives.
		if (getCApp().getCategories() == null) {
			loadCategories();
			return;
		}

		final ArrayList<Category> categories = getCApp().getCategories();

		String[] items = new String[categories.size()];
		boolean[] checkedItems = new boolean[categories.size()];
		for (int i = 0; i < categories.size(); i++) {
			items[i] = categories.get(i).getName();
			checkedItems[i] = filter.getCategories().contains(categories.get(i));
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getString(R.string.selectSpecilizations));
		builder.setMultiChoiceItems(items, checkedItems, null);
		builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				SparseBooleanArray sparseBooleanArray = ((AlertDialog) dialog).getListView().getCheckedItemPositions();

				filter.getCategories().clear();
				for (int i = 0; i < sparseBooleanArray.size(); i++)
					if (sparseBooleanArray.valueAt(i))
						filter.getCategories().add(categories.get(sparseBooleanArray.keyAt(i)));

				String categoryString = "";
				for (Category category : filter.getCategories())
					categoryString += ", " + category.getName();
				FilterTherapistsDialog.this.specialization.setText(categoryString.replaceFirst(", ", ""));
			}
		});
		builder.show();
	}
	//</editor-fold>

	@Override
	public void onLanguagesRetrieved(ArrayList<Language> languages, boolean status, String message) {
		// Only a successful, non-null result is cached; failures are ignored, and no open picker
		// is refreshed.
		if (status && languages != null)
			getCApp().setLanguages(languages);
	}

	@Override
	public void onCategoriesRetrieved(ArrayList<Category> categories, boolean status, String message) {
		if (status && categories != null)
			getCApp().setCategories(categories);
	}

	//<editor-fold desc="Public access">
	public FilterTherapistsDialog setListener(FilterListener listener) {
		this.listener = listener;
		return this;
	}

	public FilterTherapistsDialog setFilter(TherapistsFilter filter) {
		// The argument must be non-null because clone() is called on it.
		this.filter = filter.clone();
		return this;
	}
	//</editor-fold>

	//<editor-fold desc="Callbacks">
	public interface FilterListener {
		void onFilterApplied(TherapistsFilter filter);
	}
	//</editor-fold>
}
