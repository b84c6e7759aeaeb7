/*
 * Binds the views of the charging session detail layout into typed fields. inflate creates the
 * layout, attaches it only when asked, and hands the root to bind. bind looks up each child by id
 * in a fixed order and stops at the first missing one. It then throws with that id's resource
 * name, so a complete binding or an exception are the only outcomes. The included toolbar is
 * wrapped in its own ToolbarBinding instead of being stored as a plain view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.detail.DetailInfoComponent;
import com.solvezo.empark.presentation.design_system.banner.BannerComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.covered_scrolls.CoveredScrollView;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;
import com.solvezo.empark.presentation.design_system.note.NoteComponent;
import com.solvezo.empark.presentation.design_system.progress.CircularProgressComponent;

public final class ElectricVehicleSessionDetailBinding {
  private final ConstraintLayout rootView;

  public final DetailInfoComponent detail;

  public final DockComponent dock;

  public final NoteComponent footerText;

  public final BannerComponent infoBanner;

  public final CoveredScrollView scrollview;

  public final CircularProgressComponent sessionStoppingProgress;

  public final PrimaryButtonComponent stopButton;

  public final ToolbarBinding toolbarComponent;

  private ElectricVehicleSessionDetailBinding(ConstraintLayout rootView,
      DetailInfoComponent detail, DockComponent dock,
      NoteComponent footerText, BannerComponent infoBanner,
      CoveredScrollView scrollview,
      CircularProgressComponent sessionStoppingProgress,
      PrimaryButtonComponent stopButton, ToolbarBinding toolbarComponent) {
    this.rootView = rootView;
    this.detail = detail;
    this.dock = dock;
    this.footerText = footerText;
    this.infoBanner = infoBanner;
    this.scrollview = scrollview;
    this.sessionStoppingProgress = sessionStoppingProgress;
    this.stopButton = stopButton;
    this.toolbarComponent = toolbarComponent;
  }

  /**
   * The root is kept private and reached only here.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ElectricVehicleSessionDetailBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static ElectricVehicleSessionDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so the returned binding wraps the
    // inflated root rather than parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_electric_vehicle_charging_session_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required child that is absent.
   */
  public static ElectricVehicleSessionDetailBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.detail;
      DetailInfoComponent detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.dock;
      DockComponent dock = rootView.findViewById(id);
      if (dock == null) {
        break missingId;
      }

      id = R.id.footer_text;
      NoteComponent footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.info_banner;
      BannerComponent infoBanner = rootView.findViewById(id);
      if (infoBanner == null) {
        break missingId;
      }

      id = R.id.scrollview;
      CoveredScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.session_stopping_progress;
      CircularProgressComponent sessionStoppingProgress = rootView.findViewById(id);
      if (sessionStoppingProgress == null) {
        break missingId;
      }

      id = R.id.stop_button;
      PrimaryButtonComponent stopButton = rootView.findViewById(id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.toolbar_component;
      // The included layout is found as a plain View and then turned into its own binding.
      View toolbarComponent = rootView.findViewById(id);
      if (toolbarComponent == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarComponent = ToolbarBinding.bind(toolbarComponent);

      // The cast requires the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ElectricVehicleSessionDetailBinding((ConstraintLayout) rootView, detail, dock,
          footerText, infoBanner, scrollview, sessionStoppingProgress, stopButton,
          binding_toolbarComponent);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
