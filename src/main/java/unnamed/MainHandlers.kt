/*
 * Supplies main-thread handlers. mainHandler is built once, when this file's top-level state is
 * initialized, by wrapping an asynchronous main-looper handler from createHandler in HandlerImpl;
 * wrapHandler wraps any given handler with an optional name. createHandler picks how to build an
 * async handler from the API level.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

@JvmField
val mainHandler: MainHandler? = try {
    HandlerImpl(
        handler = createHandler(
            looper = Looper.getMainLooper(),
            async = true
        )
    )
} catch (throwable: Throwable) {
    // Any failure, including reflection errors, leaves mainHandler null, so callers must handle
    // null.
    null
}

// Async handlers are created through reflection: Handler.createAsync on API 28+,
// otherwise the hidden (Looper, Callback, boolean) constructor when it exists.
fun createHandler(
    looper: Looper,
    async: Boolean
): Handler {
    return if (async) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method = Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            val constructor = try {
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
            } catch (exception: NoSuchMethodException) {
                // Without the hidden constructor, this falls back to an ordinary synchronous
                // handler.
                return Handler(looper)
            }
            constructor.newInstance(looper, null, true)
        }
    } else {
        Handler(looper)
    }
}

@JvmOverloads
fun wrapHandler(
    handler: Handler,
    name: String? = null
): MainHandler {
    return HandlerImpl(
        handler = handler,
        name = name
    )
}
