/*
 * Defines a chain of one-time work requests that can be enqueued in another process. Adding steps
 * or joining chains returns a new continuation, and enqueue submits the chain and reports
 * completion through a future.
 */
package androidx.work.multiprocess;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.OneTimeWorkRequest;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;

public abstract class RemoteWorkContinuation {
   
	@RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP)
	public RemoteWorkContinuation() {
		super();
	}

	@NonNull
	public static RemoteWorkContinuation combine(@NonNull java.util.List<androidx.work.multiprocess.RemoteWorkContinuation> list) {
		// The first continuation in the list does the joining, so an empty list fails on get(0)
		// before anything is combined.
		return list.get(0).combineInternal(list);
	}
	
	@NonNull
	@RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP)
	public abstract RemoteWorkContinuation combineInternal(@NonNull List<RemoteWorkContinuation> list);
	
	@NonNull
	public abstract ListenableFuture<Void> enqueue();
	
	@NonNull
	public final RemoteWorkContinuation then(@NonNull androidx.work.OneTimeWorkRequest request) {
		// Wraps the single request in a one-element list and hands it to the abstract list
		// overload.
		return this.then(Collections.singletonList(request));
	}

	@NonNull
	public abstract RemoteWorkContinuation then(@NonNull java.util.List<OneTimeWorkRequest> list);
}
