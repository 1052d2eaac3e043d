/*
 * Checks that the scene occluder's projection through a software renderer keeps points ahead of
 * the near plane, places them on a buffer a third of the viewport's size with their view depth,
 * and rejects points nearer than the near plane or behind the camera.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;

import org.junit.jupiter.api.Test;

/**
 * The scene's occluder projects its face corners through the software toolkit
 * (SceneRenderer.projectPoint): a point in front of the near plane is kept, placed on the
 * third-size depth buffer and given its view depth; one nearer than the near plane is culled.
 */
class SceneOcclusionProjectionTest {
	@Test
	void scenePointsAreKeptAndPlacedOnTheThirdSizeBuffer() {
		Renderer savedActive = SceneRenderer.activeRenderer;
		// A software renderer on a 600 by 300 canvas; the finally block shuts it down and restores
		// the active renderer.
		Renderer renderer = ResourceCache.createRenderer(0, new Canvas(), null, null, 0, 600, 300, (byte) 0);
		try {
			Scene scene = new Scene(4, 104, 104, 9, 25);
			scene.renderer = scene.renderBuffer = renderer;
			SceneRenderer occluder = new SceneRenderer(scene);
			SceneRenderer.activeRenderer = renderer;
			renderer.setViewport(0, 0, 600, 300);
			// the camera at (20000, -1000, 15904) looking along z; the world's near and far planes
			Transform2 camera = new Transform2();
			camera.setTranslation(-20000, 1000, -15904);
			renderer.setTransform(camera);
			RequestHandler world = new RequestHandler(false);
			Matrix4 projection = new Matrix4();
			// Centre 300,150 and focal lengths 512; the near and far planes come from the world's
			// viewport values.
			projection.setProjection(300, 150, 512, 512, world.getViewportWidth(0), world.getViewportHeight(0), 600, 300);
			renderer.setProjectionMatrix(projection);
			// 4096 ahead and 1024 aside: 512 * 1024 / 4096 pixels right of the centre, then a third
			assertTrue(occluder.projectPoint(21024, -1000, 20000));
			assertEquals((300.0F + 128.0F) / 3.0F, occluder.projectedVertex[0], 0.05F);
			// The point is at the camera's height, so it lands on the centre row, 150 / 3 = 50.
			assertEquals(150.0F / 3.0F, occluder.projectedVertex[1], 0.05F);
			// Its depth is 20000 - 15904 = 4096 ahead of the camera.
			assertEquals(4096.0F, occluder.projectedVertex[2], 0.5F);
			// nearer than the near plane, or behind the camera
			assertFalse(occluder.projectPoint(20000, -1000, 15904 + 40));
			assertFalse(occluder.projectPoint(20000, -1000, 15904 - 1000));
		} finally {
			SceneRenderer.activeRenderer = savedActive;
			renderer.shutdownRenderer();
		}
	}
}
