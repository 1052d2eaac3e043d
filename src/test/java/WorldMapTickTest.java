/*
 * Checks WorldMap.tick on static map state: zoom and camera x ease towards their targets, camera y
 * stays where it is, and a type highlight clears after its pulses. Every field the step reads is
 * set first, because these are statics shared with other code.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The world map's per-tick step: zoom and scroll ease to their targets and stop there, and a
 * highlight ends with its last pulse.
 */
class WorldMapTickTest {
	@Test
	void zoomAndScrollEaseToTheirTargetsAndAHighlightEndsWithItsPulses() {
		CameraSettings.zoomMax = 640;
		CameraSettings.distanceMax = 640;
		WorldMap.originX = 3200;
		WorldMap.originY = 3200;
		WorldMap.zoom = 3.0F;
		WorldMap.zoomTarget = 4.0F;
		WorldMap.setCameraX(100);
		WorldMap.setCameraY(100);
		// The target lies 180 and 100 past the origin, which leaves a gap of 80 in x and none in
		// y.
		SetIndexChange.setViewOffset(3200 + 180, 3200 + 100, (byte) 0);
		WorldMap.setHighlight(7);

		for (int tick = 1; tick <= 8; tick++)
			WorldMap.tick(0, 0);
		assertTrue(WorldMap.zoom > 3.8F && WorldMap.zoom < 4.0F, "still easing after 8 ticks: " + WorldMap.zoom);
		WorldMap.tick(0, 0);
		assertEquals(4.0F, WorldMap.zoom, "the ninth tick stops on the target");
		// An eighth of the gap a tick: 80 moves 10, then 8, 7, ...; the target is dropped once no step is left.
		int x = IntFormatter.zoomLevel * -1828063271;
		assertTrue(x > 150 && x < 180, "x eased towards 180: " + x);
		for (int tick = 0; tick < 60; tick++)
			WorldMap.tick(0, 0);
		// Once the gap is below 8, an eighth of it rounds to nothing, so up to 7 can be left when
		// the target is dropped.
		assertTrue(Math.abs(IntFormatter.zoomLevel * -1828063271 - 180) < 8);
		assertEquals(100, ViewportClip.viewDepth * 566042423, "y had no gap");
		assertEquals(-1, MapViewState.offsetX * 278729485, "a reached target is dropped");

		// The highlight's three pulses run 100 ticks each, then the type highlight is cleared.
		assertEquals(7, WorldMap.targetTypeId * -1899549313);
		// This brings the ticks run to 300 (9 + 60 + 231), the end of the three 100-tick pulses;
		// the tick after it clears the highlight.
		for (int tick = 0; tick < 300 - 69; tick++)
			WorldMap.tick(0, 0);
		assertEquals(0, WorldMap.pulseCount * -1762220545);
		WorldMap.tick(0, 0);
		assertEquals(-1, WorldMap.targetTypeId * -1899549313);
	}
}
