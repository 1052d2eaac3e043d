/**
 * A DirectX surface that can be drawn into, owned by the device: the device releases it with
 * the onState calls when it is reset or shut down.
 */
public interface DxRenderTarget {
	/**
	 * Seven abstract methods with no defaults; an implementer must define each, and nothing here
	 * fixes the order they are called in.
	 */
	void onStateA();

	void onStateB();

	void onStateC();

	void releaseSurface();

	void releaseSurfaceB();

	void releaseSurfaceC();

	void releaseSurfaceD();
}
