/*
 * Binds the title, subtitle and arrow of the setup layout, whose root is a LinearLayout. inflate
 * builds the layout and passes its root to bind. bind looks up each view in order and builds the
 * instance only when all three are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.solvezo.empark.R;

/**
 * Holds typed references to the views of a group header (a title, a subtitle and an open/closed arrow), whose root is a LinearLayout.
 */
public final class SetupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView arrow;

  private SetupBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView arrow) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.arrow = arrow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the layout root. addView runs
    // only when attachToParent is set.
    View root = inflater.inflate(R.layout.setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so a break leaves the first missing id here for the message
    // below.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }
      // Reached only when all three views were found. The cast assumes the layout root is a
      // LinearLayout.
      return new SetupBinding((LinearLayout) rootView, title, subtitle, arrow);
    }
    // If subtitle is missing, for example, the message names subtitle's resource and arrow is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
