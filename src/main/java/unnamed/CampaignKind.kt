/*
 * Declares the three campaign kinds: PROMOTION, INFO and UNKNOWN.
 */
package unnamed

enum class CampaignKind {
    PROMOTION, INFO, UNKNOWN
}
