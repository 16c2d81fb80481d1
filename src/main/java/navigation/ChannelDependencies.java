/*
 * Immutable holder that groups the current User with four collaborators and a NavigationTarget, so
 * they can be passed around as one Dependencies value.
 */
package navigation;

import app.dialogs.MessagesContract;
import entitlement.EntitlementManager;
import account.service.PaymentService;

import com.fenvatix.sdk.model.peg.User;

import mvp.Dependencies;

public final class ChannelDependencies implements Dependencies {
    public final User user;
    public final MessagesContract profileRepository;
    public final PaymentService reminderRepository;
    public final EntitlementManager playbackRepository;
    public final NavigationTarget navigation;

    /**
     * Stores each reference as given, without null checks. The fields are final, so none can be
     * replaced after construction.
     */
    public ChannelDependencies(
            User user,
            MessagesContract profileRepository,
            PaymentService reminderRepository,
            EntitlementManager playbackRepository,
            NavigationTarget navigation) {
        this.user = user;
        this.profileRepository = profileRepository;
        this.reminderRepository = reminderRepository;
        this.playbackRepository = playbackRepository;
        this.navigation = navigation;
    }
}
