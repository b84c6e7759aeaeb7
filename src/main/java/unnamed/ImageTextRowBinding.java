/*
 * Typed access to the image_text_row views: inflate builds the tree unattached and hands the root
 * to bind, which looks up the image, title and description by id with
 * ViewLookup.findChildViewById. The binding is built only when all three are found; otherwise a
 * NullPointerException names the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;

/**
 * Typed view references for image_text_row. Every view is required.
 */
public final class ImageTextRowBinding {
  private final LinearLayout rootView;

  public final ImageView imageView;

  public final TextView titleView;

  public final TextView descriptionView;

  private ImageTextRowBinding(LinearLayout rootView, ImageView imageView, TextView titleView, TextView descriptionView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from any container.
   */
  public static ImageTextRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageTextRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_text_row, parent, false);
    // Attaching calls addView on parent, so this path needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageTextRowBinding bind(View rootView) {
    int id;
    // Lookups go image_view, title_view, description_view; if image_view is found but
    // description_view is not, id holds description_view when the break lands below, and its
    // resource name goes into the message.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewLookup.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewLookup.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewLookup.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      return new ImageTextRowBinding((LinearLayout) rootView, imageView, titleView, descriptionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
