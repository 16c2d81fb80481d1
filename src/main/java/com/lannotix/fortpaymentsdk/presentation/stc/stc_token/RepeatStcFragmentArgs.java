/*
 * Carries two required navigation arguments, an environment string and a FortRequest, and converts
 * them to and from a Bundle or a SavedStateHandle. Both factories check environment first, then
 * merchantReq, and throw IllegalArgumentException on the first key that is missing or null, so a
 * parsed instance always holds both. When writing the FortRequest back, putParcelable is used if
 * FortRequest implements Parcelable, and putSerializable if it only implements Serializable. The
 * Builder applies the same non-null checks when creating or editing a set of values.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.stc_token;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.lannotix.fortpaymentsdk.domain.model.FortRequest;

import java.io.Serializable;
import java.util.HashMap;

public class RepeatStcFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private RepeatStcFragmentArgs() {
  }

  private RepeatStcFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RepeatStcFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RepeatStcFragmentArgs __result = new RepeatStcFragmentArgs();
    // Must run before bundle.get reads merchantReq, because unparcelling or deserializing a
    // FortRequest needs a loader that can see that class.
    bundle.setClassLoader(RepeatStcFragmentArgs.class.getClassLoader());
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
      // The test is on the class, not the value, so it gives the same answer on every call: either
      // the stored value is read and cast, or UnsupportedOperationException is always thrown.
      if (Parcelable.class.isAssignableFrom(FortRequest.class) || Serializable.class.isAssignableFrom(FortRequest.class)) {
        merchantReq = (FortRequest) bundle.get("merchantReq");
      } else {
        throw new UnsupportedOperationException(FortRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key holding null is rejected only after the type check, so it throws
      // IllegalArgumentException only when FortRequest passes that check.
      if (merchantReq == null) {
        throw new IllegalArgumentException("Argument \"merchantReq\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("merchantReq", merchantReq);
    } else {
      throw new IllegalArgumentException("Required argument \"merchantReq\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RepeatStcFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RepeatStcFragmentArgs __result = new RepeatStcFragmentArgs();
    // Reads the handle directly; unlike fromBundle, there is no class loader step and no
    // Parcelable or Serializable check on FortRequest.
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
      // The generic get takes its type from the assignment, so a stored value of another type
      // fails here with ClassCastException rather than IllegalArgumentException.
      merchantReq = savedStateHandle.get("merchantReq");
      if (merchantReq == null) {
        throw new IllegalArgumentException("Argument \"merchantReq\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("merchantReq", merchantReq);
    } else {
      throw new IllegalArgumentException("Required argument \"merchantReq\" is missing and does not have an android:defaultValue");
    }
    return __result;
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
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("environment")) {
      String environment = (String) arguments.get("environment");
      __result.putString("environment", environment);
    }
    if (arguments.containsKey("merchantReq")) {
      FortRequest merchantReq = (FortRequest) arguments.get("merchantReq");
      // Parcelable wins when FortRequest implements both interfaces. A null value also takes this
      // branch, because Class.cast passes null through, so putParcelable stores null under the
      // key.
      if (Parcelable.class.isAssignableFrom(FortRequest.class) || merchantReq == null) {
        __result.putParcelable("merchantReq", (Parcelable) Parcelable.class.cast(merchantReq));
      } else if (Serializable.class.isAssignableFrom(FortRequest.class)) {
        __result.putSerializable("merchantReq", (Serializable) Serializable.class.cast(merchantReq));
      } else {
        throw new UnsupportedOperationException(FortRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("environment")) {
      String environment = (String) arguments.get("environment");
      __result.set("environment", environment);
    }
    if (arguments.containsKey("merchantReq")) {
      FortRequest merchantReq = (FortRequest) arguments.get("merchantReq");
      // Same branch order as toBundle. The casts only change the static type passed to set; the
      // stored object is the same.
      if (Parcelable.class.isAssignableFrom(FortRequest.class) || merchantReq == null) {
        __result.set("merchantReq", (Parcelable) Parcelable.class.cast(merchantReq));
      } else if (Serializable.class.isAssignableFrom(FortRequest.class)) {
        __result.set("merchantReq", (Serializable) Serializable.class.cast(merchantReq));
      } else {
        throw new UnsupportedOperationException(FortRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    RepeatStcFragmentArgs that = (RepeatStcFragmentArgs) object;
    // Each key's presence is compared before its value, environment first, then merchantReq;
    // merchantReq equality relies on FortRequest's own equals.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With environment hashing to e and merchantReq to m, the result is 31*(31+e)+m, which is 961
    // + 31e + m; a null field adds 0 in its place, and int overflow wraps.
    result = 31 * result + (getEnvironment() != null ? getEnvironment().hashCode() : 0);
    result = 31 * result + (getMerchantReq() != null ? getMerchantReq().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RepeatStcFragmentArgs{"
        + "environment=" + getEnvironment()
        + ", merchantReq=" + getMerchantReq()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so setters on this builder leave the original untouched; the
     * FortRequest object is shared, not copied.
     */
    public Builder(@NonNull RepeatStcFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * environment is checked and stored before merchantReq is checked, so a null environment
     * throws first even when merchantReq is also null.
     */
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
    public RepeatStcFragmentArgs build() {
      // The new instance copies this map, so setters called after build do not alter the returned
      // arguments.
      RepeatStcFragmentArgs result = new RepeatStcFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setEnvironment(@NonNull String environment) {
      if (environment == null) {
        throw new IllegalArgumentException("Argument \"environment\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("environment", environment);
      return this;
    }

    @NonNull
    public Builder setMerchantReq(@NonNull FortRequest merchantReq) {
      if (merchantReq == null) {
        throw new IllegalArgumentException("Argument \"merchantReq\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("merchantReq", merchantReq);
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
  }
}
