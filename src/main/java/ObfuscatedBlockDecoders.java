/**
 * Decodes one typed entry from a byte buffer by its leading category byte, and builds the shared
 * 65536-entry RGB and BGR colour tables in one pass. The decoders pick a reader from that byte,
 * and the palette builder fills WeakIdentityMap.rgbPalette and ScriptTable.bgrPalette together.
 * All members are static.
 */
public class ObfuscatedBlockDecoders {
	/**
	 * Always throws, so no instance can be created.
	 */
	ObfuscatedBlockDecoders() throws Throwable {
		throw new Error();
	}

	/**
	 * Consumes one unsigned byte and sends the rest of the buffer to the reader for the matched
	 * category. An unknown category returns null, with only that byte consumed.
	 */
	public static DecodedEntry decodeTypedInterface(RSByteBuffer buffer) {
		Category cat = Renderer.resolveCategory(buffer.readUnsignedByte(), (byte) -73);
		if (cat == Category.firstCategory) {
			return RSByteBuffer.readTypedInterface(buffer, 1152831573);
		} else if (Category.secondCategory == cat) {
			return SceneLoader.readBytePair(buffer, -1944144249);
		} else if (cat == Category.defaultCategory) {
			return CameraFlagC.readCameraFlag(buffer, 272315515);
		} else {
			return null;
		}
	}

	/**
	 * Follows the same dispatch as decodeTypedInterface and differs only in the constant arguments
	 * passed to resolveCategory and readCameraFlag.
	 */
	public static DecodedEntry decodeTypedInterfaceAlt(RSByteBuffer buffer) {
		Category cat = Renderer.resolveCategory(buffer.readUnsignedByte(), (byte) 71);
		if (cat == Category.firstCategory) {
			return RSByteBuffer.readTypedInterface(buffer, 1152831573);
		} else if (Category.secondCategory == cat) {
			return SceneLoader.readBytePair(buffer, -1944144249);
		} else if (cat == Category.defaultCategory) {
			return CameraFlagC.readCameraFlag(buffer, -1219931579);
		} else {
			return null;
		}
	}

	// Builds the 16-bit HSL to RGB and BGR lookup tables with a slightly randomised gamma.
	static void buildColourPalettes(int ignored) {
		// Runs once, because later calls see rgbPalette already set and return without rebuilding
		// either table.
		if (WeakIdentityMap.rgbPalette == null) {
			WeakIdentityMap.rgbPalette = new int[65536];
			ScriptTable.bgrPalette = new int[65536];
			// The gamma falls in the range [0.685, 0.715), so each run produces slightly different
			// colours.
			double gamma = 0.7D + (Math.random() * 0.03D - 0.015D);
			for (int index = 0; index < 65536; ++index) {
				// Bits 10 to 15 give hue, bits 7 to 9 give saturation and bits 0 to 6 give
				// lightness. For example, index 1023 gives hue 0.0078125, saturation 0.9375 and
				// lightness 127/128.
				double hue = (double) (index >> 10 & 63) / 64.0D + 0.0078125D;
				double saturation = (double) (index >> 7 & 7) / 8.0D + 0.0625D;
				double lightness = (double) (index & 127) / 128.0D;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (0.0D != saturation) {
					double high;
					if (lightness < 0.5D) {
						high = (saturation + 1.0D) * lightness;
					} else {
						high = lightness + saturation - lightness * saturation;
					}
					double low = 2.0D * lightness - high;
					double redHue = hue + 0.3333333333333333D;
					if (redHue > 1.0D) {
						--redHue;
					}
					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333D;
					if (blueHue < 0.0D) {
						++blueHue;
					}
					// Each channel follows the HSL curve, rising over the first sixth of the hue
					// circle, holding high to one half, falling to two thirds and staying low
					// after that.
					if (6.0D * redHue < 1.0D) {
						red = low + (high - low) * 6.0D * redHue;
					} else if (2.0D * redHue < 1.0D) {
						red = high;
					} else if (3.0D * redHue < 2.0D) {
						red = low + (high - low) * (0.6666666666666666D - redHue) * 6.0D;
					} else {
						red = low;
					}
					if (6.0D * greenHue < 1.0D) {
						green = low + (high - low) * 6.0D * greenHue;
					} else if (greenHue * 2.0D < 1.0D) {
						green = high;
					} else if (greenHue * 3.0D < 2.0D) {
						green = low + (high - low) * (0.6666666666666666D - greenHue) * 6.0D;
					} else {
						green = low;
					}
					if (6.0D * blueHue < 1.0D) {
						blue = low + (high - low) * 6.0D * blueHue;
					} else if (blueHue * 2.0D < 1.0D) {
						blue = high;
					} else if (3.0D * blueHue < 2.0D) {
						blue = low + (high - low) * (0.6666666666666666D - blueHue) * 6.0D;
					} else {
						blue = low;
					}
				}
				red = Math.pow(red, gamma);
				green = Math.pow(green, gamma);
				blue = Math.pow(blue, gamma);
				// Lightness never exceeds 127/128, so high and every channel stay below 1 and each
				// byte is at most 255.
				int redByte = (int) (red * 256.0D);
				int greenByte = (int) (green * 256.0D);
				int blueByte = (int) (blue * 256.0D);
				int rgb = blueByte + ((greenByte << 8) + (redByte << 16));
				WeakIdentityMap.rgbPalette[index] = rgb & 16777215;
				// Swaps the red and blue positions for the BGR table, which is not masked.
				int bgr = (greenByte << 8) + (blueByte << 16) + redByte;
				ScriptTable.bgrPalette[index] = bgr;
			}

		}
	}
}
