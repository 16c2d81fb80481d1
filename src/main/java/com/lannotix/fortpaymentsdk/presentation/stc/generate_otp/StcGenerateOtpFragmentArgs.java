/*
 * Holds the navigation arguments for the OTP-generation screen: a required environment string, a
 * required FortRequest stored as "merchantReq", and an optional isFromRepeat flag. Instances come
 * from fromBundle or fromSavedStateHandle, which check each required key and throw
 * IllegalArgumentException when it is missing or null, or from the nested Builder. Every value
 * sits in one untyped HashMap keyed by the argument name. The getters cast out of that map, and
 * toBundle and toSavedStateHandle write the values back under the same keys. equals and hashCode
 * use key presence and the values, so two instances built with the same arguments compare equal.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.generate_otp;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.lannotix.fortpaymentsdk.domain.model.FortRequest;

import java.io.Serializable;
import java.util.HashMap;

public class StcGenerateOtpFragmentArgs implements NavArgs {
/**
 * Raw map from argument name to a String, a FortRequest or a Boolean, so each getter casts on
 * read.
 */
@SuppressWarnings("unchecked")
private final HashMap arguments = new HashMap();

@SuppressWarnings("unchecked")
private StcGenerateOtpFragmentArgs() {
}

@SuppressWarnings("unchecked")
private StcGenerateOtpFragmentArgs(HashMap argumentsMap) {
// putAll copies the entries, so later setter calls on the Builder that supplied the map do not
// change this instance.
this.arguments.putAll(argumentsMap);
}

// Lets the Builder reach the private constructor; the marker only tells the overloads apart.
public StcGenerateOtpFragmentArgs(HashMap argumentsMap, ConstructorMarker marker) {
this(argumentsMap);
}

// Lets the Builder read the arguments of another instance.
public static HashMap argumentsOf(StcGenerateOtpFragmentArgs args) {
return args.arguments;
}

@NonNull
@SuppressWarnings("unchecked")
public static StcGenerateOtpFragmentArgs fromBundle(@NonNull Bundle bundle) {
StcGenerateOtpFragmentArgs __result = new StcGenerateOtpFragmentArgs();
// Sets the class loader before any read, so a FortRequest stored as Parcelable or Serializable can
// be rebuilt with this library's classes.
bundle.setClassLoader(StcGenerateOtpFragmentArgs.class.getClassLoader());
// environment is required: a missing key or a null value both throw instead of falling back to a
// default.
if (bundle.containsKey("environment")) {
String environment;
environment = bundle.getString("environment");
if (environment == null) {
throw new IllegalArgumentException("Argument \"environment\" is marked as non-null but was passed a null value.");
}
__result.arguments.put("environment", environment);
} else {
throw new IllegalArgumentException("Required argument \"environment\" is missing and does not have an android:defaultValue");
}
if (bundle.containsKey("merchantReq")) {
FortRequest merchantReq;
// The test is on the FortRequest class, not on the value, so it gives the same answer on every
// call; if FortRequest were neither Parcelable nor Serializable, even a present value would throw
// here.
if (Parcelable.class.isAssignableFrom(FortRequest.class) || Serializable.class.isAssignableFrom(FortRequest.class)) {
merchantReq = (FortRequest) bundle.get("merchantReq");
} else {
throw new UnsupportedOperationException(FortRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
}
if (merchantReq == null) {
throw new IllegalArgumentException("Argument \"merchantReq\" is marked as non-null but was passed a null value.");
}
__result.arguments.put("merchantReq", merchantReq);
} else {
throw new IllegalArgumentException("Required argument \"merchantReq\" is missing and does not have an android:defaultValue");
}
// isFromRepeat is optional, so an absent key stores false. This means getIsFromRepeat works on
// every instance this method returns.
if (bundle.containsKey("isFromRepeat")) {
boolean isFromRepeat;
isFromRepeat = bundle.getBoolean("isFromRepeat");
__result.arguments.put("isFromRepeat", isFromRepeat);
} else {
__result.arguments.put("isFromRepeat", false);
}
return __result;
}

@NonNull
@SuppressWarnings("unchecked")
public static StcGenerateOtpFragmentArgs fromSavedStateHandle(
@NonNull SavedStateHandle savedStateHandle) {
StcGenerateOtpFragmentArgs __result = new StcGenerateOtpFragmentArgs();
if (savedStateHandle.contains("environment")) {
String environment;
environment = savedStateHandle.get("environment");
if (environment == null) {
throw new IllegalArgumentException("Argument \"environment\" is marked as non-null but was passed a null value.");
}
__result.arguments.put("environment", environment);
} else {
throw new IllegalArgumentException("Required argument \"environment\" is missing and does not have an android:defaultValue");
}
if (savedStateHandle.contains("merchantReq")) {
FortRequest merchantReq;
// Unlike fromBundle, there is no Parcelable or Serializable check here; the stored object is
// returned as is and cast to FortRequest on assignment.
merchantReq = savedStateHandle.get("merchantReq");
if (merchantReq == null) {
throw new IllegalArgumentException("Argument \"merchantReq\" is marked as non-null but was passed a null value.");
}
__result.arguments.put("merchantReq", merchantReq);
} else {
throw new IllegalArgumentException("Required argument \"merchantReq\" is missing and does not have an android:defaultValue");
}
// Same default as fromBundle: a missing isFromRepeat becomes false.
if (savedStateHandle.contains("isFromRepeat")) {
boolean isFromRepeat;
isFromRepeat = savedStateHandle.get("isFromRepeat");
__result.arguments.put("isFromRepeat", isFromRepeat);
} else {
__result.arguments.put("isFromRepeat", false);
}
return __result;
}

@SuppressWarnings("unchecked")
@NonNull
public String getEnvironment() {
// This is non-null for instances from fromBundle or fromSavedStateHandle, because both reject a
// missing or null environment.
return (String) arguments.get("environment");
}

@SuppressWarnings("unchecked")
@NonNull
public FortRequest getMerchantReq() {
return (FortRequest) arguments.get("merchantReq");
}

@SuppressWarnings("unchecked")
public boolean getIsFromRepeat() {
// Unboxes the stored Boolean; fromBundle, fromSavedStateHandle and setIsFromRepeat each store one.
return (boolean) arguments.get("isFromRepeat");
}

@SuppressWarnings("unchecked")
@NonNull
public Bundle toBundle() {
// Keys absent from the map are left out of the Bundle, except isFromRepeat, which is always
// written and defaults to false.
Bundle __result = new Bundle();
if (arguments.containsKey("environment")) {
String environment = (String) arguments.get("environment");
__result.putString("environment", environment);
}
if (arguments.containsKey("merchantReq")) {
FortRequest merchantReq = (FortRequest) arguments.get("merchantReq");
// A null merchantReq also takes the putParcelable branch, because casting null succeeds. A
// non-null value is stored as Parcelable when FortRequest implements it, otherwise as
// Serializable.
if (Parcelable.class.isAssignableFrom(FortRequest.class) || merchantReq == null) {
__result.putParcelable("merchantReq", (Parcelable) Parcelable.class.cast(merchantReq));
} else if (Serializable.class.isAssignableFrom(FortRequest.class)) {
__result.putSerializable("merchantReq", (Serializable) Serializable.class.cast(merchantReq));
} else {
throw new UnsupportedOperationException(FortRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
}
}
if (arguments.containsKey("isFromRepeat")) {
boolean isFromRepeat = (boolean) arguments.get("isFromRepeat");
__result.putBoolean("isFromRepeat", isFromRepeat);
} else {
__result.putBoolean("isFromRepeat", false);
}
return __result;
}

@SuppressWarnings("unchecked")
@NonNull
public SavedStateHandle toSavedStateHandle() {
// Mirrors toBundle key for key, so fromSavedStateHandle can read back what this writes.
SavedStateHandle __result = new SavedStateHandle();
if (arguments.containsKey("environment")) {
String environment = (String) arguments.get("environment");
__result.set("environment", environment);
}
if (arguments.containsKey("merchantReq")) {
FortRequest merchantReq = (FortRequest) arguments.get("merchantReq");
if (Parcelable.class.isAssignableFrom(FortRequest.class) || merchantReq == null) {
__result.set("merchantReq", (Parcelable) Parcelable.class.cast(merchantReq));
} else if (Serializable.class.isAssignableFrom(FortRequest.class)) {
__result.set("merchantReq", (Serializable) Serializable.class.cast(merchantReq));
} else {
throw new UnsupportedOperationException(FortRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
}
}
if (arguments.containsKey("isFromRepeat")) {
boolean isFromRepeat = (boolean) arguments.get("isFromRepeat");
__result.set("isFromRepeat", isFromRepeat);
} else {
__result.set("isFromRepeat", false);
}
return __result;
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
StcGenerateOtpFragmentArgs that = (StcGenerateOtpFragmentArgs) object;
// Key presence is compared before the values. This is needed because the getters return null both
// for an absent key and for a stored null.
if (arguments.containsKey("environment") != that.arguments.containsKey("environment")) {
return false;
}
if (getEnvironment() != null ? !getEnvironment().equals(that.getEnvironment()) : that.getEnvironment() != null) {
return false;
}
if (arguments.containsKey("merchantReq") != that.arguments.containsKey("merchantReq")) {
return false;
}
if (getMerchantReq() != null ? !getMerchantReq().equals(that.getMerchantReq()) : that.getMerchantReq() != null) {
return false;
}
if (arguments.containsKey("isFromRepeat") != that.arguments.containsKey("isFromRepeat")) {
return false;
}
if (getIsFromRepeat() != that.getIsFromRepeat()) {
return false;
}
return true;
}

@Override
@SuppressWarnings("unchecked")
public int hashCode() {
// Folds the three values in with a multiplier of 31. For example, with a null environment, a null
// merchantReq and isFromRepeat true: 1×31 = 31, then 31×31 = 961, then 961×31 + 1 = 29792.
int result = 1;
result = 31 * result + (getEnvironment() != null ? getEnvironment().hashCode() : 0);
result = 31 * result + (getMerchantReq() != null ? getMerchantReq().hashCode() : 0);
result = 31 * result + (getIsFromRepeat() ? 1 : 0);
return result;
}

@Override
@SuppressWarnings("unchecked")
public String toString() {
return "StcGenerateOtpFragmentArgs{"
+ "environment=" + getEnvironment()
+ ", merchantReq=" + getMerchantReq()
+ ", isFromRepeat=" + getIsFromRepeat()
+ "}";
}

/**
 * Mutable way to assemble arguments. It starts either from an existing instance or from the two
 * required values, and build hands a copy of its map to a new instance.
 */
public static final class Builder {
@SuppressWarnings("unchecked")
private final HashMap arguments = new HashMap();

/**
 * Copies the original's map, so setters on this Builder never change the original instance.
 */
public Builder(@NonNull StcGenerateOtpFragmentArgs original) {
this.arguments.putAll(StcGenerateOtpFragmentArgs.argumentsOf(original));
}

@SuppressWarnings("unchecked")
public Builder(@NonNull String environment, @NonNull FortRequest merchantReq) {
if (environment == null) {
throw new IllegalArgumentException("Argument \"environment\" is marked as non-null but was passed a null value.");
}
this.arguments.put("environment", environment);
if (merchantReq == null) {
throw new IllegalArgumentException("Argument \"merchantReq\" is marked as non-null but was passed a null value.");
}
this.arguments.put("merchantReq", merchantReq);
}

@NonNull
public StcGenerateOtpFragmentArgs build() {
// Passes a null marker to reach the private map constructor, which copies the entries. The Builder
// can keep being changed and built again without affecting this result.
StcGenerateOtpFragmentArgs result = new StcGenerateOtpFragmentArgs(arguments, null);
return result;
}

@NonNull
@SuppressWarnings("unchecked")
public Builder setEnvironment(@NonNull String environment) {
if (environment == null) {
throw new IllegalArgumentException("Argument \"environment\" is marked as non-null but was passed a null value.");
}
this.arguments.put("environment", environment);
return this;
}

@NonNull
@SuppressWarnings("unchecked")
public Builder setMerchantReq(@NonNull FortRequest merchantReq) {
if (merchantReq == null) {
throw new IllegalArgumentException("Argument \"merchantReq\" is marked as non-null but was passed a null value.");
}
this.arguments.put("merchantReq", merchantReq);
return this;
}

@NonNull
@SuppressWarnings("unchecked")
public Builder setIsFromRepeat(boolean isFromRepeat) {
// Autoboxed into the map; this is the only Builder path that sets the flag.
this.arguments.put("isFromRepeat", isFromRepeat);
return this;
}

@SuppressWarnings("unchecked")
@NonNull
public String getEnvironment() {
return (String) arguments.get("environment");
}

@SuppressWarnings("unchecked")
@NonNull
public FortRequest getMerchantReq() {
return (FortRequest) arguments.get("merchantReq");
}

@SuppressWarnings("unchecked")
public boolean getIsFromRepeat() {
return (boolean) arguments.get("isFromRepeat");
}
}
}
