/*
 * Gives typed access to the views of the standard card content layout. inflate creates the layout
 * and hands the root to bind. bind finds the arrow, title, trailing container and three paragraph
 * roots by id, wraps each paragraph in its own ParagraphBinding, and returns a binding only when
 * every view is present. The private constructor sets the final fields once, so a binding always
 * points at the views of one inflated root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_card_standard_content.
 */
public final class CardStandardContentBinding {
  private final LinearLayout rootView;

  public final ImageView arrow;

  public final ParagraphBinding firstParagraph;

  public final ParagraphBinding secondParagraph;

  public final ParagraphBinding thirdParagraph;

  public final TextView title;

  public final LinearLayout trailingContainer;

  private CardStandardContentBinding(LinearLayout rootView, ImageView arrow, ParagraphBinding firstParagraph, ParagraphBinding secondParagraph, ParagraphBinding thirdParagraph, TextView title, LinearLayout trailingContainer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.firstParagraph = firstParagraph;
    this.secondParagraph = secondParagraph;
    this.thirdParagraph = thirdParagraph;
    this.title = title;
    this.trailingContainer = trailingContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds getRoot() wherever it
   * belongs.
   */
  public static CardStandardContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardStandardContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_card_standard_content, parent, false);
    // attachToParent needs a non-null parent; the one-argument inflate passes false, so it never
    // reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardStandardContentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewLookup.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.first_paragraph;
      View firstParagraphRoot = ViewLookup.findChildViewById(rootView, id);
      if (firstParagraphRoot == null) {
        break missingId;
      }
      // The paragraph is bound from its own root view, so its fields come from that nested layout
      // rather than from rootView directly.
      ParagraphBinding firstParagraph = ParagraphBinding.bind(firstParagraphRoot);

      id = R.id.second_paragraph;
      View secondParagraphRoot = ViewLookup.findChildViewById(rootView, id);
      if (secondParagraphRoot == null) {
        break missingId;
      }
      ParagraphBinding secondParagraph = ParagraphBinding.bind(secondParagraphRoot);

      id = R.id.third_paragraph;
      View thirdParagraphRoot = ViewLookup.findChildViewById(rootView, id);
      if (thirdParagraphRoot == null) {
        break missingId;
      }
      ParagraphBinding thirdParagraph = ParagraphBinding.bind(thirdParagraphRoot);

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trailing_container;
      LinearLayout trailingContainer = ViewLookup.findChildViewById(rootView, id);
      if (trailingContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new CardStandardContentBinding((LinearLayout) rootView, arrow, firstParagraph, secondParagraph, thirdParagraph, title, trailingContainer);
    }
    // id still holds the last id tried. If only the title were absent, the message names the title
    // resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
