/**
 * Negates the camera yaw, adds the camera offset unless the unscrambled shared counter equals 5,
 * masks the sum to 0-16383 and shifts it left by two for the draw call. The sprite pivots on its
 * own centre, sits at the component's centre at scale 4096, and a null range or null compass
 * sprite means nothing is drawn.
 */
public class LocationEditor {
	/**
	 * Draws the compass into a component of its render type, through the component's shape mask:
	 * turned by the same angle the minimap is drawn with (HorizontalAlignment.drawMinimap), so its
	 * north stays with the map's.
	 */
	public static void editLocation(LocationDefinition location, int x, int y, int dummy) {
		IntRangeTable range = location.getMinimapIcon(UrlCodec.renderer, dummy);
		if (range != null && CompassSprite.compass != null) {
			int angle;
			if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
				angle = (int) -client.cameraYaw & 16383;
			} else {
				angle = (int) -client.cameraYaw + client.cameraOffset * 1665644177 & 16383;
			}
			CompassSprite.compass.drawTexturedSprite(x + location.width * -712446247 / 2.0F, y + location.height * -1603618007 / 2.0F,
					CompassSprite.compass.getWidth() / 2.0F, CompassSprite.compass.getHeight() / 2.0F, 4096, angle << 2, range.scriptOps, x, y);
		}
	}
}
