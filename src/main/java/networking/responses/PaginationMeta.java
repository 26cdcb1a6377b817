/*
 * Page totals of a listing reply; an absent total stays null.
 */
package networking.responses;

public class PaginationMeta {
    public Integer totalItems, totalPages;
}
