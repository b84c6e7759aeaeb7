package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_footer_text.
 */
public final class FooterTextBinding {
  private final View rootView;

  public final TextView footerText;

  private FooterTextBinding(View rootView, TextView footerText) {
    this.rootView = rootView;
    this.footerText = footerText;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static FooterTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_footer_text, parent);
    return bind(parent);
  }

  public static FooterTextBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.footer_text;
      TextView footerText = ViewLookup.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new FooterTextBinding(rootView, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
