/**
 * A DirectX texture: the native handle, the device's toolkit and the format it was made in.
 */
public abstract class D3DTextureBase {
	DirectXRenderer context;
	TextureFormat format;
	ScriptOpHandler op;
	boolean mipmapped;
	long handle;

	D3DTextureBase(DirectXRenderer context, TextureFormat format, ScriptOpHandler op, boolean mipmapped, int pixelCount) {
		this.context = context;
		this.format = format;
		this.op = op;
		this.mipmapped = mipmapped;
		context.register(this);
	}

	/** The native texture handle, under the names the textures give it. */
	abstract long getHandle();

	abstract long getTextureHandle();

	abstract long getNativeHandle();
}
