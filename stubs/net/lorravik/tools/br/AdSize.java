// Stand-in for the ad SDK: a banner size.
package net.lorravik.tools.br;

public class AdSize {
	public static final AdSize FIT_SCREEN = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
