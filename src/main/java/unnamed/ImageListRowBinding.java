/*
 * Typed access to the image_list_row views: inflate builds the tree and passes its root to bind,
 * which finds each child by id through ViewLookup.findChildViewById and creates the binding only
 * when all three are present. A missing child ends in a NullPointerException naming it.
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
 * Typed view references for image_list_row. Every view is required.
 */
public final class ImageListRowBinding {
  private final LinearLayout rootView;

  public final ImageView imageView;

  public final TextView titleView;

  public final LinearLayout itemsContainer;

  private ImageListRowBinding(LinearLayout rootView, ImageView imageView, TextView titleView, LinearLayout itemsContainer) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.itemsContainer = itemsContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImageListRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageListRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A parent that is given but not attached still lets the inflater give the root layout params
    // from it; attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.image_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageListRowBinding bind(View rootView) {
    int id;
    // A null lookup breaks out with id still set, so a missing title_view, for example, puts the
    // resource name of title_view in the message; the root cast fails if it is not a LinearLayout.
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

      id = R.id.items_container;
      LinearLayout itemsContainer = ViewLookup.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      return new ImageListRowBinding((LinearLayout) rootView, imageView, titleView, itemsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
