/*
 * Wraps the views of a list section header so callers can reach them as typed fields. inflate
 * creates the layout and hands its root to bind. bind resolves six child views in a fixed order
 * and throws with the name of the first id it cannot find. The root view is cast to
 * ConstraintLayout and kept privately.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;

public final class ListSectionHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SecondaryButtonComponent link;

  @NonNull
  public final ConstraintLayout mainContentLayout;

  @NonNull
  public final FrameLayout rightControl;

  @NonNull
  public final TextView title;

  private ListSectionHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView icon, @NonNull SecondaryButtonComponent link,
      @NonNull ConstraintLayout mainContentLayout, @NonNull FrameLayout rightControl,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.link = link;
    this.mainContentLayout = mainContentLayout;
    this.rightControl = rightControl;
    this.title = title;
  }

  @NonNull
  public static ListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Because parent is
    // required here, attachToParent can add the view without a null check.
    View root = inflater.inflate(R.layout.component_list_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSectionHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, which skips the constructor call.
    missingId: {
      id = R.id.divider;
      View divider = ViewLookup.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      // No cast is written, because findChildViewById's return type is inferred from the
      // variable's declared type.
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.link;
      SecondaryButtonComponent link = ViewLookup.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.main_content_layout;
      ConstraintLayout mainContentLayout = ViewLookup.findChildViewById(rootView, id);
      if (mainContentLayout == null) {
        break missingId;
      }

      id = R.id.right_control;
      FrameLayout rightControl = ViewLookup.findChildViewById(rootView, id);
      if (rightControl == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new ListSectionHeaderBinding((ConstraintLayout) rootView, divider, icon, link,
          mainContentLayout, rightControl, title);
    }
    // Reports only the first missing id in lookup order. For example, a layout lacking both icon
    // and title names icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
