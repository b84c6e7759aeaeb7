package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvezo.empark.R;

/**
 * View binding for the country input (R.layout.input_country) that the municipal context screen
 * includes. The root must be a LinearLayout.
 */
public final class InputCountryBinding {

  private final LinearLayout rootView;

  private InputCountryBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static InputCountryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InputCountryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root of the wrong class fails with ClassCastException.
   */
  public static InputCountryBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new InputCountryBinding((LinearLayout) rootView);
  }
}
