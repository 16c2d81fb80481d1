package app.downloads2;

import mvp.BasePresenter;

/**
 * Methods exposed by the Presenter to be used by the View
 */
public interface DownloadActions extends BasePresenter {

	/**
	 * DownloadPresenter also stores this value as the default download quality.
	 */
	public void updateProgress(int progress);

	public void retry();

}
