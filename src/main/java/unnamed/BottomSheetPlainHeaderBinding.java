/*
 * Wraps the inflated bottom_sheet_plain_header layout. Both inflate overloads inflate it without
 * attaching it, add it to the parent only when asked, and then pass the root to bind. bind casts
 * the root to a LinearLayout and stores it. No child views are looked up, so getRoot is the only
 * view this binding exposes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the plain header of a bottom sheet, whose root is a LinearLayout.
 */
public final class BottomSheetPlainHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  private BottomSheetPlainHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPlainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPlainHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater use the parent's layout params, while
    // attaching stays under attachToParent's control.
    View root = inflater.inflate(R.layout.bottom_sheet_plain_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPlainHeaderBinding bind(@NonNull View rootView) {
    return new BottomSheetPlainHeaderBinding((LinearLayout) rootView);
  }
}
