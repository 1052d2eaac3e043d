/**
 * A six-value spawn (see ExtendedMapObjectSpawn) that carries one more value, read after them.
 */
public class MapObjectSpawnWithParam extends ExtendedMapObjectSpawn
{
	public int param;

	/**
	 * Passes the fifteen leading values to ExtendedMapObjectSpawn in their order and keeps the
	 * last one in param; the constructor is package-private, so only same-package code builds
	 * these.
	 */
	MapObjectSpawnWithParam(ChatManager chatManager, HorizontalAlignment alignment, int x, int y, int z, int height, int pitch, int scale, int yaw, int paramA2, int paramB2, int paramC, int paramE, int paramD, int paramF, int param)
	{
		super(chatManager, alignment, x, y, z, height, pitch, scale, yaw, paramA2, paramB2, paramC, paramE, paramD, paramF);
		this.param = param;
	}
}
