/*
 * Creates a HomeFilterFragment with its layout index stored under the "layout_index" argument,
 * which onCreate reads back and requires.
 */
package app.home.filter;

import android.os.Bundle;

public final class HomeFilterFragmentFactory {
   public static final HomeFilterFragment newInstance(int layoutIndex) {
      Bundle arguments = new Bundle();
      arguments.putInt("layout_index", layoutIndex);
      HomeFilterFragment fragment = new HomeFilterFragment();
      fragment.setArguments(arguments);
      return fragment;
   }
}
