/*
 * Wraps the bottom_sheet_descriptive_image layout: a LinearLayout root holding a title, a
 * description and a FrameLayout container. bind looks the three children up in that order and
 * builds the binding only when all are found. The inflate overloads inflate the layout and pass
 * its root to bind.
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
 * Holds typed references to the views of the linked text and image body of a bottom sheet, whose root is a LinearLayout.
 */
public final class BottomSheetDescriptiveImageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout containerDescriptiveImage;

  private BottomSheetDescriptiveImageBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull FrameLayout containerDescriptiveImage) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.containerDescriptiveImage = containerDescriptiveImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDescriptiveImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDescriptiveImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a true value with a null parent fails
    // on addView.
    View root = inflater.inflate(R.layout.bottom_sheet_descriptive_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDescriptiveImageBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first missing child, with id naming it. For example, a
    // layout lacking description stops at the second lookup, and the container is never searched.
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
      id = R.id.container_descriptive_image;
      FrameLayout containerDescriptiveImage = rootView.findViewById(id);
      if (containerDescriptiveImage == null) {
        break missingId;
      }
      return new BottomSheetDescriptiveImageBinding((LinearLayout) rootView, title, description, containerDescriptiveImage);
    }
    // The message names the missing view's resource, such as the entry for
    // container_descriptive_image when only that FrameLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
