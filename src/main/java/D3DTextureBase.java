/**
 * A DirectX texture: the native handle, the device's toolkit and the format it was made in. The
 * toolkit and the element type stand here under the names the 2D textures read them by.
 */
public abstract class D3DTextureBase extends BaseTexture {
	DirectXRenderer context;
	ScriptOpHandler op;

	D3DTextureBase(DirectXRenderer context, TextureFormat format, ScriptOpHandler op, boolean mipmapped, int pixelCount) {
		super(context, format, op, mipmapped, pixelCount);
		// Kept here with their DirectX types, so subclasses read them without casting.
		this.context = context;
		this.op = op;
	}
}
