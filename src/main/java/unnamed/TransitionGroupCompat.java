package unnamed;

import android.view.ViewGroup;

/**
 * Helper for reading whether a {@link ViewGroup} is a transition group.
 */
public final class TransitionGroupCompat {

  /**
   * Returns whether the given view group is a transition group.
   *
   * @param view The {@link ViewGroup} to check.
   * @return True if the view group is a transition group; false otherwise.
   */
  public static boolean isTransitionGroup(ViewGroup view) {
    return TransitionGroupImpl.isTransitionGroup(view);
  }

  /**
   * Forwards straight to the ViewGroup methods, so a null view throws NullPointerException here
   * instead of returning a default.
   */
  static class TransitionGroupImpl {

    static void setTransitionGroup(ViewGroup view, boolean isTransitionGroup) {
      view.setTransitionGroup(isTransitionGroup);
    }

    static boolean isTransitionGroup(ViewGroup view) {
      return view.isTransitionGroup();
    }

    static int getNestedScrollAxes(ViewGroup view) {
      return view.getNestedScrollAxes();
    }
  }
}
