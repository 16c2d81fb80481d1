package app.util2;

import com.lanlemex.shoq.R;

import app.dialogs.MessagesContract;

import com.fenvatix.sdk.utils.LocaleUtils;

/**
 * Utility for currency formatting and name localization
 */
public final class CurrencyFormatter {
    
    /**
     * Maps currency codes to their localized display names
     * @param currencyCode currency code (e.g., USD, EGP, SAR)
     * @param messages MessagesContract for localized strings
     * @return Localized currency name or the original code if not found
     */
    public static final String getCurrencyName(String currencyCode, MessagesContract messages) {
        // Without messages, or for an unlisted code, the code itself is returned. A null code
        // gives an empty string, so the result is never null.
        if (messages != null) {
            String currencyName = currencyCode;
            if (currencyCode != null) {
                // Codes are matched exactly and case-sensitively, so "usd" is returned unchanged.
                switch (currencyCode) {
                    case "USD":
                        currencyName = messages.getString(R.string.usd);
                        break;
                    case "EGP":
                        currencyName = messages.getString(R.string.egp);
                        break;
                    case "MAD":
                        currencyName = messages.getString(R.string.mad);
                        break;
                    case "AED":
                        currencyName = messages.getString(R.string.aed);
                        break;
                    case "DH":
                        currencyName = messages.getString(R.string.dh);
                        break;
                    case "QAR":
                        currencyName = messages.getString(R.string.qa);
                        break;
                    case "SAR":
                        currencyName = messages.getString(R.string.sar);
                        break;
                    case "BHD":
                        currencyName = messages.getString(R.string.bhd);
                        break;
                    case "JOD":
                        currencyName = messages.getString(R.string.jod);
                        break;
                    case "KWD":
                        currencyName = messages.getString(R.string.kwd);
                        break;
                    case "OMR":
                        currencyName = messages.getString(R.string.omr);
                        break;
                    case "TND":
                        currencyName = messages.getString(R.string.tnd);
                        break;
                    case "DA":
                        currencyName = messages.getString(R.string.da);
                        break;
                    case "IQD":
                        currencyName = messages.getString(R.string.iqd);
                        break;
                    case "PKR":
                        currencyName = messages.getString(R.string.pkr);
                        break;
                }
            }
            if (currencyName != null) {
                return currencyName;
            }
        }
        
        return currencyCode != null ? currencyCode : "";
    }

    /**
     * Format a currency label based on RTL/LTR context
     * RTL: 10.00 EGP, LTR: EGP 10.00
     * @param currencyCode currency code
     * @param priceText Formatted price text
     * @param messages MessagesContract for localized strings
     * @return Formatted currency label with appropriate order based on locale
     */
    public static final String formatCurrencyLabel(String currencyCode, String priceText, MessagesContract messages) {
        // For example, left-to-right with code "XYZ" and price "5.00" gives "XYZ 5.00". A null
        // code gives " 5.00" with a leading space, because the separator is always added.
        String currencyName = getCurrencyName(currencyCode, messages);
        if (currencyName == null) {
            currencyName = "";
        }
        // The direction check is evaluated on every call, so the order follows the locale at that
        // moment.
        return LocaleUtils.isRtl() 
            ? priceText + " " + currencyName
            : currencyName + " " + priceText;
    }

}
