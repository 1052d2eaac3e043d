/*
 * Checks what the scene draw leaves for the scene menu's pick. ScriptHelpers.setCameraTarget
 * stores the camera view, projection and viewport in CameraState, and the draw queues one
 * collision checker per entity it drew, whose hit test is that entity's. The camera values are
 * saved and restored, and the toolkits are shut down after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** What the scene draw leaves behind is what the scene menu's pick reads. */
class ScenePickTest {
	@AfterEach
	void shutDownToolkits() {
		new SoftwareDrawingTest().shutDownToolkits();
	}

	@Test
	void theDrawLeavesTheCameraAndEachDrawnEntityWithItsCheckerForThePick() {
		// CameraState is shared static state, so every field the test changes is saved here and
		// put back in the finally block.
		Matrix4 savedView = CameraState.viewMatrix, savedProjection = CameraState.projection;
		int savedX = CameraState.viewportX, savedY = CameraState.viewportY;
		int savedWidth = CameraState.viewportWidth, savedHeight = CameraState.viewportHeight;
		Renderer renderer = CanvasRendererTest.create(16, 16);
		try {
			// The camera as drawScene hands it on: its view, its projection, the viewport.
			Transform2 view = new Transform2();
			view.setTranslation(-100.0F, 0.0F, -200.0F);
			Matrix4 projection = new Matrix4();
			projection.setProjection(8.0F, 8.0F, 16.0F, 16.0F, 50, 3500, 16, 16);
			// These offsets become the viewport's x and y, 4 and 30, as the asserts below show.
			ScriptParamSettings.setOffsets(4, 30, 0);
			ScriptHelpers.setCameraTarget(view, projection, 512, 334, 0);
			projection.setIdentity(); // drawScene rebuilds its own after the draw
			Matrix4 expectedView = new Matrix4();
			// The stored view matrix must equal one built from the same transform.
			expectedView.setFromTransform(view);
			assertArrayEquals(expectedView.values, CameraState.viewMatrix.values);
			// The stored projection keeps its values after the original was reset to identity
			// above: its first entry is 2 * 16 / 16 = 2.
			assertEquals(2.0F * 16.0F / 16.0F, CameraState.projection.values[0]);
			assertEquals(4, CameraState.viewportX * -456334475);
			assertEquals(30, CameraState.viewportY * 1400113947);
			assertEquals(512, CameraState.viewportWidth * -126150131);
			assertEquals(334, CameraState.viewportHeight * -259953903);

			// An entity drawn this frame is kept with its checker, whose hit test is the entity's.
			Scene scene = new Scene(1, 8, 8, 9, 2);
			scene.renderer = renderer;
			// The entity hands out a pooled checker and hits only pixel 5,6, so the checker's
			// answer can be traced back to it.
			SceneEntity entity = new SceneEntity(scene) {
				public Entity getLocation() {
					return getEntity();
				}

				@Override
				ObjectCollisionChecker buildModelB(Renderer toolkit, int unused) {
					return ColorOptions.obtainFromPool(false, 0);
				}

				@Override
				boolean hitTestMenu(Renderer toolkit, int x, int y, byte unused) {
					return x == 5 && y == 6;
				}
			};
			scene.addEntity(entity, true, 0);
			scene.draw(0, 0, 0, 0, null, null, null, null, null, null, 1, (byte) 1, 4, 4, false, true, 0, true);
			scene.finishDraw(0);
			assertEquals(1, scene.requestQueue.list.size());
			ObjectCollisionChecker checker = (ObjectCollisionChecker) scene.requestQueue.list.get(0);
			assertSame(entity, checker.actor);
			// The checker answers with the entity's hit test: 5,6 hits and 6,6 misses.
			assertTrue(checker.canMoveToWithRotation(renderer, 5, 6, 0));
			assertFalse(checker.canMoveToWithRotation(renderer, 6, 6, 0));
			// The next frame's draw starts the list again.
			scene.draw(0, 0, 0, 0, null, null, null, null, null, null, 1, (byte) 1, 4, 4, false, true, 0, true);
			assertTrue(scene.requestQueue.list.isEmpty());
		} finally {
			CameraState.viewMatrix = savedView;
			CameraState.projection = savedProjection;
			CameraState.viewportX = savedX;
			CameraState.viewportY = savedY;
			CameraState.viewportWidth = savedWidth;
			CameraState.viewportHeight = savedHeight;
		}
	}
}
