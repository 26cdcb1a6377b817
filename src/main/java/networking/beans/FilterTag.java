package networking.beans;

/**
 * A shown label for one set filter criterion, with the type of criterion it stands for.
 */
public class FilterTag {
    private String title, type;

    public FilterTag(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
