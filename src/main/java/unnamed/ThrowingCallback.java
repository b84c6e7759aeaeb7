/*
 * Declares no members; it only fixes a type parameter bounded by Throwable.
 */
package unnamed;

public interface ThrowingCallback<T extends Throwable> {
}
