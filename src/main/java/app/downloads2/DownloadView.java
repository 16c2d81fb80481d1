/*
 * Lets a presenter show a progress value on a view.
 */
package app.downloads2;

import mvp.BaseView;

public interface DownloadView extends BaseView {

	public void showProgress(final int progress);



}
