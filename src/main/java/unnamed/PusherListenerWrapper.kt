/*
 * Holds a Pusher subscription event listener so it can be passed as an EventBinding.
 */
package unnamed

import com.pusher.client.channel.SubscriptionEventListener

class PusherListenerWrapper(val pusherListener: SubscriptionEventListener) : EventBinding
