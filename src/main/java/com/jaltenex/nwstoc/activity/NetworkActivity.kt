/*
 * Reads the task held in AppConfig's static fields and fills four TextViews with it in onCreate;
 * the ten empty subclasses exist only so that each grid position has its own Activity class to
 * start.
 */
package com.jaltenex.nwstoc.activity

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.jaltenex.nwstoc.R
import com.jaltenex.nwstoc.helper.AppConfig

/**
 * The task screen: shows the task that BonusTask copied into AppConfig. BonusTask opens it as
 * NetworkActivity<position>, one subclass per grid position.
 */
open class NetworkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_network)
        // The values are read once per onCreate, so an open screen doesn't follow later changes to
        // AppConfig, while a recreated one shows whatever AppConfig holds at that moment.
        findViewById<TextView>(R.id.task_name).text = AppConfig.getTaskName()
        findViewById<TextView>(R.id.task_string).text = AppConfig.getTaskString()
        findViewById<TextView>(R.id.task_url).text = AppConfig.getUrl()
        findViewById<TextView>(R.id.task_seconds).text = getString(R.string.task_seconds, AppConfig.getSeconds())
    }
}

/**
 * Empty subclasses, one for each position from 0 to 9, that differ only in their class name.
 */
class NetworkActivity0 : NetworkActivity()
class NetworkActivity1 : NetworkActivity()
class NetworkActivity2 : NetworkActivity()
class NetworkActivity3 : NetworkActivity()
class NetworkActivity4 : NetworkActivity()
class NetworkActivity5 : NetworkActivity()
class NetworkActivity6 : NetworkActivity()
class NetworkActivity7 : NetworkActivity()
class NetworkActivity8 : NetworkActivity()
class NetworkActivity9 : NetworkActivity()
