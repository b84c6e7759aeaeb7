/*
 * Returns the object held under a key when it is an instance of the requested class. Otherwise it
 * builds a new one through ViewModelFactoryHelper with extras that carry the key, hands it to the
 * store under that key and returns it.
 */
package unnamed

import kotlin.reflect.KClass

class ky2(
    private val store: oy2,
    private val factory: androidx.lifecycle.F.c,
    private val extras: dN,
) {

    /**
     * Without an explicit key, calls for the same class share
     * ViewModelKeys.defaultKeyFor(modelClass); a held object of another class under that key leads
     * to a new instance.
     */
    public fun <T : CloseableHolder> a(
        modelClass: KClass<T>,
        key: String = ViewModelKeys.defaultKeyFor(modelClass),
    ): T {
        val viewModel = store.b(key)
        if (modelClass.isInstance(viewModel)) {
            if (factory is androidx.lifecycle.F.e) {
                factory.a(viewModel!!)
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        val mutableExtras = Pb1(extras)
        mutableExtras.c(ViewModelKeys.DEFAULT_KEY, key)
        val vm = ViewModelFactoryHelper.create(factory, modelClass, mutableExtras)
        store.d(key, vm)
        @Suppress("UNCHECKED_CAST")
        return vm as T
    }
}
