package io.emma.android.model

import java.io.Serializable

/** The push options that the SDK keeps in a file between runs (saved and read back whole). */
class EMMAPushOptions : Serializable
