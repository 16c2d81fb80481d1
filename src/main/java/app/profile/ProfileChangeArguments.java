/*
 * Builds the fragment argument Bundle, storing the field under the "currentField" key that
 * BaseProfileChangeFragment reads.
 */
package app.profile;

import android.os.Bundle;

public final class ProfileChangeArguments {
   public static final ProfileChangeArguments INSTANCE = new ProfileChangeArguments();

   public final Bundle createArguments(String currentField) {
      Bundle args = new Bundle();
      args.putString("currentField", currentField);
      return args;
   }


}
