/*
 * Turns an inflated form_drop_down view tree into a binding with typed fields for its root
 * LinearLayout, the choices header and the choices RecyclerView. inflate creates a detached tree
 * and hands it to bind. bind looks up each required id in turn and either builds the binding or
 * throws, naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the form_drop_down layout, whose root is a LinearLayout.
 */
public final class FormDropDownBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListSectionHeaderComponent choicesHeader;

  @NonNull
  public final RecyclerView choicesRecyclerView;

  private FormDropDownBinding(@NonNull LinearLayout rootView, @NonNull ListSectionHeaderComponent choicesHeader, @NonNull RecyclerView choicesRecyclerView) {
    this.rootView = rootView;
    this.choicesHeader = choicesHeader;
    this.choicesRecyclerView = choicesRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, unattached, and its
    // layout_ attributes are not turned into layout params until a container adds it.
    return bind(inflater.inflate(R.layout.form_drop_down, null, false));
  }

  @NonNull
  public static FormDropDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choices_header;
      ListSectionHeaderComponent choicesHeader = rootView.findViewById(id);
      if (choicesHeader == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so if choices_header is found but
      // choices_recycler_view is not, the break leaves id holding R.id.choices_recycler_view and
      // the message names that id.
      id = R.id.choices_recycler_view;
      RecyclerView choicesRecyclerView = rootView.findViewById(id);
      if (choicesRecyclerView == null) {
        break missingId;
      }

      return new FormDropDownBinding((LinearLayout) rootView, choicesHeader, choicesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
