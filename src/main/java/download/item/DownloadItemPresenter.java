/*
 * Drives one DownloadProgressView from download status updates and from choices made in a status
 * dialog. A bind call attaches the view, records the content id and builds a fresh DownloadsDialog
 * with this presenter as its listener. Status arrives through the DownloadItemViewHolder methods.
 * Each sets the control's icon, a label when the theme shape isn't BASIC, and a click handler that
 * opens the dialog for that state. Dialog choices return through onMenuItemClicked, which logs a
 * UiAction through the DownloadsView, issues the matching repository call and reports through the
 * callbacks. Nullable collaborators are checked before each use, so a missing one skips that step,
 * while theme is used unchecked.
 */
package download.item;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.event.UiAction;

import app.dialogs.MessagesContract;
import app.downloads.ui.DownloadItemViewHolder;
import app.downloads.ui.DownloadsView;
import app.settings.SettingsSection;
import app.theme3.EpisodeTheme;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.downloads.view.DownloadProgressView;
import com.lanlemex.starz.ui.features.main.MainActivity;
import com.lanlemex.starz.ui.features.settings.menu.SettingsFragment;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import downloads.DownloadsDialog;

import java.util.Objects;

import model.Download;
import model.DownloadItem;

import kotlin.Unit;

/**
 * Presentation logic for Download view holder. Handles view updates according to item's
 * status. Also handles user interaction with the UI view.
 *
 */
public final class DownloadItemPresenter implements DownloadItemViewHolder, DownloadsDialog.Listener {

  /**
   * Receives analytics events and download commands keyed by contentId; when null, those steps are
   * skipped.
   */
  public final DownloadsView repository;
  public final EpisodeTheme theme;
    /**
     * Replaced on each bind; every state method writes to the view bound last, and does nothing
     * while it is null.
     */
    public DownloadProgressView progressView;

  public final MessagesContract stringResolver;

  /**
   * Invoked with currentContent and this presenter when the idle control is tapped, or when Retry
   * finds no active download.
   */
  public final Function2<Title, DownloadItemViewHolder, Unit> onTitleAction;
  /**
   * Receives true after dialog commands that change the download, and the dialogDismissed flag
   * passed to showDownloadFinished.
   */
  public final Function1<Boolean, Unit> onActionDone;

  public final Function1<Boolean, Unit> onPlay;

  /**
   * Set by both bind methods; it is the key for every repository call and the value getTitleId
   * returns.
   */
  public String contentId;

  public Context context;

  /**
   * Set only by bindContent; bindDownloadItem leaves whatever value was there.
   */
  public Title currentContent;
  /**
   * Rebuilt on every bind with this presenter as listener, so dialog choices route to
   * onMenuItemClicked.
   */
  @Nullable public DownloadsDialog dialogs;

  public DownloadItemPresenter(@Nullable DownloadsView repository, @Nullable MessagesContract stringResolver, @NonNull EpisodeTheme downloadProgressTheme,
                        @Nullable Function2<? super Title, ? super DownloadItemViewHolder, Unit> onTitleAction,
                        @Nullable Function1<? super Boolean, Unit> onActionDone,
                        @Nullable Function1<? super Boolean, Unit> onPlay) {
    this.repository = repository;
    this.stringResolver = stringResolver;
    this.theme = downloadProgressTheme;
    // The casts only narrow the wildcard types; the shown code invokes these callbacks only with a
    // Title, this presenter or a Boolean.
    this.onTitleAction = (Function2<Title, DownloadItemViewHolder, Unit>) onTitleAction;
    this.onActionDone = (Function1<Boolean, Unit>) onActionDone;
    this.onPlay = (Function1<Boolean, Unit>) onPlay;
  }

  // The default-argument form a list row (ItemViewHolder) builds it with: bit 3 of mask leaves
  // onTitleAction to its default, none.
  public DownloadItemPresenter(@Nullable DownloadsView repository, @Nullable MessagesContract stringResolver, @NonNull EpisodeTheme downloadProgressTheme,
                        @Nullable Function2<? super Title, ? super DownloadItemViewHolder, Unit> onTitleAction,
                        @Nullable Function1<? super Boolean, Unit> onActionDone,
                        @Nullable Function1<? super Boolean, Unit> onPlay, int mask, Object marker) {
    // Only the 8 bit is tested: a mask of 9 also drops onTitleAction, a mask of 1 keeps it, and
    // marker is not read.
    this(repository, stringResolver, downloadProgressTheme, (mask & 8) != 0 ? null : onTitleAction, onActionDone, onPlay);
  }

  public final void bindDownloadItem(DownloadProgressView progressView, DownloadItem downloadItem) {
    context = progressView != null ? progressView.getContext() : null;

    // Throws NullPointerException when downloadItem or its content id is null, after context has
    // already been replaced.
    contentId = Objects.requireNonNull(downloadItem != null ? downloadItem.getContentId() : null);

    // Uses the context taken from the new view above, so it must follow that assignment.
    dialogs = new DownloadsDialog(context, stringResolver, theme.getThemeId(), false);
    dialogs.setListener(this);

    this.progressView = progressView;
    if (progressView != null) {
      progressView.setTheme(theme);
    }

    // Must run after the field is assigned, because setProgressVisibility acts on the field, not
    // the parameter.
    setProgressVisibility(View.VISIBLE);
    if (repository != null ) {
      repository.removeViewHolder(this);
    }

  }

  /**
   * Binds a Title rather than a DownloadItem; the control starts idle, with progress 0, before the
   * repository receives the title and this presenter.
   */
  public final void bindContent(DownloadProgressView progressView, @NonNull Title content) {
    context = progressView != null ? progressView.getContext() : null;

    currentContent = content;
    contentId = currentContent.getTitleId();

    dialogs = new DownloadsDialog(context, stringResolver, theme.getThemeId(), false);
    dialogs.setListener(this);

    this.progressView = progressView;
    if (progressView != null) {
      progressView.setTheme(theme);
    }
    showDownloadRemoved();
    notifyCurrentContent();
  }

  // Maps the download's status code to its UI state.
  @Override
  public void bindDownload(Download download) {
  // Every status, even an unmapped one, makes the control visible first; status 6 and anything
  // above 7 then leave its icon, label and click handler unchanged.
  setProgressVisibility(View.VISIBLE);
  switch (download.getStatus()) {
    case 0:
      showPendingState();
      break;
    case 1:
      // With resuming false the callee skips setProgress, so a status 1 at progress 0.4 shows the
      // indeterminate look while the bar keeps its old value.
      showDownloadDownloading(download.getProgress(), false);
      break;
    case 2:
      showDownloadPaused(download.getProgress(), false);
      break;
    case 3:
      // Passes false, so any open dialog is dismissed and onActionDone receives false.
      showDownloadFinished(false);
      break;
    case 4:
    // Statuses 4 and 5 both show the plain failed state; validation failure has its own method.
    case 5:
      showDownloadFailed();
      break;
    case 7:
      showExpiredState();
      break;
    default:
      break;
  }
  }

  @Override
  public void showDownloadQueued() {
    if (progressView != null) {
      progressView.setProgress(0f);
    }
    if (progressView != null) {
      progressView.showIndeterminate();
    }

    // Labels are written only for non-BASIC shapes, so a BASIC control keeps whatever text it had.
    if (theme.getShape() != EpisodeTheme.ShapeStyle.BASIC) {
      if (progressView != null) {
        progressView.setText(stringResolver != null ? stringResolver.getString(R.string.queued) : null);
      }
    }

    if (progressView != null) {
      // Each state installs its own click listener over the previous one, so a tap opens the
      // dialog for the state shown last.
      progressView.setOnClickListener(view -> showQueuedDialog(this, view));
    }
  }

  // The form a list row (MovieDownloadViewHolder) calls: the bar keeps its progress.
  public void showDownloadDownloading() {
    showDownloadDownloading(0f, false);
  }

  @Override
  public void showDownloadDownloading(float progress, boolean resuming) {
    if (progressView != null) {
      progressView.showIndeterminate();
    }

    if (theme.getShape() != EpisodeTheme.ShapeStyle.BASIC) {
      if (progressView != null) {
        progressView.setText(stringResolver != null ? stringResolver.getString(R.string.downloading) : null);
      }
    }

    // Progress is applied only when resuming; otherwise the bar keeps its previous value.
    if (resuming) {
      if (progressView != null) {
        progressView.setProgress(progress);
      }
    }

    if (progressView != null) {
      progressView.setOnClickListener(view -> showDownloadingDialog(this, view));
    }
  }

  @Override
  public void showDownloadFinished(boolean dialogDismissed) {
    if (progressView != null) {
      progressView.showFinished();
    }

    if (theme.getShape() != EpisodeTheme.ShapeStyle.BASIC) {
      if (progressView != null) {
        progressView.setText(stringResolver != null ? stringResolver.getString(R.string.download_completed) : null);
      }
    }

    if (progressView != null) {
      progressView.setOnClickListener(view -> showCompletedDialog(this, view));
    }
    // Closes any dialog opened in an earlier state before reporting completion.
    if (dialogs != null) {
      dialogs.dismiss();
    }
    if (onActionDone != null) {
      onActionDone.invoke(dialogDismissed);
    }
  }

  @Override public void showDownloadFailed() {
    // Dismissed first, so a dialog opened for an earlier state does not stay over the failed
    // state.
    if (dialogs != null) {
      dialogs.dismiss();
    }
    if (progressView != null) {
      progressView.hideProgress();
    }

    if (theme.getShape() != EpisodeTheme.ShapeStyle.BASIC) {
      if (progressView != null) {
        progressView.setText(stringResolver != null ? stringResolver.getString(R.string.retry_download) : null);
      }
    }

    if (progressView != null) {
      progressView.setOnClickListener(view -> showFailedDialog(this, view));
    }
  }

  /**
   * Matches showDownloadFailed, down to the retry label, except that a tap opens the
   * ValidationFailed dialog.
   */
  @Override public void showDownloadValidationFailed() {
    if (dialogs != null) {
      dialogs.dismiss();
    }
    if (progressView != null) {
      progressView.hideProgress();
    }

    if (theme.getShape() != EpisodeTheme.ShapeStyle.BASIC) {
      if (progressView != null) {
        progressView.setText(stringResolver != null ? stringResolver.getString(R.string.retry_download) : null);
      }
    }

    if (progressView != null) {
      progressView.setOnClickListener(view -> showValidationFailedDialog(this, view));
    }
  }

  /**
   * Unlike the failure states, leaves any open dialog showing.
   */
  public void showExpiredState() {
    if (progressView != null) {
      progressView.hideProgress();
    }

    if (theme.getShape() != EpisodeTheme.ShapeStyle.BASIC) {
      if (progressView != null) {
        progressView.setText(stringResolver != null ? stringResolver.getString(R.string.expired) : null);
      }
    }

    if (progressView != null) {
      progressView.setOnClickListener(view -> showExpiredDialog(this, view));
    }
  }

  /**
   * Shares the queued label with showDownloadQueued but shows the pending look and opens the
   * Pending dialog.
   */
  public void showPendingState() {
    if (progressView != null) {
      progressView.showPending();
    }

    if (theme.getShape() != EpisodeTheme.ShapeStyle.BASIC) {
      if (progressView != null) {
        progressView.setText(stringResolver != null ? stringResolver.getString(R.string.queued) : null);
      }
    }

    if (progressView != null) {
      progressView.setOnClickListener(view -> showPendingDialog(this, view));
    }
  }

  @Override
  public void showDownloadPaused(float progress, boolean resuming) {
    if (progressView != null) {
      progressView.showPausedIcon();
    }

    if (theme.getShape() != EpisodeTheme.ShapeStyle.BASIC) {
      if (progressView != null) {
        progressView.setText(stringResolver != null ? stringResolver.getString(R.string.resume_download) : null);
      }
    }

    if (resuming) {
      if (progressView != null) {
        progressView.setProgress(progress);
      }
    }

    if (progressView != null) {
      progressView.setOnClickListener(view -> showPausedDialog(this, view));
    }
  }

  @Override
  public void showDownloadRemoved() {
    if (progressView != null) {
      progressView.showIdle();
    }
    if (progressView != null) {
      progressView.setProgress(0f);
    }

    if (theme.getShape() != EpisodeTheme.ShapeStyle.BASIC) {
      if (progressView != null) {
        progressView.setText(stringResolver != null ? stringResolver.getString(R.string.download) : null);
      }
    }

    if (progressView != null) {
      // In the idle state a tap runs the title action instead of opening a dialog.
      progressView.setOnClickListener(view -> onDownloadClick(this, view));
    }
  }

  /**
   * Gives the control the pending look but clears the click listener, so taps do nothing until
   * another state method installs one.
   */
  @Override public void resetDownload() {
    setProgressVisibility(View.VISIBLE);
    if (progressView != null) {
      progressView.setProgress(0);
    }

    if (progressView != null) {
      progressView.showPending();
    }

    if (theme.getShape() != EpisodeTheme.ShapeStyle.BASIC) {
      if (progressView != null) {
        progressView.setText(stringResolver != null ? stringResolver.getString(R.string.queued) : null);
      }
    }

    if (progressView != null) {
      progressView.setOnClickListener(null);
    }
  }

  private void showExpiredDialog(DownloadItemPresenter itemPresenter, View view) {
    if (dialogs != null) {
      // When createDialog returns null, the tap shows nothing.
      Dialog dialog = dialogs.createDialog(DownloadsDialog.DownloadState.Expired);
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  private void showValidationFailedDialog(DownloadItemPresenter itemPresenter, View view) {
    if (dialogs != null) {
      Dialog dialog = dialogs.createDialog(DownloadsDialog.DownloadState.ValidationFailed);
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  private void showFailedDialog(DownloadItemPresenter itemPresenter, View view) {
    if (dialogs != null) {
      Dialog dialog = dialogs.createDialog(DownloadsDialog.DownloadState.Failed);
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  private void showQueuedDialog(DownloadItemPresenter itemPresenter, View view) {
    if (dialogs != null) {
      Dialog dialog = dialogs.createDialog(DownloadsDialog.DownloadState.Queued);
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  private void showDownloadingDialog(DownloadItemPresenter itemPresenter, View view) {
    if (dialogs != null) {
      Dialog dialog = dialogs.createDialog(
              DownloadsDialog.DownloadState.Downloading);
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  private void showPendingDialog(DownloadItemPresenter itemPresenter, View view) {
    if (dialogs != null) {
      Dialog dialog = dialogs.createDialog(DownloadsDialog.DownloadState.Pending);
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  private void showPausedDialog(DownloadItemPresenter itemPresenter, View view) {
    if (dialogs != null) {
      Dialog dialog = dialogs.createDialog(DownloadsDialog.DownloadState.Paused);
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  private void showCompletedDialog(DownloadItemPresenter itemPresenter, View view) {
    if (dialogs != null) {
      Dialog dialog = dialogs.createDialog(DownloadsDialog.DownloadState.Downloaded);
      if (dialog != null) {
        dialog.show();
      }
    }
  }

  /**
   * Does nothing before a view is bound.
   */
  public final void setProgressVisibility(int visibility) {
    if (progressView != null) {
      progressView.setVisibility(visibility);
    }
  }

  private void onDownloadClick(DownloadItemPresenter itemPresenter, View view) {
    if (progressView != null) {
      // Switches to the play icon before handing off, so the control changes even when
      // onTitleAction is null.
      progressView.showPlayIcon();
    }
    if (this.onTitleAction != null) {
      Function2<Title, DownloadItemViewHolder, Unit> invoke = this.onTitleAction;
      if (invoke != null) {
        invoke.invoke(currentContent, this);
      }
    }
  }

  @NonNull @Override public String getTitleId() {
    // Holds the id from the last bind, taken from the DownloadItem or the Title.
    return contentId;
  }


  // region Download status dialog listener
  @Override public void onMenuItemClicked(@NonNull DownloadsDialog.Listener.Action2 itemClicked) {
    // Every branch but Play logs a UiAction with contentId and an empty third argument before
    // acting.
    switch (itemClicked) {
      case Retry:
        boolean active;
        if (repository != null) {
          // A download the repository still reports as active is resumed, not restarted: Retry
          // then runs the Resume branch and logs download_resume instead of download_refresh.
          active = repository.isDownloading(contentId);
        } else {
          // Without a repository, Retry always takes the restart path.
          active = false;
        }
        if (active) {
          onMenuItemClicked(DownloadsDialog.Listener.Action2.Resume);
        } else {
          if (repository != null) {
            repository.showActionEvent(UiAction.download_refresh.getAction(), contentId, "");
          }

          if (onTitleAction != null) {
            // Restarts through the same callback as tapping the idle control, and does not call
            // onActionDone.
            onTitleAction.invoke(currentContent, this);
          }
        }
        break;

      case Resume:
        if (repository != null) {
          repository.showActionEvent(UiAction.download_resume.getAction(), contentId, "");
        }

        if (repository != null) {
          // Registers this presenter for contentId with the repository, the counterpart of the
          // removeViewHolder call in bindDownloadItem.
          repository.bindViewHolder(contentId, this);
        }
        if (onActionDone != null) {
          onActionDone.invoke(true);
        }
        break;

      case Refresh:
        if (repository != null) {
          repository.showActionEvent(UiAction.download_refresh.getAction(), contentId, "");
        }

        if (repository != null) {
          // Refresh logs download_refresh and hands contentId to showRemoveDialog; the control's
          // state is left as it was.
          repository.showRemoveDialog(contentId);
        }
        if (onActionDone != null) {
          onActionDone.invoke(true);
        }
        break;

      case Pause:
        if (repository != null) {
          repository.showActionEvent(UiAction.download_pause.getAction(), contentId, "");
        }

        if (repository != null) {
          repository.hideLoading();
        }

        if (onActionDone != null) {
          onActionDone.invoke(true);
        }
        // Shows paused at once with the bar untouched, since resuming is false.
        showDownloadPaused(0f, false);
        break;

      // Cancel and Delete differ only in the logged action: both call showErrorMessage, report
      // true and return the control to idle.
      case Cancel:
        if (repository != null) {
          repository.showActionEvent(UiAction.download_canceled.getAction(), contentId, "");
        }

        if (repository != null) {
          repository.showErrorMessage(contentId);
        }

        if (onActionDone != null) {
          onActionDone.invoke(true);
        }
        showDownloadRemoved();
        break;

      case Delete:
        if (repository != null) {
          repository.showActionEvent(UiAction.download_remove.getAction(), contentId, "");
        }

        if (repository != null) {
          repository.showErrorMessage(contentId);
        }

        if (onActionDone != null) {
          onActionDone.invoke(true);
        }
        showDownloadRemoved();
        break;

      // Play reports through onPlay only; nothing is logged and onActionDone is not called.
      case Play:
        if (onPlay != null) {
          onPlay.invoke(true);
        }
        break;

      case ViewAll:
        if (repository != null) {
          repository.showActionEvent(UiAction.download_view_all.getAction(), contentId, "");
        }

        // The settings section is chosen before the activity opens the account screen; when
        // context isn't a MainActivity, only the section is set.
        SettingsFragment.Companion.openSection(SettingsSection.DOWNLOADS_SETTINGS.getSectionId());
        if (context instanceof MainActivity) {
          MainActivity activity = (MainActivity) context;
          if (activity != null) {
            activity.openAccount(R.id.account);
          }
        }
        break;
    }
  }
  // end region

  public final void notifyCurrentContent() {
    if (repository != null) {
      // Passes currentContent as last set by bindContent, with this presenter.
      repository.showDownloadConfirm(currentContent, this);
    }
  }

  @Override
  public void showDownloadCanceled(boolean cancelled) {
    // true makes the control visible; false sets GONE, which hides it and frees its layout space.
    if (cancelled) {
      setProgressVisibility(View.VISIBLE);
    } else {
      setProgressVisibility(View.GONE);
    }
  }
}
