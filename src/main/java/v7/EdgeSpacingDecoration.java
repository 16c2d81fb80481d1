package v7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanlemex.starzconnect.mvp.AppCompatConnectActivity;

import app.dialogs.MessagesContract;
import app.resources2.SdkFacade;

/**
 * Base of the app's screens (app.base.BaseFragment): inflates getLayoutResId and hands out the
 * SDK facade and the messages of the hosting activity. Both are null while detached or when the
 * host is not one of the app's activities.
 */
public abstract class EdgeSpacingDecoration extends Fragment {

    public abstract int getLayoutResId();

    /**
     * Drops the views that the screen looked up and kept.
     */
    public abstract void clearViewCache();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    public final SdkFacade getSdkFacade() {
        FragmentActivity activity = getActivity();
        return activity instanceof AppCompatConnectActivity ? ((AppCompatConnectActivity) activity).getAppComponent() : null;
    }

    public final MessagesContract getMessagesProvider() {
        FragmentActivity activity = getActivity();
        return activity instanceof AppCompatConnectActivity ? ((AppCompatConnectActivity) activity).getDialogManager() : null;
    }
}
