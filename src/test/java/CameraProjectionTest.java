/*
 * Checks that the camera the scene draw builds agrees with the overlay projection. Each test
 * places the camera, either directly or through one of the camera updates, and then rebuilds the
 * draw's camera matrix and projection from the shared static fields with setUpSceneDraw. It then
 * projects world points with overlayAt and checks where they land on screen. The order matters:
 * the viewport is set in setUp, the camera fields come next, then setUpSceneDraw, and overlayAt
 * comes last. ClientDebugConsole.sharedCounter is read as the camera mode, which each camera call
 * switches and restore puts back to 0.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The scene camera and projection as the scene draw joins them: the viewport NetworkConnection
 * sizes, the camera fields the camera updates write and the draw reads, the projection
 * ProjectionUtil builds, and the overlay points ColorOptions projects through the toolkit.
 */
class CameraProjectionTest {
	/**
	 * Statics saved here are put back in restore, because every test overwrites globals that other
	 * test classes also use.
	 */
	Renderer savedToolkit;
	Renderer savedRenderer;
	RequestHandler savedWorld;
	Renderer renderer;

	@BeforeEach
	void setUp() {
		savedToolkit = UrlCodec.toolkit;
		savedRenderer = UrlCodec.renderer;
		savedWorld = client.world;
		// A type 0 (software) toolkit, 800 by 600, installed as both toolkit and renderer so the
		// draw and the overlay projection go through the same object.
		renderer = ResourceCache.createRenderer(0, new Canvas(), null, null, 0, 800, 600, (byte) 0);
		UrlCodec.toolkit = UrlCodec.renderer = renderer;
		RequestHandler world = new RequestHandler(false);
		world.sizeX = 104;
		world.sizeY = 104;
		world.base = new WorldCoordinate(0, 0, 0);
		client.world = world;
		// Pinning the zoom ranges to 256 and opening the view-ratio limits wide makes setViewport
		// pick zoom 256 for any view size; overlayPointsAreProjectedIntoTheView asserts exactly
		// that.
		client.viewportZoomMin = client.viewportZoomMax = 256;
		client.minViewRatio = 0;
		client.maxViewRatio = 1 << 20;
		client.cameraZoomMin = client.cameraZoomMax = 256;
		// a 512 x 334 view at (40, 30): zoom 256, so the focal length is 512 pixels
		NetworkConnection.setViewport(40, 30, 512, 334, false, (byte) 0);
	}

	@AfterEach
	void restore() {
		// The toolkit is shut down before the saved ones return, so its canvas and buffers are not
		// left behind for the next test.
		renderer.shutdownRenderer();
		UrlCodec.toolkit = savedToolkit;
		UrlCodec.renderer = savedRenderer;
		client.world = savedWorld;
		ClientDebugConsole.sharedCounter = 0;
		// Puts back the two camera state fields that the spline test overwrites.
		client.cameraCoordState = -899519347;
		client.cameraAngleState = 907572471;
	}

	/** The scene draw's camera and projection (ConfigCache's draw), from the fields it reads. */
	void setUpSceneDraw() {
		// Reads the viewport setViewport stored, in the form the draw reads it, so a mismatch with
		// the draw's own reads shows up as misplaced points.
		int x = client.viewportX * -1222019295;
		int y = client.viewportY * -752021149;
		int width = client.viewportWidth * 2035884953;
		int height = client.viewportHeight * 15862357;
		renderer.setViewport(x, y, width, height);
		// The camera position is negated so the camera sits at the origin, then yaw, pitch and
		// roll are applied in that order; each negated angle is masked to 0..16383 so that it
		// wraps into the angle table's range.
		client.cameraMatrix.setTranslation(-(1028876319 * CameraOffsetX.cameraX), -(745100095 * CameraOffsetY.cameraY), -(679898499 * ClientMode.cameraHeight));
		client.cameraMatrix.rotate(0.0F, -1.0F, 0.0F, AngleTables.indexToRadians(-(788504187 * CameraState.cameraYaw) & 16383));
		client.cameraMatrix.rotate(-1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(-(CameraPitch.cacheCount * -1664289481) & 16383));
		client.cameraMatrix.rotate(0.0F, 0.0F, -1.0F, AngleTables.indexToRadians(-(354341099 * RollState.roll) & 16383));
		renderer.setTransform(client.cameraMatrix);
		// The principal point is half the view, (256, 167) for 512 by 334, which is the centre the
		// tests expect; zoom 256 shifted left once gives a focal length of 512 on both axes.
		ProjectionUtil.setViewport(client.projection, true, width / 2, height / 2, client.viewportZoom * 1847821715 << 1, client.viewportZoom * 1847821715 << 1, width, height, 2039251606);
		renderer.setProjectionMatrix(client.projection);
	}

	/** Where an overlay is drawn for the point height units above the ground at (x, z), relative to the view. */
	static float[] overlayAt(int x, int z, int height) {
		// computeClickPosition writes into the shared client.screenCoords; the copy matters
		// because the next call overwrites that array, and the first test reads ahead[2] after
		// projecting far.
		ColorOptions.computeClickPosition(0, x, z, 0, height, false, 0);
		return client.screenCoords.clone();
	}

	/**
	 * Stores a camera in the fields the draw reads; y is height with negative upward, and z goes
	 * into ClientMode.cameraHeight, which the draw uses as the third translation.
	 */
	static void placeCamera(int x, int y, int z, int pitch, int yaw, int roll) {
		CameraOffsetX.cameraX = x * -2136861729;
		CameraOffsetY.cameraY = y * -1548739393;
		ClientMode.cameraHeight = z * 931531051;
		CameraPitch.cacheCount = pitch * 868405383;
		CameraState.cameraYaw = yaw * 1940754611;
		RollState.roll = roll * -1747626045;
	}

	@Test
	void overlayPointsAreProjectedIntoTheView() {
		assertEquals(40, client.viewportX * -1222019295);
		assertEquals(30, client.viewportY * -752021149);
		assertEquals(256, client.viewportZoom * 1847821715);
		// the camera 1000 units up, looking straight down the z axis
		placeCamera(20000, -1000, 20000 - 4096, 0, 0, 0);
		setUpSceneDraw();
		// a head 1000 units up, 4096 ahead: the centre of the view
		float[] ahead = overlayAt(20000, 20000, 1000);
		assertEquals(256.0F, ahead[0], 0.5F);
		assertEquals(167.0F, ahead[1], 0.5F);
		// 1024 to the side is 512 * 1024 / 4096 pixels off centre; the ground 1000 below, 125
		float[] aside = overlayAt(21024, 20000, 0);
		assertEquals(256.0F + 128.0F, aside[0], 0.5F);
		assertEquals(167.0F + 125.0F, aside[1], 0.5F);
		// the depth is the distance along the view, as the scene's near-plane cull reads it
		float[] far = overlayAt(20000, 20000 + 4096, 1000);
		assertEquals(4096.0F, ahead[2], 0.5F);
		assertEquals(8192.0F, far[2], 0.5F);
		// outside the map's one-tile border nothing is drawn
		float[] outside = overlayAt(100, 20000, 0);
		assertEquals(-1.0F, outside[0]);
		assertEquals(-1.0F, outside[1]);
	}

	@Test
	void theCameraAnglesAimTheDrawAtTheFocus() {
		// a tilted, turned camera 2784 units from its focus 200 up from the ground
		DefinitionLoader6.updateCameraAngles(20000, -200, 18000, 2048, 3000, 2784, 334, (byte) 0);
		assertTrue(CameraOffsetY.cameraY * 745100095 < -200, "the camera is above its focus");
		setUpSceneDraw();
		float[] focus = overlayAt(20000, 18000, 200);
		assertEquals(256.0F, focus[0], 1.5F);
		assertEquals(167.0F, focus[1], 1.5F);
	}

	@Test
	void theServerCameraStepsTowardItsPlaceAndTurnsToItsTarget() {
		// speed 100 puts the camera on tile (40, 36) at once, 1000 above the ground
		CameraController.setCameraPosition(40, 36, 1000, 0, 100, true, 0);
		assertEquals(4, ClientDebugConsole.sharedCounter * -1346993731);
		SceneTargetState.updateCameraPosition(0);
		assertEquals(40 * 512 + 256, CameraOffsetX.cameraX * 1028876319);
		assertEquals(36 * 512 + 256, ClientMode.cameraHeight * 679898499);
		assertEquals(-1000, CameraOffsetY.cameraY * 745100095);
		// a slower move steps by the base step plus speed/1000 of the gap: 10 + 50 * 1024 / 1000
		CameraController.setCameraPosition(42, 36, 1000, 10, 50, true, 0);
		SceneTargetState.updateCameraPosition(0);
		assertEquals(40 * 512 + 256 + 61, CameraOffsetX.cameraX * 1028876319);
		// looking at a tile off to the side turns the camera so that tile is straight ahead
		CameraTarget.setCameraTarget(44, 40, 0, 0, 100, 0);
		assertEquals(4, ClientDebugConsole.sharedCounter * -1346993731);
		setUpSceneDraw();
		float[] target = overlayAt(44 * 512 + 256, 40 * 512 + 256, 0);
		assertEquals(256.0F, target[0], 1.5F);
	}

	@Test
	void theSplineCameraFollowsItsPathAndFacesItsTarget() {
		// at the start of a segment the camera is on the path's first point, its roll the
		// point's fourth value; height on the path counts upward
		client.cameraSplines[0] = new int[][] { { 20000, 800, 18000, 40 }, { 20512, 800, 18000, 40 }, { 21024, 800, 18000, 80 }, { 21536, 800, 18000, 80 } };
		client.cameraSplines[1] = new int[][] { { 22000, 0, 21000, 0 }, { 22000, 0, 21000, 0 }, { 22000, 0, 21000, 0 }, { 22000, 0, 21000, 0 } };
		client.cameraCoordState = 0;
		client.cameraAngleState = -907572471;
		client.cameraSplineProgress = 0;
		client.cameraSplineStartSpeed = 0;
		client.cameraSplineEndSpeed = 0;
		ClientMode.updateCameraSmoothing((short) 256);
		assertEquals(20000, CameraOffsetX.cameraX * 1028876319);
		assertEquals(18000, ClientMode.cameraHeight * 679898499);
		assertEquals(40, RollState.roll * 354341099);
		// no roll, so the draw can be checked against the target: it lies straight ahead
		RollState.roll = 0;
		setUpSceneDraw();
		float[] target = overlayAt(22000, 21000, 0);
		assertEquals(256.0F, target[0], 1.5F);
		assertEquals(167.0F, target[1], 1.5F);
	}

	@Test
	void aCameraTransitionEasesFromWhereTheCameraWas() {
		// The local player is swapped for one standing at the focus and restored in finally, even
		// if an assertion fails.
		Player savedPlayer = ClientUtils.localPlayer;
		try {
			ClientUtils.localPlayer = new Player(null);
			ClientUtils.localPlayer.moveTo(20000.0F, 0.0F, 18000.0F);
			ScriptTable.cameraFocusX = 20000 * -171410971;
			CameraFocus.focusY = 18000 * 701333797;
			client.cameraPitch = 2048.0F;
			client.cameraYaw = 3000.0F;
			client.cameraYawOffset = 0;
			// where the player's camera is going: its focus, pitch and yaw
			DefinitionLoader6.updateCameraAngles(20000, -200, 18000, 2048, 3000, (3 * (2048 >> 3) + 600) << 2, 334, (byte) 0);
			int targetX = CameraOffsetX.cameraX * 1028876319;
			int targetY = CameraOffsetY.cameraY * 745100095;
			// the transition starts with the camera somewhere else
			placeCamera(24000, -3000, 15000, 1500, 1000, 0);
			client.gameCycle = 500 * 1648501807;
			// Starts the transition at cycle 500 in mode 3; the first update at the same cycle
			// leaves the camera exactly at its starting place.
			MenuOption.resetClientState((byte) 0);
			assertEquals(3, ClientDebugConsole.sharedCounter * -1346993731);
			HorizontalAlignment.updateCameraInterpolation(334, 0);
			assertEquals(24000, CameraOffsetX.cameraX * 1028876319);
			assertEquals(-3000, CameraOffsetY.cameraY * 745100095);
			assertEquals(1000, CameraState.cameraYaw * 788504187);
			// half way through the 100 cycles it is seven eighths of the way there
			client.gameCycle = 550 * 1648501807;
			HorizontalAlignment.updateCameraInterpolation(334, 0);
			assertEquals(24000 + 0.875F * (targetX - 24000), CameraOffsetX.cameraX * 1028876319, 1.0F);
			assertEquals(-3000 + 0.875F * (targetY + 3000), CameraOffsetY.cameraY * 745100095, 1.0F);
			assertEquals(1000 + 0.875F * 2000, CameraState.cameraYaw * 788504187, 1.0F);
			// after 100 cycles the player's camera (mode 2) takes over
			client.gameCycle = 600 * 1648501807;
			HorizontalAlignment.updateCameraInterpolation(334, 0);
			assertEquals(2, ClientDebugConsole.sharedCounter * -1346993731);
		} finally {
			ClientUtils.localPlayer = savedPlayer;
		}
	}

	/** Script op 509 sets the view's zoom range that the viewport reads; a value of 0 or less takes the default. */
	@Test
	void viewZoomOpSetsTheRangeTheViewportReads() {
		// The zoom range is saved and restored because LoginManager.setViewportDimensions writes
		// it.
		short savedMin = client.viewportZoomMin, savedMax = client.viewportZoomMax;
		ScriptStack stack = new ScriptStack();
		stack.intStack[0] = 300;
		stack.intStack[1] = 0;
		stack.intStackPointer = 2 * 1623393779;
		try {
			// Pops 300 and 0; the 0 takes the default, so the maximum becomes 205, and the
			// viewport's zoom then comes out 300, as the next assertions require.
			LoginManager.setViewportDimensions(stack, 0);
			assertEquals(205, client.viewportZoomMax);
			NetworkConnection.setViewport(0, 0, 512, 334, false, (byte) 0);
			assertEquals(300, client.viewportZoom * 1847821715);
		} finally {
			client.viewportZoomMin = savedMin;
			client.viewportZoomMax = savedMax;
		}
	}
}
