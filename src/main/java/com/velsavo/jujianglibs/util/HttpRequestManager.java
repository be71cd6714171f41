/*
 * Tracks BaseHttpRequest objects grouped by service id and then by request id, so that a whole
 * group can be stopped at once. addRequest files a request under both ids. The removeRequest and
 * removeAllRequest methods only drop bookkeeping, while shutDownAllRequest calls shutdown on each
 * request before dropping it. Keyed methods ignore ids of zero or below. getInstance lazily
 * creates one shared instance, though the public constructor also allows separate ones.
 */
package com.velsavo.jujianglibs.util;

import com.tools.component.httpclient.BaseHttpRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpRequestManager {

    /**
     * Maps serviceId to its group; a group can remain here empty after its last request is removed
     * by id.
     */
    private Map<Integer, Request> mQueue;

    /**
     * One service's requests keyed by request id; a repeated id replaces the earlier request in
     * the map without shutting it down.
     */
    class Request {
        Map<Integer, BaseHttpRequest> mRequest;

        public Request() {
            mRequest = new HashMap<Integer, BaseHttpRequest>();
        }

        public Map<Integer, BaseHttpRequest> getRequest() {
            return mRequest;
        }

        public void addRequest(int requestId, BaseHttpRequest request) {
            debug("Request.addRequest:" + requestId);
            mRequest.put(requestId, request);
        }

        /**
         * Calls shutdown on every request, printing any exception and carrying on with the rest,
         * then empties the map.
         */
        public void shutDownAllRequest() {
            Iterator<Map.Entry<Integer, BaseHttpRequest>> iterator = mRequest
                    .entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Integer, BaseHttpRequest> entry = iterator.next();
                try {
                    entry.getValue().shutdown();
                    debug("Request.shutDownAllRequest");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            removeAllRequest();
        }

        /**
         * Removes through the iterator so the map can shrink during iteration; keys are unique, so
         * at most one entry matches, and it is not shut down.
         */
        public void removeRequest(int requestId) {
            if (requestId > 0) {
                Iterator<Map.Entry<Integer, BaseHttpRequest>> iterator = mRequest
                        .entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, BaseHttpRequest> rms = iterator.next();
                    // Unboxes the Integer key, so ids are compared by value.
                    if (requestId == rms.getKey()) {
                        try {
                            iterator.remove();
                            debug("Request.removeRequest:" + requestId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        public void removeAllRequest() {
            debug("Request.removeAllRequest");
            mRequest.clear();
        }
    }

    private static HttpRequestManager mManage;

    /**
     * Creates the instance on first call and returns that same one afterwards.
     */
    public static HttpRequestManager getInstance() {
        if (mManage == null) {
            mManage = new HttpRequestManager();
        }
        return mManage;
    }

    public HttpRequestManager() {
        mQueue = new HashMap<Integer, Request>();
    }

    /**
     * Calls with a non-positive id or a null request are dropped silently; an unseen service id
     * gets a new group.
     */
    public void addRequest(int serviceId, int requestId,
                           BaseHttpRequest request) {
        if (serviceId > 0 && requestId > 0 && request != null) {
            Request r = mQueue.get(serviceId);
            if (r == null) {
                r = new Request();
            }
            r.addRequest(requestId, request);
            mQueue.put(serviceId, r);
            debug("addRequest:" + serviceId + "," + requestId);
        }
    }

    /**
     * Removes one request from its service's group without shutting it down; the group itself
     * stays in mQueue.
     */
    public void removeRequest(int serviceId, int requestId) {
        if (serviceId > 0 && requestId > 0) {
            Iterator<Map.Entry<Integer, Request>> iterator = mQueue.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Request> rms = iterator.next();
                if (serviceId == rms.getKey()) {
                    try {
                        Request r = rms.getValue();
                        r.removeRequest(requestId);
                        debug("removeRequest:" + serviceId + "," + requestId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Drops a whole service group without shutting its requests down.
     */
    public void removeRequest(int serviceId) {
        if (serviceId > 0) {
            Iterator<Map.Entry<Integer, Request>> iterator = mQueue.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Request> rms = iterator.next();
                if (serviceId == rms.getKey()) {
                    try {
                        Request r = rms.getValue();
                        r.removeAllRequest();
                        iterator.remove();
                        debug("removeRequest:" + serviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Forgets every group without shutting anything down; shutDownAllRequest is the variant that
     * stops them.
     */
    public void removeAllRequest() {
        debug("removeAllRequest");
        mQueue.clear();
    }

    /**
     * Shuts down every request of one service, then removes its group.
     */
    public void shutDownAllRequest(int serviceId) {
        if (serviceId > 0) {
            Iterator<Map.Entry<Integer, Request>> iterator = mQueue.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Request> rms = iterator.next();
                if (serviceId == rms.getKey()) {
                    try {
                        Request r = rms.getValue();
                        r.shutDownAllRequest();
                        iterator.remove();
                        debug("shutDownAllRequest:" + serviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same for all services, removing each group after its requests are shut down.
     */
    public void shutDownAllRequest() {
        Iterator<Map.Entry<Integer, Request>> iterator = mQueue.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Request> rms = iterator.next();
            try {
                Request r = rms.getValue();
                r.shutDownAllRequest();
                iterator.remove();
                debug("shutDownAllRequest");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void debug(String msg) {
    }
}
