/*
 * Inflates or wraps option_footer, whose root view is itself the version TextView, so getRoot and
 * version return the same object.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.option_footer: the app version line under the more options list.
 */
public final class OptionFooterBinding {
  private final TextView rootView;

  public final TextView version;

  private OptionFooterBinding(TextView rootView, TextView version) {
    this.rootView = rootView;
    this.version = version;
  }

  public TextView getRoot() {
    return rootView;
  }

  public static OptionFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; the root is added to parent afterwards only on
    // request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.option_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OptionFooterBinding bind(View rootView) {
    if (rootView == null) {
      // Without this check, a null root would pass the casts below without error and leave both
      // fields null.
      throw new NullPointerException("rootView");
    }
    return new OptionFooterBinding((TextView) rootView, (TextView) rootView);
  }
}
