package unnamed

/**
 * Marks a user setup onboarding step whose presenter is attached in onCreate and released in
 * onDestroy.
 */
interface PresenterLifecycle
