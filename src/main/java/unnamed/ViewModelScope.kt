package unnamed

private val lock = SynchronizedObject()

/**
 * Coroutine scope kept as a closeable of this holder; it is created and registered on first access.
 */
public val CloseableHolder.viewModelScope: CoroutineScope
    get() {
        // The shared lock makes the lookup and registration atomic, so concurrent first calls get
        // one scope.
        synchronized(lock) {
            var scope = getCloseable<ViewModelCoroutineScope>(
                "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"
            )
            if (scope == null) {
                scope = createViewModelScope()
                // Later calls find this scope under the same key.
                addCloseable(
                    "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
                    scope
                )
            }
            return scope
        }
    }
