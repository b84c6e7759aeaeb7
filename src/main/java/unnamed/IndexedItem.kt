/*
 * Exposes an item's index together with a total count.
 */
package unnamed

public interface IndexedItem {

  public val count: Int

  public val index: Int
}
