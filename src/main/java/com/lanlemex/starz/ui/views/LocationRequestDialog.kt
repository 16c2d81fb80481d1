/*
 * Shows a dialog that asks the user to pick a country and, when that country is AE, an emirate,
 * then passes the chosen ISO codes to a LocationRequestListener. show opens the dialog. showDialog
 * inflates the layout, finds both spinners and fills the country spinner. The country spinner's
 * selection listener then fills or empties the emirate spinner. Both selection listeners write
 * into countryCode and emirateCode, and the submit callback reads those two fields to decide
 * whether to pass them on.
 */
package com.lanlemex.starz.ui.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import com.lanlemex.shoq.R
import com.lanlemex.starz.StarzApplication
import com.fenvatix.sdk.utils.StringUtils
import app.dialogs.MessagesContract
import app.ui.ViewIds

/**
 * context must be non-null for any spinner setup to run, and strings supplies the emirate
 * placeholder text and also shows the dialog.
 */
class LocationRequestDialog(
    private val context: Context?,
    private var strings: MessagesContract?,
) {

    /**
     * Empty means no country has been chosen. Only the country spinner's listener sets it, to the
     * ISO code of the chosen row.
     */
    private var countryCode: String = ""
    /**
     * Stays empty unless the country is AE and a non-placeholder emirate row is picked, and is
     * reset whenever a different country is chosen.
     */
    private var emirateCode: String = ""
    private var emirateSpinner: Spinner? = null
    private var countrySpinner: Spinner? = null

    private fun onSubmitClick(
        listener: LocationRequestListener?,
        view: View,
    ) {
        // Any country other than AE is enough to submit, and emirateCode is then empty.
        if (!StringUtils.isEmpty(countryCode) && !countryCode.equals("AE", ignoreCase = true)) {
            listener?.onSubmit(countryCode, emirateCode)
        } else if (!StringUtils.isEmpty(countryCode) && countryCode.equals("AE", ignoreCase = true)
            && !StringUtils.isEmpty(emirateCode)
        ) {
            // Reached only when the country is AE and an emirate has been chosen.
            listener?.onSubmit(countryCode, emirateCode)
        } else {
            // Covers no country at all, or AE without an emirate: nothing is submitted, the
            // emirate spinner takes focus and its shown text turns to the warning color.
            emirateSpinner?.requestFocus()
            (emirateSpinner?.selectedView as? TextView)?.setTextColor(context!!.resources.getColor(R.color.stz_warning))
        }
    }

    private fun onErrorClick(
        listener: LocationRequestListener?,
        view: View,
    ) {
        listener?.onError()
    }

    interface LocationRequestListener {
        fun onSubmit(
            countryCode: String,
            emirateCode: String,
        )

        fun onError()
    }

    private fun setUpCountrySpinner(selectedCountry: String?) {
        val countryNameId =
            context!!.resources.getIdentifier("country_name", "array", context.packageName)
        val countryNames = context.resources.getStringArray(countryNameId)
        var lCountryNames = countryNames.toList()
        var updatedCountryNames = ArrayList<String?>(lCountryNames)
        // The last country name is dropped and the placeholder is inserted at index 0, which
        // shifts every name down one row, so row p matches countryCodes[p - 1].
        updatedCountryNames.removeAt(updatedCountryNames.size - 1)
        updatedCountryNames.add(0, StarzApplication.Companion.getString(R.string.country))

        val countryCodes = context.resources.getStringArray(R.array.country_codes_iso)

        val countryAdapter = ArrayAdapter(
            context,
            R.layout.item_location_spinner, R.id.spinnerText, updatedCountryNames
        )
        countrySpinner?.adapter = countryAdapter
        if (!selectedCountry.isNullOrEmpty()) {
            // The +1 skips the placeholder row. For example, a code at index 4 selects row 5, and
            // a code not found (indexOf gives -1) selects placeholder row 0. A preset country also
            // locks the spinner.
            countrySpinner?.setSelection(countryCodes.indexOf(selectedCountry) + 1)
            countrySpinner?.isEnabled = false
        }

        countrySpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long,
            ) {
                // Row 0 is the placeholder and leaves both codes unchanged, and row 1 maps to
                // countryCodes[0].
                if (position > 0) {
                    countryCode = countryCodes.get(position - 1)
                    // Only AE enables and fills the emirate list. Any other country clears
                    // emirateCode and gives the emirate spinner an empty adapter, so no emirate
                    // stays selectable.
                    if (countryCode.equals("AE", ignoreCase = true)) {
                        emirateSpinner?.isEnabled = true
                        setUpEmirateSpinner()
                    } else {
                        emirateCode = ""
                        emirateSpinner?.isEnabled = false
                        val adapter = ArrayAdapter(
                            context,
                            R.layout.item_location_spinner, R.id.spinnerText,
                            ArrayList<String>()
                        )
                        emirateSpinner?.adapter = adapter
                    }
                }
            }

            // With both codes cleared, a later submit falls through to the warning branch.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                emirateSpinner?.isEnabled = false
                countryCode = ""
                emirateCode = ""
            }
        }
    }

    private fun setUpEmirateSpinner() {
        val emirateNameId =
            context!!.resources.getIdentifier("emirate_name", "array", context.packageName)
        val emirateNames = context.resources.getStringArray(emirateNameId)

        var lEmirateNames = emirateNames.toList()
        var updatedEmirateNames = ArrayList<String?>(lEmirateNames)
        // Unlike the country list, no name is removed here, and the row 0 placeholder comes from
        // strings.
        updatedEmirateNames.add(0, strings?.getString(R.string.city))

        val emirateCodes = context.resources.getStringArray(R.array.emirate_codes_iso)

        val emirateAdapter = ArrayAdapter(
            context,
            R.layout.item_location_spinner, R.id.spinnerText, updatedEmirateNames
        )
        emirateSpinner?.adapter = emirateAdapter

        emirateSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long,
            ) {
                // Row p maps to emirateCodes[p - 1]. Picking the placeholder clears the code, so a
                // submit for AE is refused again.
                if (position > 0) {
                    emirateCode = emirateCodes.get(position - 1)
                } else {
                    emirateCode = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                emirateCode = ""
            }
        }
    }

    /**
     * Does nothing without a context. Both spinners must be found before setUpCountrySpinner runs,
     * because it sets their adapters and listeners through these fields.
     */
    private fun showDialog(countryCode: String?, listener: LocationRequestListener?) {
        if (context != null) {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.dialog_request_location, null, false)
            view.findViewById<TextView>(ViewIds.request_info)
                .setText(StarzApplication.Companion.getString(R.string.request_location_info))

            emirateSpinner = view.findViewById(ViewIds.spinnerEmirate)
            countrySpinner = view.findViewById(ViewIds.spinnerCountry)
            setUpCountrySpinner(countryCode)

            // The submit action runs onSubmitClick and the other action runs onErrorClick, each
            // with the listener given to show.
            strings?.displayCustom(R.string.request_location, view, { v ->
                onSubmitClick(
                    listener,
                    v
                )
            }, { v -> onErrorClick(listener, v) }, R.string.send, 0, -1)
        }
    }

    fun show(listener: LocationRequestListener?) {
        // An empty country leaves the country spinner enabled, with the placeholder selected.
        showDialog("", listener)
    }

    companion object {
    }
}
