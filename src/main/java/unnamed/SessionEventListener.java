package unnamed;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/** Listener of session events, each tagged with a window index and a media period. */
public interface SessionEventListener {

  /** Called when keys are removed. */
  default void onKeysRemoved(int windowIndex, Converter3.MediaPeriodId mediaPeriodId) {}

  /** Called when keys are restored. */
  default void onKeysRestored(int windowIndex, Converter3.MediaPeriodId mediaPeriodId) {}

  /** Called when a session is released. */
  default void onSessionReleased(int windowIndex, Converter3.MediaPeriodId mediaPeriodId) {}

  /** Called when an error occurs. */
  default void onSessionError(
      int windowIndex, Converter3.MediaPeriodId mediaPeriodId, Exception e) {}

  /** Called when a session is acquired, without its state. */
  @Deprecated
  default void onSessionAcquiredLegacy(
      int windowIndex, Converter3.MediaPeriodId mediaPeriodId) {}

  /**
   * Called when a session is acquired.
   *
   * @param windowIndex The window index.
   * @param mediaPeriodId The media period.
   * @param state The session state.
   */
  default void onSessionAcquiredWithState(
      int windowIndex, Converter3.MediaPeriodId mediaPeriodId, int state) {}

  /**
   * Called when a session is acquired.
   *
   * @param windowIndex The window index.
   * @param mediaPeriodId The media period.
   */
  default void onSessionAcquired(
      int windowIndex, Converter3.MediaPeriodId mediaPeriodId) {}

  /** Dispatches events to registered {@link SessionEventListener}s on their handlers. */
  class ListenerDispatcher {
    /**
     * Shared with every dispatcher made by withMediaPeriod, so a listener added or removed through
     * one is seen by all. Copy-on-write lets the dispatch loops iterate while listeners are added
     * or removed.
     */
    private final CopyOnWriteArrayList<ListenerHolder> listeners;
    public final int windowIndex;
    public final Converter3.MediaPeriodId mediaPeriodId;

    /** Creates a dispatcher with window index 0 and no media period. */
    public ListenerDispatcher() {
      this(new CopyOnWriteArrayList<>(), /* windowIndex= */ 0, /* mediaPeriodId= */ null);
    }

    private ListenerDispatcher(
        CopyOnWriteArrayList<ListenerHolder> listeners,
        int windowIndex,
        Converter3.MediaPeriodId mediaPeriodId) {
      this.listeners = listeners;
      this.windowIndex = windowIndex;
      this.mediaPeriodId = mediaPeriodId;
    }

    /**
     * Registers a listener to receive all events.
     *
     * @param handler A handler for the thread on which the listener should be invoked.
     * @param eventListener The listener.
     */
    public void addListener(Handler handler, SessionEventListener eventListener) {
      // Nulls are rejected here, so a null never enters the shared list and later fails inside a
      // task on another thread.
      Checks.checkNotNull(handler);
      Checks.checkNotNull(eventListener);
      listeners.add(new ListenerHolder(handler, eventListener));
    }

    /** Dispatches {@link SessionEventListener#onKeysRemoved}. */
    public void dispatchKeysRemoved() {
      // Each listener gets its own task on the handler it registered with, so listeners on
      // different threads are called independently.
      for (ListenerHolder listenerHolder : listeners) {
        // Read into a local before posting, because the holder's fields are mutable. The task then
        // calls the listener registered when the event was dispatched.
        SessionEventListener listener = listenerHolder.listener;
        HandlerUtil.postOrRun(
            listenerHolder.handler, () -> notifyKeysRemoved(listener));
      }
    }

    /** Dispatches {@link SessionEventListener#onKeysRestored}. */
    public void dispatchKeysRestored() {
      for (ListenerHolder listenerHolder : listeners) {
        SessionEventListener listener = listenerHolder.listener;
        HandlerUtil.postOrRun(
            listenerHolder.handler, () -> notifyKeysRestored(listener));
      }
    }

    /** Dispatches {@link SessionEventListener#onSessionAcquired(int, Converter3.MediaPeriodId)}. */
    public void dispatchSessionAcquired() {
      for (ListenerHolder listenerHolder : listeners) {
        SessionEventListener listener = listenerHolder.listener;
        HandlerUtil.postOrRun(
            listenerHolder.handler,
            () -> notifySessionAcquired(listener));
      }
    }

    /**
     * Dispatches {@link SessionEventListener#onSessionAcquiredLegacy} and {@link
     * SessionEventListener#onSessionAcquiredWithState}.
     */
    public void dispatchSessionAcquiredWithState(int state) {
      for (ListenerHolder listenerHolder : listeners) {
        SessionEventListener listener = listenerHolder.listener;
        // The state is captured by value, so the task sees it as it was at dispatch time.
        HandlerUtil.postOrRun(
            listenerHolder.handler,
            () -> notifySessionAcquiredWithState(listener, state));
      }
    }

    /** Dispatches {@link SessionEventListener#onSessionError}. */
    public void dispatchError(Exception error) {
      for (ListenerHolder listenerHolder : listeners) {
        SessionEventListener listener = listenerHolder.listener;
        HandlerUtil.postOrRun(
            listenerHolder.handler, () -> notifyError(listener, error));
      }
    }

    /** Dispatches {@link SessionEventListener#onSessionReleased}. */
    public void dispatchSessionReleased() {
      for (ListenerHolder listenerHolder : listeners) {
        SessionEventListener listener = listenerHolder.listener;
        HandlerUtil.postOrRun(
            listenerHolder.handler,
            () -> notifySessionReleased(listener));
      }
    }

    /** Unregisters a listener registered through {@link #addListener(Handler, SessionEventListener)}. */
    public void removeListener(SessionEventListener eventListener) {
      // Removing while iterating is allowed on a copy-on-write list. Every holder with this exact
      // instance (compared by identity) is removed, so a listener added twice is fully
      // unregistered.
      for (ListenerHolder listenerHolder : listeners) {
        if (listenerHolder.listener == eventListener) {
          listeners.remove(listenerHolder);
        }
      }
    }

    /** Returns a dispatcher sharing the listeners, with the given {@code windowIndex} and {@code mediaPeriodId}. */
    public ListenerDispatcher withMediaPeriod(
        int windowIndex, Converter3.MediaPeriodId mediaPeriodId) {
      // The new dispatcher holds the same listener list, not a copy. Only the window index and
      // media period differ.
      return new ListenerDispatcher(listeners, windowIndex, mediaPeriodId);
    }

    private void notifyKeysRemoved(SessionEventListener listener) {
      listener.onKeysRemoved(windowIndex, mediaPeriodId);
    }

    private void notifyKeysRestored(SessionEventListener listener) {
      listener.onKeysRestored(windowIndex, mediaPeriodId);
    }

    private void notifySessionAcquired(SessionEventListener listener) {
      listener.onSessionAcquired(windowIndex, mediaPeriodId);
    }

    private void notifySessionAcquiredWithState(
        SessionEventListener listener, int state) {
      // The deprecated callback runs first, then the one with the state. A listener overriding
      // both receives both for one acquisition.
      listener.onSessionAcquiredLegacy(windowIndex, mediaPeriodId);
      listener.onSessionAcquiredWithState(windowIndex, mediaPeriodId, state);
    }

    private void notifyError(SessionEventListener listener, Exception error) {
      listener.onSessionError(windowIndex, mediaPeriodId, error);
    }

    private void notifySessionReleased(SessionEventListener listener) {
      listener.onSessionReleased(windowIndex, mediaPeriodId);
    }

    /**
     * Pairs a listener with the handler whose thread it is called on.
     */
    private static final class ListenerHolder {

      public Handler handler;
      public SessionEventListener listener;

      public ListenerHolder(Handler handler, SessionEventListener listener) {
        this.handler = handler;
        this.listener = listener;
      }
    }
  }
}
