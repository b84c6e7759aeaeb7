/*
 * Binds an inflated payment_methods_list view tree to eight public child fields plus the private
 * FrameLayout root. The inflate overloads inflate the layout detached, add it to the parent only
 * when attachToParent is set, and pass the root to bind. bind looks up every child in a fixed
 * order and either builds the binding or throws a NullPointerException naming the first missing
 * ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.RetryComponent;
import com.solvezo.empark.presentation.design_system.banner.BannerComponent;
import com.solvezo.empark.presentation.design_system.buttons.fab.ExtendedFloatingActionButtonComponent;
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent;

/**
 * Holds typed references to the views of payment_methods_list. bind rejects a layout that
 * lacks any of them.
 */
public final class PaymentMethodsListBinding {
  private final FrameLayout rootView;

  public final BannerComponent banner;

  public final FrameLayout content;

  public final RecyclerView recyclerView;

  public final EmptyStateComponent emptyState;

  public final RetryComponent retry;

  public final View fabBlockingOverlay;

  public final ExtendedFloatingActionButtonComponent fab;

  public final View fabFirstClickCatcher;

  private PaymentMethodsListBinding(FrameLayout rootView, BannerComponent banner, FrameLayout content, RecyclerView recyclerView, EmptyStateComponent emptyState, RetryComponent retry, View fabBlockingOverlay, ExtendedFloatingActionButtonComponent fab, View fabFirstClickCatcher) {
    this.rootView = rootView;
    this.banner = banner;
    this.content = content;
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
    this.retry = retry;
    this.fabBlockingOverlay = fabBlockingOverlay;
    this.fab = fab;
    this.fabFirstClickCatcher = fabFirstClickCatcher;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root comes back detached, taking no layout params from any container.
   */
  public static PaymentMethodsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PaymentMethodsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_methods_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these IDs; each lookup goes through
   * ViewLookup.findChildViewById and must return non-null.
   */
  public static PaymentMethodsListBinding bind(View rootView) {
    // id keeps the last looked-up ID, so the error can name the view that was missing.
    int id;
    // Lookups run banner, content, recycler_view, empty_state, retry, fab_blocking_overlay, fab,
    // fab_first_click_catcher; if both retry and fab are missing, the block exits at retry and the
    // message names only retry.
    missingId: {
      id = R.id.banner;
      BannerComponent banner = ViewLookup.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewLookup.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_state;
      EmptyStateComponent emptyState = ViewLookup.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.retry;
      RetryComponent retry = ViewLookup.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.fab_blocking_overlay;
      View fabBlockingOverlay = ViewLookup.findChildViewById(rootView, id);
      if (fabBlockingOverlay == null) {
        break missingId;
      }

      id = R.id.fab;
      ExtendedFloatingActionButtonComponent fab = ViewLookup.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_first_click_catcher;
      View fabFirstClickCatcher = ViewLookup.findChildViewById(rootView, id);
      if (fabFirstClickCatcher == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is anything other than a
      // FrameLayout; content is typed as FrameLayout too.
      return new PaymentMethodsListBinding((FrameLayout) rootView, banner, content, recyclerView, emptyState, retry, fabBlockingOverlay, fab, fabFirstClickCatcher);
    }
    // getResourceName expands the numeric ID to its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
