/*
 * Gives typed access to the five child views of the search bar layout, whose root is a
 * BoxComponent. inflate builds the layout and passes its root to bind. bind looks up each child by
 * id in a fixed order and stops at the first one missing. The constructor is private, so bind is
 * the only way to get an instance, and callers then use the public fields and getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.BoxComponent;

/**
 * The search bar component: back and search icons, the display text and the text input.
 */
public final class SearchBarComponentBinding {
  /**
   * Kept private and exposed through getRoot, typed as the BoxComponent that bind casts the root
   * to.
   */
  @NonNull
  private final BoxComponent rootView;

  @NonNull
  public final ImageView searchBarBackIcon;

  @NonNull
  public final TextView searchBarDisplayText;

  @NonNull
  public final TextInputEditText searchBarInputEditText;

  @NonNull
  public final TextInputLayout searchBarInputLayout;

  @NonNull
  public final ImageView searchBarSearchIcon;

  private SearchBarComponentBinding(@NonNull BoxComponent rootView, @NonNull ImageView searchBarBackIcon, @NonNull TextView searchBarDisplayText, @NonNull TextInputEditText searchBarInputEditText, @NonNull TextInputLayout searchBarInputLayout, @NonNull ImageView searchBarSearchIcon) {
    this.rootView = rootView;
    this.searchBarBackIcon = searchBarBackIcon;
    this.searchBarDisplayText = searchBarDisplayText;
    this.searchBarInputEditText = searchBarInputEditText;
    this.searchBarInputLayout = searchBarInputLayout;
    this.searchBarSearchIcon = searchBarSearchIcon;
  }

  @NonNull
  public BoxComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarComponentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the layout's own root rather than
    // the parent. Attaching, when asked, happens afterwards through addView.
    View root = inflater.inflate(R.layout.component_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root stays detached until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarComponentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the exception message names the id that was being
    // looked up when a view was missing.
    int id;
    id = R.id.search_bar_back_icon;
    ImageView searchBarBackIcon = ViewLookup.findChildViewById(rootView, id);
    if (searchBarBackIcon == null) {
      // The message carries the resource name of the missing id. No later view is looked up once
      // one is missing.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.search_bar_display_text;
    TextView searchBarDisplayText = ViewLookup.findChildViewById(rootView, id);
    if (searchBarDisplayText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.search_bar_input_edit_text;
    TextInputEditText searchBarInputEditText = ViewLookup.findChildViewById(rootView, id);
    if (searchBarInputEditText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.search_bar_input_layout;
    TextInputLayout searchBarInputLayout = ViewLookup.findChildViewById(rootView, id);
    if (searchBarInputLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.search_bar_search_icon;
    ImageView searchBarSearchIcon = ViewLookup.findChildViewById(rootView, id);
    if (searchBarSearchIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The root is cast to BoxComponent only after all five children are found; a root of another
    // type fails here with ClassCastException.
    return new SearchBarComponentBinding((BoxComponent) rootView, searchBarBackIcon, searchBarDisplayText, searchBarInputEditText, searchBarInputLayout, searchBarSearchIcon);
  }
}
