/*
 * A ConstraintHelper that stores a progress value and hands it to views through an overridable
 * hook. init reads two boolean flags from XML attributes. setProgress forwards the value either to
 * the helper's referenced views or, when it references none, to every sibling in the parent that
 * is not itself a ProgressAwareLayout. The transition listener callbacks and drawing hooks are
 * empty here, and applyProgressToChild does nothing until a subclass overrides it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

/**
 * Helper that passes the progress it receives to its referenced views, or to all sibling views
 * that are not such helpers when it references none.
 */
public class ProgressAwareLayout extends ConstraintHelper implements MotionLayout.TransitionListener {

  private float progress;
  /**
   * animated and interactive are set only from XML attributes in init and stay false when those
   * attributes are absent.
   */
  private boolean animated;
  private boolean interactive;

  /**
   * Refreshed from the parent on each setProgress call while the helper references views.
   */
  protected View[] targetViews;

  @Override
  protected void init(AttributeSet attrs) {
    super.init(attrs);

    if (attrs != null) {

      final TypedArray attributes =
          getContext().obtainStyledAttributes(attrs, StyleableAttrs.progressAwareLayout);
      // Only attributes actually present in the set are iterated, so an absent one keeps its
      // field's current value.
      final int indexCount = attributes.getIndexCount();

      for (int i = 0; i < indexCount; i++) {
        final int attr = attributes.getIndex(i);

        if (attr == StyleableAttrs.progressAwareLayoutAnimated) {
          animated = attributes.getBoolean(attr, animated);
        } else if (attr == StyleableAttrs.progressAwareLayoutInteractive) {
          interactive = attributes.getBoolean(attr, interactive);
        }
      }

      // The TypedArray must be recycled after reading so the framework can reuse it.
      attributes.recycle();
    }
  }

  public void setProgress(float progress) {
    this.progress = progress;

    if (mCount > 0) {
      // getViews resolves the referenced ids against the parent on every call, so the helper must
      // be attached and the parent must be a ConstraintLayout.
      targetViews = getViews((ConstraintLayout) getParent());

      for (int i = 0; i < mCount; i++) {
        applyProgressToChild(targetViews[i], progress);
      }
    } else {
      // Unlike the branch above, this one only needs the parent to be some ViewGroup.
      final ViewGroup parent = (ViewGroup) getParent();
      final int count = parent.getChildCount();

      for (int i = 0; i < count; i++) {
        final View child = parent.getChildAt(i);

        // Skips this helper and any other ProgressAwareLayout; e.g. a parent with three children,
        // one being this helper, gets two applyProgressToChild calls.
        if (!(child instanceof ProgressAwareLayout)) {
          applyProgressToChild(child, progress);
        }
      }
    }
  }

  /**
   * Per-view hook called from setProgress; it does nothing here, so the progress has no visible
   * effect unless a subclass overrides it.
   */
  public void applyProgressToChild(View child, float progress) {
  }

  /**
   * Always false here; subclasses may override.
   */
  public boolean isSwipeEnabled() {
    return false;
  }

  public float getProgress() {
    return progress;
  }

  public boolean isInteractive() {
    return interactive;
  }

  public boolean isAnimated() {
    return animated;
  }

  @Override
  public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
  }

  @Override
  public void onTransitionChange(MotionLayout motionLayout, int startId, int endId,
                                 float progress) {
  }

  @Override
  public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
  }

  @Override
  public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive,
                                  float progress) {
  }

  public ProgressAwareLayout(Context context) {
    super(context);
  }

  public ProgressAwareLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ProgressAwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void onLayoutAttached(MotionLayout motionLayout) {
  }

  public void drawBefore(Canvas c) {
  }

  public void drawAfter(Canvas c) {
  }

  public void setWidgetStates(MotionLayout motionLayout,
                              HashMap<View, androidx.constraintlayout.motion.widget.j> controllers) {
  }
}
