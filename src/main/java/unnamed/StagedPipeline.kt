/*
 * Pipeline over Any subjects with an HttpRequestBuilder context. Its five stage objects live in
 * the companion, so every instance uses the same stages.
 */
package unnamed

/**
 * [Pipeline] with the stages Before, State, Transform, Render and Send, run in that order.
 */
class StagedPipeline(developmentMode: Boolean) :
    Pipeline<Any, HttpRequestBuilder>(beforeStage, stateStage, transformStage, renderStage, sendStage) {

    /**
     * Shared stage objects let code outside an instance refer to a phase.
     */
    companion object {
        val beforeStage: PipelineStage = PipelineStage(
            name = "Before"
        )
        val stateStage: PipelineStage = PipelineStage(
            name = "State"
        )
        val transformStage: PipelineStage = PipelineStage(
            name = "Transform"
        )
        val renderStage: PipelineStage = PipelineStage(
            name = "Render"
        )
        val sendStage: PipelineStage = PipelineStage(
            name = "Send"
        )
    }

    override val developmentMode: Boolean = developmentMode
}
