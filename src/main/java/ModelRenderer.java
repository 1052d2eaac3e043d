/**
 * The toolkit as the sprite loaders name it: every Renderer is one.
 */
public abstract class ModelRenderer {
	/**
	 * Each Renderer turns an AbstractBuffer into an AbstractCanvas here.
	 */
	public abstract AbstractCanvas createSprite(AbstractBuffer image, boolean unused);
}
