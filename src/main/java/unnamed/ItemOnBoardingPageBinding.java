/*
 * Typed access to the item_on_boarding_page views: inflate creates the tree and passes its root to
 * bind, which finds the image and title with findViewById and builds the binding only when both
 * exist; otherwise a NullPointerException names the missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the item_on_boarding_page layout, whose root is a LinearLayout.
 */
public final class ItemOnBoardingPageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ItemOnBoardingPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnBoardingPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is marked non-null here, and the root takes its layout params from it even when it is
    // not attached.
    View root = inflater.inflate(R.layout.item_on_boarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnBoardingPageBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked first, so when both views are missing the message names image; the root
    // must be a LinearLayout or the cast throws.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemOnBoardingPageBinding((LinearLayout) rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
