package com.elvotor.fuaidai.ui.cocreate;

final class PollLoop implements Runnable {
	final NewsTypeHandler host;

	PollLoop(final NewsTypeHandler newsTypeFragment) {
		host = newsTypeFragment;
	}

	@Override
	public final void run() {
		// Keeps posting a PollNotifier with a 200 ms delay for as long as viewCreated is false.
		while (!this.host.newsTypeFragment.viewCreated)
			host.newsTypeFragment.handler.postDelayed(new PollNotifier(this), 200);
	}

}
