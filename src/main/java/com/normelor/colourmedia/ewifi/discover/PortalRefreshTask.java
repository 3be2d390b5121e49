/*
 * Refreshes a WebFragment once: it first shows cached or bundled life data, then requests portals
 * and life data from the network.
 */
package com.normelor.colourmedia.ewifi.discover;

class PortalRefreshTask implements Runnable {
    final WebFragment fragment;

    PortalRefreshTask(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadLife(fragment.qicaiLifeCache);
        fragment.requestPortals();
        fragment.requestLife();
    }
}
