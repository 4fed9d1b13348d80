/*
 * Volley error callback for requests that show a KProgressHUD: dismisses the HUD if it is still
 * showing and logs the error, with no retry.
 */
package com.jaltenex.nwstoc.activity

import android.util.Log

import com.kaopiz.kprogresshud.KProgressHUD
import com.android.volley.Response
import com.android.volley.VolleyError

internal class ErrorListener(private val hud: KProgressHUD) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        if (hud.isShowing)
            hud.dismiss()
        Log.d("Error.Response", error.toString())
    }
}
