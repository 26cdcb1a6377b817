/*
 * Shows a paged list of therapists that can be filtered, sorted and searched by name, in either a
 * general mode or an online-only mode. onCreateView binds the views, wires the adapters and
 * listeners in initializeViews, and then starts the first load. Each load goes through
 * requestTherapists to TherapistManager, which answers in onTherapistsRetrieved. Every change to
 * the search, filter or sort puts a new object in the shared filter field before refreshing, and
 * answers tied to an older filter object are dropped. When filterParams is set, categories,
 * languages and countries are loaded one after another before parseFilterParams builds a filter
 * from the query string. withDisplayMode and withFilterParams must therefore be called before the
 * view is created.
 */
package com.alvelor.client.Home.v2.Therapists.fragments;

import Helpers.Utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyrotor.iossearchbar.SearchBar;
import com.alvelor.client.Base.BaseFragment;
import com.alvelor.client.CApp;
import com.alvelor.client.Home.v2.GetMatched.GetMatchedActivity;
import com.alvelor.client.Home.v2.Therapists.TherapistsActivity;
import com.alvelor.client.Home.v2.Therapists.adapters.OnlineTherapistsV2Adapter;
import com.alvelor.client.Home.v2.Therapists.adapters.TherapistsV2Adapter;
import com.alvelor.client.Home.v2.Therapists.dialogs.FilterTherapistsV2Dialog;
import com.alvelor.client.Home.v2.Therapists.dialogs.SortTherapistsDialog;
import com.alvelor.client.R;
import com.alvelor.client.Therapist.v2.TherapistProfileV2Activity;

import helpers.EventLoggers.EventLogger;
import helpers.SharedPreferencesManager;
import helpers.StringHelper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import networking.beans.Category;
import networking.beans.Country;
import networking.beans.FilterTag;
import networking.beans.Language;
import networking.beans.MessageEvent;
import networking.beans.Specialization;
import networking.beans.Therapist;
import networking.beans.TherapistsFilter;
import networking.interfaces.CategoriesRetrieved;
import networking.interfaces.CountriesRetrieved;
import networking.interfaces.LanguagesRetrieved;
import networking.interfaces.TherapistsRetrieved;
import networking.managers.GeneralManager;
import networking.managers.TherapistManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TherapistsV2Fragment extends BaseFragment implements TherapistsRetrieved, LanguagesRetrieved,
        CategoriesRetrieved, CountriesRetrieved {

    // Declare widgets
    @BindView(R.id.searchBar)
    SearchBar searchBar;
    @BindView(R.id.onlineRecyclerView)
    RecyclerView onlineRecyclerView;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.noDataLogo)
    ImageView noDataLogo;
    @BindView(R.id.exploreTherapists)
    View exploreTherapists;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    View backView;
    @BindView(R.id.filterTags)
    TagContainerLayout filterTagsContainer;
    @BindView(R.id.onlineTherapistsLayout)
    View onlineTherapistsLayout;
    @BindView(R.id.getMatchedView)
    View getMatchedView;
    // Declare variables
    public int page = 1;
    public TherapistsFilter filter = new TherapistsFilter();
    public TherapistsV2Adapter adapter;
    public OnlineTherapistsV2Adapter onlineAdapter;
    public DisplayMode displayMode = DisplayMode.NORMAL;
    public Handler handler = new Handler();
    /**
     * Runs 1000 ms after the last keystroke, because the text-changed listener removes any pending
     * post before posting again. The filter is replaced by a clone, so answers still in flight for
     * the old filter fail the identity check in onTherapistsRetrieved. Text that is blank after
     * trimming clears the name filter; for example, "  " becomes null, not an empty name.
     */
    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable can fire after the view is gone, and ButterKnife leaves the field null
            // only until binding.
            if (searchBar == null) return;
            String therapistName = searchBar.getText().trim();
            filter = filter.clone();
            filter.setTherapistName(therapistName.isEmpty() ? null : therapistName);
            recyclerView.refresh();
        }
    };
    /**
     * Raw deep-link style string, possibly prefixed with "filterParams=", set through
     * withFilterParams and read only once the category, language and country caches are loaded.
     */
    public String filterParams;

    @Override
    public String getScreenName() {
        return CApp.getInstance().getString(R.string.therapists);
    }

    /**
     * Must run after ButterKnife.bind, since every widget field is used here, and after
     * displayMode has been set, because the titles, empty-state image and adapter mode all depend
     * on it.
     */
    private void initializeViews() {
        // When hosted by TherapistsActivity, the back control is shown and the get-matched entry
        // is hidden whatever the mode.
        if (getActivity() != null && getActivity() instanceof TherapistsActivity) {
            backView.setVisibility(View.VISIBLE);
            getMatchedView.setVisibility(View.GONE);
        }

        if (displayMode == DisplayMode.NORMAL) {
            title.setText(StringHelper.getString(R.string.ourTherapists));
            subtitle.setText(StringHelper.getString(R.string.searchForYourDesiredTherapist));
            exploreTherapists.setVisibility(View.GONE);
            noDataLogo.setImageResource(R.drawable.ic_no_therapists);
        } else if (displayMode == DisplayMode.ONLINE) {
            title.setText(StringHelper.getString(R.string.ourOnlineTherapists));
            subtitle.setText(StringHelper.getString(R.string.youCanStartInMinutes));
            exploreTherapists.setVisibility(View.VISIBLE);
            noDataLogo.setImageResource(R.drawable.ic_explore_therapists);
            getMatchedView.setVisibility(View.GONE);
        }

        // The app config flag can hide the get-matched entry in any mode.
        if (!this.getCApp().getAppConfig().isEnableNewGetMatched()) {
            getMatchedView.setVisibility(View.GONE);
        }

        // Right-aligns the filter tags when the stored language is "ar", and left-aligns them for
        // every other language.
        filterTagsContainer.setGravity(SharedPreferencesManager.getLanguage(getContext()).equals("ar") ? Gravity.RIGHT : Gravity.LEFT);
        filterTagsContainer.setTagTypeface(Utils.getFont(getContext(), R.font.font_medium));

        searchBar.setSearchHint(StringHelper.getString(R.string.therapistNameOrInterest));

        onlineRecyclerView.setItemAnimator(new DefaultItemAnimator());
        onlineAdapter = new OnlineTherapistsV2Adapter(getContext());
        // Both adapters record the same reservation source and open the profile by permalink. The
        // online row always passes "SOS" as the visit location.
        onlineAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getSharedPreferencesManager().setReservationSource("viewMore");
                Therapist selectedTherapist = onlineAdapter.getItem(position);
                Intent therapistActivityIntent = new Intent(getContext(), TherapistProfileV2Activity.class);
                therapistActivityIntent.putExtra("PERMALINK", selectedTherapist.getPermaLink());
                therapistActivityIntent.putExtra("VISIT_LOCATION", "SOS");
                startActivity(therapistActivityIntent);
            }
        });
        onlineRecyclerView.setAdapter(onlineAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        // A pull-to-refresh resets to page 1 and re-enables load-more, which onTherapistsRetrieved
        // turns off once the last page arrives. Load-more reuses the current page field, which
        // holds the page number from the last answer.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                recyclerView.setLoadingMoreEnabled(true);
                fetchTherapists(TherapistsV2Fragment.this);
            }

            @Override
            public void onLoadMore() {
                fetchTherapists(TherapistsV2Fragment.this);
            }
        });
        adapter = new TherapistsV2Adapter(getContext());
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getSharedPreferencesManager().setReservationSource("viewMore");
                Therapist selectedTherapist = adapter.getItem(position);
                Intent therapistActivityIntent = new Intent(getContext(), TherapistProfileV2Activity.class);
                therapistActivityIntent.putExtra("PERMALINK", selectedTherapist.getPermaLink());
                // The main list marks the visit as "SOS" only in online mode and as "ViewProfile"
                // otherwise.
                therapistActivityIntent.putExtra("VISIT_LOCATION", displayMode == DisplayMode.ONLINE ? "SOS" : "ViewProfile");
                startActivity(therapistActivityIntent);
            }
        });
        adapter.setSpecializationListener(new TherapistsV2Adapter.SpecializationClickListener() {
            @Override
            public void onSpecializationClick(String clientCatTitle, int id) {
                // Tapping a specialization inside a row adds it as a filter, which refreshes the
                // list and rebuilds the tag strip.
                Specialization spec = new Specialization(id, clientCatTitle);
                addSpecializationFilter(spec);
            }
        });
        if (displayMode == DisplayMode.ONLINE) {
            adapter.setOnlineSession(true);
        }
        recyclerView.setAdapter(adapter);

        searchBar.setSearchBarSearchButtonClicked(new SearchBar.SearchBarSearchButtonClicked() {
            @Override
            public void onSearchBarSearchButtonClicked(String query) {
                // An explicit search cancels the pending debounced search so the list is not
                // refreshed twice. Unlike the runnable, the query is stored untrimmed.
                handler.removeCallbacks(searchRunnable);
                filter = filter.clone();
                filter.setTherapistName(query);
                recyclerView.refresh();
            }
        });
        searchBar.setSearchBarCancelButtonClicked(new SearchBar.SearchBarCancelButtonClicked() {
            @Override
            public void onSearchBarCancelButtonClicked() {
                handler.removeCallbacks(searchRunnable);
                filter = filter.clone();
                filter.setTherapistName(null);
                recyclerView.refresh();
            }
        });
        searchBar.setSearchBarTextChanged(new SearchBar.SearchBarTextChanged() {
            @Override
            public void onSearchBarTextChanged(String edittext) {
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 1000);
            }
        });
        filterTagsContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            // Removes the filter tag at the same index as the visual tag. This stays correct only
            // because showFilterTags fills the container in the same order as
            // filter.getFilterTags().
            @Override
            public void onTagCrossClick(int position) {
                filterTagsContainer.removeTag(position);
                filterTagsContainer.setVisibility(filterTagsContainer.getTags().isEmpty() ? View.GONE : View.VISIBLE);
                filter = filter.clone();
                filter.removeFilterTag(position);
                recyclerView.smoothScrollToPosition(0);
                recyclerView.refresh();
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }
        });
        // A filter left in the app's shared state by another screen is applied once in normal mode
        // and then cleared, so a later instance will not pick it up again.
        if (displayMode == DisplayMode.NORMAL && getCApp().getSharedState().getTherapistsFilter() != null) {
            filter = getCApp().getSharedState().getTherapistsFilter();
            getCApp().getSharedState().setTherapistsFilter(null);
            showFilterTags();
        }

        EventLogger.therapistsList(getContext(), displayMode == DisplayMode.ONLINE ? "SOS" : "Home");
    }

    /**
     * Static entry point used by the loading listener; it forwards to the instance request.
     */
    public static void fetchTherapists(TherapistsV2Fragment fragment) {
        fragment.requestTherapists();
    }

    /**
     * Hides the empty state before the call. The online flag is TRUE only in online mode and null
     * otherwise, so the general list sends no online constraint. The current filter object travels
     * with the request and comes back in the callback for the identity check.
     */
    private void requestTherapists() {
        showNoData(false);
        TherapistManager manager = new TherapistManager(getContext());
        manager.getTherapists(page, displayMode == DisplayMode.ONLINE ? Boolean.TRUE : null, filter, this);
    }

    /**
     * A retry from the base fragment is turned into a pull-to-refresh, so it starts again from
     * page 1.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        if (recyclerView != null) {
            recyclerView.refresh();
        }
    }

    /**
     * Returns early on a null category, before the views are bound, or when the category is
     * already in the filter, so repeated taps add nothing. Otherwise it swaps in a cloned filter,
     * scrolls to the top, refreshes and rebuilds the tag strip from the new filter.
     */
    public void addCategoryFilter(Category category) {
        if (category == null || recyclerView == null || filter.getCategories().contains(category))
            return;
        filter = filter.clone();
        filter.getCategories().add(category);
        recyclerView.smoothScrollToPosition(0);

        recyclerView.refresh();
        filterTagsContainer.removeAllTags();
        for (FilterTag filterTag : filter.getFilterTags()) {
            filterTagsContainer.addTag(filterTag.getTitle());
        }
        filterTagsContainer.setVisibility(filterTagsContainer.getTags().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Same flow as addCategoryFilter, but for specializations.
     */
    public void addSpecializationFilter(Specialization specialization) {
        if (specialization == null || recyclerView == null || filter.getSpecializations().contains(specialization))
            return;
        filter = filter.clone();
        filter.getSpecializations().add(specialization);
        recyclerView.smoothScrollToPosition(0);
        recyclerView.refresh();
        filterTagsContainer.removeAllTags();
        for (FilterTag filterTag : filter.getFilterTags()) {
            filterTagsContainer.addTag(filterTag.getTitle());
        }
        filterTagsContainer.setVisibility(filterTagsContainer.getTags().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.back)
    public void onBackPressed(View view) {
        getActivity().finish();
    }

    /**
     * Binding, view setup and event-bus registration happen before loadMore, which calls the
     * listener's onLoadMore and so fetches the current page. Registration is guarded because
     * onCreateView can run again for the same fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_therapists_v2, container, false);
        ButterKnife.bind(this, v);
        initializeViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recyclerView.loadMore();

        // Filter parameters are applied only after the lookup data chain finishes, so the first
        // load runs with the default or shared filter, and parseFilterParams refreshes the list
        // again later.
        if (filterParams != null && !filterParams.isEmpty()) {
            loadCategories();
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.exploreTherapists)
    public void onExploreTherapistsPressed(View view) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.EXPLORE_THERAPISTS));
    }

    /**
     * The dialog gets the current filter and hides its availability options in online mode.
     * Applying replaces the field with the dialog's filter, scrolls to the top, refreshes and
     * redraws the tags.
     */
    @OnClick(R.id.filterView)
    public void onFilterTherapistsPressed(View view) {
        new FilterTherapistsV2Dialog()
                .setFilter(filter)
                .setHideAvailability(displayMode == DisplayMode.ONLINE)
                .setListener(new FilterTherapistsV2Dialog.FilterListener() {
                    @Override
                    public void apply(TherapistsFilter filter) {
                        TherapistsV2Fragment.this.filter = filter;
                        recyclerView.smoothScrollToPosition(0);
                        recyclerView.refresh();
                        refreshFilterTags(TherapistsV2Fragment.this);
                    }
                })
                .show(getFragmentManager());
    }

    @OnClick(R.id.getMatchedView)
    public void onGetMatchedPressed(View view) {
        Intent intent = new Intent(getContext(), GetMatchedActivity.class);
        startActivity(intent);
    }

    /**
     * Sorting follows the same path as filtering: the returned filter becomes current and the list
     * reloads from the top.
     */
    @OnClick(R.id.sortView)
    public void onSortTherapistsPressed(View view) {
        new SortTherapistsDialog()
                .setFilter(filter)
                .setListener(new SortTherapistsDialog.SortListener() {
                    @Override
                    public void onSortSelected(TherapistsFilter filter) {
                        TherapistsV2Fragment.this.filter = filter;
                        recyclerView.smoothScrollToPosition(0);
                        recyclerView.refresh();
                        refreshFilterTags(TherapistsV2Fragment.this);
                    }
                })
                .show(getContext());
    }

    /**
     * Drops any answer whose filter is not the very object currently held. An answer for a search
     * typed before the latest change is ignored, even when its content matches.
     */
    @Override
    public void onTherapistsRetrieved(int page,
                                      Integer numberOfPages,
                                      Integer numberOfTherapists,
                                      final ArrayList<Therapist> therapists,
                                      TherapistsFilter filter,
                                      boolean success, String errorMessage) {
        if (filter == null || filter != this.filter) return;

        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();

        if (success && therapists != null) {
            // Turns off load-more when the page count is unknown or the returned page is past it.
            // For example, page 3 with numberOfPages 2 stops paging, while page 2 of 2 leaves it
            // on.
            if (numberOfPages == null || page > numberOfPages) {
                recyclerView.setLoadingMoreEnabled(false);
            }

            // While the stored page is still 1, the lists are cleared before adding, so a refresh
            // replaces the rows instead of appending. The first therapist's currency is copied
            // into the filter for later requests.
            if (this.page == 1) {
                if (!therapists.isEmpty()) {
                    filter.setCurrency(therapists.get(0).getCurrency());
                }
                adapter.clear();
                onlineAdapter.clear();
            }
            adapter.addAll(therapists);
            // Stores the page number reported by the server, which the next load-more request
            // sends.
            this.page = page;
            adapter.notifyDataSetChanged();

            // The empty state appears only when both lists are empty, together with any server
            // error message.
            showNoDataMessage(onlineAdapter.isEmpty() && adapter.isEmpty(), errorMessage);
            onlineAdapter.notifyDataSetChanged();
            onlineTherapistsLayout.setVisibility(onlineAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getCode();
    }

    /**
     * Load categories
     */
    public final void loadCategories() {
        if (getCApp().getCategories() != null) {
            onCategoriesRetrieved(
                    getCApp().getCategories(),
                    true,
                    null);
            return;
        }

        GeneralManager manager = new GeneralManager(getContext());
        manager.getCategories(this);
    }

    @Override
    public void onCategoriesRetrieved(ArrayList<Category> categories, boolean success, String errorMessage) {
        // A failed or empty answer stops the chain here, and the filter parameters are never
        // applied.
        if (success && categories != null) {
            getCApp().setCategories(categories);
            loadLanguages();
        }
    }

    /**
     * Load languages
     */
    public final void loadLanguages() {
        if (getCApp().getLanguages() != null) {
            onLanguagesRetrieved(
                    getCApp().getLanguages(),
                    true,
                    null);
            return;
        }

        GeneralManager manager = new GeneralManager(getContext());
        manager.getLanguages(this);
    }

    @Override
    public void onLanguagesRetrieved(ArrayList<Language> languages, boolean success, String errorMessage) {
        if (success && languages != null) {
            getCApp().setLanguages(languages);
            loadCountries();
        }
    }

    /**
     * Load countries
     */
    public final void loadCountries() {
        if (getCApp().getCountries() != null) {
            onCountriesRetrieved(
                    getCApp().getCountries(),
                    true,
                    null);
            return;
        }

        GeneralManager manager = new GeneralManager(getContext());
        manager.getCountries(this);
    }

    @Override
    public void onCountriesRetrieved(ArrayList<Country> countries, boolean success, String errorMessage) {
        // Countries are the last lookup, so filter parsing starts only after all three caches are
        // filled.
        if (success && countries != null) {
            getCApp().setCountries(countries);
            parseFilterParams();
        }
    }

    /**
     * Strips the "filterParams=" prefix, URL-decodes the rest as UTF-8 and reads it as a URI
     * query. It stops silently if decoding throws. A new filter is built, so anything not in the
     * query keeps the filter's defaults. Each key overrides a field only when present, with its
     * text converted by the Utils helpers. The list keys hold comma-separated ids; for example,
     * "clientCat=3,7" adds the cached categories whose ids are 3 and 7. Ids that are not numbers
     * or are not in the cache are skipped.
     */
    public final void parseFilterParams() {
        if (this.filterParams == null) {
            return;
        }
        String filterParams = null;
        try {
            filterParams = URLDecoder.decode(this.filterParams.replace("filterParams=", ""), StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return;
        }
        if (filterParams == null) {
            return;
        }
        Map<String, String> queryMap = Utils.getQueryKeyValueMap(Uri.parse(filterParams));
        filter = new TherapistsFilter();
        String value = queryMap.get("today");
        if (value != null) filter.setToday(Utils.stringToBoolean(value));
        value = queryMap.get("thisWeek");
        if (value != null) filter.setThisWeek(Utils.stringToBoolean(value));
        value = queryMap.get("online");
        if (value != null) filter.setOnline(Utils.stringToBoolean(value));
        value = queryMap.get("rating");
        if (value != null) filter.setRating(Utils.stringToFloat(value));
        value = queryMap.get("serviceThirty");
        if (value != null) filter.setServiceThirty(Utils.stringToBoolean(value));
        value = queryMap.get("serviceSixty");
        if (value != null) filter.setServiceSixty(Utils.stringToBoolean(value));
        value = queryMap.get("serviceFeesFrom");
        if (value != null) filter.setServiceFeesFrom(Utils.stringToInteger(value));
        value = queryMap.get("serviceFeesTo");
        if (value != null) filter.setServiceFeesTo(Utils.stringToInteger(value));
        value = queryMap.get("therapistName");
        if (value != null) filter.setTherapistName(value);
        value = queryMap.get("sortBy");
        if (value != null) filter.setSortBy(value);
        value = queryMap.get("sortOrder");
        if (value != null) filter.setSortOrder(value);
        value = queryMap.get("availableFrom");
        if (value != null) filter.setAvailableFrom(value);
        value = queryMap.get("availableTo");
        if (value != null) filter.setAvailableTo(value);
        value = queryMap.get("gender");
        if (value != null) filter.setGender(value);
        value = queryMap.get("canPrescribeMedication");
        if (value != null) filter.setCanPrescribeMedication(value);
        value = queryMap.get("currency");
        if (value != null) filter.setCurrency(value);
        value = queryMap.get("acceptsPromo");
        if (value != null) filter.setAcceptsPromo(Utils.stringToBoolean(value));
        value = queryMap.get("bundleEnabled");
        if (value != null) filter.setBundleEnabled(Utils.stringToBoolean(value));

        value = queryMap.get("clientCat");
        if (value != null) {
            String[] catIds = value.split(",");
            for (String cat : catIds) {
                ArrayList<Category> categories = getCApp().getCategories() != null ? getCApp().getCategories() : new ArrayList<>();
                for (Category category : categories) {
                    Integer id = Utils.stringToInteger(cat);
                    if (id != null && id == category.getId()) {
                        filter.getCategories().add(category);
                    }
                }
            }
        }

        value = queryMap.get("language");
        if (value != null) {
            String[] languageIds = value.split(",");
            for (String id : languageIds) {
                ArrayList<Language> languages = getCApp().getLanguages() != null ? getCApp().getLanguages() : new ArrayList<>();
                for (Language language : languages) {
                    Integer languageId = Utils.stringToInteger(id);
                    if (languageId != null && languageId == language.getId()) {
                        filter.getLanguages().add(language);
                    }
                }
            }
        }
        value = queryMap.get("country");
        if (value != null) {
            String[] countryIds = value.split(",");
            for (String id : countryIds) {
                ArrayList<Country> countries = getCApp().getCountries() != null ? getCApp().getCountries() : new ArrayList<>();
                for (Country country : countries) {
                    Integer countryId = Utils.stringToInteger(id);
                    if (countryId != null && countryId == country.getId()) {
                        filter.getCountries().add(country);
                    }
                }
            }
        }

        // The new filter object is refreshed and then shown as tags, so the request and the tag
        // strip both reflect the parsed values.
        recyclerView.refresh();
        showFilterTags();
    }

    /**
     * Rebuilds the tag strip from scratch in filter order and hides it when there are no tags. The
     * cross-click handler relies on that order.
     */
    public final void showFilterTags() {
        filterTagsContainer.removeAllTags();
        for (FilterTag filterTag : filter.getFilterTags()) {
            filterTagsContainer.addTag(filterTag.getTitle());
        }
        filterTagsContainer.setVisibility(filterTagsContainer.getTags().isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static void refreshFilterTags(TherapistsV2Fragment fragment) {
        fragment.showFilterTags();
    }

    /**
     * Builder-style setter returning the fragment itself; it is read in onCreateView, so it only
     * takes effect before the view is created.
     */
    public TherapistsV2Fragment withFilterParams(String filterParams) {
        this.filterParams = filterParams;
        return this;
    }

    /**
     * Must be set before the view is created, since initializeViews and every request read the
     * mode.
     */
    public TherapistsV2Fragment withDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        return this;
    }

    public enum DisplayMode {

        NORMAL,
        ONLINE;

        /**
         * Returns a new array holding both modes in declaration order.
         */
        public static DisplayMode[] getAll() {
            return new DisplayMode[]{NORMAL, ONLINE};
        }


    }

}
