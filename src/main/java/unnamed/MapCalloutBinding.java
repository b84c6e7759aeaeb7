/*
 * Inflates the map_callout layout or binds an existing view. The arrow, the icon box and the title
 * are looked up by id through ViewLookup.findChildViewById. It throws as soon as one of them is
 * not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.solvezo.empark.R;

/**
 * The callout bubble over the parking map marker: its title, the icon box and the arrow.
 */
public final class MapCalloutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View calloutArrow;

  @NonNull
  public final View calloutIconBox;

  @NonNull
  public final TextView calloutTitle;

  private MapCalloutBinding(@NonNull LinearLayout rootView, @NonNull View calloutArrow, @NonNull View calloutIconBox, @NonNull TextView calloutTitle) {
    this.rootView = rootView;
    this.calloutArrow = calloutArrow;
    this.calloutIconBox = calloutIconBox;
    this.calloutTitle = calloutTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCalloutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so parent only supplies layout
    // params during inflation; the root is then added by hand.
    View root = inflater.inflate(R.layout.map_callout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCalloutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCalloutBinding bind(@NonNull View rootView) {
    // Each lookup throws as soon as it fails, and the message names the id through
    // getResourceName.
    int id;
    id = R.id.callout_arrow;
    View calloutArrow = ViewLookup.findChildViewById(rootView, id);
    if (calloutArrow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.callout_icon_box;
    View calloutIconBox = ViewLookup.findChildViewById(rootView, id);
    if (calloutIconBox == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.callout_title;
    TextView calloutTitle = ViewLookup.findChildViewById(rootView, id);
    if (calloutTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The cast assumes the layout root is a LinearLayout; any other root throws
    // ClassCastException.
    return new MapCalloutBinding((LinearLayout) rootView, calloutArrow, calloutIconBox, calloutTitle);
  }
}
