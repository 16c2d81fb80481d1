/*
 * Shows a PIN as four separate single-character text cells laid out in a row. The cells come from
 * an inflated layout, and setting pinCode fills or clears them.
 */
package com.lanlemex.starz.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlemex.shoq.R

class PinTextView @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0, defStyleRes : Int = 0) : LinearLayout(context, attrs, defStyleAttr, defStyleRes)
{
    private val digit1: TextView
    private val digit2: TextView
    private val digit3: TextView
    private val digit4: TextView

    /**
     * The "" initializer writes the backing field directly without running the setter, so the
     * digit views are never touched before init assigns them.
     */
    var pinCode: String = ""
        set(value)
        {
            field = value
            if(value.isNotEmpty())
            {
                // Uppercases, then takes only the first four characters; "ab12x" shows A, B, 1, 2
                // and drops the x.
                val digits = pinCode.toUpperCase().toCharArray()
                // A non-empty value shorter than four characters leaves the cells showing their
                // previous text, although pinCode still stores the new value.
                if (digits.size >= 4) {
                    digit1.text = digits[0].toString()
                    digit2.text = digits[1].toString()
                    digit3.text = digits[2].toString()
                    digit4.text = digits[3].toString()
                }
            }
            else
            {
                // Only an empty value clears all four cells.
                digit1.setText("")
                digit2.setText("")
                digit3.setText("")
                digit4.setText("")
            }
        }

    init
    {
        // attachToRoot is true, so the layout's children are added to this LinearLayout and the
        // lookups below search this view.
        val view = LayoutInflater.from(context).inflate(R.layout.ll_pin_code_view, this, true)
        orientation = HORIZONTAL
        digit1 = view.findViewById<View>(R.id.digit_1) as TextView
        digit2 = view.findViewById<View>(R.id.digit_2) as TextView
        digit3 = view.findViewById<View>(R.id.digit_3) as TextView
        digit4 = view.findViewById<View>(R.id.digit_4) as TextView
    }
}
