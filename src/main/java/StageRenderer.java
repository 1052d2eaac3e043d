/**
 * Holds the one full-canvas scene draw, which passes the canvas width from CanvasSize and the
 * height from ScreenSize, each read through its factor.
 */
public class StageRenderer {
	/**
	 * Draws the scene over the whole canvas for the full-screen camera modes. The code shows no
	 * more of it than that; the frame time is not used.
	 */
	static void renderStage(long time) {
		ConfigCache.drawScene(0, 0, 1267864297 * CanvasSize.canvasWidth, 683385569 * ScreenSize.canvasHeight, false, 0);
	}
}
