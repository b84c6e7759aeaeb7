/*
 * Exposes one shared LocaleResolver, created once when this file's class loads.
 */
package unnamed

val instance: LocaleResolver = LocaleResolverFactory.create()
