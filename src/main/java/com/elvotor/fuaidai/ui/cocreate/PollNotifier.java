package com.elvotor.fuaidai.ui.cocreate;

final class PollNotifier implements Runnable {
	private PollLoop poller;

	PollNotifier(final PollLoop pollLoop) {
		poller = pollLoop;
	}

	@Override
	public final void run() {
		// Sends 279 only once the view exists; earlier runs do nothing.
		if (poller.host.newsTypeFragment.viewCreated)
			poller.host.newsTypeFragment.handler.sendEmptyMessage(279);
	}
}
