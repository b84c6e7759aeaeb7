package unnamed

import android.content.Intent

/** The String extra [name] of this intent; fails when the intent does not carry it. */
fun Intent.requireStringExtra(name: String): String =
    requireNotNull(getStringExtra(name)) { "Intent extra $name is missing" }
