package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent;
import com.solvezo.empark.presentation.design_system.note.NoteComponent;

/**
 * Holds the views of R.layout.component_note_toggle.
 */
public final class NoteToggleBinding {
  private final ViewGroup rootView;

  public final NoteComponent note;

  public final ListItemStandardToggleComponent toggle;

  private NoteToggleBinding(ViewGroup rootView, NoteComponent note, ListItemStandardToggleComponent toggle) {
    this.rootView = rootView;
    this.note = note;
    this.toggle = toggle;
  }

  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static NoteToggleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_note_toggle, parent);
    return bind(parent);
  }

  public static NoteToggleBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.note;
      NoteComponent note = ViewLookup.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.toggle;
      ListItemStandardToggleComponent toggle = ViewLookup.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new NoteToggleBinding((ViewGroup) rootView, note, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
