/*
 * Ties each screen to the activity class it launches; only the active products activity is defined
 * here.
 */
package unnamed

import com.solvezo.empark.presentation.active_products.ActiveProductsActivity

sealed class ActivityScreen(activity: Class<*>) : ActivityDestination(activity) {
    class ActiveProductsScreen : ActivityScreen(ActiveProductsActivity::class.java)
}
