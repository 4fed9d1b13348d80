/*
 * Shows a grid of bonus tasks loaded from the server and, on tap, either opens the task's screen
 * directly or first runs a Facebook or AdMob interstitial. onCreate sets up the views, session
 * helpers and banner, then calls fetchTasks when the network is up and AppConfig.isBlocked() is
 * false. fetchTasks computes preciseTime, posts the uid and alter key with a precise header, and
 * turns each taskList entry into a HistoryModel bound through TaskAdapter. On click, the adapter
 * copies the task's fields into AppConfig before any ad or launch. Because getView recreates both
 * interstitial fields, the ad shown is the one built by the most recently bound row.
 */
package com.jaltenex.nwstoc.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.GridLayoutAnimationController
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.kaopiz.kprogresshud.KProgressHUD
import com.sdsmdg.tastytoast.TastyToast
import com.jaltenex.nwstoc.R
import com.jaltenex.nwstoc.helper.AppConfig
import com.jaltenex.nwstoc.helper.BonusCounter
import com.jaltenex.nwstoc.helper.UserSession
import com.jaltenex.nwstoc.model.HistoryModel
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue

import org.json.JSONException
import org.json.JSONObject

class BonusTask : AppCompatActivity() {
    var gridView: GridView? = null
        private set
    private var countDownTimer: CountDownTimer? = null
    /**
     * Only onResume reads this: the value 1 cancels countDownTimer and shows a toast, and any
     * other value does nothing.
     */
    private var timerState: Int = 0
    /**
     * Both interstitial fields are replaced in every TaskAdapter.getView call, and the show
     * methods use whatever instance is current.
     */
    var interstitialAd: InterstitialAd? = null
    var admobInterstitialAd: com.google.android.gms.ads.InterstitialAd? = null
    /**
     * Set by fetchTasks just before the request is built, and read by getHeaders when Volley sends
     * it.
     */
    var preciseTime: Long? = null
        private set
    private var userHelper: UserSession? = null
    private var keyHelper: BonusCounter? = null
    /**
     * fetchTasks only appends to this list; nothing here clears it before a fetch.
     */
    val taskList: ArrayList<HistoryModel> = ArrayList<HistoryModel>()
    var taskAdapter: TaskAdapter? = null
    private var requestQueue: RequestQueue? = null

    /**
     * Works out an adaptive banner width in dp, for example a 1080 px container at density 2.75
     * gives 392 dp after truncation.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            // Fall back to the screen width while the container is not laid out yet
            var adWidthPixels = findViewById<LinearLayout>(R.id.li_ads).width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }


    /**
     * Shows a non-cancellable HUD that the success listener or ErrorListener dismisses, and sends
     * a request only if the network check passes.
     */
    private fun fetchTasks(context: Context) {

        val hud = KProgressHUD.create(this)
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        hud.setCancellable(false)
        hud.setBackgroundColor(resources.getColor(R.color.background))
        hud.setAnimationSpeed(2)
        hud.setDimAmount(0.5f)
        hud.show()


        val masterKey = K()
        // hash() must return a decimal integer string, or toInt throws NumberFormatException
        // before any request is built.
        preciseTime = AppConfig.calculatePrecise(masterKey, userHelper!!.getUserNumber().toLong(), hash().toInt())
        if (AppConfig.isNetworkAvailable(context)) {
            // Volley delivers this listener on the main thread, so it can touch the grid and
            // adapter directly.
            val postRequest = object : StringRequest(Request.Method.POST, AppConfig.baseUrl() + AppConfig.bonusTaskPath(), Response.Listener<String> { response ->
                if (hud.isShowing)
                    hud.dismiss()
                Log.d("Response", response)
                try {
                    val jsonResp = JSONObject(response)
                    // Any missing key makes getString throw JSONException, which is caught below;
                    // tasks added before the failure stay in taskList.
                    AppConfig.setAppSize(jsonResp.getString("appSize"))

                    // Each entry must carry all ten keys read below, where "adType" in the JSON
                    // feeds setAdsType.
                    val taskArray = jsonResp.getJSONArray("taskList")
                    for (j in 0 until taskArray.length()) {
                        val jsonChildNode = taskArray.getJSONObject(j)
                        val taskModel = HistoryModel()
                        taskModel.setAdsTask(jsonChildNode.getString("adsTask"))
                        taskModel.setLevelNo(jsonChildNode.getString("levelNo"))
                        taskModel.setSeconds(jsonChildNode.getString("seconds"))
                        taskModel.setTaskOn(jsonChildNode.getString("taskOn"))
                        taskModel.setTaskName(jsonChildNode.getString("taskName"))
                        taskModel.setUrl(jsonChildNode.getString("url"))
                        taskModel.setIsDone(jsonChildNode.getString("isDone"))
                        taskModel.setAdsType(jsonChildNode.getString("adType"))
                        taskModel.setTaskString(jsonChildNode.getString("taskString"))
                        taskModel.setIsPerform(jsonChildNode.getString("isPerform"))
                        taskList.add(taskModel)

                        // The adapter is rebuilt and rebound on each pass, so after the loop the
                        // grid holds every parsed task; an empty array leaves the grid without an
                        // adapter.
                        taskAdapter = TaskAdapter(context, taskList)
                        gridView!!.invalidateViews()
                        gridView!!.adapter = taskAdapter

                        taskAdapter!!.notifyDataSetChanged()
                        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                        // Each cell's fade_in start is delayed by 0.2 of the animation duration
                        // per column and per row.
                        val controller = GridLayoutAnimationController(animation, 0.2f, 0.2f)
                        gridView!!.layoutAnimation = controller
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, ErrorListener(hud)) {

                override fun getHeaders(): Map<String, String>? {
                    val param = HashMap<String, String>()
                    param["precise"] = preciseTime.toString()
                    return param
                }

                // The request is a POST, so these fields go in the form body.
                override fun getParams(): Map<String, String>? {
                    val param = HashMap<String, String>()
                    param["uid"] = userHelper!!.getUid()
                    param["alterkey"] = keyHelper!!.getAlterKey()
                    return param
                }
            }

            // A new queue is created per call and kept so onDestroy can stop it.
            requestQueue = Volley.newRequestQueue(context)
            requestQueue!!.add(postRequest)
            // The policy is an initial timeout of 0 ms, one retry, and a backoff multiplier of 1.
            postRequest.setRetryPolicy(DefaultRetryPolicy(0, 1, 1f))
        }

    }

    /**
     * Shows a HUD, loads an AdMob interstitial and shows it once loaded; closing it or a load
     * failure opens the task screen for this position.
     */
    private fun showAdMobInterstitial(position: Int) {
        val hud = KProgressHUD.create(this)
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        hud.setCancellable(false)
        hud.setBackgroundColor(resources.getColor(R.color.background))
        hud.setAnimationSpeed(2)
        hud.setDimAmount(0.5f)
        hud.show()

        admobInterstitialAd!!.setAdListener(object : com.google.android.gms.ads.AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                val intent = Intent()
                // The target class name ends with the row position, so position 2 opens
                // NetworkActivity2; that class must exist and be declared in the manifest, or
                // startActivity throws ActivityNotFoundException.
                intent.setClassName(packageName, "com.jaltenex.nwstoc.activity.NetworkActivity" + position)
                startActivity(intent)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                val intent = Intent()
                intent.setClassName(packageName, "com.jaltenex.nwstoc.activity.NetworkActivity" + position)
                startActivity(intent)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                if (hud.isShowing)
                    hud.dismiss()
                if (admobInterstitialAd!!.isLoaded)
                    admobInterstitialAd!!.show()
            }
        })

        val adRequest = AdRequest.Builder()
        // Requests made from the device named in the test_device resource get test ads.
        adRequest.addTestDevice(resources.getString(R.string.test_device))
        admobInterstitialAd!!.loadAd(adRequest.build())

    }

    /**
     * Same flow as showAdMobInterstitial but with the Facebook interstitial: show on load, open
     * the task screen on dismissal or error.
     */
    private fun showFbInterstitial(position: Int) {
        val hud = KProgressHUD.create(this)
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
        hud.setCancellable(false)
        hud.setBackgroundColor(resources.getColor(R.color.background))
        hud.setAnimationSpeed(2)
        hud.setDimAmount(0.5f)
        hud.show()


        // The local class captures hud and position, and every callback dismisses the HUD if it is
        // still showing.
        class InterstitialListener : AdListener, InterstitialAdListener {
            override fun onAdClicked(facebookAd: Ad?) {
                if (hud.isShowing)
                    hud.dismiss()
            }

            override fun onAdLoaded(facebookAd: Ad?) {
                if (hud.isShowing)
                    hud.dismiss()
                Log.e("onAdLoaded", facebookAd.toString())
                if (interstitialAd!!.isAdLoaded)
                    interstitialAd!!.show()
            }

            override fun onError(facebookAd: Ad?, adError: AdError?) {
                if (hud.isShowing)
                    hud.dismiss()
                Log.e("onError", adError!!.getErrorMessage())
                val intent = Intent()
                intent.setClassName(packageName, "com.jaltenex.nwstoc.activity.NetworkActivity" + position)
                startActivity(intent)
            }

            // The task screen opens only after the user closes the ad, or in onError when loading
            // fails.
            override fun onInterstitialDismissed(facebookAd: Ad?) {
                if (hud.isShowing)
                    hud.dismiss()
                val intent = Intent()
                intent.setClassName(packageName, "com.jaltenex.nwstoc.activity.NetworkActivity" + position)
                startActivity(intent)
            }

            override fun onInterstitialDisplayed(facebookAd: Ad?) {
                if (hud.isShowing)
                    hud.dismiss()
            }

            override fun onLoggingImpression(facebookAd: Ad?) {
                if (hud.isShowing)
                    hud.dismiss()
            }
        }

        interstitialAd!!.setAdListener(InterstitialListener())
        interstitialAd!!.loadAd()
    }

    override fun onResume() {
        super.onResume()
        if (timerState == 1) {
            countDownTimer!!.cancel()
            Toast.makeText(this, "Time not completed!! ", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both back paths return to NotificationAct with a fade and finish this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val i = Intent(this, NotificationAct::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    // Stops the dispatcher threads of the queue that fetchTasks started.
    override fun onDestroy() {
        super.onDestroy()
        requestQueue?.stop()
    }

    /**
     * Has the single View parameter that an android:onClick layout attribute needs.
     */
    fun back(view: View) {
        val i = Intent(this, NotificationAct::class.java)
        startActivity(i)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    // Both values are supplied by native-lib
    external fun K(): String

    external fun hash(): String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_task)
        val ab = supportActionBar
        ab!!.hide()


        // Registers the test device with the Facebook SDK so it is served test ads.
        AdSettings.addTestDevice(resources.getString(R.string.test_device))
        InterstitialAd(this, AppConfig.fbInterstitialId)


        gridView = findViewById<GridView>(R.id.bonus_task_data)
        val notFound = findViewById<TextView>(R.id.data_found)
        val listName = findViewById<TextView>(R.id.titel_web_news)

        userHelper = UserSession(this)
        keyHelper = BonusCounter(this)
        // Reset to false each time this activity is created.
        AppConfig.taskStarted = false

        val liAds = findViewById<LinearLayout>(R.id.li_ads)
        // In onCreate li_ads has not been laid out, so its width is 0 and adSize falls back to the
        // screen width.
        AppConfig.loadBannerAd(this, liAds!!, adSize)

        if (AppConfig.isNetworkAvailable(this)) {
            // With no network, or when blocked, no fetch happens and the grid stays empty.
            if (!AppConfig.isBlocked())
                fetchTasks(this)
        }

    }

    companion object {

        /**
         * Runs when the class is initialised, so native-lib is loaded before any K() or hash()
         * call.
         */
        init {
            System.loadLibrary("native-lib")
        }
    }

    /**
     * An inner class, so it can reach the activity's interstitial fields, show methods and
     * packageName.
     */
    inner class TaskAdapter(val context: Context, val items: ArrayList<HistoryModel>) : BaseAdapter() {

        /**
         * These views are overwritten by every getView call; the click listener reads
         * items[position], not these fields.
         */
        private lateinit var titleView: TextView
        private lateinit var cardLayout: RelativeLayout
        private lateinit var iconView: ImageView


        override fun getCount(): Int {
            return items.size
        }

        /**
         * Returns the position itself, not the HistoryModel.
         */
        override fun getItem(position: Int): Any? {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }


        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            interstitialAd = InterstitialAd(context, AppConfig.fbInterstitialId)
            admobInterstitialAd = com.google.android.gms.ads.InterstitialAd(context)
            admobInterstitialAd!!.setAdUnitId(AppConfig.adMobInterstitialId)

            // Every call inflates a new row; convertView is not reused.
            val view = LayoutInflater.from(context).inflate(R.layout.bonus_task_item, null, true)
            titleView = view.findViewById<TextView>(R.id.title)
            cardLayout = view.findViewById<RelativeLayout>(R.id.card)
            iconView = view.findViewById<ImageView>(R.id.iv_news)
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            // isDone is matched case-insensitively against true, false and reject; any other value
            // keeps the layout's default icon and text colour.
            if (items[position].getIsDone().equals("true", ignoreCase = true)) {
                iconView.setImageResource(R.drawable.done)
                titleView.setTextColor(context.resources.getColor(R.color.done))

            } else if (items[position].getIsDone().equals("false", ignoreCase = true)) {
                iconView.setImageResource(R.drawable.pending)
                titleView.setTextColor(context.resources.getColor(R.color.pending))

            } else if (items[position].getIsDone().equals("reject", ignoreCase = true)) {
                iconView.setImageResource(R.drawable.reject)
                titleView.setTextColor(context.resources.getColor(R.color.reject))
            }

            titleView.text = items[position].getTaskName()
            cardLayout.setOnClickListener {

                // Only tasks whose isPerform is "1" can start; any other value shows the
                // one-by-one toast.
                if (items[position].getIsPerform().equals("1", ignoreCase = true)) {
                    // The task's fields go into AppConfig before any ad or launch, so the screen
                    // opened afterwards can read them from there.
                    AppConfig.setSeconds(items[position].getSeconds().toString())
                    AppConfig.setUrl(items[position].getUrl())
                    AppConfig.setTaskName(items[position].getTaskName())
                    AppConfig.setTaskOn(items[position].getTaskOn())
                    AppConfig.setAdsTask(items[position].getAdsTask())
                    AppConfig.setLevelNo(items[position].getLevelNo().toString())
                    AppConfig.setTaskString(items[position].getTaskString())
                    AppConfig.setAdsType(items[position].getAdsType())
                    // adsType is compared case-sensitively, so an Impression task whose type is
                    // neither "FB" nor "ADMob" does nothing on click.
                    if (AppConfig.getAdsTask().equals("Impression", ignoreCase = true)) {
                        if (AppConfig.getAdsType().equals("FB"))
                            showFbInterstitial(position)
                        else if (AppConfig.getAdsType().equals("ADMob"))
                            showAdMobInterstitial(position)
                    } else {
                        val intent = Intent()
                        intent.setClassName(packageName, "com.jaltenex.nwstoc.activity.NetworkActivity" + position)
                        context.startActivity(intent)
                    }
                } else
                    TastyToast.makeText(this@BonusTask.applicationContext, "Please perform one by one task", 1, 4)
            }


            return view
        }
    }
}
