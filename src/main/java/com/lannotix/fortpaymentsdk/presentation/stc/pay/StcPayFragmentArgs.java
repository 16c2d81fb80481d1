/*
 * Holds a single mobile-number navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle. The value lives in a raw HashMap keyed by the argument name. The fromBundle
 * and fromSavedStateHandle factories and the Builder fill that map, and each throws
 * IllegalArgumentException if the number is missing or null. toBundle and toSavedStateHandle write
 * the value back under the same key, so a round trip produces an equal object.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.pay;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class StcPayFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; equals, hashCode and the getter all read through this map rather than
   * through fields.
   */
  private final HashMap arguments = new HashMap();

  private StcPayFragmentArgs() {
  }

  /**
   * Used only by Builder.build; the entries are copied, so later builder setters do not change
   * this instance.
   */
  private StcPayFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static StcPayFragmentArgs fromBundle(@NonNull Bundle bundle) {
    StcPayFragmentArgs __result = new StcPayFragmentArgs();
    // Set before any value is read, so that stored values resolve against this class's loader.
    bundle.setClassLoader(StcPayFragmentArgs.class.getClassLoader());
    // The key must be present and its value non-null; a missing key and a key mapped to null both
    // throw, but with different messages.
    if (bundle.containsKey("mobileNumber")) {
      String mobileNumber;
      mobileNumber = bundle.getString("mobileNumber");
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mobileNumber", mobileNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"mobileNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static StcPayFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    StcPayFragmentArgs __result = new StcPayFragmentArgs();
    // Same contract as fromBundle, but no class loader is set here and the value comes back as a
    // live object.
    if (savedStateHandle.contains("mobileNumber")) {
      String mobileNumber;
      mobileNumber = savedStateHandle.get("mobileNumber");
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mobileNumber", mobileNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"mobileNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMobileNumber() {
    return (String) arguments.get("mobileNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The check skips the write when the key is absent instead of putting a null string into the
    // Bundle.
    if (arguments.containsKey("mobileNumber")) {
      String mobileNumber = (String) arguments.get("mobileNumber");
      __result.putString("mobileNumber", mobileNumber);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("mobileNumber")) {
      String mobileNumber = (String) arguments.get("mobileNumber");
      __result.set("mobileNumber", mobileNumber);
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
    StcPayFragmentArgs that = (StcPayFragmentArgs) object;
    // Key presence is compared before the value, so an absent key and a key holding null are told
    // apart.
    if (arguments.containsKey("mobileNumber") != that.arguments.containsKey("mobileNumber")) {
      return false;
    }
    if (getMobileNumber() != null ? !getMobileNumber().equals(that.getMobileNumber()) : that.getMobileNumber() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With one field the hash is 31 plus the number's hash; a string hashing to 5 gives 36, and a
    // null number gives 31.
    result = 31 * result + (getMobileNumber() != null ? getMobileNumber().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StcPayFragmentArgs{"
        + "mobileNumber=" + getMobileNumber()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so edits made here never reach the original; the String values
     * themselves are shared.
     */
    public Builder(@NonNull StcPayFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String mobileNumber) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobileNumber", mobileNumber);
    }

    @NonNull
    public StcPayFragmentArgs build() {
      // The new instance copies this map, so the builder can be changed and reused without
      // affecting instances it has already built.
      StcPayFragmentArgs result = new StcPayFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setMobileNumber(@NonNull String mobileNumber) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobileNumber", mobileNumber);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMobileNumber() {
      return (String) arguments.get("mobileNumber");
    }
  }
}
