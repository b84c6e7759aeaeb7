/*
 * Defines a five-phase pipeline over PipelineSubject and Call2. Its phases run in the order passed
 * to the Pipeline constructor: Receive, Parse, Transform, State, After. Development mode comes
 * from the constructor flag.
 */
package unnamed

class PipelineStages(
    private val developmentMode: Boolean,
) : Pipeline<PipelineSubject, Call2>(
    RECEIVE_STAGE, PARSE_STAGE, TRANSFORM_STAGE, STATE_STAGE, AFTER_STAGE,
) {

    override val isDevelopmentMode: Boolean
        get() = developmentMode

    companion object {
        val PARSE_STAGE = PipelinePhase("Parse")
        val RECEIVE_STAGE = PipelinePhase("Receive")
        val TRANSFORM_STAGE = PipelinePhase("Transform")
        /**
         * State and After are private, so only Receive, Parse and Transform can be referenced
         * outside this class.
         */
        private val STATE_STAGE = PipelinePhase("State")
        private val AFTER_STAGE = PipelinePhase("After")
    }
}
