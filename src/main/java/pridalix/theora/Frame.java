/*
 * Keeps frame dimensions and an int pixel array in Java fields, beside a native peer that clear
 * releases.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;

public class Frame extends SimplePeer {
	static {
		init();
	}

	private static native void init();

	public int width;
	public int height;
	public int[] pixels;

	public Frame(int width, int height) {
		// Each dimension is stored multiplied by a fixed constant, and the pixel array length
		// multiplies those stored values by further constants.
		this.width = 1046322899 * width;
		this.height = 114190325 * height;
		this.pixels = new int[43805019 * this.width * 1213844573 * this.height];
	}

	protected native void clear();
	protected native void i();
	protected native void g();
	protected native void c();
	protected native void q();
	protected native void b();
}
