/*
 * HeaderValues subtype whose companion default is the EmptySubscriptionHost object.
 */
package unnamed

public interface SubscriptionHost : HeaderValues {

    public companion object {
        public val default: SubscriptionHost = EmptySubscriptionHost
    }
}
