/**
 * The DirectX 9 toolkit: draws through the jagdx binding on the device it made for the canvas.
 */
public abstract class DirectXRenderer extends HardwareRenderer {
	DirectXRenderer(TextureProvider provider) {
		super(provider);
	}
}
