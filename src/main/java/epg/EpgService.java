/*
 * Declares the EPG operations and their callbacks, plus a helper that fills in default arguments
 * for getAiringEvents.
 */
package epg;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.epg.ChannelFiltersResponse;
import com.fenvatix.sdk.model.peg.epg.EPGResponse;

public interface EpgService {

    void getChannelFilters(final ChannelFiltersCallback callback);

    void getAiringEvents(String channels,
                         long startDate,
                         int page,
                         int pageSize,
                         User user,
                         EpgCallback callback);

    public interface EpgCallback {
        void onEpgReady(EPGResponse response);

        void onFailure(FenvaTixError error);
    }

    /**
     * Has no failure method, so implementations must report errors through a response.
     */
    public interface ChannelFiltersCallback {
        void onChannelFiltersReady(ChannelFiltersResponse response);
    }

    /**
     * Calls {@link EpgService#getAiringEvents} with default values for the arguments whose bit is set in the mask.
     */
    final class EpgServiceDefaultsKt {
        /**
         * Each set bit in defaultsMask replaces one argument: 2 sets startDate to the Clock time
         * in seconds, 4 sets page to 1, 8 sets pageSize to 5, and 16 and 32 set user and callback
         * to null. Bit 1 is never tested, so channels always passes through unchanged. For
         * example, mask 12 keeps startDate and sends page 1 with size 5.
         */
        public static void getAiringEventsWithDefaults(EpgService service, String channels, long startDate, int page, int pageSize, User user, EpgService.EpgCallback callback, int defaultsMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAiringEvents");
            } else {
                if ((defaultsMask & 2) != 0) {
                    startDate = Clock.getCurrentTime();
                }

                if ((defaultsMask & 4) != 0) {
                    page = 1;
                }

                if ((defaultsMask & 8) != 0) {
                    pageSize = 5;
                }

                if ((defaultsMask & 16) != 0) {
                    user = null;
                }

                if ((defaultsMask & 32) != 0) {
                    callback = null;
                }

                service.getAiringEvents(channels, startDate, page, pageSize, user, callback);
            }
        }
    }

}
