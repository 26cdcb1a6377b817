package options;

/**
 * One row of a simple list: an icon, a title and the value behind it (for example a link).
 */
public class Option {

    private int icon;
    private String title;
    private String value;

    public Option(int icon, String title, String value) {
        this.icon = icon;
        this.title = title;
        this.value = value;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
