/*
 * Runs emoji processing on an EditText's text as it is typed, choosing a path from the value
 * returned by g(). When a change adds text and processing is not skipped, value 1 processes only
 * the changed range at once. Values 0 and 3 register a lazily created span watcher instead. That
 * watcher holds the EditText weakly, and its callback re-enters processEditTextSpans.
 * processEditTextSpans handles the whole editable and keeps the user's selection.
 */
package unnamed;

import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiEditTextWatcher implements TextWatcher {
    private final EditText editText;
    /**
     * Starts true whatever enabledByDefault is; enabledByDefault only changes the check in
     * shouldSkipProcessing.
     */
    private boolean enabled;
    private final boolean enabledByDefault;
    /**
     * Passed, together with replaceStrategy, only in the strategy-1 branch of onTextChanged.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int replaceStrategy = 0;
    private androidx.emoji2.text.e.f spanWatcher;

    EmojiEditTextWatcher(EditText editText, boolean enabledByDefault) {
        this.editText = editText;
        this.enabledByDefault = enabledByDefault;
        this.enabled = true;
    }

    /**
     * Built once and reused, so v and w in setEnabled always receive the same instance.
     */
    private androidx.emoji2.text.e.f getOrCreateSpanWatcher() {
        if (spanWatcher == null) {
            spanWatcher = new WeakEditTextSpanWatcher(editText);
        }
        return spanWatcher;
    }

    /**
     * Returns early unless the strategy is 1 and the view is non-null and attached; null arrives
     * when the weak reference was cleared. The selection is saved before r runs and restored
     * afterwards, so the cursor keeps its place.
     */
    static void processEditTextSpans(final EditText editText, final int metadataLoadStrategy) {
        if (metadataLoadStrategy != 1) {
            return;
        }
        if (editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        final android.text.Editable editable = editText.getEditableText();
        final int selectionStart = Selection.getSelectionStart(editable);
        final int selectionEnd = Selection.getSelectionEnd(editable);
        androidx.emoji2.text.e.c().r(editable);
        EmojiSpanUtils.updateSelection(editable, selectionStart, selectionEnd);
    }

    private boolean shouldSkipProcessing() {
        // Because && binds tighter than ||, this reads !enabled || (!enabledByDefault && !k()):
        // enabled true, enabledByDefault false and k() false gives skip.
        final boolean shouldSkipProcessing = !enabled || !enabledByDefault && !androidx.emoji2.text.e.k();
        return shouldSkipProcessing;
    }

    @Override
    public void afterTextChanged(android.text.Editable editable) {

    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void beforeTextChanged(java.lang.CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * Acts only on a real change. The watcher is passed to w before the flag flips. Enabling
     * reprocesses the whole text with the current g() value, which does nothing unless it is 1.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            if (spanWatcher != null) {
                androidx.emoji2.text.e.c().w(spanWatcher);
            }
            this.enabled = enabled;
            if (enabled) {
                processEditTextSpans(editText,
                        androidx.emoji2.text.e.c().g());
            }
        }
    }

    @Override
    public void onTextChanged(java.lang.CharSequence charSequence, int start, int before, int count) {
        if (editText.isInEditMode()) {
            return;
        }
        if (shouldSkipProcessing()) {
            return;
        }
        // Replacing 3 characters with 1 gives before 3 and count 1, so the event is skipped.
        if (before > count) {
            // ignore delete events.
            return;
        }

        // The casts in the strategy branches need a Spannable.
        if (!(charSequence instanceof android.text.Spannable)) {
            return;
        }

        // State 1 processes the text right away, states 0 and 3 wait for the span watcher callback.
        final int strategy = androidx.emoji2.text.e.c().g();
        switch (strategy) {
            case 1:
                // Covers only the inserted text: start 5 and count 2 give the range 5 to 7.
                androidx.emoji2.text.e.c().u((android.text.Spannable) charSequence, start,
                        start + count, this.maxEmojiCount, replaceStrategy);
                break;
            case 0:
                androidx.emoji2.text.e.c().v(getOrCreateSpanWatcher());
                break;
            case 3:
                androidx.emoji2.text.e.c().v(getOrCreateSpanWatcher());
                break;
            // Any other strategy value leaves the text untouched.
            default:
        }
    }

    /**
     * The weak reference lets the EditText be collected while this watcher stays registered.
     */
    private static class WeakEditTextSpanWatcher extends androidx.emoji2.text.e.f {

        private final Reference<EditText> editTextRef;

        WeakEditTextSpanWatcher(EditText editText) {
            this.editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void b() {
            super.b();
            // Passes 1 so the strategy guard in processEditTextSpans always lets the call through.
            processEditTextSpans(editTextRef.get(), 1);
        }
    }
}
