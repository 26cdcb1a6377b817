/*
 * Plain id and name holder for a blog category, with read-only getters.
 */
package networking.beans;

public class BlogCategory {

    int id;
    String name;

    public BlogCategory() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
