package tracking;

/**
 * The SDK's session tracking (app.session.SessionManager), as SdkFacade.getSessionManager hands it
 * to the deep-link handler.
 */
public interface TrackingPresenter {
}
