package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Returns an existing [CloseableHolder] or creates a new one in the scope of [viewModelStoreOwner].
 *
 * @param modelClass the class of the model to get or create.
 * @param viewModelStoreOwner the owner that scopes the model; defaults to the current
 * [LocalViewModelStore] value.
 * @param key the key that identifies the model, or null.
 * @param factory the [Factory][ViewModelProvider.Factory] used to create the model, or null.
 * @param extras the extras passed when creating the model.
 */
@Composable
fun <VM : CloseableHolder> viewModel(
    modelClass: Class<VM>,
    viewModelStoreOwner: ViewModelStoreHolder = checkNotNull(LocalViewModelStore.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: ModelCreationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        // Owners that provide a default factory also supply default extras; any other owner gets
        // empty extras. If no owner is present in the composition, the default owner lookup throws
        // IllegalStateException.
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        ModelCreationExtras.Empty
    }
): VM = obtainViewModel(
    viewModelStoreOwner = viewModelStoreOwner,
    modelClass = modelClass.kotlin,
    key = key,
    factory = factory,
    extras = extras
)
