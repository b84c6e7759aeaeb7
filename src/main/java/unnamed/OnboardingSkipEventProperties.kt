package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
class OnboardingSkipEventProperties(private val step: String) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        // The skipped step goes next to the screen's origin.
        return linkedMapOf(
            RelationKeys.COMES_FROM to comesFrom.label.toString(),
            "step" to step
        )
    }
}
