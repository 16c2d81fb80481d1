@file:JvmName("ViewInflationKt")

package app.episodes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates with the parent's context and layout params but does not attach. The caller,
 * usually a RecyclerView, adds the view.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

/**
 * The same, for callers that pass the parent as an argument.
 */
fun inflate2(parent: ViewGroup, @LayoutRes layoutRes: Int): View = parent.inflate(layoutRes)
