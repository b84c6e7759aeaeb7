/*
 * Dagger module that builds one Pusher client from ClientTokenProvider's cluster and API key. It
 * then wraps that client as the ServerEventsEngine and as the SocketClient. All three bindings are
 * @Singleton, so within one component both wrappers share the same Pusher instance.
 */
package unnamed

import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class PusherModule {
    @Singleton
    @Provides
    fun providePusher(): Pusher {
        // The cluster is set on the options before they are passed to the Pusher constructor.
        val pusherOptions = PusherOptions()
        pusherOptions.setCluster(ClientTokenProvider.getPusherCluster())
        return Pusher(ClientTokenProvider.getPusherApiKey(), pusherOptions)
    }

    @Singleton
    @Provides
    fun providePusherRepository(pusher: Pusher): ServerEventsEngine {
        return PusherRepository(pusher)
    }

    @Singleton
    @Provides
    fun provideChannelRepository(pusher: Pusher): SocketClient {
        return PusherConnection(pusher)
    }
}
