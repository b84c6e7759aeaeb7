/*
 * An activity that completes its standard creation step, then immediately finishes itself without
 * showing anything.
 */
package com.solvezo.empark.utils.tests

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class DummyTestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        finish()
    }
}
