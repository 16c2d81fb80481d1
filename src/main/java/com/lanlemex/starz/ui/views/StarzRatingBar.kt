package com.lanlemex.starz.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * The rating prompt's bar of stars. Its listener hears the rating a user sets and when a touch on
 * the bar starts and ends; each star has a label (setStarTags), which the bar announces as its
 * description for the rating it shows.
 */
class StarzRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatRatingBar(context, attrs) {

    interface OnRatingBarChangeListener {
        fun onRatingChanged(bar: StarzRatingBar, rating: Float, fromUser: Boolean)

        fun onStartTrackingTouch(bar: StarzRatingBar)

        fun onStopTrackingTouch(bar: StarzRatingBar)
    }

    private var listener: OnRatingBarChangeListener? = null
    private var starTags: List<String> = emptyList()

    fun setOnRatingBarChangeListener(listener: OnRatingBarChangeListener?) {
        this.listener = listener
        super.setOnRatingBarChangeListener { _, rating, fromUser ->
            updateDescription()
            listener?.onRatingChanged(this, rating, fromUser)
        }
    }

    fun setStarTags(tags: List<String>) {
        starTags = tags
        updateDescription()
    }

    /**
     * Sets the rating as the code does, not as a user's choice.
     */
    fun setRatingValue(value: Float) {
        rating = value
        updateDescription()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            listener?.onStartTrackingTouch(this)
        }
        val handled = super.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            listener?.onStopTrackingTouch(this)
        }
        return handled
    }

    private fun updateDescription() {
        contentDescription = starTags.getOrNull(rating.toInt() - 1)
    }
}
