/*
 * On construction, registers a DefaultRegistration with the configuration's name and version into
 * the module, unless the module equals emptyModule().
 */
package unnamed

internal class DefaultModuleDescriptor(
    configuration: ModuleConfiguration,
    module: Context
) : ModuleDescriptor(configuration, module) {

    private fun registerDefaults() {
        if (module == emptyModule()) {
            return
        }
        val registration = DefaultRegistration(configuration.name, configuration.version)

        module.register(registration)
    }

    init {
        registerDefaults()
    }
}
