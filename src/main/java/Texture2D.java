/**
 * Builds two-dimensional textures and records how texture coordinates map onto them. The static
 * factories pick one of three layouts: an ordinary texture when the context allows sizes that are
 * not powers of two or both sides already are, a rectangle texture addressed in texels, or an
 * ordinary texture padded to power-of-two sides. width2 and height2 keep the used size, while
 * scaleX and scaleY give the coordinate that reaches its far edge. normalized says whether that
 * range is 0 to 1, and noMipmaps blocks mipmapping on padded textures through the overridden
 * setters.
 */
public class Texture2D extends GlTexture2D {

	/**
	 * True only for ordinary unpadded textures, where the full 0-to-1 coordinate range covers the
	 * image.
	 */
	boolean normalized;
	int height2;
	/**
	 * Coordinate at the image's far edge: 1 for ordinary textures, the texel count for rectangle
	 * ones, and the used fraction for padded ones.
	 */
	float scaleY;
	float scaleX;
	int width2;
	/**
	 * Set only by the padded constructors, so that mipmap requests are turned off for them.
	 */
	boolean noMipmaps;

	// Sizes that are not powers of two use a rectangle texture when available, else a padded power-of-two texture.
	static Texture2D createTexture2D(OpenGLToolkit context, int width, int height, boolean mipmaps, int[] pixels, int offsetX, int offsetY) {
		// Failing the test on either side is enough to leave the ordinary path, so a 256 × 100
		// image still goes to the rectangle or padded branch.
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(width, -588013735) || !ExpiringCache.isPowerOfTwo(height, -1163833775))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, width, height, mipmaps, pixels, offsetX, offsetY);
			} else {
				// The padded constructor copies the pixels into a texture whose sides come from
				// nextPowerOfTwo and never builds mipmaps.
				return new Texture2D(context, width, height, ClientHelpers.nextPowerOfTwo(width, (byte) 0), ClientHelpers.nextPowerOfTwo(height, (byte) 0), pixels);
			}
		} else {
			return new Texture2D(context, 3553, width, height, mipmaps, pixels, offsetX, offsetY);
		}
	}

	/**
	 * Makes the same three-way choice as createTexture2D for the same int pixel input.
	 */
	static Texture2D createTexture2DFromInts(OpenGLToolkit context, int width, int height, boolean mipmaps, int[] pixels, int offsetX, int offsetY) {
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(width, -86735679) || !ExpiringCache.isPowerOfTwo(height, -1868689543))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, width, height, mipmaps, pixels, offsetX, offsetY);
			} else {
				return new Texture2D(context, width, height, ClientHelpers.nextPowerOfTwo(width, (byte) 0), ClientHelpers.nextPowerOfTwo(height, (byte) 0), pixels);
			}
		} else {
			return new Texture2D(context, 3553, width, height, mipmaps, pixels, offsetX, offsetY);
		}
	}

	/**
	 * Allocates storage without data and picks the target and padding exactly as the pixel
	 * factories do. createTexture2DFormattedB through E follow the same path.
	 */
	static Texture2D createTexture2DFormatted(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int width, int height) {
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(width, -1472416320) || !ExpiringCache.isPowerOfTwo(height, 2072684))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, format, opHandler, width, height);
			} else {
				return new Texture2D(context, format, opHandler, width, height, ClientHelpers.nextPowerOfTwo(width, (byte) 0), ClientHelpers.nextPowerOfTwo(height, (byte) 0));
			}
		} else {
			return new Texture2D(context, 3553, format, opHandler, width, height);
		}
	}

	/**
	 * Here height and depth are the values tested and padded, and in every branch they become
	 * width2 and height2. target and width are passed ahead of them to the superclass constructor.
	 */
	static Texture2D createTexture2DSized(OpenGLToolkit context, int target, int width, int height, int depth) {
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(height, -2110579337) || !ExpiringCache.isPowerOfTwo(depth, -1423342009))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, target, width, height, depth, true);
			} else {
				return new Texture2D(context, target, width, height, depth, ClientHelpers.nextPowerOfTwo(height, (byte) 0), ClientHelpers.nextPowerOfTwo(depth, (byte) 0), true);
			}
		} else {
			return new Texture2D(context, 3553, target, width, height, depth, true);
		}
	}

	Texture2D(OpenGLToolkit context, int target, TextureFormat format, ScriptOpHandler opHandler, int width, int height) {
		super(context, target, format, opHandler, width, height);
		// No padding here, so the used size equals the allocated size.
		width2 = width;
		height2 = height;
		// Rectangle textures (34037) are addressed in texels rather than normalized coordinates.
		if (textureTarget == 34037) {
			scaleY = (float) height;
			scaleX = (float) width;
			normalized = false;
		} else {
			scaleY = 1.0F;
			scaleX = 1.0F;
			normalized = true;
		}
		noMipmaps = false;
	}

	/**
	 * Same decision as createTexture2DFormatted.
	 */
	static Texture2D createTexture2DFormattedB(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int width, int height) {
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(width, -2030944176) || !ExpiringCache.isPowerOfTwo(height, -1163081432))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, format, opHandler, width, height);
			} else {
				return new Texture2D(context, format, opHandler, width, height, ClientHelpers.nextPowerOfTwo(width, (byte) 0), ClientHelpers.nextPowerOfTwo(height, (byte) 0));
			}
		} else {
			return new Texture2D(context, 3553, format, opHandler, width, height);
		}
	}

	Texture2D(OpenGLToolkit context, int target, TextureFormat format, ScriptOpHandler opHandler, int width, int height, boolean mipmaps,
			byte[] data, TextureFormat dataFormat) {
		// The image bytes and mipmap flag go straight to the base constructor, with no padding
		// offset.
		super(context, target, format, opHandler, width, height, mipmaps, data, dataFormat, true);
		width2 = width;
		height2 = height;
		if (textureTarget == 34037) {
			scaleY = (float) height;
			scaleX = (float) width;
			normalized = false;
		} else {
			scaleY = 1.0F;
			scaleX = 1.0F;
			normalized = true;
		}
		noMipmaps = false;
	}

	Texture2D(OpenGLToolkit context, int target, int width, int height, int depth, int extra, boolean flag) {
		super(context, target, width, height, depth, extra);
		// The last two ints set the size and scale, so a rectangle texture 300 wide and 200 high
		// gets scaleX 300 and scaleY 200.
		width2 = depth;
		height2 = extra;
		if (textureTarget == 34037) {
			scaleY = (float) extra;
			scaleX = (float) depth;
			normalized = false;
		} else {
			scaleY = 1.0F;
			scaleX = 1.0F;
			normalized = true;
		}
		noMipmaps = false;
	}

	Texture2D(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int width, int height, int paddedWidth, int paddedHeight) {
		// Storage is allocated at the padded size while width2 and height2 keep the requested
		// size. For example, 100 × 60 padded to 128 × 64 gives scaleX 0.78125 and scaleY 0.9375.
		super(context, 3553, format, opHandler, paddedWidth, paddedHeight);
		width2 = width;
		height2 = height;
		scaleY = (float) height / (float) paddedHeight;
		scaleX = (float) width / (float) paddedWidth;
		normalized = false;
		// Any later mipmap request through the overridden setters is forced off for this texture.
		noMipmaps = true;
		setWrapCopy(false, false);
	}

	Texture2D(OpenGLToolkit context, int width, int height, int paddedWidth, int paddedHeight, int[] pixels) {
		super(context, 3553, TextureFormat.DEFAULT_FORMAT, ScriptOpHandler.DEFAULT, paddedWidth, paddedHeight);
		width2 = width;
		height2 = height;
		// The image goes in at row offset paddedHeight - height, so a 60-row image in a 64-row
		// texture fills rows 4 through 63. Columns start at 0.
		uploadSubIntsStrided(0, paddedHeight - height, width, height, pixels, 0, 0, true);
		scaleY = (float) height / (float) paddedHeight;
		scaleX = (float) width / (float) paddedWidth;
		normalized = false;
		noMipmaps = true;
		setWrapCopy(false, false);
	}

	static Texture2D createTexture2DFormattedC(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int width, int height) {
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(width, -497752026) || !ExpiringCache.isPowerOfTwo(height, -1513415628))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, format, opHandler, width, height);
			} else {
				return new Texture2D(context, format, opHandler, width, height, ClientHelpers.nextPowerOfTwo(width, (byte) 0), ClientHelpers.nextPowerOfTwo(height, (byte) 0));
			}
		} else {
			return new Texture2D(context, 3553, format, opHandler, width, height);
		}
	}

	Texture2D(OpenGLToolkit context, int x, int y, int width, int height, int paddedWidth, int paddedHeight, boolean flag) {
		// x and y are passed through unchanged. The image size itself only feeds width2, height2
		// and the scale factors.
		super(context, 3553, x, y, paddedWidth, paddedHeight);
		width2 = width;
		height2 = height;
		scaleY = (float) height / (float) paddedHeight;
		scaleX = (float) width / (float) paddedWidth;
		normalized = false;
		noMipmaps = true;
		setWrapCopy(false, false);
	}

	@Override
	void setMipmapEnabled(boolean enabled) {
		// Mipmapping is turned on only when it is requested and the texture is not padded. A
		// padded 128 × 64 texture stays without mipmaps even when true is passed.
		super.setMipmapEnabled(enabled && !noMipmaps);
	}

	@Override
	void setSamplerMipmap(boolean enabled) {
		// Calls the base setMipmapEnabled rather than its own superclass version, with the same
		// padded-texture guard. The four setSamplerMipmap variants below do the same.
		super.setMipmapEnabled(enabled && !noMipmaps);
	}

	static Texture2D createTexture2DFormattedD(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int width, int height) {
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(width, -766263464) || !ExpiringCache.isPowerOfTwo(height, -753145417))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, format, opHandler, width, height);
			} else {
				return new Texture2D(context, format, opHandler, width, height, ClientHelpers.nextPowerOfTwo(width, (byte) 0), ClientHelpers.nextPowerOfTwo(height, (byte) 0));
			}
		} else {
			return new Texture2D(context, 3553, format, opHandler, width, height);
		}
	}

	Texture2D(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int width, int height, int extra1, int extra2, byte[] data,
			TextureFormat dataFormat) {
		super(context, 3553, format, opHandler, extra1, extra2);
		width2 = width;
		height2 = height;
		// The same row-offset rule as the int-padded constructor applies: the bytes, read in
		// dataFormat, fill the last height rows of the extra2-row texture.
		uploadSubBytes(0, extra2 - height, width, height, data, dataFormat, 0, 0, true);
		scaleY = (float) height / (float) extra2;
		scaleX = (float) width / (float) extra1;
		normalized = false;
		noMipmaps = true;
		setWrapCopy(false, false);
	}

	static Texture2D createTexture2DFormattedE(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int width, int height) {
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(width, -74911368) || !ExpiringCache.isPowerOfTwo(height, -1835041998))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, format, opHandler, width, height);
			} else {
				return new Texture2D(context, format, opHandler, width, height, ClientHelpers.nextPowerOfTwo(width, (byte) 0), ClientHelpers.nextPowerOfTwo(height, (byte) 0));
			}
		} else {
			return new Texture2D(context, 3553, format, opHandler, width, height);
		}
	}

	Texture2D(OpenGLToolkit context, int target, int width, int height, boolean mipmaps, int[] pixels, int offsetX, int offsetY) {
		super(context, target, width, height, mipmaps, pixels, offsetX, offsetY, true);
		width2 = width;
		height2 = height;
		// The offsets and mipmap flag go to the superclass with the pixels, and only the target
		// decides how coordinates scale.
		if (textureTarget == 34037) {
			scaleY = (float) height;
			scaleX = (float) width;
			normalized = false;
		} else {
			scaleY = 1.0F;
			scaleX = 1.0F;
			normalized = true;
		}
		noMipmaps = false;
	}

	static Texture2D createTexture2DWithData(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int width, int height,
			boolean mipmaps, byte[] data, TextureFormat dataFormat) {
		// The rectangle and ordinary branches keep the mipmap request. The padded branch takes
		// none and relies on noMipmaps.
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(width, -409079793) || !ExpiringCache.isPowerOfTwo(height, -2054280159))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, format, opHandler, width, height, mipmaps, data, dataFormat);
			} else {
				return new Texture2D(context, format, opHandler, width, height, ClientHelpers.nextPowerOfTwo(width, (byte) 0),
						ClientHelpers.nextPowerOfTwo(height, (byte) 0), data, dataFormat);
			}
		} else {
			return new Texture2D(context, 3553, format, opHandler, width, height, mipmaps, data, dataFormat);
		}
	}

	/**
	 * Same as createTexture2DSized: height and depth are tested and then used as the texture's
	 * size.
	 */
	static Texture2D createTexture2DSizedB(OpenGLToolkit context, int target, int width, int height, int depth) {
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(height, -1017005884) || !ExpiringCache.isPowerOfTwo(depth, -1228951880))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, target, width, height, depth, true);
			} else {
				return new Texture2D(context, target, width, height, depth, ClientHelpers.nextPowerOfTwo(height, (byte) 0), ClientHelpers.nextPowerOfTwo(depth, (byte) 0),
						true);
			}
		} else {
			return new Texture2D(context, 3553, target, width, height, depth, true);
		}
	}

	static Texture2D createTexture2DSizedC(OpenGLToolkit context, int target, int width, int height, int depth) {
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(height, -1992003108) || !ExpiringCache.isPowerOfTwo(depth, -365630939))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, target, width, height, depth, true);
			} else {
				return new Texture2D(context, target, width, height, depth, ClientHelpers.nextPowerOfTwo(height, (byte) 0), ClientHelpers.nextPowerOfTwo(depth, (byte) 0),
						true);
			}
		} else {
			return new Texture2D(context, 3553, target, width, height, depth, true);
		}
	}

	@Override
	void setSamplerMipmapX(boolean enabled) {
		super.setMipmapEnabled(enabled && !noMipmaps);
	}

	@Override
	void setSamplerMipmapY(boolean enabled) {
		super.setMipmapEnabled(enabled && !noMipmaps);
	}

	@Override
	void setSamplerMipmapZ(boolean enabled) {
		super.setMipmapEnabled(enabled && !noMipmaps);
	}

	@Override
	void setSamplerMipmapW(boolean enabled) {
		super.setMipmapEnabled(enabled && !noMipmaps);
	}

	static Texture2D createTexture2DWithDataB(OpenGLToolkit context, TextureFormat format, ScriptOpHandler opHandler, int width, int height,
			boolean mipmaps, byte[] data, TextureFormat dataFormat) {
		// Same decision as createTexture2DWithData for the same byte input.
		if (!context.supportsNpotTextures && (!ExpiringCache.isPowerOfTwo(width, -1871201847) || !ExpiringCache.isPowerOfTwo(height, -1900051405))) {
			if (context.supportsRectangleTextures) {
				return new Texture2D(context, 34037, format, opHandler, width, height, mipmaps, data, dataFormat);
			} else {
				return new Texture2D(context, format, opHandler, width, height, ClientHelpers.nextPowerOfTwo(width, (byte) 0),
						ClientHelpers.nextPowerOfTwo(height, (byte) 0), data, dataFormat);
			}
		} else {
			return new Texture2D(context, 3553, format, opHandler, width, height, mipmaps, data, dataFormat);
		}
	}
}
