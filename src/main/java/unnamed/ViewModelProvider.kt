package unnamed

import androidx.compose.runtime.Composable
import kotlin.reflect.KClass

/**
 * Returns the [ViewModel] of [modelClass] for the given [store].
 */
public fun <VM : ViewModel> obtainViewModel(
    store: ViewModelStoreOwner,
    modelClass: KClass<VM>,
    key: String?,
    factory: androidx.lifecycle.F.c?,
    extras: CreationExtras,
): VM = ViewModelLookup.obtainViewModel(store, modelClass, key, factory, extras)

/**
 * Returns the [ViewModel] of the Java class [modelClass] for the given [viewModelStoreOwner].
 */
@Composable
public fun <VM : ViewModel> obtainViewModel(
    modelClass: Class<VM>,
    viewModelStoreOwner: ViewModelStoreOwner? = null,
    key: String? = null,
    factory: androidx.lifecycle.F.c? = null,
    extras: CreationExtras? = null,
): VM = obtainViewModel(modelClass.kotlin, viewModelStoreOwner, key, factory, extras)

/**
 * Returns the [ViewModel] of the Kotlin class [modelClass] for the given [viewModelStoreOwner].
 */
@Composable
public fun <VM : ViewModel> obtainViewModel(
    modelClass: KClass<VM>,
    viewModelStoreOwner: ViewModelStoreOwner? = null,
    key: String? = null,
    factory: androidx.lifecycle.F.c? = null,
    extras: CreationExtras? = null,
): VM {
    // Owner and extras are passed through unchanged, even when null. Unlike the first overload,
    // this Composable variant accepts a missing owner and extras and leaves their resolution to
    // ViewModelLookup.
    return ViewModelLookup.obtainViewModel(modelClass, viewModelStoreOwner, key, factory, extras)
}
