package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_retry.
 */
public final class RetryBinding {
  private final View rootView;

  public final Button retryButton;

  public final TextView retryComponentText;

  private RetryBinding(View rootView, Button retryButton, TextView retryComponentText) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.retryComponentText = retryComponentText;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static RetryBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_retry, parent);
    return bind(parent);
  }

  public static RetryBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.retry_button;
      Button retryButton = ViewLookup.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.retry_component_text;
      TextView retryComponentText = ViewLookup.findChildViewById(rootView, id);
      if (retryComponentText == null) {
        break missingId;
      }

      return new RetryBinding(rootView, retryButton, retryComponentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
