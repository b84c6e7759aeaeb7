/*
 * Inflates or binds a selectable list-item layout and keeps typed references to its seven required
 * child views. inflate always inflates without attaching, adds the root itself only when asked,
 * and then hands off to bind. bind looks up each child by id and fails on the first one that is
 * absent, naming it by resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.BoxComponent;
import com.solvezo.empark.common.components.StatusLabelComponent;

public final class ListItemRightContentBinding {

  private final BoxComponent rootView;

  public final StatusLabelComponent badge;

  public final TextView description;

  public final RadioButton radioButton;

  public final Barrier contentBarrier;

  public final TextView rightSubtitle;

  public final TextView rightTitle;

  public final TextView title;

  private ListItemRightContentBinding(BoxComponent rootView,
      StatusLabelComponent badge, TextView description,
      RadioButton radioButton, Barrier contentBarrier,
      TextView rightSubtitle, TextView rightTitle, TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.description = description;
    this.radioButton = radioButton;
    this.contentBarrier = contentBarrier;
    this.rightSubtitle = rightSubtitle;
    this.rightTitle = rightTitle;
    this.title = title;
  }

  public BoxComponent getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists here; when attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  public static ListItemRightContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params for
    // the root without adding it yet.
    View root = inflater.inflate(R.layout.component_list_item_right_content_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemRightContentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the missing child's
    // id, so the code after the block reports exactly that child.
    missingId: {
      id = R.id.badge;
      StatusLabelComponent badge = ViewLookup.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewLookup.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewLookup.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The barrier stored as contentBarrier is found under the id right_content_barrier.
      id = R.id.right_content_barrier;
      Barrier contentBarrier = ViewLookup.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.right_subtitle;
      TextView rightSubtitle = ViewLookup.findChildViewById(rootView, id);
      if (rightSubtitle == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewLookup.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root view itself must be a BoxComponent; any other type makes this cast throw
      // ClassCastException.
      return new ListItemRightContentBinding((BoxComponent) rootView, badge, description,
          radioButton, contentBarrier, rightSubtitle, rightTitle, title);
    }
    // getResourceName turns the numeric id into its resource name for the message, and the failure
    // is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
