/**
 * A hardware toolkit that draws through shader programs loaded by name.
 */
public abstract class ShaderToolkit extends HardwareRenderer {
	ShaderToolkit(TextureProvider provider) {
		super(provider);
	}
}
