/*
 * A score for one category, set once by the constructor and read through getters; the class has no
 * setters.
 */
package networking.beans;

import java.io.Serializable;

public class TestResult implements Serializable {
    int categoryId;
    int score;

    public TestResult(int categoryId, int score) {
        this.categoryId = categoryId;
        this.score = score;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getScore() {
        return score;
    }
}
