/*
 * Declares a sink with start, finish, flush and shutdown calls around writing events and counters
 * tagged with a player id.
 */
package unnamed;

import android.os.Bundle;

interface TelemetrySink {
  void start();

  void setExtras(Bundle extras);

  void writeEvent(int eventType, int eventCode, MediaEvent eventData, long timeSinceCreationMs,
                  int playerId);

  void writeCounter(int eventType, int attributeName, int index, long counter, int playerId);

  void finish();

  void flush();

  void shutdown();
}
