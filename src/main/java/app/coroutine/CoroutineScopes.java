/*
 * Hands out coroutine scopes that share one SupervisorJob, each paired with the main, IO or
 * default dispatcher. Every scope call builds a new CoroutineScope over that same job, so
 * onDestroy cancels the coroutines of all of them at once. Because the job is a supervisor, one
 * failing child does not cancel its siblings.
 */
package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;

public class CoroutineScopes implements CoroutineScopeProvider {

  /**
   * Created with no parent; once cancelled, coroutines launched in any scope built from it are
   * cancelled immediately.
   */
  public final CompletableJob job;

  public CoroutineScopes() {
    job = SupervisorKt.SupervisorJob(null);
  }

  @Override
  public CoroutineScope mainScope() {
    return CoroutineScopeKt.CoroutineScope(this.job.plus(this.mainDispatcher()));
  }

  @Override
  public CoroutineScope ioScope() {
    return CoroutineScopeKt.CoroutineScope(this.job.plus(this.ioDispatcher()));
  }

  @Override
  public CoroutineDispatcher ioDispatcher() {
    return Dispatchers.getIO();
  }

  @Override
  public CoroutineScope defaultScope() {
    return CoroutineScopeKt.CoroutineScope(this.job.plus(this.defaultDispatcher()));
  }

  public CoroutineDispatcher defaultDispatcher() {
    return Dispatchers.getDefault();
  }

  public CoroutineDispatcher mainDispatcher() {
    return Dispatchers.getMain();
  }

  @Override
  public void onDestroy() {
    this.job.cancel(null);
  }
}
