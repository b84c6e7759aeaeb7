package unnamed

/**
 * Posted on the event bus when a step of sign-in (terms, privacy, analytics consent) is done: the
 * login screen signs in again with what its fields hold, and the step screens close.
 */
class LoginFieldEvent
