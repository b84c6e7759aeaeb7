/*
 * Inflates or binds bottom_sheet_title_images and collects its four required children: the title
 * and description texts and the top and bottom image containers. bind looks them up in that order
 * and throws on the first one absent, naming its resource. inflate creates the tree and then
 * defers to bind, so both entry points apply the same checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the title, text and images body of a bottom sheet, whose root is a LinearLayout.
 */
public final class BottomSheetTitleImagesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  /**
   * findViewById's generic result is assigned to a FrameLayout, so a view with this id that is not
   * a FrameLayout or a subclass fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout containerTopImage;

  @NonNull
  public final FrameLayout containerBottomImage;

  private BottomSheetTitleImagesBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull FrameLayout containerTopImage, @NonNull FrameLayout containerBottomImage) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.containerTopImage = containerTopImage;
    this.containerBottomImage = containerBottomImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTitleImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTitleImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_title_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTitleImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }
      id = R.id.container_top_image;
      FrameLayout containerTopImage = rootView.findViewById(id);
      if (containerTopImage == null) {
        break missingId;
      }
      id = R.id.container_bottom_image;
      FrameLayout containerBottomImage = rootView.findViewById(id);
      if (containerBottomImage == null) {
        break missingId;
      }
      // The root cast requires the layout's top element to be a LinearLayout, which getRoot's
      // return type also depends on.
      return new BottomSheetTitleImagesBinding((LinearLayout) rootView, title, description, containerTopImage, containerBottomImage);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and it throws if the id names no known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
