/*
 * Declares asynchronous fetches of channel data for a user and a live flag. Each one reports
 * through a Callback, with either its typed response or a FenvaTixError.
 */
package app.channel;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.channels.ChannelsResponse;
import com.fenvatix.sdk.model.peg.User;

public interface ChannelCallback {

    public interface Callback<T> {
        void onSuccess(T response);

        void onFailure(FenvaTixError error);
    }

    void fetchAvailableChannels(final User user, final boolean isLive, final Callback<ChannelsSubscriptionResponse> callback);

    void fetchSubscribedChannels(final User user, final boolean isLive, final Callback<ChannelsResponse> callback);

    void fetchChannelCatalogue(final User user, final boolean isLive, final Callback<ChannelsResponse> callback);

}
