package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_loading.
 */
public final class LoadingComponentBinding {
  private final View rootView;

  public final ImageView loadingView;

  private LoadingComponentBinding(View rootView, ImageView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static LoadingComponentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_loading, parent);
    return bind(parent);
  }

  public static LoadingComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.loading_view;
      ImageView loadingView = ViewLookup.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new LoadingComponentBinding(rootView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
