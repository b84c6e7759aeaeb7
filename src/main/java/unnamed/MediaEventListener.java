/*
 * Declares callbacks for load start, completion, cancellation, error and upstream discard, each a
 * no-op by default so implementers override only what they need. EventDispatcher fans these events
 * out: the raw-argument methods pack their values into a MediaLoadDetails with times passed
 * through MediaUtil.toMillis, then the matching dispatch method walks every registered handler and
 * listener pair and hands a callback to MediaUtil.postOrRun with that pair's handler. Each
 * callback carries the dispatcher's own window index and period ID, and withParameters yields
 * dispatchers that share one listener list but report different values.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public interface MediaEventListener {

  default void onLoadStarted(
      int windowIndex,
      @Nullable Converter3.PeriodId mediaPeriodId,
      LoadEventDetails loadEventInfo,
      MediaLoadDetails mediaLoadData) {}

  default void onLoadCompleted(
      int windowIndex,
      @Nullable Converter3.PeriodId mediaPeriodId,
      LoadEventDetails loadEventInfo,
      MediaLoadDetails mediaLoadData) {}

  default void onLoadCanceled(
      int windowIndex,
      @Nullable Converter3.PeriodId mediaPeriodId,
      LoadEventDetails loadEventInfo,
      MediaLoadDetails mediaLoadData) {}

  default void onLoadError(
      int windowIndex,
      @Nullable Converter3.PeriodId mediaPeriodId,
      LoadEventDetails loadEventInfo,
      MediaLoadDetails mediaLoadData,
      IOException error,
      boolean wasCanceled) {}

  default void onUpstreamDiscarded(
      int windowIndex, @Nullable Converter3.PeriodId mediaPeriodId, MediaLoadDetails mediaLoadData) {}

  class EventDispatcher {

    /**
     * Passed unchanged to every callback this dispatcher sends; the no-argument constructor sets 0
     * and a null period ID.
     */
    public final int windowIndex;
    @Nullable public final Converter3.PeriodId mediaPeriodId;
    /**
     * Copy-on-write, so a dispatch loop iterates over a snapshot and is not disturbed by listeners
     * added or removed meanwhile, even from inside a callback.
     */
    private final CopyOnWriteArrayList<ListenerHolder> listenerList;

    /**
     * Starts with an empty list of its own; withParameters is what creates dispatchers sharing it.
     */
    public EventDispatcher() {
      this(
          /* listenerList= */ new CopyOnWriteArrayList<>(),
          /* windowIndex= */ 0,
          /* mediaPeriodId= */ null);
    }

    private EventDispatcher(
        CopyOnWriteArrayList<ListenerHolder> listenerList,
        int windowIndex,
        @Nullable Converter3.PeriodId mediaPeriodId) {
      this.listenerList = listenerList;
      this.windowIndex = windowIndex;
      this.mediaPeriodId = mediaPeriodId;
    }

    public EventDispatcher withParameters(
        int windowIndex, @Nullable Converter3.PeriodId mediaPeriodId) {
      // The new dispatcher shares the same list object, so a listener added through either one
      // receives events sent by both.
      return new EventDispatcher(listenerList, windowIndex, mediaPeriodId);
    }

    public void addEventListener(Handler handler, MediaEventListener eventListener) {
      Checks.checkNotNull(handler);
      Checks.checkNotNull(eventListener);
      // There is no duplicate check: adding the same listener twice makes it receive each event
      // twice.
      listenerList.add(new ListenerHolder(handler, eventListener));
    }

    public void removeEventListener(MediaEventListener eventListener) {
      // Matches by identity, not equals, and removes every holder for that listener, duplicates
      // included; removing while iterating works because the iterator walks a snapshot.
      for (ListenerHolder listenerHolder : listenerList) {
        if (listenerHolder.listener == eventListener) {
          listenerList.remove(listenerHolder);
        }
      }
    }

    /**
     * loadStarted, loadCompleted, loadCanceled and loadError differ only in which dispatch method
     * receives the packed details and, for errors, the extra arguments.
     */
    public void loadStarted(
        LoadEventDetails loadEventInfo,
        int dataType,
        int trackType,
        @Nullable Format trackFormat,
        int trackSelectionReason,
        @Nullable Object trackSelectionData,
        long mediaStartTimeMs,
        long mediaEndTimeMs) {
      // Both times go through MediaUtil.toMillis before being stored in one details object that
      // every listener of this event shares.
      MediaLoadDetails mediaLoadData =
          new MediaLoadDetails(
              dataType,
              trackType,
              trackFormat,
              trackSelectionReason,
              trackSelectionData,
              MediaUtil.toMillis(mediaStartTimeMs),
              MediaUtil.toMillis(mediaEndTimeMs));
      dispatchLoadStarted(loadEventInfo, mediaLoadData);
    }

    public void dispatchLoadStarted(LoadEventDetails loadEventInfo, MediaLoadDetails mediaLoadData) {
      for (ListenerHolder listenerHolder : listenerList) {
        // The listener is read into a local before the lambda is built, so the callback targets
        // the listener held at dispatch time.
        MediaEventListener listener = listenerHolder.listener;
        MediaUtil.postOrRun(listenerHolder.handler, () -> notifyLoadStarted(listener, loadEventInfo, mediaLoadData));
      }
    }

    public void loadCompleted(
        LoadEventDetails loadEventInfo,
        int dataType,
        int trackType,
        @Nullable Format trackFormat,
        int trackSelectionReason,
        @Nullable Object trackSelectionData,
        long mediaStartTimeMs,
        long mediaEndTimeMs) {
      MediaLoadDetails mediaLoadData =
          new MediaLoadDetails(
              dataType,
              trackType,
              trackFormat,
              trackSelectionReason,
              trackSelectionData,
              MediaUtil.toMillis(mediaStartTimeMs),
              MediaUtil.toMillis(mediaEndTimeMs));
      dispatchLoadCompleted(loadEventInfo, mediaLoadData);
    }

    public void dispatchLoadCompleted(LoadEventDetails loadEventInfo, MediaLoadDetails mediaLoadData) {
      for (ListenerHolder listenerHolder : listenerList) {
        MediaEventListener listener = listenerHolder.listener;
        MediaUtil.postOrRun(listenerHolder.handler, () -> notifyLoadCompleted(listener, loadEventInfo, mediaLoadData));
      }
    }

    public void loadCanceled(
        LoadEventDetails loadEventInfo,
        int dataType,
        int trackType,
        @Nullable Format trackFormat,
        int trackSelectionReason,
        @Nullable Object trackSelectionData,
        long mediaStartTimeMs,
        long mediaEndTimeMs) {
      MediaLoadDetails mediaLoadData =
          new MediaLoadDetails(
              dataType,
              trackType,
              trackFormat,
              trackSelectionReason,
              trackSelectionData,
              MediaUtil.toMillis(mediaStartTimeMs),
              MediaUtil.toMillis(mediaEndTimeMs));
      dispatchLoadCanceled(loadEventInfo, mediaLoadData);
    }

    public void dispatchLoadCanceled(LoadEventDetails loadEventInfo, MediaLoadDetails mediaLoadData) {
      for (ListenerHolder listenerHolder : listenerList) {
        MediaEventListener listener = listenerHolder.listener;
        MediaUtil.postOrRun(listenerHolder.handler, () -> notifyLoadCanceled(listener, loadEventInfo, mediaLoadData));
      }
    }

    public void loadError(
        LoadEventDetails loadEventInfo,
        int dataType,
        int trackType,
        @Nullable Format trackFormat,
        int trackSelectionReason,
        @Nullable Object trackSelectionData,
        long mediaStartTimeMs,
        long mediaEndTimeMs,
        IOException error,
        boolean wasCanceled) {
      MediaLoadDetails mediaLoadData =
          new MediaLoadDetails(
              dataType,
              trackType,
              trackFormat,
              trackSelectionReason,
              trackSelectionData,
              MediaUtil.toMillis(mediaStartTimeMs),
              MediaUtil.toMillis(mediaEndTimeMs));
      dispatchLoadError(loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    /**
     * The error and the wasCanceled flag reach each listener unchanged alongside the details.
     */
    public void dispatchLoadError(
        LoadEventDetails loadEventInfo, MediaLoadDetails mediaLoadData, IOException error, boolean wasCanceled) {
      for (ListenerHolder listenerHolder : listenerList) {
        MediaEventListener listener = listenerHolder.listener;
        MediaUtil.postOrRun(
            listenerHolder.handler,
            () -> notifyLoadError(listener, loadEventInfo, mediaLoadData, error, wasCanceled));
      }
    }

    public void upstreamDiscarded(
        int trackType,
        @Nullable Format trackFormat,
        int trackSelectionReason,
        @Nullable Object trackSelectionData,
        long mediaTimeUs) {
      // The data type is fixed to 1, only the start slot gets a converted time from mediaTimeUs,
      // and the end slot receives a fixed constant instead of a second time.
      MediaLoadDetails mediaLoadData =
          new MediaLoadDetails(
              1,
              trackType,
              trackFormat,
              trackSelectionReason,
              trackSelectionData,
              MediaUtil.toMillis(mediaTimeUs),
              -9223372036854775807L);
      dispatchUpstreamDiscarded(mediaLoadData);
    }

    public void dispatchUpstreamDiscarded(MediaLoadDetails mediaLoadData) {
      for (ListenerHolder listenerHolder : listenerList) {
        MediaEventListener listener = listenerHolder.listener;
        MediaUtil.postOrRun(
            listenerHolder.handler,
            () -> notifyUpstreamDiscarded(listener, mediaLoadData));
      }
    }

    /**
     * Runs inside the posted callback, so windowIndex and mediaPeriodId come from the dispatcher
     * that sent the event, not from whichever dispatcher registered the listener.
     */
    private void notifyLoadStarted(
        MediaEventListener listener, LoadEventDetails loadEventInfo, MediaLoadDetails mediaLoadData) {
      listener.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    private void notifyLoadCompleted(
        MediaEventListener listener, LoadEventDetails loadEventInfo, MediaLoadDetails mediaLoadData) {
      listener.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    private void notifyLoadCanceled(
        MediaEventListener listener, LoadEventDetails loadEventInfo, MediaLoadDetails mediaLoadData) {
      listener.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
    }

    private void notifyLoadError(
        MediaEventListener listener,
        LoadEventDetails loadEventInfo,
        MediaLoadDetails mediaLoadData,
        IOException error,
        boolean wasCanceled) {
      listener.onLoadError(
          windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    private void notifyUpstreamDiscarded(MediaEventListener listener, MediaLoadDetails mediaLoadData) {
      listener.onUpstreamDiscarded(windowIndex, mediaPeriodId, mediaLoadData);
    }

    /**
     * Pairs a listener with the Handler given at registration; each dispatch reads both fields of
     * every holder.
     */
    private static final class ListenerHolder {
      public Handler handler;
      public MediaEventListener listener;

      public ListenerHolder(Handler handler, MediaEventListener listener) {
        this.handler = handler;
        this.listener = listener;
      }
    }
  }
}
