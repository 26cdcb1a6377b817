package networking.beans;

/**
 * A time slot preference row, still without details.
 */
public class Booking {
}
