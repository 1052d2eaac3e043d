/*
 * Builds the list of full-screen sizes on the first call and caches it in options, so later calls
 * return the same array. Only width and height form the key, so modes that differ in refresh rate
 * or bit depth fold into one entry.
 */
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;

/**
 * The screen sizes the default screen offers for full screen, each size once, in the order the
 * screen lists them.
 */
public class SizeOptions {
	static SizeOption[] options;

	static SizeOption[] list(int dummy) {
		if (options == null) {
			ArrayList<SizeOption> found = new ArrayList<SizeOption>();
			ArrayList<Long> seen = new ArrayList<Long>();
			GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			for (DisplayMode mode : device.getDisplayModes()) {
				// Width goes in the high 32 bits and height in the low ones; e.g. 1024x768 gives
				// (1024L << 32) | 768, and Long.equals compares by value.
				Long size = (long) mode.getWidth() << 32 | mode.getHeight();
				if (!seen.contains(size)) {
					seen.add(size);
					found.add(new SizeOption(mode.getWidth(), mode.getHeight()));
				}
			}
			options = found.toArray(new SizeOption[found.size()]);
		}
		return options;
	}
}
