package unnamed

import java.util.UUID

/**
 * Composable effect that registers [callback] with the host activity result registry and provides
 * a launcher for the given [contract].
 */
@Composable
fun <I, O> rememberActivityLauncher(
    contract: ResultContract<I, O>,
    callback: (O) -> Unit
): ManagedResultLauncher<I, O> {
    val contractState = singleValueFlow(contract)
    // The registered lambda reads this state, so it always calls the latest callback without
    // registering again.
    val callbackState by singleValueFlow(callback)

    // Random key under which the callback is registered
    val key = rememberSaveable { UUID.randomUUID().toString() }

    val activityIntentContext = ContextLocalResolver.findHost()
        ?: error("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
    val registry = activityIntentContext.activityResultRegistry

    val holder = remember { ActivityLauncherHolder<I>() }

    val launcher = remember { ManagedResultLauncher(holder, contractState) }

    // This registers again when the registry, key or contract changes. The launcher reaches the
    // new registration through holder, and onDispose unregisters the old one.
    DisposableEffect(registry, key, contract) {
        val currentLauncher = registry.register(key, contract) { result -> callbackState(result) }
        holder.setLauncher(currentLauncher)
        onDispose { holder.unregister() }
    }

    return launcher
}
