/*
 * Holds the therapist search criteria as nullable fields and turns the active ones into display
 * tags that can be removed one at a time. getFilterTags walks the fields in a fixed order and
 * emits a FilterTag whose title is the visible text and whose type names the criterion.
 * removeFilterTag rebuilds that same list, picks the tag at the given position and clears or trims
 * the field it came from. Gender, experience and prescribing role are stored as comma-separated
 * strings, while categories, specializations, countries and languages are lists. clone gives a
 * copy whose criteria can be edited without touching this one.
 */
package networking.beans;

import Helpers.Utils;

import com.alvelor.client.R;

import helpers.DateHelper;
import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class TherapistsFilter implements Serializable {

    /**
     * A null or zero rating means no rating filter, and neither produces a tag.
     */
    Float rating;
    /**
     * Comma-separated values from Gender, such as "male,female"; only male and female produce
     * tags.
     */
    String gender;
    Boolean online;
    Boolean today;
    Boolean thisWeek;
    Boolean serviceThirty;
    Boolean serviceSixty;
    /**
     * These lists start empty rather than null, because getFilterTags calls isEmpty and iterates
     * them with no null check, so the list setters must not be given null.
     */
    ArrayList<Language> languages = new ArrayList<>();
    ArrayList<Category> categories = new ArrayList<>();
    ArrayList<Specialization> specializations = new ArrayList<>();
    ArrayList<Country> countries = new ArrayList<>();
    /**
     * The fees range produces a tag only when both bounds are set.
     */
    Integer serviceFeesFrom;
    Integer serviceFeesTo;
    String therapistName;
    /**
     * sortBy holds a SortBy value, and sortOrder holds a SortOrder value.
     */
    String sortBy;
    String sortOrder;
    /**
     * Start and end dates are expected as yyyy-MM-dd strings, the input pattern getFilterTags
     * reformats.
     */
    String availableFrom;
    String availableTo;
    /**
     * Comma-separated CanPrescribeMedication values.
     */
    String canPrescribeMedication;
    /**
     * Comma-separated Experience values.
     */
    String yearsOfExperience;
    /**
     * Currency label appended to the fees tag; when it is null, the generic fees string is used
     * instead.
     */
    String currency;
    /**
     * Null means no filter, and true and false each produce their own tag.
     */
    Boolean acceptsPromo;
    Boolean bundleEnabled;
    /**
     * getMatched and therapistName are copied by clone but never turned into tags.
     */
    Boolean getMatched;

    /**
     * Only RATING maps to its own tag; any other non-null sortBy is shown as a fees direction
     * taken from sortOrder.
     */
    public interface SortBy {
        String FEES = "fees";
        String RATING = "rating";
        String ALPHABETICAL_ASC = "sortAlphabeticallyAsc";
        String ALPHABETICAL_DESC = "sortAlphabeticallyDesc";
    }
    public interface SortOrder {
        String ASC = "asc";
        String DESC = "desc";
    }

    /**
     * OTHER and ANY never produce a tag.
     */
    public interface Gender {
        String MALE = "male";
        String FEMALE = "female";
        String OTHER = "other";
        String ANY = "any";
    }

    public interface CanPrescribeMedication {
        String PSYCHIATRIST = "psychiatrist";
        String PSYCHOLOGIST = "psychologist";
    }
    public interface Experience {
        String JUNIOR = "junior";
        String INTERMEDIATE = "intermediate";
        String EXPERT = "expert";
    }

    /**
     * Builds a new list on every call, so the order of these blocks defines the indices
     * removeFilterTag accepts, and reordering them changes which criterion an index refers to.
     * Titles come from string resources, so they follow the current app language.
     */
    public ArrayList<FilterTag> getFilterTags() {
        ArrayList<FilterTag> filterTags = new ArrayList<>();

        // When sortBy is anything but RATING, sortOrder decides the tag. ASC gives low-to-high,
        // any other non-null order gives high-to-low, and a null order adds no sort tag.
        if (sortBy != null) {

            if (sortBy.equals(SortBy.RATING)) {
                filterTags.add(new FilterTag(StringHelper.getString(R.string.topRated), "SortBy"));

            } else if (sortOrder != null) {

                if (sortOrder.equals(SortOrder.ASC)) {
                    filterTags.add(new FilterTag(StringHelper.getString(R.string.feesLowToHigh), "SortBy"));
                } else{
                    filterTags.add(new FilterTag(StringHelper.getString(R.string.feesHighToLow), "SortBy"));
                }
            }
        }

        // Each Boolean is checked for null first, because unboxing a null Boolean throws
        // NullPointerException.
        if (online != null && online) {
            filterTags.add(new FilterTag(StringHelper.getString(R.string.availabilityFilter_online), "Availability"));
        }

        if (today != null && today) {
            filterTags.add(new FilterTag(StringHelper.getString(R.string.availabilityFilter_today), "Availability"));
        }


        if (thisWeek != null && thisWeek) {
            filterTags.add(new FilterTag(StringHelper.getString(R.string.availabilityFilter_thisWeek), "Availability"));
        }

        // The tag shows the start date reformatted from yyyy-MM-dd to dd/MM/yyyy, with the end
        // date appended after " - " only when it is set. An end date without a start date produces
        // no tag.
        if (getAvailableFrom() != null) {
            String title = DateHelper.reformatDateString(getAvailableFrom(),"yyyy-MM-dd", "dd/MM/yyyy", false, true);
            if (getAvailableTo() != null) {
                title += " - " + DateHelper.reformatDateString(getAvailableTo(),"yyyy-MM-dd", "dd/MM/yyyy",
                        false, true);
            }
            filterTags.add(new FilterTag(title, "Date"));
        }

        // Each selected item gets its own tag titled with its name, which removeFilterTag later
        // uses to find the item.
        if (!categories.isEmpty()) {
            for (Category category : categories) {
                filterTags.add(new FilterTag(category.getName(), "Interest"));
            }
        }

        if (!specializations.isEmpty()) {
            for (Specialization specialization : specializations) {
                filterTags.add(new FilterTag(specialization.getName(), "Specialization"));
            }
        }

        if (serviceThirty != null && serviceThirty) {
            filterTags.add(new FilterTag(StringHelper.getString(R.string.durationFilter_30Mins), "Duration"));
        }

        if (serviceSixty != null && serviceSixty) {
            filterTags.add(new FilterTag(StringHelper.getString(R.string.durationFilter_60Mins), "Duration"));
        }

        if (gender != null) {
            // Membership is checked after splitting, so "female,male" and "male,female" both yield
            // the male tag before the female tag.
            ArrayList<String> array = new ArrayList<>(Arrays.asList(gender.split(",")));
            if (array.contains("male")) {
                filterTags.add(new FilterTag(StringHelper.getString(R.string.genderFilter_male), "Gender"));
            }
            if (array.contains("female")) {
                filterTags.add(new FilterTag(StringHelper.getString(R.string.genderFilter_female), "Gender"));
            }
        }

        if (yearsOfExperience != null) {
            ArrayList<String> array = new ArrayList<>(Arrays.asList(yearsOfExperience.split(",")));
            if (array.contains(Experience.JUNIOR)) {
                filterTags.add(new FilterTag(StringHelper.getString(R.string.experienceFilter_junior), "Experience"));
            }
            if (array.contains(Experience.INTERMEDIATE)) {
                filterTags.add(new FilterTag(StringHelper.getString(R.string.experienceFilter_intermediate), "Experience"));
            }
            if (array.contains(Experience.EXPERT)) {
                filterTags.add(new FilterTag(StringHelper.getString(R.string.experienceFilter_expert), "Experience"));
            }
        }

        // The title is the number text from Utils.numberToString, a space, then the rating label.
        if (rating != null && rating != 0) {
            filterTags.add(new FilterTag(Utils.numberToString(rating.floatValue()) + " " + StringHelper.getString(R.string.rating),
                    "Rating"));
        }

        if (!countries.isEmpty()) {
            for (Country country : countries) {
                filterTags.add(new FilterTag(country.getName(), "Country"));
            }
        }

        if (!languages.isEmpty()) {
            for (Language language : languages) {
                filterTags.add(new FilterTag(language.getLanguage(), "Language"));
            }
        }

        // For example, from 100 to 500 with currency "USD" gives "100-500 USD"; with a null
        // currency, the fees label takes its place.
        if (serviceFeesFrom != null && serviceFeesTo != null) {
            String title = serviceFeesFrom + "-" + serviceFeesTo + " " + (currency == null ? StringHelper.getString(R.string.fees) : currency);
            filterTags.add(new FilterTag(title, "Fees"));
        }

        // This type string must match the one removeFilterTag compares against, character for
        // character.
        if (canPrescribeMedication != null) {
            ArrayList<String> array = new ArrayList<>(Arrays.asList(canPrescribeMedication.split(",")));
            if (array.contains(CanPrescribeMedication.PSYCHIATRIST)) {
                filterTags.add(new FilterTag(StringHelper.getString(R.string.canPrescribeMedication_psychiatrist),
                        "CanPrecribeMedication"));
            }
            if (array.contains(CanPrescribeMedication.PSYCHOLOGIST)) {
                filterTags.add(new FilterTag(StringHelper.getString(R.string.canPrescribeMedication_psychologist),
                        "CanPrecribeMedication"));
            }
        }

        // Unlike the other Booleans, false also produces a tag here, using the negative wording.
        if (acceptsPromo != null) {
            String title = acceptsPromo ? StringHelper.getString(R.string.acceptPromocodes) :
                    StringHelper.getString(R.string.doesNotacceptPromocodes);
            filterTags.add(new FilterTag(title, "AcceptsPromo"));
        }

        if (bundleEnabled != null) {
            String title = bundleEnabled ? StringHelper.getString(R.string.acceptsBundles) :
                    StringHelper.getString(R.string.doesNotAcceptBundles);
            filterTags.add(new FilterTag(title, "AcceptsBundles"));
        }

        return filterTags;
    }

    /**
     * The index is a position in the list getFilterTags returns for the current state, and an
     * index at or past its end is ignored. Each block below clears only the field behind the
     * chosen tag, matching by title where one type covers several fields or items.
     */
    public void removeFilterTag(int index) {
        ArrayList<FilterTag> filterTags  = getFilterTags();

        if (index >= filterTags.size()) return;

        FilterTag filterTag = filterTags.get(index);

        // Both sort fields are cleared because the single sort tag can come from either.
        if (filterTag.getType().equals("SortBy")) {
            setSortBy(null);
            setSortOrder(null);
        }

        // Titles are compared with freshly looked-up resource strings, so a match needs the same
        // app language as when the tags were built.
        if (filterTag.getType().equals("Availability")) {
            if (filterTag.getTitle().equals(StringHelper.getString(R.string.availabilityFilter_online))) {
                setOnline(null);

            } else if (filterTag.getTitle().equals(StringHelper.getString(R.string.availabilityFilter_today))) {
                setToday(null);

            } else if (filterTag.getTitle().equals(StringHelper.getString(R.string.availabilityFilter_thisWeek))) {
                setThisWeek(null);
            }
        }

        // Removing the date tag clears both ends of the range, since one tag shows both.
        if (filterTag.getType().equals("Date")) {
            setAvailableFrom(null);
            setAvailableTo(null);
        }

        if (filterTag.getType().equals("Interest")) {

            // The break right after remove ends the for-each loop before its iterator advances
            // again, which avoids ConcurrentModificationException. Only the first item with a
            // matching name is removed.
            for (Category category : categories) {
                if (category.getName().equals(filterTag.getTitle())) {
                    categories.remove(category);
                    break;
                }
            }
        }

        if (filterTag.getType().equals("Specialization")) {

            for (Specialization specialization : specializations) {
                if (specialization.getName().equals(filterTag.getTitle())) {
                    specializations.remove(specialization);
                    break;
                }
            }
        }

        if (filterTag.getType().equals("Duration")) {
            if (filterTag.getTitle().equals(StringHelper.getString(R.string.durationFilter_30Mins))) {
                setServiceThirty(null);

            } else if (filterTag.getTitle().equals(StringHelper.getString(R.string.durationFilter_60Mins))) {
                setServiceSixty(null);
            }
        }

        // Removes the chosen value from the comma list and joins the rest back together. For
        // example, "male,female" minus the male tag becomes "female", and an emptied list becomes
        // null so that no gender tag remains.
        if (filterTag.getType().equals("Gender") && gender != null) {
            ArrayList<String> array = new ArrayList<>(Arrays.asList(gender.split(",")));
            if (filterTag.getTitle().equals(StringHelper.getString(R.string.genderFilter_male))) {
                array.remove("male");
            }

            if (filterTag.getTitle().equals(StringHelper.getString(R.string.genderFilter_female))) {
                array.remove("female");
            }
            if (array.isEmpty()) {
                gender = null;
            } else {
                gender = Utils.joinArray(array, ",");
            }
        }

        // Uses the same split, remove and rejoin as gender; for example, "junior,expert" minus the
        // expert tag leaves "junior".
        if (filterTag.getType().equals("Experience") && yearsOfExperience != null) {
            ArrayList<String> array = new ArrayList<>(Arrays.asList(yearsOfExperience.split(",")));
            if (filterTag.getTitle().equals(StringHelper.getString(R.string.experienceFilter_junior))) {
                array.remove("junior");
            }

            if (filterTag.getTitle().equals(StringHelper.getString(R.string.experienceFilter_intermediate))) {
                array.remove("intermediate");
            }

            if (filterTag.getTitle().equals(StringHelper.getString(R.string.experienceFilter_expert))) {
                array.remove("expert");
            }

            if (array.isEmpty()) {
                yearsOfExperience = null;
            } else {
                yearsOfExperience = Utils.joinArray(array, ",");
            }
        }

        if (filterTag.getType().equals("Rating")) {
            setRating(null);
        }

        if (filterTag.getType().equals("Country")) {

            for (Country country : countries) {
                if (country.getName().equals(filterTag.getTitle())) {
                    countries.remove(country);
                    break;
                }
            }
        }

        if (filterTag.getType().equals("Language")) {

            for (Language language : languages) {
                if (language.getLanguage().equals(filterTag.getTitle())) {
                    languages.remove(language);
                    break;
                }
            }
        }

        // Both bounds are cleared, because the fees tag only exists when both are set.
        if (filterTag.getType().equals("Fees")) {
            setServiceFeesFrom(null);
            setServiceFeesTo(null);
        }


        // Same trimming as gender, applied to the prescribing-role list.
        if (filterTag.getType().equals("CanPrecribeMedication") && canPrescribeMedication != null) {
            ArrayList<String> array = new ArrayList<>(Arrays.asList(canPrescribeMedication.split(",")));
            if (filterTag.getTitle().equals(StringHelper.getString(R.string.canPrescribeMedication_psychiatrist))) {
                array.remove("psychiatrist");
            }

            if (filterTag.getTitle().equals(StringHelper.getString(R.string.canPrescribeMedication_psychologist))) {
                array.remove("psychologist");
            }
            if (array.isEmpty()) {
                canPrescribeMedication = null;
            } else {
                canPrescribeMedication = Utils.joinArray(array, ",");
            }
        }

        if (filterTag.getType().equals("AcceptsPromo")) {
            setAcceptsPromo(null);
        }

        if (filterTag.getType().equals("AcceptsBundles")) {
            setBundleEnabled(null);
        }
    }

    /**
     * Scalars and strings are shared as they are. The four lists are new ArrayLists over the same
     * element objects, so adding or removing items in the copy leaves this filter's lists
     * unchanged, while a change made to an element object shows in both.
     */
    @Override
    public TherapistsFilter clone() {
        TherapistsFilter copy = new TherapistsFilter();
        copy.setRating(rating);
        copy.setGender(gender);
        copy.setOnline(online);
        copy.setToday(today);
        copy.setThisWeek(thisWeek);
        copy.setServiceThirty(serviceThirty);
        copy.setServiceSixty(serviceSixty);
        copy.setLanguages(new ArrayList<>(languages));
        copy.setCategories(new ArrayList<>(categories));
        copy.setSpecializations(new ArrayList<>(specializations));
        copy.setCountries(new ArrayList<>(countries));
        copy.setServiceFeesTo(serviceFeesTo);
        copy.setServiceFeesFrom(serviceFeesFrom);
        copy.setTherapistName(therapistName);
        copy.setSortBy(sortBy);
        copy.setSortOrder(sortOrder);
        copy.setAvailableFrom(availableFrom);
        copy.setAvailableTo(availableTo);
        copy.setCanPrescribeMedication(canPrescribeMedication);
        copy.setYearsOfExperience(yearsOfExperience);
        copy.setCurrency(currency);
        copy.setAcceptsPromo(acceptsPromo);
        copy.setBundleEnabled(bundleEnabled);
        copy.setGetMatched(getMatched);
        return copy;
    }

    public Boolean getAcceptsPromo() {
        return acceptsPromo;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getAvailableTo() {
        return availableTo;
    }

    public Boolean getBundleEnabled() {
        return bundleEnabled;
    }

    public String getCanPrescribeMedication() {
        return canPrescribeMedication;
    }

    /**
     * Returns the live list, so callers that modify it change this filter's state and its tags
     * directly.
     */
    public ArrayList<Category> getCategories() {
        return categories;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGender() {
        return gender;
    }

    public Boolean getGetMatched() {
        return getMatched;
    }

    public ArrayList<Language> getLanguages() {
        return languages;
    }

    public Boolean getOnline() {
        return online;
    }

    public Float getRating() {
        return rating;
    }

    public Integer getServiceFeesFrom() {
        return serviceFeesFrom;
    }

    public Integer getServiceFeesTo() {
        return serviceFeesTo;
    }

    public Boolean getServiceSixty() {
        return serviceSixty;
    }

    public Boolean getServiceThirty() {
        return serviceThirty;
    }

    public String getSortBy() {
        return sortBy;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public ArrayList<Specialization> getSpecializations() {
        return specializations;
    }

    public String getTherapistName() {
        return therapistName;
    }

    public Boolean getThisWeek() {
        return thisWeek;
    }

    public Boolean getToday() {
        return today;
    }

    public String getYearsOfExperience() {
        return yearsOfExperience;
    }

    public void setAcceptsPromo(Boolean acceptsPromo) {
        this.acceptsPromo = acceptsPromo;
    }

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public void setAvailableTo(String availableTo) {
        this.availableTo = availableTo;
    }

    public void setBundleEnabled(Boolean bundleEnabled) {
        this.bundleEnabled = bundleEnabled;
    }

    public void setCanPrescribeMedication(String canPrescribeMedication) {
        this.canPrescribeMedication = canPrescribeMedication;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGetMatched(Boolean getMatched) {
        this.getMatched = getMatched;
    }

    public void setLanguages(ArrayList<Language> languages) {
        this.languages = languages;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public void setServiceFeesFrom(Integer serviceFeesFrom) {
        this.serviceFeesFrom = serviceFeesFrom;
    }

    public void setServiceFeesTo(Integer serviceFeesTo) {
        this.serviceFeesTo = serviceFeesTo;
    }

    public void setServiceSixty(Boolean serviceSixty) {
        this.serviceSixty = serviceSixty;
    }

    public void setServiceThirty(Boolean serviceThirty) {
        this.serviceThirty = serviceThirty;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSpecializations(ArrayList<Specialization> specializations) {
        this.specializations = specializations;
    }

    public void setTherapistName(String therapistName) {
        this.therapistName = therapistName;
    }

    public void setThisWeek(Boolean thisWeek) {
        this.thisWeek = thisWeek;
    }

    public void setToday(Boolean today) {
        this.today = today;
    }

    public void setYearsOfExperience(String yearsOfExperience) {
        this.yearsOfExperience = yearsOfExperience;
    }
}
