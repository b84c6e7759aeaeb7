/*
 * Creates bindings for a scope, binds values and unbinds scopes.
 */
package unnamed

interface ScopeHandler {
    fun createBinding(
        scope: BindingScope,
        instance: Any?,
    ): Binding

    fun bind(value: Any)

    fun unbind(scope: BindingScope)
}
