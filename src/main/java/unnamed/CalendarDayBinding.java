package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_calendar_day: the text of one date picker day.
 */
public final class CalendarDayBinding {
  private final View rootView;

  public final TextView core;

  private CalendarDayBinding(View rootView, TextView core) {
    this.rootView = rootView;
    this.core = core;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static CalendarDayBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_calendar_day, parent);
    return bind(parent);
  }

  public static CalendarDayBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.core;
      TextView core = ViewLookup.findChildViewById(rootView, id);
      if (core == null) {
        break missingId;
      }

      return new CalendarDayBinding(rootView, core);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
