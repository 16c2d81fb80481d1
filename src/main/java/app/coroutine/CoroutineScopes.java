package app.coroutine;

import ld.e0_2;
import ld.i0;
import ld.j0;
import ld.r1_2;
import ld.u1_2;
import ld.w_2;
import ld.y0_2;

public class CoroutineScopes implements CoroutineScopeProvider {

  /**
   * Every scope built here shares this one job, so whatever onDestroy does to it reaches all
   * three.
   */
  public final w_2 job;

  public CoroutineScopes() {
    job = u1_2.b(null, 1, null);
  }

  @Override
  public i0 mainScope() {
    return j0.a(this.job.plus(this.mainDispatcher()));
  }

  @Override
  public i0 ioScope() {
    return j0.a(this.job.plus(this.ioDispatcher()));
  }

  @Override
  public e0_2 ioDispatcher() {
    return y0_2.b();
  }

  @Override
  public i0 defaultScope() {
    return j0.a(this.job.plus(this.defaultDispatcher()));
  }

  /**
   * Not on CoroutineScopeProvider; only this class exposes the default and main dispatchers.
   */
  public e0_2 defaultDispatcher() {
    return y0_2.a();
  }

  public e0_2 mainDispatcher() {
    return y0_2.c();
  }

  @Override
  public void onDestroy() {
    r1_2.a_2.a(this.job, null, 1, null);
  }
}
