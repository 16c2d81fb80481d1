/*
 * Queues requests and lets a list of BasePresenter transforms decide, for each one, whether it
 * waits, is dropped or is executed. enqueue and submit add to the queue and re-scan it at once. An
 * update from any transform also triggers a re-scan, so held requests are released when a
 * transform changes.
 */
package app.network2;

import app.core.BasePresenter;
import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RequestDispatcher {
    public List<BasePresenter> transforms = new ArrayList<>();
    public List<HttpRequest> pendingRequests = Collections.synchronizedList(new LinkedList<HttpRequest>());

    // Add transform to the list
    public void addTransform(final BasePresenter transform)
    {
        if (transform != null) {
            // The listener is registered before the transform is added, so every later update from
            // it re-scans the queue.
            transform.addListener(new BasePresenter.TransformListener() {
                @Override
                public void onUpdate(BasePresenter transform) {
                    purgeCompleted();
                }
            });
            transforms.add(transform);
        }
        else {
            AppLogger.warn("Transform is null");
        }
    }

    /*
     *  Remove or execute queued requests according to the transforms
     */
    public final void purgeCompleted()
    {
        // Executed and dropped requests leave the queue; one that processRequest reports as STOP
        // stays for the next scan.
        synchronized (pendingRequests) {
            Iterator<HttpRequest> iterator = pendingRequests.iterator();
            HttpRequest tempReq = null;
            while (iterator.hasNext()) {
                tempReq = iterator.next();

                int status = processRequest(tempReq);
                if (status == BasePresenter.REMOVE) {
                    iterator.remove();
                }
                else if (status == BasePresenter.EXECUTE) {
                    iterator.remove();
                    // lift transform and execute request
                    tempReq.execute();
                }
            }
        }
    }

    /*
     *  Add request to queue
     *  Triggers purgeCompleted()
     */
    public final void enqueue(HttpRequest request)
    {
        synchronized (pendingRequests) {
            if (request != null) {
                pendingRequests.add(request);
            }
            purgeCompleted();
        }
    }

    /*
     *  Submit pending requests to the queue
     */
    public void submit(HttpRequest request, final HttpRequest.ResponseCallback callback, Map<String, Object> params)
    {
        // Java monitors are reentrant, so the nested lock taken in enqueue does not block.
        synchronized (pendingRequests) {
            if (request != null) {
                // Response data is replaced only when a callback is also given; without a
                // callback, params are ignored.
                if (callback != null) {
                    if (params != null) {
                        request.setResponseData(params);
                    }
                    request.addResponseCallback(callback);
                }
                enqueue(request);
            }
        }
    }

    /**
     * Transforms are checked in order. The first one that holds the request returns STOP; each
     * other one is applied and may return REMOVE. A request that passes all of them, or any
     * request when there are no transforms, is EXECUTE.
     */
    public final int processRequest(HttpRequest request) {
        for (BasePresenter t : transforms) {
            if (t.isHolding(request) == true) {
                return BasePresenter.STOP;
            }
            else {
                t.apply(request);

                if (t.getStatus() == BasePresenter.REMOVE) {
                    return BasePresenter.REMOVE;
                }
            }
        }
        return  BasePresenter.EXECUTE;
    }
}
