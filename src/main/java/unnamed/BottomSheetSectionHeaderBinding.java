/*
 * Inflates or binds bottom_sheet_section_header and checks that its one required child, the header
 * component, is present. inflate builds the view tree and defers to bind. bind looks the child up
 * by id and either returns a binding that holds the root and the child, or throws with the missing
 * id's name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent;

/**
 * Holds typed references to the views of the section header of a bottom sheet, whose root is a LinearLayout.
 */
public final class BottomSheetSectionHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListSectionHeaderComponent header;

  private BottomSheetSectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull ListSectionHeaderComponent header) {
    this.rootView = rootView;
    this.header = header;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to one shared error path, and id keeps the id
    // last tried so that the message names that view.
    missingId: {
      id = R.id.header;
      ListSectionHeaderComponent header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // The root is cast only after the child is found, so a missing header is reported before any
      // cast failure.
      return new BottomSheetSectionHeaderBinding((LinearLayout) rootView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
