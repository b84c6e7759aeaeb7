package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_radio_group.
 */
public final class RadioGroupBinding {
  private final View rootView;

  public final RadioGroup radioGroup;

  public final TextView radioGroupTitle;

  private RadioGroupBinding(View rootView, RadioGroup radioGroup, TextView radioGroupTitle) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.radioGroupTitle = radioGroupTitle;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static RadioGroupBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_radio_group, parent);
    return bind(parent);
  }

  public static RadioGroupBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewLookup.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_group_title;
      TextView radioGroupTitle = ViewLookup.findChildViewById(rootView, id);
      if (radioGroupTitle == null) {
        break missingId;
      }

      return new RadioGroupBinding(rootView, radioGroup, radioGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
