/**
 * Something a Renderer can draw. It reports visibility, readiness, dirtiness, flags and geometry
 * such as position, size, depth, layer and order. It binds to and unbinds from a Renderer, and
 * draws through several passes: back, front, overlay and at an index.
 */
public interface Renderable {

	public boolean isVisible();

	public int getWidth();

	public boolean isDirty();

	public void setWidth(int i);

	public void dispose();

	public int getX();

	public void attach(Renderer renderer, byte b);

	public int getHeight();

	public int getDepth();

	public int getLayer();

	public int getCount();

	public void draw(Renderer renderer);

	public int getOrder();

	public int getOffset(int i);

	public int getY();

	public int getZ();

	public void bind(Renderer renderer);

	public void begin();

	public int getSlot(int i);

	public int getIndex(int i);

	public boolean isReady();

	public void render(Renderer renderer);

	public void renderOverlay(Renderer renderer);

	public void renderBack(Renderer renderer);

	public void renderFront(Renderer renderer);

	public void renderAt(Renderer renderer, int i);

	public boolean hasFlag(int i);

	public void unbind(Renderer renderer);
}
