/*
 * Empty marker type that selects the public action-constructor overload.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.generate_otp;

public final class ActionConstructorMarker {
}
