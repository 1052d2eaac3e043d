/**
 * Takes the screen point the scene probe (ComponentDecoderB.runSceneProbe) found.
 */
public class ScrollCalc {
	// What the point is used for the code does not show.
	static void computeScrollOffset(int screenX, int screenY, byte unused) {
	}
}
