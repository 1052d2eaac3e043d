/**
 * Cube map base whose four abstract accessors each return a CubeTexture.
 */
public abstract class RendererCubeMap extends CubeMap
{
	abstract CubeTexture fetchTexture();
	
	RendererCubeMap()
	{
		
	}
	
	abstract CubeTexture getTexture();
	
	abstract CubeTexture resolveTexture();
	
	abstract CubeTexture loadTexture();
}
