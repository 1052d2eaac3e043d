/*
 * Wraps a native Direct3D 2D texture. Each constructor picks the stored size, rounding through
 * ClientHelpers.nextPowerOfTwo when the context lacks non-power-of-two support, then creates the
 * texture with IDirect3DDevice.CreateTexture; the pixel-taking constructors also upload initial
 * data. Every upload and download goes through the context's shared scratchBuffer: it is cleared,
 * filled or read through an int, float or byte view, and IDirect3DTexture.Upload or Download gets
 * scratchBufferAddress. Region reads and writes are accepted only when the texture's format and op
 * match what the method handles; otherwise they throw RuntimeException.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DTexture;

import java.nio.ByteBuffer;

public class D3DTexture2D extends D3DTextureBase implements DxTexture {
	@Override
	public void putIntRegion(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int scanWidth) {
	    	// Only ARGB textures with the DEFAULT op accept int pixels; anything else throws. A
	    	// scanWidth of 0 means rows are tightly packed at regionWidth.
	    	if(this.format == TextureFormat.ARGB && op == ScriptOpHandler.DEFAULT) {
			if(scanWidth == 0)
				scanWidth = regionWidth;
			// clear resets the shared buffer's position to 0, so the int view made next starts at
			// the beginning of the buffer rather than after leftover data from an earlier upload.
			ByteBuffer bytebuffer = this.context.scratchBuffer;
			bytebuffer.clear();
			// Copies scanWidth * regionHeight ints, so pixels must hold that many from offset; a
			// 10x4 region with scanWidth 16 copies 64 ints, row padding included, because the
			// stride handed to Upload is built from scanWidth, not regionWidth.
			bytebuffer.asIntBuffer().put(pixels, offset, scanWidth * regionHeight);
			// Upload reads the native scratch address rather than the Java view, so the put above
			// must finish first; its stride is scanWidth times a factor taken from
			// format.channelCount.
			IDirect3DTexture.Upload(handle, 0, x, y, regionWidth, regionHeight, scanWidth * (format.channelCount * 2073777007), 0, this.context.scratchBufferAddress);
	    	} else throw new RuntimeException();
	}

	/**
	 * Size as created on the device, which can exceed the requested size when rounding applies;
	 * the size getters and the coordinate divisors below read these.
	 */
	int width;
	int height;
	/**
	 * uWrap and vWrap only store the flags passed to the set*Modes methods; nothing in this class
	 * reads them.
	 */
	boolean uWrap;
	boolean vWrap;

	/**
	 * Creates an empty texture with caller-chosen usage and pool and uploads nothing. The pixel
	 * count given to super uses the requested, unrounded size.
	 */
	D3DTexture2D(DirectXRenderer renderContext, TextureFormat format, ScriptOpHandler op, int textureWidth, int textureHeight, int usage, int pool) {
	    	super(renderContext, format, op, false, textureWidth * textureHeight);
	    	// without non-power-of-two support the reported size is rounded up
	    	if (!this.context.supportsNonPow2) {
			this.width = ClientHelpers.nextPowerOfTwo(textureWidth, (byte) 0);
			this.height = ClientHelpers.nextPowerOfTwo(textureHeight, (byte) 0);
	    	} else {
			this.width = textureWidth;
			this.height = textureHeight;
	    	}
	    	// Here the native texture is created at the reported width and height, rounded when
	    	// required.
	    	this.handle = IDirect3DDevice.CreateTexture(this.context.device, this.width, this.height, 0, usage, DirectXRenderer.getNativeFormat(this.format, this.op), pool);
	}

	/**
	 * Creates an ARGB texture and uploads int pixels. For the base class mipmapped is combined
	 * with renderContext.mipmapSupported, while the CreateTexture branch below uses the flag as
	 * given.
	 */
	D3DTexture2D(DirectXRenderer renderContext, int textureWidth, int textureHeight, boolean mipmapped, int[] pixels, int offset, int scanWidth) {
	    	super(renderContext, TextureFormat.ARGB, ScriptOpHandler.DEFAULT, (mipmapped && renderContext.mipmapSupported), textureWidth * textureHeight);
	    	if (!this.context.supportsNonPow2) {
			this.width = ClientHelpers.nextPowerOfTwo(textureWidth, (byte) 0);
			this.height = ClientHelpers.nextPowerOfTwo(textureHeight, (byte) 0);
	    	} else {
			this.width = textureWidth;
			this.height = textureHeight;
	    	}
	    	// Mipmapped textures pass 0 levels with usage 1024; others pass one level with usage
	    	// 0. Pool is 1 in both branches.
	    	if(mipmapped)
			handle = IDirect3DDevice.CreateTexture(this.context.device, this.width, this.height, 0, 1024, 21, 1);
	    	else
			handle = IDirect3DDevice.CreateTexture(this.context.device, this.width, this.height, 1, 0, 21, 1);
	    	// A scanWidth of 0 means rows of textureWidth ints.
	    	if (scanWidth == 0)
			scanWidth = textureWidth;
	    	ByteBuffer bytebuffer = this.context.scratchBuffer;
	    	bytebuffer.clear();
	    	bytebuffer.asIntBuffer().put(pixels, offset, scanWidth * textureHeight);
	    	// The upload covers only textureWidth x textureHeight at the origin, so when the
	    	// stored size was rounded up the remaining texels keep whatever CreateTexture left
	    	// there.
	    	IDirect3DTexture.Upload(handle, 0, 0, 0, textureWidth, textureHeight, scanWidth * (format.channelCount * 2073777007), 0, this.context.scratchBufferAddress);
	}

	/**
	 * Byte-data constructor: DXT1 and DXT5 take the block paths below, and every other format uses
	 * the scanWidth path.
	 */
	D3DTexture2D(DirectXRenderer renderContext, TextureFormat format, int textureWidth, int textureHeight, boolean mipmapped, byte[] data, int offset, int scanWidth) {
	    	super(renderContext, format, ScriptOpHandler.DEFAULT, (mipmapped && (renderContext.mipmapSupported)), textureWidth * textureHeight);
	    	if (!this.context.supportsNonPow2) {
			this.width = ClientHelpers.nextPowerOfTwo(textureWidth, (byte) 0);
			this.height = ClientHelpers.nextPowerOfTwo(textureHeight, (byte) 0);
	    	} else {
			this.width = textureWidth;
			this.height = textureHeight;
	    	}
	    	if(mipmapped)
			handle = IDirect3DDevice.CreateTexture(this.context.device, this.width, this.height, 0, 1024, DirectXRenderer.getNativeFormat(this.format, ScriptOpHandler.DEFAULT), 1);
	    	else
			handle = IDirect3DDevice.CreateTexture(this.context.device, this.width, this.height, 1, 0, DirectXRenderer.getNativeFormat(this.format, ScriptOpHandler.DEFAULT), 1);
	    	if (scanWidth == 0)
			scanWidth = textureWidth;
	    	ByteBuffer bytebuffer = this.context.scratchBuffer;
	    	bytebuffer.clear();
	    	// compressed formats are uploaded as rows of 4x4 blocks (8 or 16 bytes per block)
	    	if (this.format == TextureFormat.DXT1) {
			// DXT1 holds half a byte per texel: a 64x64 texture copies 2048 bytes and uploads 16
			// block rows of (64/4)*8 = 128 bytes, the same 2048. Sizes must be multiples of 4, or
			// the integer divisions drop the remainder.
			bytebuffer.put(data, offset, textureWidth * textureHeight / 2);
			IDirect3DTexture.Upload(handle, 0, 0, 0, textureWidth, textureHeight / 4, (textureWidth / 4) * 8, 0, this.context.scratchBufferAddress);
	    	} else if (this.format == TextureFormat.DXT5) {
			// DXT5 holds one byte per texel: 64x64 copies 4096 bytes, uploaded as 16 block rows of
			// (64/4)*16 = 256 bytes.
			bytebuffer.put(data, offset, textureHeight * textureWidth);
			IDirect3DTexture.Upload(handle, 0, 0, 0, textureWidth, textureHeight / 4, (textureWidth / 4) * 16, 0, this.context.scratchBufferAddress);
	    	} else {
			// Copies scanWidth * textureHeight bytes, row padding included, with the stride again
			// scaled by the channelCount factor.
			bytebuffer.put(data, offset, scanWidth * textureHeight);
			IDirect3DTexture.Upload(handle, 0, 0, 0, textureWidth, textureHeight, scanWidth * (this.format.channelCount * 2073777007), 0, this.context.scratchBufferAddress);
	    	}
	}

	/**
	 * Float-data constructor. The op is fixed to FLOAT, so the int and byte region methods, which
	 * all require DEFAULT, throw on textures built here.
	 */
	D3DTexture2D(DirectXRenderer renderContext, TextureFormat format, int textureWidth, int textureHeight, boolean mipmapped, float[] data, int offset, int scanWidth) {
	    	super(renderContext, format, ScriptOpHandler.FLOAT, (mipmapped && renderContext.mipmapSupported), textureWidth * textureHeight);
	    	if (!this.context.supportsNonPow2) {
			this.width = ClientHelpers.nextPowerOfTwo(textureWidth, (byte) 0);
			this.height = ClientHelpers.nextPowerOfTwo(textureHeight, (byte) 0);
	    	} else {
			this.width = textureWidth;
			this.height = textureHeight;
	    	}
	    	if(mipmapped)
			handle = IDirect3DDevice.CreateTexture(this.context.device, this.width, this.height, 0, 1024, DirectXRenderer.getNativeFormat(this.format, ScriptOpHandler.FLOAT), 1);
	    	else
			handle = IDirect3DDevice.CreateTexture(this.context.device, this.width, this.height, 1, 0, DirectXRenderer.getNativeFormat(this.format, ScriptOpHandler.FLOAT), 1);
	    	if (scanWidth == 0)
			scanWidth = textureWidth;
	    	ByteBuffer bytebuffer = this.context.scratchBuffer;
	    	bytebuffer.clear();
	    	// The float count is scanWidth * textureHeight times the channel factor; the stride
	    	// below is the same per-row float count times 4 bytes per float.
	    	bytebuffer.asFloatBuffer().put(data, offset, scanWidth * textureHeight * (this.format.channelCount * 2073777007));
	    	IDirect3DTexture.Upload(handle, 0, 0, 0, textureWidth, textureHeight, scanWidth * (this.format.channelCount * 2073777007) * 4, 0, this.context.scratchBufferAddress);
	}

	@Override
	public int getWidth() {
	    	return width;
	}

	@Override
	public int getHeight() {
	    	return height;
	}

	@Override
	public boolean isWritable() {
	    	return true;
	}

	@Override
	public float normalizeU(float f) {
	    	return f / height;
	}

	@Override
	public float normalizeV(float f) {
	    	return f / height;
	}

	/**
	 * getHandle, getTextureHandle and getNativeHandle all return the handle created in the
	 * constructor.
	 */
	@Override
	long getHandle() {
	    	return handle;
	}

	@Override
	public void onUnbind(RenderListener listener) {
	    	super.onUnbind(listener);
	}

	@Override
	public void setClampModes(boolean u, boolean v) {
	    	uWrap = u;
	    	vWrap = v;
	}

	/**
	 * Shorthand for the first constructor with usage 0 and pool 1.
	 */
	D3DTexture2D(DirectXRenderer renderContext, TextureFormat format, ScriptOpHandler op, int textureWidth, int textureHeight) {
	    	this(renderContext, format, op, textureWidth, textureHeight, 0, 1);
	}

	@Override
	public void putByteRegion(int x, int y, int regionWidth, int regionHeight, byte[] data, TextureFormat texture_format, int offset, int scanWidth) {
	    	// Byte regions require the caller's format to equal this texture's format and the op
	    	// to be DEFAULT; a mismatch throws before the scratch buffer is touched.
	    	if(format == texture_format && op == ScriptOpHandler.DEFAULT) {
	    		if (scanWidth == 0)
	    			scanWidth = regionWidth;
	    		ByteBuffer bytebuffer = this.context.scratchBuffer;
	    		bytebuffer.clear();
	    		// An 8x3 region with scanWidth 0 becomes scanWidth 8 and copies 24 bytes from
	    		// offset.
	    		bytebuffer.put(data, offset, scanWidth * regionHeight);
			IDirect3DTexture.Upload(handle, 0, x, y, regionWidth, regionHeight, scanWidth * (format.channelCount * 2073777007), 0, this.context.scratchBufferAddress);
	    	} else throw new RuntimeException();
	}

	@Override
	public void putIntRegionDirect(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int scanWidth) {
	    	// Same checks, scratch copy and Upload call as putIntRegion.
	    	if(this.format == TextureFormat.ARGB && op == ScriptOpHandler.DEFAULT) {
			if(scanWidth == 0)
				scanWidth = regionWidth;
			ByteBuffer bytebuffer = this.context.scratchBuffer;
			bytebuffer.clear();
			bytebuffer.asIntBuffer().put(pixels, offset, scanWidth * regionHeight);
			IDirect3DTexture.Upload(handle, 0, x, y, regionWidth, regionHeight, scanWidth * (format.channelCount * 2073777007), 0, this.context.scratchBufferAddress);
		} else throw new RuntimeException();
	}

	@Override
	long getTextureHandle() {
	    	return handle;
	}

	@Override
	public boolean isLocked() {
	    	return false;
	}

	@Override
	public boolean isMipmapped() {
	    	return true;
	}

	/**
	 * onStateB and onStateC both run the base onStateA handling, as onStateA itself does at the
	 * end of the class.
	 */
	@Override
	public void onStateB() {
	    	super.onStateA();
	}

	@Override
	public void onStateC() {
	    	super.onStateA();
	}

	@Override
	public void putByteRegionDirect(int x, int y, int regionWidth, int regionHeight, byte[] data, TextureFormat texture_format, int offset, int scanWidth) {
	    	// Same checks and upload as putByteRegion.
	    	if(format == texture_format && op == ScriptOpHandler.DEFAULT) {
	    		if (scanWidth == 0)
	    			scanWidth = regionWidth;
	    		ByteBuffer bytebuffer = this.context.scratchBuffer;
	    		bytebuffer.clear();
	    		bytebuffer.put(data, offset, scanWidth * regionHeight);
			IDirect3DTexture.Upload(handle, 0, x, y, regionWidth, regionHeight, scanWidth * (format.channelCount * 2073777007), 0, this.context.scratchBufferAddress);
	    	} else throw new RuntimeException();
	}

	/**
	 * getPixelWidth, getStorageWidth and getLogicalWidth all return the stored, possibly rounded
	 * width; the unrounded request is not kept.
	 */
	@Override
	public int getPixelWidth() {
	    	return width;
	}

	@Override
	public int getStorageWidth() {
	    	return width;
	}

	@Override
	public float scaleU(float f) {
	    	return f / width;
	}

	@Override
	public float scaleX(float f) {
	    	return f / width;
	}

	@Override
	public boolean isSwappable() {
	    	return true;
	}

	@Override
	public float normalizeY(float f) {
	    	return f / height;
	}

	@Override
	public int getLogicalWidth() {
	    	return width;
	}

	@Override
	public float scaleV(float f) {
	    	return f / width;
	}

	@Override
	public boolean isRetained() {
	    	return false;
	}

	/**
	 * Reads back ARGB pixels: Download fills the scratch buffer first, then the int view copies
	 * regionWidth * regionHeight values into pixels at offset. The stride is fixed at regionWidth
	 * * 4 bytes, so the output is tightly packed; a 5x2 read fills 10 ints.
	 */
	@Override
	public void getIntRegion(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset) {
	    	if(format == TextureFormat.ARGB && op == ScriptOpHandler.DEFAULT) {
			ByteBuffer bytebuffer = this.context.scratchBuffer;
			bytebuffer.clear();
			// Download must complete before the get below, and no other scratchBuffer user may run
			// in between, since both steps share the same memory.
			IDirect3DTexture.Download(handle, 0, x, y, regionWidth, regionHeight, (regionWidth) * 4, 0, this.context.scratchBufferAddress);
			bytebuffer.asIntBuffer().get(pixels, offset, regionWidth * regionHeight);
		} else throw new RuntimeException();
	}

	@Override
	public void setWrapModes(boolean u, boolean v) {
	    	uWrap = u;
	    	vWrap = v;
	}

	@Override
	public void setFilterModes(boolean u, boolean v) {
	    	uWrap = u;
	    	vWrap = v;
	}

	@Override
	public void setAddressModes(boolean u, boolean v) {
	    	uWrap = u;
	    	vWrap = v;
	}

	@Override
	public void putByteRegionChecked(int x, int y, int regionWidth, int regionHeight, byte[] data, TextureFormat texture_format, int offset, int scanWidth) {
	    	// Same checks and upload as putByteRegion.
	    	if(format == texture_format && op == ScriptOpHandler.DEFAULT) {
	    		if (scanWidth == 0)
	    			scanWidth = regionWidth;
	    		ByteBuffer bytebuffer = this.context.scratchBuffer;
	    		bytebuffer.clear();
	    		bytebuffer.put(data, offset, scanWidth * regionHeight);
			IDirect3DTexture.Upload(handle, 0, x, y, regionWidth, regionHeight, scanWidth * (format.channelCount * 2073777007), 0, this.context.scratchBufferAddress);
	    	} else throw new RuntimeException();
	}

	@Override
	public void getIntRegionChecked(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset) {
	    	// Same Download and copy as getIntRegion.
	    	if(format == TextureFormat.ARGB && op == ScriptOpHandler.DEFAULT) {
			ByteBuffer bytebuffer = this.context.scratchBuffer;
			bytebuffer.clear();
			IDirect3DTexture.Download(handle, 0, x, y, regionWidth, regionHeight, regionWidth * 4, 0, this.context.scratchBufferAddress);
			bytebuffer.asIntBuffer().get(pixels, offset, regionWidth * regionHeight);
		} else throw new RuntimeException();
	}

	@Override
	public void getIntRegionDirect(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset) {
	    	// Same Download and copy as getIntRegion.
	    	if(format == TextureFormat.ARGB && op == ScriptOpHandler.DEFAULT) {
			ByteBuffer bytebuffer = this.context.scratchBuffer;
			bytebuffer.clear();
			IDirect3DTexture.Download(handle, 0, x, y, regionWidth, regionHeight, regionWidth * 4, 0, this.context.scratchBufferAddress);
			bytebuffer.asIntBuffer().get(pixels, offset, regionWidth * regionHeight);
		} else throw new RuntimeException();
	}

	@Override
	public void getIntRegionCopy(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset) {
	    	// Same Download and copy as getIntRegion.
	    	if(format == TextureFormat.ARGB && op == ScriptOpHandler.DEFAULT) {
			ByteBuffer bytebuffer = this.context.scratchBuffer;
			bytebuffer.clear();
			IDirect3DTexture.Download(handle, 0, x, y, regionWidth, regionHeight, regionWidth * 4, 0, this.context.scratchBufferAddress);
			bytebuffer.asIntBuffer().get(pixels, offset, regionWidth * regionHeight);
		} else throw new RuntimeException();
	}

	/**
	 * queueForRelease, queueForUpload, queueForDownload and queueForRecycle all pass this texture
	 * to context.queueTexture in the same way.
	 */
	@Override
	public void queueForRelease() {
	    context.queueTexture(this);
	}

	@Override
	public boolean isCached() {
	    	return false;
	}

	@Override
	public boolean isDeferred() {
	    	return false;
	}

	@Override
	public boolean isTransient() {
	    	return true;
	}

	@Override
	public void onDetach(RenderListener listener) {
	    	super.onUnbind(listener);
	}

	@Override
	public void queueForUpload() {
	    context.queueTexture(this);
	}

	@Override
	public void queueForDownload() {
	    context.queueTexture(this);
	}

	@Override
	long getNativeHandle() {
	    	return handle;
	}

	@Override
	public boolean isIndexed() {
	    	return true;
	}

	@Override
	public void onBind(RenderListener listener) {
	    	super.onUnbind(listener);
	}

	@Override
	public int getStorageHeight() {
	    	return height;
	}

	@Override
	public void putByteRegionUpload(int x, int y, int regionWidth, int regionHeight, byte[] data, TextureFormat texture_format, int offset, int scanWidth) {
	    	// Same checks and upload as putByteRegion.
	    	if(format == texture_format && op == ScriptOpHandler.DEFAULT) {
	    		if (scanWidth == 0)
	    			scanWidth = regionWidth;
	    		ByteBuffer bytebuffer = this.context.scratchBuffer;
	    		bytebuffer.clear();
	    		bytebuffer.put(data, offset, scanWidth * regionHeight);
			IDirect3DTexture.Upload(handle, 0, x, y, regionWidth, regionHeight, scanWidth * (format.channelCount * 2073777007), 0, this.context.scratchBufferAddress);
	    	} else throw new RuntimeException();
	}

	@Override
	public void queueForRecycle() {
	    context.queueTexture(this);
	}

	@Override
	public void onStateA() {
	    	super.onStateA();
	}

}
