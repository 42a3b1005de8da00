package com.elvotor.fuaidai.ui.cocreate;

final class PollNotifier implements Runnable {
	private PollLoop poller;

	PollNotifier(final PollLoop pollLoop) {
		poller = pollLoop;
	}

	@Override
	public final void run() {
		// Sends 279 only once the view exists and while the list is not shown yet; earlier runs do
		// nothing, and later ones leave the list the first one showed.
		if (poller.host.newsTypeFragment.viewCreated && poller.host.newsTypeFragment.adapter == null)
			poller.host.newsTypeFragment.handler.sendEmptyMessage(279);
	}
}
