/*
 * Object factory that builds each requested model by handing its Java class to
 * ModelFactory.create, ignoring the extras.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

internal object AppViewModelFactory : ViewModelProvider.Factory {

    override fun <T : CloseableHolder> create(
        modelClass: KClass<T>,
        extras: CreationExtras,
    ): T {
        return ModelFactory.create(modelClass.java)
    }
}
