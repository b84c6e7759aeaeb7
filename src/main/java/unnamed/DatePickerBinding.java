/*
 * Binds the date picker dialog's views by id. inflate inflates dialog_date_picker, may add it to
 * parent, and passes the root to bind. bind looks up nine views in a fixed order and builds a
 * binding only once all are found. A missing view stops the lookup with a NullPointerException
 * that names that view's id. The root must be a LinearLayout, since bind casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.pickers.range_date_picker.components.TooltipComponent;
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent;

/**
 * Holds the views of the date picker dialog (dialog_date_picker): the top bar with its close button
 * and title, the selection header, the weekday row, the months list with its tooltip and the clear
 * and confirm buttons.
 */
public final class DatePickerBinding {
  /**
   * Private and exposed through getRoot, and typed as LinearLayout because bind casts the root to
   * that class.
   */
  private final LinearLayout rootView;

  public final Button clearButton;

  public final ImageView closeBtn;

  public final Button confirmButton;

  public final ContentHeaderComponent header;

  public final RecyclerView recyclerView;

  public final TextView title;

  public final TooltipComponent tooltip;

  public final LinearLayout topBar;

  public final LinearLayout weekdayRow;

  private DatePickerBinding(LinearLayout rootView, Button clearButton, ImageView closeBtn,
      Button confirmButton, ContentHeaderComponent header, RecyclerView recyclerView,
      TextView title, TooltipComponent tooltip, LinearLayout topBar, LinearLayout weekdayRow) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.closeBtn = closeBtn;
    this.confirmButton = confirmButton;
    this.header = header;
    this.recyclerView = recyclerView;
    this.title = title;
    this.tooltip = tooltip;
    this.topBar = topBar;
    this.weekdayRow = weekdayRow;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no layout params from a parent and is attached
   * nowhere, so the caller must add it itself.
   */
  public static DatePickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DatePickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching and adding afterwards lets the parent shape the layout params
    // while still returning the layout's own root; attaching here would return the parent, and
    // bind would then see the parent.
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    // Asking to attach with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DatePickerBinding bind(View rootView) {
    int id;
    // id always holds the id being searched, so after a break it names the first absent view: with
    // clear_button present and close_btn absent, the error names close_btn.
    missingId: {
      id = R.id.clear_button;
      Button clearButton = ViewLookup.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewLookup.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewLookup.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.header;
      ContentHeaderComponent header = ViewLookup.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tooltip;
      TooltipComponent tooltip = ViewLookup.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewLookup.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.weekday_row;
      LinearLayout weekdayRow = ViewLookup.findChildViewById(rootView, id);
      if (weekdayRow == null) {
        break missingId;
      }

      // The cast runs only after every view is found, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DatePickerBinding((LinearLayout) rootView, clearButton, closeBtn, confirmButton,
          header, recyclerView, title, tooltip, topBar, weekdayRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
