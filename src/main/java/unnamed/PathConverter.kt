/*
 * Builds a Route by handing the path's route string, converted to String, to RouteFactory.
 */
package unnamed

internal fun toRoute(path: NavigationPath): Route = RouteFactory.create(path.routeString().toString())
