package app.epgdata;

import app.epg.EpgRepository;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

/**
 * Holds the programme-guide events source for the screens that show what airs. It reports as the
 * SDK's welcome page manager, the one manager type that no other class of the tree reports.
 */
public class EpgDataManager extends ErrorTracker {

    public final EpgRepository repository;

    public EpgDataManager(EpgRepository repository, ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.WelcomePageManager);
        this.repository = repository;
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }
}
