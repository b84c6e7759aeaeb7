/*
 * Creates a fresh WebSocketClientFactory, lets the block set it up, then wraps it in a ConfigImpl
 * returned as a TransactionEngine.
 */
package unnamed

/**
 * Configuration factory which creates [ConfigImpl] instances.
 */
object ConfigFactory : Configurable<WebSocketClientFactory> {
  override fun configure(block: WebSocketClientFactory.() -> Unit): TransactionEngine {
    val config = WebSocketClientFactory()
    block(config)
    return ConfigImpl(config)
  }
}
