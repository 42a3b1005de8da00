/*
 * Runnable that restarts location by calling startLocation on the service held by a
 * GeoCodeCallback.
 */
package com.elvotor.fuaidai.service;

final class RetryLocateTask implements Runnable {
	private GeoCodeCallback callback;

	RetryLocateTask(final GeoCodeCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.service.startLocation();
	}

}
