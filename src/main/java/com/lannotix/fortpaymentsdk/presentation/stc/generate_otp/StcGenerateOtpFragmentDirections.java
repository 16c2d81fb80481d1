/*
 * Builds the navigation action from the OTP-generation screen to the pay screen, which carries one
 * required mobileNumber string. The static factory passes a null marker so that it can reach the
 * private constructor, and that constructor rejects null. getArguments puts the number into a
 * Bundle under "mobileNumber", and getActionId supplies the generated action id. Together, as a
 * NavDirections, they tell navigation which destination to open and what to pass to it.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.generate_otp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lannotix.fortpaymentsdk.R;

import java.util.HashMap;

public class StcGenerateOtpFragmentDirections {
/**
 * Private because the class only offers its static factory.
 */
private StcGenerateOtpFragmentDirections() {
}

@NonNull
public static ActionStcGenerateOtpFragmentToStcPayFragment actionStcGenerateOtpFragmentToStcPayFragment(
@NonNull String mobileNumber) {
return new ActionStcGenerateOtpFragmentToStcPayFragment(mobileNumber, null);
}

public static class ActionStcGenerateOtpFragmentToStcPayFragment implements
NavDirections {
@SuppressWarnings("unchecked")
private final HashMap arguments = new HashMap();

@SuppressWarnings("unchecked")
private ActionStcGenerateOtpFragmentToStcPayFragment(@NonNull String mobileNumber) {
// Annotations are not enforced at runtime, so a null number is rejected here rather than reaching
// the Bundle.
if (mobileNumber == null) {
throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
}
this.arguments.put("mobileNumber", mobileNumber);
}

// Lets the outer class reach the private constructor; the marker only tells the overloads apart.
public ActionStcGenerateOtpFragmentToStcPayFragment(String mobileNumber, ActionConstructorMarker marker) {
this(mobileNumber);
}

@NonNull
@SuppressWarnings("unchecked")
public ActionStcGenerateOtpFragmentToStcPayFragment setMobileNumber(
@NonNull String mobileNumber) {
if (mobileNumber == null) {
throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
}
// Replaces the number in place and returns the same object, so calls can be chained before
// navigating.
this.arguments.put("mobileNumber", mobileNumber);
return this;
}

@Override
@SuppressWarnings("unchecked")
@NonNull
public Bundle getArguments() {
Bundle __result = new Bundle();
// The constructor always puts mobileNumber, so on any instance built here the key is present and
// the Bundle gets it.
if (arguments.containsKey("mobileNumber")) {
String mobileNumber = (String) arguments.get("mobileNumber");
__result.putString("mobileNumber", mobileNumber);
}
return __result;
}

@Override
public int getActionId() {
return R.id.action_stcGenerateOtpFragment_to_stcPayFragment;
}

@SuppressWarnings("unchecked")
@NonNull
public String getMobileNumber() {
return (String) arguments.get("mobileNumber");
}

@Override
@SuppressWarnings("unchecked")
public boolean equals(Object object) {
if (this == object) {
return true;
}
if (object == null || getClass() != object.getClass()) {
return false;
}
ActionStcGenerateOtpFragmentToStcPayFragment that = (ActionStcGenerateOtpFragmentToStcPayFragment) object;
if (arguments.containsKey("mobileNumber") != that.arguments.containsKey("mobileNumber")) {
return false;
}
if (getMobileNumber() != null ? !getMobileNumber().equals(that.getMobileNumber()) : that.getMobileNumber() != null) {
return false;
}
// The action id is a fixed resource id, so in practice only the number decides equality.
if (getActionId() != that.getActionId()) {
return false;
}
return true;
}

@Override
@SuppressWarnings("unchecked")
public int hashCode() {
int result = 1;
// Combines the number's hash and the action id with a multiplier of 31, which matches the fields
// equals compares.
result = 31 * result + (getMobileNumber() != null ? getMobileNumber().hashCode() : 0);
result = 31 * result + getActionId();
return result;
}

@Override
@SuppressWarnings("unchecked")
public String toString() {
return "ActionStcGenerateOtpFragmentToStcPayFragment(actionId=" + getActionId() + "){"
+ "mobileNumber=" + getMobileNumber()
+ "}";
}
}
}
