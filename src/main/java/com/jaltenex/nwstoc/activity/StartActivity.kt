/*
 * Inflates activity_start and wires two buttons, each of which starts its screen with an explicit
 * Intent that carries no extras.
 */
package com.jaltenex.nwstoc.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.jaltenex.nwstoc.R
import com.jaltenex.nwstoc.quotes.GreetingsCategoryActivity

/**
 * The launcher: opens the greetings or the bonus tasks.
 */
class StartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        // StartActivity is not finished here, so it stays on the back stack under the screen it
        // opened.
        findViewById<View>(R.id.button_greetings).setOnClickListener {
            startActivity(Intent(this, GreetingsCategoryActivity::class.java))
        }
        findViewById<View>(R.id.button_bonus_tasks).setOnClickListener {
            startActivity(Intent(this, BonusTask::class.java))
        }
    }
}
