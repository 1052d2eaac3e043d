/**
 * Offers a hitsplat draw step whose body is empty, so a call changes no state.
 */
public class HitsplatRenderer {
	// Hitmarks are drawn with the other overhead marks by DisplayConfigSub1.drawEntityOverlays,
	// which the scene draw calls right after this; the code shows nothing else drawn here.
	static void drawHitsplats(int x, int y, int width, int height, int viewX, int viewY, int dummy) {
	}
}
