/*
 * Binds the choice_item row layout to typed fields. inflate creates the row and passes it to bind,
 * which looks up the text view and the selected-indicator image by id and keeps them with the
 * root. A layout that lacks either view makes bind throw a NullPointerException naming the first
 * absent id, so no half-filled binding is returned.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.choice_item: one row of the dropdown chip's popup.
 */
public final class ChoiceItemBinding {
  private final View rootView;

  public final TextView choiceText;

  public final ImageView selectedIndicator;

  private ChoiceItemBinding(View rootView, TextView choiceText, ImageView selectedIndicator) {
    this.rootView = rootView;
    this.choiceText = choiceText;
    this.selectedIndicator = selectedIndicator;
  }

  public View getRoot() {
    return rootView;
  }

  public static ChoiceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the row root itself. Attaching is
    // a separate later step, and with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChoiceItemBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id whose view was not found.
    missingId: {
      id = R.id.choice_text;
      TextView choiceText = ViewLookup.findChildViewById(rootView, id);
      if (choiceText == null) {
        break missingId;
      }

      id = R.id.selected_indicator;
      ImageView selectedIndicator = ViewLookup.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }

      return new ChoiceItemBinding(rootView, choiceText, selectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
