/*
 * Inflates or binds image_list_item into a holder for its LinearLayout root and two text views,
 * one for a number and one for text. Both inflate paths end in bind, which checks the views in
 * order and fails on the first one that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;

/**
 * Typed view references for image_list_item. Every view is required.
 */
public final class ImageListItemBinding {
  private final LinearLayout rootView;

  public final TextView numberView;

  public final TextView textView;

  private ImageListItemBinding(LinearLayout rootView, TextView numberView, TextView textView) {
    this.rootView = rootView;
    this.numberView = numberView;
    this.textView = textView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImageListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it still supplies the layout params, while the returned root is the
    // item itself.
    View root = inflater.inflate(R.layout.image_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageListItemBinding bind(View rootView) {
    int id;
    // If number_view is missing, id still holds its value when the block is left, so the error
    // names number_view even when text_view is missing too.
    missingId: {
      id = R.id.number_view;
      TextView numberView = ViewLookup.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewLookup.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws ClassCastException.
      return new ImageListItemBinding((LinearLayout) rootView, numberView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
