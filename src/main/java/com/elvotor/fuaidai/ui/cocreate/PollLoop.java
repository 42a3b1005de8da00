package com.elvotor.fuaidai.ui.cocreate;

final class PollLoop implements Runnable {
	final NewsTypeHandler host;

	PollLoop(final NewsTypeHandler handler) {
		host = handler;
	}

	@Override
	public final void run() {
		// Posts one PollNotifier with a 200 ms delay if viewCreated is still false.
		if (!this.host.newsTypeFragment.viewCreated)
			host.newsTypeFragment.handler.postDelayed(new PollNotifier(this), 200);
	}

}
