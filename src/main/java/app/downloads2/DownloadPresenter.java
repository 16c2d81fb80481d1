/*
 * Links a download view to the download manager's settings. updateProgress saves the given value
 * as the default quality and then shows it, and retry shows the saved default again. The view is
 * held here and replaced through setView. Each step is skipped when the manager, its settings or
 * the view is null.
 */
package app.downloads2;

import kotlin.jvm.internal.Intrinsics;

import app.dialogs.MessagesContract;
import app.prefs.DownloadSettings;

import com.fenvatix.sdk.managers.downloads.DownloadManager;

import mvp.BasePresenter2;

public final class DownloadPresenter extends BasePresenter2<DownloadView> implements DownloadActions {

	public DownloadView view;
	public final DownloadManager downloadManager;

	public DownloadPresenter(final MessagesContract messages, final DownloadManager downloadManager, final DownloadView view) {
		super(view, messages, null, 4, null);
		this.downloadManager = downloadManager;
		this.view = view;
	}

	public DownloadView getView() {
		return view;
	}

	@Override
	public void setView(DownloadView view) {
		this.view = view;
	}

	@Override
	public void updateProgress(int progress) {
		DownloadManager downloadManager = this.downloadManager;
		DownloadSettings settings = downloadManager != null ? downloadManager.getSettings() : null;
		if (settings != null) {
			settings.setDefaultQuality(progress);
		}
		DownloadView view = getView();
		if (view != null) {
			view.showProgress(progress);
		}
	}

	@Override
	public void retry() {
		DownloadView view = getView();
		if (view != null) {
			DownloadManager downloadManager = this.downloadManager;
			DownloadSettings settings;
			Integer quality = downloadManager != null && (settings = downloadManager.getSettings()) != null ? settings.getDefaultQuality() : null;
			// Throws when there is no manager, no settings or no saved default quality, before the
			// view is updated.
			Intrinsics.checkNotNull(quality);
			view.showProgress(quality);
		}
	}
}
