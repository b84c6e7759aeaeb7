/*
 * Names the two kinds of purchase flow: a plain purchase or a migration.
 */
package unnamed

enum class PurchaseFlowType { PURCHASE, MIGRATION }
