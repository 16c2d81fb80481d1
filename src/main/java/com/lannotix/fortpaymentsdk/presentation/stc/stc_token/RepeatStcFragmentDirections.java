/*
 * Builds the two navigation actions available from one screen. One carries environment and
 * merchantReq plus an optional isFromRepeat flag; the other carries a mobile number. The action
 * constructors are private, so the static factory methods are the only way to create them, and
 * they reject null required values up front. Each action stores its values in a raw HashMap,
 * reports its navigation resource id from getActionId, and turns the map into a Bundle in
 * getArguments for the navigation controller.
 */
package com.lannotix.fortpaymentsdk.presentation.stc.stc_token;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.lannotix.fortpaymentsdk.R;
import com.lannotix.fortpaymentsdk.domain.model.FortRequest;

import java.io.Serializable;
import java.util.HashMap;

public class RepeatStcFragmentDirections {
  private RepeatStcFragmentDirections() {
  }

  /**
   * Both required values are checked for null in the action's constructor, environment first.
   */
  @NonNull
  public static ActionRepeatStcFragmentToStcGenerateOtpFragment actionRepeatStcFragmentToStcGenerateOtpFragment(@NonNull String environment,
      @NonNull FortRequest merchantReq) {
    return new ActionRepeatStcFragmentToStcGenerateOtpFragment(environment, merchantReq);
  }

  @NonNull
  public static ActionRepeatStcFragmentToStcPayFragment actionRepeatStcFragmentToStcPayFragment(@NonNull String mobileNumber) {
    return new ActionRepeatStcFragmentToStcPayFragment(mobileNumber);
  }

  /**
   * environment and merchantReq are always present after construction. isFromRepeat starts absent,
   * and both getArguments and getIsFromRepeat treat an absent flag as false.
   */
  public static class ActionRepeatStcFragmentToStcGenerateOtpFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRepeatStcFragmentToStcGenerateOtpFragment(@NonNull String environment, @NonNull FortRequest merchantReq) {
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
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("environment")) {
        String environment = (String) arguments.get("environment");
        __result.putString("environment", environment);
      }
      if (arguments.containsKey("merchantReq")) {
        FortRequest merchantReq = (FortRequest) arguments.get("merchantReq");
        // Parcelable is preferred when FortRequest implements both interfaces; the class-level
        // test gives the same branch on every call.
        if (Parcelable.class.isAssignableFrom(FortRequest.class) || merchantReq == null) {
          __result.putParcelable("merchantReq", (Parcelable) Parcelable.class.cast(merchantReq));
        } else if (Serializable.class.isAssignableFrom(FortRequest.class)) {
          __result.putSerializable("merchantReq", (Serializable) Serializable.class.cast(merchantReq));
        } else {
          throw new UnsupportedOperationException(FortRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // isFromRepeat is always written, so the destination always finds the key; a flag that was
      // never set is sent as false.
      if (arguments.containsKey("isFromRepeat")) {
        // setIsFromRepeat is the only writer of this key and stores an autoboxed primitive, so the
        // unboxing here never meets null.
        boolean isFromRepeat = (boolean) arguments.get("isFromRepeat");
        __result.putBoolean("isFromRepeat", isFromRepeat);
      } else {
        __result.putBoolean("isFromRepeat", false);
      }
      return __result;
    }

    @NonNull
    public ActionRepeatStcFragmentToStcGenerateOtpFragment setEnvironment(@NonNull String environment) {
      if (environment == null) {
        throw new IllegalArgumentException("Argument \"environment\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("environment", environment);
      return this;
    }

    @NonNull
    public ActionRepeatStcFragmentToStcGenerateOtpFragment setMerchantReq(@NonNull FortRequest merchantReq) {
      if (merchantReq == null) {
        throw new IllegalArgumentException("Argument \"merchantReq\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("merchantReq", merchantReq);
      return this;
    }

    @NonNull
    public ActionRepeatStcFragmentToStcGenerateOtpFragment setIsFromRepeat(boolean isFromRepeat) {
      this.arguments.put("isFromRepeat", isFromRepeat);
      return this;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionRepeatStcFragmentToStcGenerateOtpFragment that = (ActionRepeatStcFragmentToStcGenerateOtpFragment) object;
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
      // An action with isFromRepeat explicitly set to false is not equal to one where it was never
      // set, even though both produce the same Bundle and the same hash.
      if (arguments.containsKey("isFromRepeat") != that.arguments.containsKey("isFromRepeat")) {
        return false;
      }
      if (getIsFromRepeat() != that.getIsFromRepeat()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getEnvironment() != null ? getEnvironment().hashCode() : 0);
      result = 31 * result + (getMerchantReq() != null ? getMerchantReq().hashCode() : 0);
      result = 31 * result + (getIsFromRepeat() ? 1 : 0);
      // The result is 31*(31*(31*(31+e)+m)+f)+id, where e and m are the field hashes, f is 1 for
      // true and 0 for false, and id is the action id; int overflow wraps.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRepeatStcFragmentToStcGenerateOtpFragment(actionId=" + getActionId() + "){"
          + "environment=" + getEnvironment()
          + ", merchantReq=" + getMerchantReq()
          + ", isFromRepeat=" + getIsFromRepeat()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action; it is also part of equals, hashCode and toString.
      return R.id.action_repeatStcFragment_to_stcGenerateOtpFragment;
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
      // Falls back to the same default that getArguments() uses when never set
      if (!arguments.containsKey("isFromRepeat")) {
        return false;
      }
      return (boolean) arguments.get("isFromRepeat");
    }
  }

  /**
   * Holds only mobileNumber, with no optional values, so getArguments writes exactly what the
   * constructor or setMobileNumber stored.
   */
  public static class ActionRepeatStcFragmentToStcPayFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRepeatStcFragmentToStcPayFragment(@NonNull String mobileNumber) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobileNumber", mobileNumber);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("mobileNumber")) {
        String mobileNumber = (String) arguments.get("mobileNumber");
        __result.putString("mobileNumber", mobileNumber);
      }
      return __result;
    }

    @NonNull
    public ActionRepeatStcFragmentToStcPayFragment setMobileNumber(@NonNull String mobileNumber) {
      if (mobileNumber == null) {
        throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mobileNumber", mobileNumber);
      return this;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionRepeatStcFragmentToStcPayFragment that = (ActionRepeatStcFragmentToStcPayFragment) object;
      // Key presence is compared before the value, then the action id is compared.
      if (arguments.containsKey("mobileNumber") != that.arguments.containsKey("mobileNumber")) {
        return false;
      }
      if (getMobileNumber() != null ? !getMobileNumber().equals(that.getMobileNumber()) : that.getMobileNumber() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The result is 31*(31 + number hash) + action id; a number hash of 2 and an id of 10 give
      // 31*33 + 10 = 1033.
      result = 31 * result + (getMobileNumber() != null ? getMobileNumber().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRepeatStcFragmentToStcPayFragment(actionId=" + getActionId() + "){"
          + "mobileNumber=" + getMobileNumber()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_repeatStcFragment_to_stcPayFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getMobileNumber() {
      return (String) arguments.get("mobileNumber");
    }
  }
}
