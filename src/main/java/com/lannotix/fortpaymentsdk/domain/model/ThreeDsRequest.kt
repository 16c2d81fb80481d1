/*
 * Holds the sdkToken and responseToken strings together as one immutable value.
 */
package com.lannotix.fortpaymentsdk.domain.model

data class ThreeDsRequest(val sdkToken: String, val responseToken: String)
