/*
 * Declares five named request pipeline stages, Before, State, Monitoring, Engine and Receive, held
 * in the companion object and shared by every instance.
 */
package unnamed

/**
 * Passes the companion stages to the superclass in this fixed order and overrides developmentMode
 * from the constructor.
 */
public class SessionStages(override val developmentMode: Boolean) : PipelineStages<Any, HttpRequestBuilder>(
    beforeStage,
    stateStage,
    monitoringStage,
    engineStage,
    receiveStage,
) {
    public companion object {

        public val beforeStage: PipelineStage = PipelineStage("Before")

        public val stateStage: PipelineStage = PipelineStage("State")

        public val monitoringStage: PipelineStage = PipelineStage("Monitoring")

        /**
         * Stage in which the engine executes the request.
         */
        public val engineStage: PipelineStage = PipelineStage("Engine")

        public val receiveStage: PipelineStage = PipelineStage("Receive")
    }
}
