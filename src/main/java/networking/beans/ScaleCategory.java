/*
 * ScaleCategory is one category with a two-language name, an id, a testId, a score and the list of
 * ResultType entries for it. The score and the result types have setters, so both can change after
 * the object is filled.
 */
package networking.beans;

import helpers.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class ScaleCategory implements Serializable {
    String categoryNameAr;
    String categoryNameEn;
    int id;
    /**
     * This starts empty, so a fresh instance returns an empty list rather than null from
     * getResultTypes, though setResultTypes can replace it with null. The getter returns the live
     * list, not a copy.
     */
    ArrayList<ResultType> resultTypes = new ArrayList<>();
    int score;
    int testId;

    public String getCategoryName() {
        return StringHelper.getLocalizedString(this.categoryNameEn, this.categoryNameAr);
    }

    public int getId() {
        return this.id;
    }

    public ArrayList<ResultType> getResultTypes() {
        return this.resultTypes;
    }

    public int getScore() {
        return this.score;
    }

    public int getTestId() {
        return this.testId;
    }

    public void setResultTypes(ArrayList<ResultType> resultTypes) {
        this.resultTypes = resultTypes;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
