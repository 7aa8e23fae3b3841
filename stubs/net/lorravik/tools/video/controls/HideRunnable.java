// Stand-in for the ad SDK: fades the overlay's ad mark out.
package net.lorravik.tools.video.controls;

class HideRunnable implements Runnable {
	private final VideoAdOverlay overlay;

	HideRunnable(VideoAdOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void run() {
		overlay.fadeOut();
	}
}
