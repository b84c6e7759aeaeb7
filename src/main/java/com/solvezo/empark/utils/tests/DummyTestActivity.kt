package com.solvezo.empark.utils.tests

import android.os.Bundle
import unnamed.Yb

class DummyTestActivity : Yb() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Finishing inside onCreate skips onStart and onResume entirely.
        finish()
    }
}
