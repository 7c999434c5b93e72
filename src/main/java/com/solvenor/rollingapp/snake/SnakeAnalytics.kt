/*
 * Sends one Firebase Analytics event per snake choice, each with a single "id" string parameter.
 * The value is the head key as given, or the trail id, skin id or style number turned into text.
 * Every public call goes through log, which fetches the FirebaseAnalytics instance for the given
 * context on each call.
 */
package com.solvenor.rollingapp.snake

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Firebase Analytics events for the snake choices (head, trail, controller skin). */
object SnakeAnalytics {

    private const val HEAD_EVENT = "snake_head_select"
    private const val TRAIL_EVENT = "snake_trail_select"
    private const val CONTROLLER_EVENT = "snake_controller_select"
    private const val CONTROL_STYLE_EVENT = "snake_control_style_select"
    private const val ID_PARAM = "id"

    @JvmStatic
    fun logHead(context: Context, key: String) = log(context, HEAD_EVENT, key)

    @JvmStatic
    fun logTrail(context: Context, trail: TrailItem) = log(context, TRAIL_EVENT, trail.id.toString())

    @JvmStatic
    fun logController(context: Context, skin: SnakeControllerSkin) = log(context, CONTROLLER_EVENT, skin.id.toString())

    @JvmStatic
    fun logControlStyle(context: Context, style: Int) = log(context, CONTROL_STYLE_EVENT, style.toString())

    private fun log(context: Context, event: String, id: String) {
        FirebaseAnalytics.getInstance(context).logEvent(event, Bundle().apply { putString(ID_PARAM, id) })
    }
}
