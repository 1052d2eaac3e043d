/**
 * Base for hardware-backed render surfaces, holding the owning HardwareRenderer. Its binding
 * methods notify the owner and return true. HardwareD3dSurface and HardwareGlSurface bind natively
 * first, then call makeCurrent here. Its resize methods notify the owner only when this surface is
 * the owner's current one.
 */
public abstract class HardwareSurface extends RenderSurface {
	HardwareRenderer owner;

	@Override
	void onResize(int newWidth, int newHeight) {
		if (this == owner.getCurrentSurface(-2121210493))
			owner.onTargetResized();
	}

	@Override
	void onResizeAlt(int newWidth, int newHeight) {
		if (this == owner.getCurrentSurface(-2115594469))
			owner.onTargetResized();
	}

	@Override
	void onResizeAlt2(int newWidth, int newHeight) {
		if (this == owner.getCurrentSurface(-2105007322))
			owner.onTargetResized();
	}

	@Override
	boolean makeCurrentAlt2() {
		owner.onTargetBound();
		return true;
	}

	@Override
	boolean makeCurrentAlt3() {
		owner.onTargetBound();
		return true;
	}

	HardwareSurface(HardwareRenderer renderer) {
		owner = renderer;
	}

	@Override
	boolean makeCurrentAlt() {
		owner.onTargetBound();
		return true;
	}

	@Override
	boolean makeCurrent() {
		owner.onTargetBound();
		return true;
	}
}
