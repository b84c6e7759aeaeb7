/*
 * Only passes a NotificationChannelGroup to ConfigIdentifiable's constructor.
 */
package unnamed

internal class VectorGroup(
    groupType: NotificationChannelGroup
) : ConfigIdentifiable(groupType)
