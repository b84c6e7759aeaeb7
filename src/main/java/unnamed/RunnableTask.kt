/*
 * Wraps a Runnable as a scheduled task. run calls the block, and toString shows the block's class,
 * hex address, submission time and formatted task context.
 */
package unnamed

private class RunnableTask(@JvmField val block: Runnable, submissionTime: Long, taskContext: Boolean) : ScheduledTask(submissionTime, taskContext)
{
    override fun run()
    {
        block.run()
    }

    override fun toString(): String
    {
        return "Task[" + ObjectStrings.simpleClassName(block) + "@" + ObjectStrings.hexAddress(block) + ", " + submissionTime + ", " + TaskContextFormatter.format(taskContext) + "]"
    }
}
