/*
 * Accumulates client setup for a model type T: a chained configuration block, per-plugin
 * installers and configurations, named hooks and flags. applyTo runs every plugin installer, then
 * every hook, against an EngineEvent. Each installer reads its plugin's merged configuration only
 * when it runs.
 */
package unnamed

class ClientConfig<T : BaseModel>() {
    private val pluginInstallers =
        mutableMapOf<AttributeKey<*>, (EngineEvent) -> Unit>()

    private val pluginConfigs =
        mutableMapOf<AttributeKey<*>, Any.() -> Unit>()

    private val hooks =
        mutableMapOf<String, (EngineEvent) -> Unit>()

    /**
     * Accumulated configuration block for [T].
     */
    var configBlock: T.() -> Unit = { }
        private set

    public var configured = false
        private set

    var followRedirects: Boolean = true

    var expectSuccess: Boolean = true

    var useDefaultTransformers: Boolean = true

    /**
     * Adds [block] to existing configuration block.
     */
    fun addConfigBlock(block: T.() -> Unit) {
        val previous = configBlock
        // Earlier blocks run first: adding A then B yields a block that calls A, then B.
        configBlock = { previous(); block() }
    }

    fun applyTo(client: EngineEvent) {
        pluginInstallers.values.forEach { it(client) }
        hooks.values.forEach { it(client) }
    }

    fun <TBuilder : Any, TPlugin : Any> install(
        plugin: ClientPlugin<out TBuilder, TPlugin>,
        configure: TBuilder.() -> Unit = {},
    ) {
        val previousConfig = pluginConfigs[plugin.key]
        // Older configure lambdas for the same plugin key run on the builder before newer ones.
        pluginConfigs[plugin.key] = {
            previousConfig?.invoke(this)
            @Suppress("UNCHECKED_CAST")
            (this as TBuilder).configure()
        }

        // Later installs of a key only extend its configuration.
        if (pluginInstallers.contains(plugin.key)) return

        // The configuration comes from the scope's config, and the non-null assertion throws if
        // that config lacks this key.
        pluginInstallers[plugin.key] = { scope ->
            val pluginAttributes = scope.attributes
                .computeIfAbsent(HttpClientFactory2.attributesKey()) { createAttributes(concurrent = true) }
            val currentConfig = scope.config.pluginConfigs[plugin.key]!!
            val pluginInstance = plugin.createPlugin(currentConfig)
            plugin.install(pluginInstance, scope)
            pluginAttributes.put(plugin.key, pluginInstance)
        }
    }

    fun addHook(key: String, block: (EngineEvent) -> Unit) {
        hooks[key] = block
    }

    /**
     * Entries from other overwrite entries under the same keys, while useDefaultTransformers and
     * configBlock stay unchanged.
     */
    fun inheritFrom(other: ClientConfig<out T>) {
        followRedirects = other.followRedirects
        expectSuccess = other.expectSuccess
        configured = other.configured

        pluginInstallers.putAll(other.pluginInstallers)
        pluginConfigs.putAll(other.pluginConfigs)

        hooks.putAll(other.hooks)
    }
}
