package unnamed

/**
 * The enum class containing all possible Kotlin Multiplatform platforms
 *
 * @property Jvm The Kotlin/JVM target
 * @property Native The Kotlin/Native target
 * @property Browser The Kotlin/JS browser target
 * @property Node The Kotlin/JS node target
 */
public enum class Platform { Jvm, Native, Browser, Node }
