/*
 * Lists charger connector standards, plus an UNKNOWN entry.
 */
package unnamed

enum class ChargerType {
    IEC_62196_T2,
    IEC_62196_T1,
    IEC_62196_T2_COMBO,
    IEC_62196_T1_COMBO,
    CHADEMO,
    DOMESTIC_F,
    UNKNOWN,
}
