/*
 * Inflates activity_notification and does nothing else: it reads no extras and keeps no state, so
 * any screen can start it.
 */
package com.jaltenex.nwstoc.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.jaltenex.nwstoc.R

/**
 * The screen that back from the bonus tasks leads to.
 */
class NotificationAct : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
    }
}
