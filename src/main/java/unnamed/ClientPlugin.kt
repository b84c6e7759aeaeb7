/*
 * Builds plugin instances from a configuration block and installs them into an engine event, each
 * identified by an attribute key.
 */
package unnamed

public interface ClientPlugin<TConfig : Any, TPlugin : Any> {

    public val key: AttributeKey<TPlugin>

    public fun install(plugin: TPlugin, scope: EngineEvent)

    public fun createPlugin(block: TConfig.() -> Unit): TPlugin
}
