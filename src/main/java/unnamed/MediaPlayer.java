/*
 * Declares a media player contract covering synchronous or future-based preparation, start, seek,
 * pause and release. It also exposes playback settings, executor-bound listener registration, a
 * playback-state query, and an output that may deliver a Surface through a listener.
 */
package unnamed;

import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface MediaPlayer {

  void prepare();

  ListenableFuture<Void> prepareAsync();

  void start();

  void seekTo(long position);

  void pause();

  void release();

  PlaybackSettings getPlaybackSettings();

  void addListener(PlayerListener playerListener, Executor executor);

  interface Output {
  }

  Output getOutput();

  interface SurfaceOutput extends Output {
    interface SurfaceOutputListener {
      void onSurfaceAvailable(Surface surface);
    }

    void setListener(Executor executor, SurfaceOutputListener surfaceOutputListener);
  }

  int getPlaybackState();
}
