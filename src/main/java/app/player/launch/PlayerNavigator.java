/*
 * Starts PlayerActivity from a context. startPlayer packs ids, position data, label and content
 * type into extras through buildArguments. startPlayerWithTitle instead sends the whole Title as
 * Gson JSON along with the content type. Both start the activity only when the context is a
 * FragmentActivity and use request code 1000, so the result returns to that activity.
 */
package app.player.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.lanlemex.starz.ui.features.player.PlayerActivity;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.utils.PegContentUtils;

public final class PlayerNavigator {

    /**
     * Single shared instance; the class holds no state.
     */
    public static final PlayerNavigator INSTANCE = new PlayerNavigator();

    /**
     * Keys come from PlayerActivity.EXTRAS, so writer and reader share them. The title id passes
     * through PegContentUtils.formatTitleId first, while parentId and label are stored as given,
     * even when null.
     */
    public final Bundle buildArguments(String titleId, String parentId, int number, PlayerActivity.PlayerExtras.ContentType contentType, int index, int position, String label) {
        Bundle bundle = new Bundle();
        PlayerActivity.PlayerExtras playerExtras = PlayerActivity.EXTRAS;
        bundle.putString(playerExtras.getParentIdKey(), parentId);
        bundle.putString(playerExtras.getTitleIdKey(), PegContentUtils.formatTitleId(titleId));
        bundle.putString(playerExtras.getLabelKey(), label);
        bundle.putInt(playerExtras.getNumberKey(), number);
        bundle.putInt(playerExtras.getIndexKey(), index);
        bundle.putInt(playerExtras.getPositionKey(), position);
        bundle.putSerializable(playerExtras.getContentTypeKey(), contentType);
        return bundle;
    }

    public final void startPlayer(Context context, String titleId, String parentId, int number, PlayerActivity.PlayerExtras.ContentType contentType, int index, int position, String label) {
        Bundle arguments = buildArguments(titleId, parentId, number, contentType, index, position, label);
        Intent intent = new Intent(context, (Class<?>) PlayerActivity.class);
        intent.putExtras(arguments);
        // Any other context, such as an application context, starts nothing and gives no error.
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (activity != null) {
            activity.startActivityForResult(intent, 1000);
        }
    }

  public final void startPlayerWithTitle(Context context, Title title, PlayerActivity.PlayerExtras.ContentType contentType) {
    FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
    if (activity != null) {
      Intent intent = new Intent(context, PlayerActivity.class);
      Bundle bundle = new Bundle();
      PlayerActivity.PlayerExtras playerExtras = PlayerActivity.EXTRAS;
      bundle.putSerializable(playerExtras.getContentTypeKey(), contentType);
      // No id or position extras are set on this path, only the JSON title and the content type.
      bundle.putString(playerExtras.getTitleKey(), new Gson().toJson(title));
      intent.putExtras(bundle);
      activity.startActivityForResult(intent, 1000);
    }
  }
}
