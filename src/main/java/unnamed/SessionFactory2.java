/*
 * Creates a Session from integer configuration codes and a millisecond timeout.
 */
package unnamed;

public interface SessionFactory2 {
    Session createSession(
            int sessionConfigId,
            int sessionType,
            int priority,
            int resourceHint,
            long timeoutMs);
}
