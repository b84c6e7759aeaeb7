/*
 * Exposes a tagged session state that changes through reason-annotated transitions and can reset.
 */
package unnamed;

public interface StateMachine {
    String getTag();

    SessionState getState();

    void setState(SessionState newState, StateChangeReason reason);

    boolean canTransition(SessionState targetState, StateChangeReason reason);

    void reset();
}
