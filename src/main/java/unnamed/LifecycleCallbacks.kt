/*
 * Lets an observer override only the lifecycle events it needs, because every callback defaults to
 * doing nothing.
 */
package unnamed

public interface LifecycleCallbacks : LifecycleObserver {
    public fun onCreate(owner: LifecycleOwner) {}
    public fun onDestroy(owner: LifecycleOwner) {}
    public fun onPause(owner: LifecycleOwner) {}
    public fun onResume(owner: LifecycleOwner) {}
    public fun onStart(owner: LifecycleOwner) {}
    public fun onStop(owner: LifecycleOwner) {}
}
