/*
 * Empty marker type that selects the public args-constructor overload.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.generate_otp;

public final class ConstructorMarker {
}
