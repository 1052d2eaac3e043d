/*
 * Maps client texture formats and element types onto D3DFMT codes, and chooses the present
 * parameters for a device. createRenderer asks configurePresentParameters for device type 1 and,
 * if that finds no depth format, for type 2, releasing the Direct3D object on each failure before
 * throwing. Device resources go into an identity map through register and unregister. Both texture
 * drop paths zero the handle after queuing it, so a second drop queues nothing. The static Unsafe
 * is what addressOf uses to read a direct buffer's native address.
 */
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3D;
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

import java.awt.Canvas;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.IdentityHashMap;

import sun.misc.Unsafe;

/**
 * The DirectX 9 toolkit: draws through the jagdx binding on the device it made for the canvas.
 * Native objects may be dropped on any thread, so their release is queued and carried out on the
 * drawing thread by releasePending. The device resources register themselves, so a reset or a
 * shut down can reach them.
 */
public abstract class DirectXRenderer extends HardwareRenderer {
	/** D3DFMT values. */
	static final int D3DFMT_A8R8G8B8 = 21;
	static final int D3DFMT_X8R8G8B8 = 22;
	static final int D3DFMT_A8 = 28;
	static final int D3DFMT_L8 = 50;
	static final int D3DFMT_A8L8 = 51;
	static final int D3DFMT_G16R16 = 34;
	static final int D3DFMT_A16B16G16R16 = 36;
	static final int D3DFMT_L16 = 81;
	static final int D3DFMT_D24S8 = 75;
	static final int D3DFMT_D16 = 80;
	static final int D3DFMT_R32F = 114;
	static final int D3DFMT_G32R32F = 115;
	static final int D3DFMT_A32B32G32R32F = 116;
	/**
	 * FOURCC codes: the characters DXT1 and DXT5 packed little-endian into an int, the way
	 * Direct3D names compressed formats.
	 */
	static final int D3DFMT_DXT1 = 0x31545844;
	static final int D3DFMT_DXT5 = 0x35545844;

	/**
	 * Null when the reflective lookup in the static block fails; addressOf needs it set.
	 */
	static Unsafe unsafe;

	/** The IDirect3D9 object, the adapter and the device type the device was made on. */
	long direct3d;
	int adapterOrdinal;
	int deviceType;
	/** Multisample type asked for, 0 for none. */
	int antialiasing;
	long device;
	D3DPRESENT_PARAMETERS presentParameters;
	boolean mipmapSupported;
	boolean supportsNonPow2;
	/** The sampler stage the next bindSource sets. */
	int currentSlot;
	/**
	 * Used as an identity set: each resource maps to itself, so two resources that are equal()
	 * still count as two. Guarded by its own monitor.
	 */
	IdentityHashMap<Object, Object> resources = new IdentityHashMap<>();
	/**
	 * Handles are held as boxed Longs until releasePending; every access locks the list.
	 */
	ArrayList<Long> pendingReleases = new ArrayList<>();

	static {
		try {
			// Unsafe has no public constructor, so its single instance is read from the private
			// theUnsafe field; any reflection failure leaves unsafe null.
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			unsafe = (Unsafe) field.get(null);
		} catch (Exception exception) {
			unsafe = null;
		}
	}

	DirectXRenderer(TextureProvider provider, long direct3d, int adapterOrdinal, int deviceType, long device, D3DPRESENT_PARAMETERS parameters) {
		super(provider);
		this.direct3d = direct3d;
		this.adapterOrdinal = adapterOrdinal;
		this.deviceType = deviceType;
		this.device = device;
		this.presentParameters = parameters;
		// addressOf reads the address of scratchBuffer, which must be a direct buffer;
		// bufferHandle and uploadFlags start at that same address.
		this.scratchBufferAddress = addressOf(scratchBuffer);
		this.bufferHandle = this.scratchBufferAddress;
		this.uploadFlags = this.scratchBufferAddress;
	}

	/** The native address of a direct buffer's contents. */
	static long addressOf(ByteBuffer buffer) {
		try {
			// Reads java.nio.Buffer's private address field through Unsafe; on a runtime whose
			// Buffer has no such field, this throws an unchecked exception.
			return unsafe.getLong(buffer, unsafe.objectFieldOffset(java.nio.Buffer.class.getDeclaredField("address")));
		} catch (NoSuchFieldException exception) {
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Makes the toolkit for the canvas: the Direct3D object, the present parameters for the
	 * canvas and a device on the default adapter, hardware first. Any failure throws.
	 */
	static Renderer createRenderer(Canvas canvas, TextureProvider provider, ArchiveCache cache, int antialiasing) {
		long direct3d = IDirect3D.Direct3DCreate();
		if (direct3d == 0L) {
			throw new RuntimeException("");
		}
		D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
		parameters.Windowed = true;
		parameters.BackBufferCount = 1;
		parameters.BackBufferWidth = canvas.getWidth();
		parameters.BackBufferHeight = canvas.getHeight();
		// Device type 1 is D3DDEVTYPE_HAL and 2 is D3DDEVTYPE_REF, the reference rasterizer, which
		// is tried only when type 1 has no depth format.
		int deviceType = 1;
		if (!configurePresentParameters(0, deviceType, direct3d, antialiasing, parameters)) {
			deviceType = 2;
			if (!configurePresentParameters(0, deviceType, direct3d, antialiasing, parameters)) {
				IUnknown.Release(direct3d);
				throw new RuntimeException("");
			}
		}
		// Adapter 0 with behaviour flag 0x40, D3DCREATE_HARDWARE_VERTEXPROCESSING; a 0 result
		// means creation failed.
		long device = IDirect3D.CreateDevice(direct3d, 0, deviceType, canvas, 0x40, parameters);
		if (device == 0L) {
			IUnknown.Release(direct3d);
			throw new RuntimeException("");
		}
		// The drawing half of the DirectX toolkit is not part of this client, so the device is
		// given back and the caller falls back to another toolkit.
		IUnknown.Release(device);
		IUnknown.Release(direct3d);
		throw new RuntimeException("");
	}

	/**
	 * Fills in the depth format and multisampling the adapter supports for the back buffer in
	 * parameters: a 24-bit depth buffer with stencil where it can, else 16-bit, and the asked
	 * multisample type only when the adapter can do it. False if there is no depth format.
	 */
	static boolean configurePresentParameters(int adapter, int deviceType, long direct3d, int antialiasing, D3DPRESENT_PARAMETERS parameters) {
		int backBufferFormat = D3DFMT_X8R8G8B8;
		// The Check calls return 0, D3D_OK, when the combination is supported; D24S8 is tried
		// before D16, with X8R8G8B8 as both adapter and target format.
		if (IDirect3D.CheckDepthStencilMatch(direct3d, adapter, deviceType, backBufferFormat, backBufferFormat, D3DFMT_D24S8) == 0) {
			parameters.AutoDepthStencilFormat = D3DFMT_D24S8;
		} else if (IDirect3D.CheckDepthStencilMatch(direct3d, adapter, deviceType, backBufferFormat, backBufferFormat, D3DFMT_D16) == 0) {
			parameters.AutoDepthStencilFormat = D3DFMT_D16;
		} else {
			return false;
		}
		// Cleared first, so an unsupported or absent request leaves no stale multisample type from
		// an earlier call.
		parameters.MultiSampleType = 0;
		parameters.MultiSampleQuality = 0;
		// Example: antialiasing 4 is used only if both the back buffer format and the chosen depth
		// format support 4 samples; 0 and 1 never multisample.
		if (antialiasing > 1 && IDirect3D.CheckDeviceMultiSampleType(direct3d, adapter, deviceType, backBufferFormat, true, antialiasing) == 0
				&& IDirect3D.CheckDeviceMultiSampleType(direct3d, adapter, deviceType, parameters.AutoDepthStencilFormat, true, antialiasing) == 0) {
			parameters.MultiSampleType = antialiasing;
		}
		return true;
	}

	/** The D3D format of a texture of this format with elements of this type. */
	static int getNativeFormat(TextureFormat format, ScriptOpHandler type) {
		int channels = format.channelCount * 2073777007;
		// Float and short types are chosen by channel count alone, ahead of the DXT and ALPHA
		// checks; a 3-channel float texture gets R32F, since any count other than 4 or 2 falls to
		// the single-channel format.
		if (type == ScriptOpHandler.FLOAT) {
			return channels == 4 ? D3DFMT_A32B32G32R32F : channels == 2 ? D3DFMT_G32R32F : D3DFMT_R32F;
		}
		if (type == ScriptOpHandler.shortIndices) {
			return channels == 4 ? D3DFMT_A16B16G16R16 : channels == 2 ? D3DFMT_G16R16 : D3DFMT_L16;
		}
		if (format == TextureFormat.DXT1) {
			return D3DFMT_DXT1;
		}
		if (format == TextureFormat.DXT5) {
			return D3DFMT_DXT5;
		}
		if (format == TextureFormat.ALPHA) {
			return D3DFMT_A8;
		}
		// Byte textures: 1 channel is L8, 2 is A8L8, 3 is X8R8G8B8 with the fourth byte unused,
		// and 4 or any other count is A8R8G8B8.
		switch (channels) {
			case 1:
				return D3DFMT_L8;
			case 2:
				return D3DFMT_A8L8;
			case 3:
				return D3DFMT_X8R8G8B8;
			default:
				return D3DFMT_A8R8G8B8;
		}
	}

	/** The depth buffer format for depth values of this type. */
	static int getFormat(ScriptOpHandler type) {
		// kindSize is kept scrambled; a 2-byte depth type gets D16, every other size D24S8.
		return type.kindSize * -827344801 == 2 ? D3DFMT_D16 : D3DFMT_D24S8;
	}

	/** Resets the device with its present parameters; the surfaces must be released first. */
	void resetDevice() {
		if (IDirect3DDevice.Reset(device, presentParameters) < 0) {
			throw new RuntimeException("");
		}
	}

	void register(Object resource) {
		synchronized (resources) {
			resources.put(resource, resource);
		}
	}

	void unregister(Object resource) {
		synchronized (resources) {
			resources.remove(resource);
		}
	}

	/** The native object is released on the drawing thread, at the next releasePending. */
	void releaseLater(long handle) {
		// Zero handles are dropped here, so a texture whose handle was already cleared queues
		// nothing.
		if (handle != 0L) {
			synchronized (pendingReleases) {
				pendingReleases.add(handle);
			}
		}
	}

	void enqueueRelease(BaseTexture texture) {
		releaseLater(texture.handle);
		texture.handle = 0L;
		unregister(texture);
	}

	void queueTexture(D3DTextureBase texture) {
		releaseLater(texture.handle);
		texture.handle = 0L;
		unregister(texture);
	}

	/** Releases what was queued since the last call; only the drawing thread may call it. */
	void releasePending() {
		// The lock is held through the native Release calls, so threads calling releaseLater wait
		// until the batch is done; each queued handle is released once and the list is then
		// emptied.
		synchronized (pendingReleases) {
			for (long handle : pendingReleases) {
				IUnknown.Release(handle);
			}
			pendingReleases.clear();
		}
	}

	CubeTexture createCubeTexture(int size, boolean blend, int[][] faces) {
		return new CubeTexture(this, size, mipmapSupported, faces);
	}

	/** Selects the sampler stage that the next bindSource sets. */
	void bindSlot(int slot) {
		currentSlot = slot;
	}

	abstract void bindSource(ConstantSource source);
}
