/*
 * Binds the prebook_marker layout, a FrameLayout root that holds a box component and a text label.
 * bind checks each view as soon as it looks it up and throws at once, with no labelled block. The
 * @NonNull marks on the fields tell callers that neither view can be null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.BoxComponent;

/**
 * The prebook park marker: a box holding the price label.
 */
public final class PrebookMarkerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BoxComponent box;

  @NonNull
  public final TextView label;

  private PrebookMarkerBinding(@NonNull FrameLayout rootView, @NonNull BoxComponent box, @NonNull TextView label) {
    this.rootView = rootView;
    this.box = box;
    this.label = label;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrebookMarkerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null even though it lacks
    // @NonNull, or addView throws.
    View root = inflater.inflate(R.layout.prebook_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrebookMarkerBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.box;
    BoxComponent box = ViewLookup.findChildViewById(rootView, id);
    // Each lookup throws as soon as it fails, so box is checked before label and only the first
    // missing id is reported.
    if (box == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.label;
    TextView label = ViewLookup.findChildViewById(rootView, id);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new PrebookMarkerBinding((FrameLayout) rootView, box, label);
  }
}
