package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_note.
 */
public final class NoteComponentBinding {
  private final View rootView;

  public final TextView noteText;

  private NoteComponentBinding(View rootView, TextView noteText) {
    this.rootView = rootView;
    this.noteText = noteText;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static NoteComponentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_note, parent);
    return bind(parent);
  }

  public static NoteComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.note_text;
      TextView noteText = ViewLookup.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      return new NoteComponentBinding(rootView, noteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
