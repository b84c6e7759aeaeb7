/*
 * Contract for queueing effect lambdas, registering and scheduling instances, and scheduling hosts
 * now or later by the same three integer ordering arguments.
 */
package unnamed

interface EffectScheduler {
    fun scheduleEffect(effect: () -> Unit)
    fun registerInstance(instance: ScheduledInstance)
    fun scheduleInstance(instance: ScheduledInstance, endRelativeOrder: Int, priority: Int, endRelativeAfter: Int)
    fun scheduleHost(instance: ScheduledHost, endRelativeOrder: Int, priority: Int, endRelativeAfter: Int)
    fun scheduleHostLater(instance: ScheduledHost, endRelativeOrder: Int, priority: Int, endRelativeAfter: Int)
}
