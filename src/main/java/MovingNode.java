/**
 * Node holding pixel position, target, velocity, visibility and a layer defaulting to 5.
 */
public class MovingNode extends DualNode {
	public static final int MASK_13_BITS = 8191;
	public int pixelX;
	public int pixelY;
	public int targetX;
	public int targetY;
	public static final int BIT_SHIFT = 12;
	public int velocityX;
	public int velocityY;
	public boolean visible;
	public byte layer = (byte) 5;

	MovingNode() {
	}
}
