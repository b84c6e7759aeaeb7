package unnamed

import javax.inject.Singleton

class PusherModule {
    @Singleton
    fun providePusher(): Pusher {
        // Options are configured before construction; the API key and cluster both come from
        // ClientTokenProvider.
        val pusherOptions = PusherOptions()
        pusherOptions.i(ClientTokenProvider.getPusherCluster())
        return Pusher(ClientTokenProvider.getPusherApiKey(), pusherOptions)
    }

    @Singleton
    fun providePusherRepository(pusher: Pusher): ServerEventsEngine {
        return PusherRepository(pusher)
    }

    @Singleton
    fun provideChannelRepository(pusher: Pusher): SocketClient {
        return PusherConnection(pusher)
    }
}
