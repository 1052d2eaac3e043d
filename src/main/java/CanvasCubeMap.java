/**
 * Cube map whose three texture accessors yield a CubeMapTexture, or null.
 */
public abstract class CanvasCubeMap extends CubeMap
{
	abstract CubeMapTexture loadTexture();
	
	abstract CubeMapTexture getTexture();
	
	abstract CubeMapTexture resolveTexture();
	
	CanvasCubeMap()
	{
		
	}
}
