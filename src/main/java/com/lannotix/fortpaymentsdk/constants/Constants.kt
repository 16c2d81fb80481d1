package com.lannotix.fortpaymentsdk.constants

object Constants {

    object EXTRAS {
        /**
         * A Saudi mobile number: 05XXXXXXXX, or 5XXXXXXXX after the country code 966 (+966, 00966).
         */
        val SAUDI_NUMBERS_REGEX = Regex("^(05|(\\+|00)?9665|5)[0-9]{8}$")
    }
}
