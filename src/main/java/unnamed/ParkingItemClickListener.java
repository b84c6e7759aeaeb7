package unnamed;

/**
 * A tap on a row of the parking setup list; the row is told by its icon resource id.
 */
public interface ParkingItemClickListener {
    void onItemClicked(int itemIconResId);
}
