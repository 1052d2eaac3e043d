/**
 * Cube map whose three texture accessors yield a CanvasCubeTexture, or null.
 */
public abstract class CanvasCubeMap extends CubeMap
{
	abstract CanvasCubeTexture loadTexture();
	
	abstract CanvasCubeTexture getTexture();
	
	abstract CanvasCubeTexture resolveTexture();
	
	CanvasCubeMap()
	{
		
	}
}
