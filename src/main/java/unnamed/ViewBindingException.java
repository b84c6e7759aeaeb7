/*
 * An unchecked exception built only from a message.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ViewBindingException extends RuntimeException {
  public ViewBindingException(@NonNull final String message) {
    super(message);
  }
}
