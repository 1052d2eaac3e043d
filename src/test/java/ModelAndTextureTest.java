/*
 * Tests the software toolkit's models and a procedural texture. renderer() builds one renderer per
 * test on demand, and releaseRenderer frees it afterwards. part() makes single-triangle meshes
 * whose vertices share one animation group. These meshes are merged, attached, transformed by
 * group mask, tinted, recoloured, textured, picked and bounded. Results are read from the model's
 * vertex and colour arrays and from the renderer's pixels.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ModelAndTextureTest {
	CanvasRenderer renderer;

	/** The software toolkit, made once a test and released after it (only a few may stand at once). */
	CanvasRenderer renderer() {
		// The textured test assigns renderer directly, so its own renderer is also freed by
		// releaseRenderer.
		if (renderer == null)
			renderer = (CanvasRenderer) ResourceCache.createRenderer(0, new Canvas(), null, null, 0, 16, 16, (byte) 0);
		return renderer;
	}

	@AfterEach
	void releaseRenderer() {
		if (renderer != null)
			renderer.release(0);
	}

	/** One triangle whose vertices all sit in the given animation group. */
	static MeshData part(int x, int group, short colour) {
		MeshData mesh = new MeshData(3, 1, 0);
		mesh.addVertex(x, 0, 0);
		mesh.addVertex(x + 10, 0, 0);
		mesh.addVertex(x, 10, 0);
		for (int vertex = 0; vertex < 3; vertex++)
			mesh.vertexSkins[vertex] = (short) group;
		mesh.addFace(0, 1, 2, (byte) 1, (byte) -1, colour, (byte) 0, (short) -1);
		return mesh;
	}

	@Test
	void mergedAndAttachedPartsAnimateOnlyTheirOwnGroup() {
		// a kit's body parts are merged into one mesh, then animated by vertex group
		MeshData merged = new MeshData(new MeshData[] { part(0, 1, (short) 100), null, part(100, 2, (short) 200) }, 3);
		assertEquals(6, merged.vertexCount);
		assertEquals(2, merged.faceCount);
		// The null part is skipped. The second face's first vertex is 3 because the last part's
		// vertices follow the first part's three.
		assertEquals(3, merged.faceIndexA[1]);
		Model model = renderer().createModel(merged, 0, 0, 64, 768);
		Transform2 lift = new Transform2();
		lift.setTranslation(0, 50, 0);
		// Mask bit 2 picks group 2, the part at x = 100, so only vertices 3 to 5 move up by 50.
		model.applyTransform(lift, 1 << 2, false);
		assertEquals(0, model.YA());
		// The lowest and highest y are now 0, on the unmoved part, and 10 + 50 = 60, on the lifted
		// one.
		assertEquals(60, model.o());
		SoftwareModel software = (SoftwareModel) model;
		assertEquals(0, software.vertexY[0]);
		assertEquals(50, software.vertexY[3]);
		// an attached model brings its own groups along
		model.attachModel(renderer().createModel(part(0, 3, (short) 300), 0, 0, 64, 768), 0, 0, 0, false);
		// The attached part's vertices follow as 6 to 8. Bit 3 lifts only them, leaving vertex 0
		// at 0.
		model.applyTransform(lift, 1 << 3, false);
		assertEquals(50, software.vertexY[6]);
		assertEquals(0, software.vertexY[0]);
	}

	@Test
	void tintMovesEachChannelByItsWeightAndRelights() {
		// hue 10, saturation 2, lightness 40
		short colour = (short) (10 << 10 | 2 << 7 | 40);
		SoftwareModel model = (SoftwareModel) renderer().createModel(part(0, 0, colour), 0, 0, 64, 768);
		int rgb = model.faceRgb[0];
		// At weight 255, hue moves to about 20 and lightness to about 100, while saturation stays
		// 2. The face's rgb is computed again.
		model.PA((byte) 20, (byte) -1, (byte) 100, 255);
		int tinted = model.faceColours[0] & 0xffff;
		assertEquals(20, tinted >> 10, 1);
		assertEquals(2, tinted >> 7 & 7);
		assertEquals(100, tinted & 0x7f, 1);
		assertNotEquals(rgb, model.faceRgb[0]);
		// weight 0 leaves the colour alone; a recolour of another colour does nothing
		model.PA((byte) 0, (byte) 0, (byte) 0, 0);
		assertEquals(tinted, model.faceColours[0] & 0xffff);
		// The original colour no longer appears on the face, so recolouring it changes nothing.
		model.X(colour, (short) 0);
		assertEquals(tinted, model.faceColours[0] & 0xffff);
		// Recolouring the tinted value back to the original restores the first rgb.
		model.X((short) tinted, colour);
		assertEquals(rgb, model.faceRgb[0]);
	}

	/** A texture with one wave operation (type 37) feeding colour, alpha and lightness. */
	static int[] waveTexture(int size) {
		byte[] stream = { 1, 0, 37, (byte) 255, 0, 0, 0, 0 };
		ProceduralTexture texture = new ProceduralTexture(new RSByteBuffer(stream));
		return texture.buildArgbPixelsFlagged(null, null, 1.0, size, size, false, (byte) 0);
	}

	@Test
	void waveTextureIsTheSamePatternAtEverySize() {
		int[] small = waveTexture(64);
		int[] large = waveTexture(128);
		int opaque = 0;
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 64; x++) {
				int pixel = small[y * 64 + x];
				// full wave is white and opaque, none is black and transparent
				assertTrue(pixel == 0 || pixel == 0xffffffff, "pixel " + x + "," + y);
				if (pixel != 0)
					opaque++;
				// rows are stored right to left, so column 63 - x of the small one is slot 2x + 1 of the large one
				assertEquals(pixel, large[2 * y * 128 + 2 * x + 1], "pixel " + x + "," + y);
			}
		// The pattern is neither all clear nor all opaque, so the size checks above compare a real
		// pattern.
		assertTrue(opaque > 0 && opaque < 64 * 64, "opaque " + opaque);
		// The pixel array holds one int per texel, size × size.
		assertEquals(512 * 512, waveTexture(512).length);
	}

	@Test
	void texturedFaceIsFilledFromTheTexturesPixels() {
		// the texture table of one opaque texture (every attribute 0 but its colour, no combined texture), and its definition
		byte[] table = { 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0x7f, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1, 0 };
		byte[] wave = { 1, 0, 37, (byte) 255, 0, 0, 0, 0 };
		CacheSlotLoader textures = new CacheSlotLoader(DefinitionDecodeTest.archiveOfGroups(new byte[][] { table }),
				DefinitionDecodeTest.archiveOfGroups(new byte[][] { wave }), null);
		// Built with the texture loader so the face's texture 0 can be found. It is assigned to
		// the field so releaseRenderer frees it.
		renderer = (CanvasRenderer) ResourceCache.createRenderer(0, new Canvas(), textures, null, 0, 16, 16, (byte) 0);
		renderer.resetCenter();
		MeshData mesh = new MeshData(3, 1, 0);
		mesh.addVertex(-20, -20, 0);
		mesh.addVertex(-20, 20, 0);
		mesh.addVertex(20, -20, 0);
		mesh.addFace(0, 1, 2, (byte) 1, (byte) -1, (short) 100, (byte) 0, (short) 0);
		Transform2 transform = new Transform2();
		transform.setScale(0.05F, 0.05F, 0.05F);
		transform.translate(0, 0, 0.5F);
		// An odd background colour marks every pixel the face never reaches. It is the third
		// colour counted below.
		java.util.Arrays.fill(renderer.pixels, 0x123456);
		renderer.createModel(mesh, 0, 0, 64, 768).draw(transform, null, 0);
		// the wave's black texels and its white ones under the face's light, where one colour would fill the face
		java.util.Set<Integer> colours = new java.util.HashSet<>();
		for (int pixel : renderer.pixels)
			colours.add(pixel);
		assertTrue(colours.contains(0) && colours.size() == 3, colours.toString());
	}

	@Test
	void pickAndScreenBoundsFollowTheProjectedFaces() {
		// one triangle at (0,0), (10,0), (0,10); the transform takes 20 model units to the half view
		renderer().resetCenter();
		Model model = renderer().createModel(part(0, 0, (short) 100), 0, 0, 64, 768);
		Transform2 transform = new Transform2();
		transform.setScale(0.05F, 0.05F, 0.05F);
		transform.translate(0, 0, 0.5F);
		// on screen: (8,8), (12,8), (8,12)
		assertTrue(model.intersects(9, 9, transform, true, 0));
		assertFalse(model.intersects(12, 12, transform, true, 0));
		assertFalse(model.intersects(7, 9, transform, true, 0));
		BoundingBox box = new BoundingBox();
		model.updateBounds(transform, box, 0);
		assertTrue(box.enabled);
		assertEquals(8, box.startX);
		assertEquals(12, box.endX);
		// The box spans the projected corners, 8 to 12 across and down to 12.
		assertEquals(12, box.endY);
		// a face whose corners meet in one point covers no pixel
		MeshData point = new MeshData(1, 1, 0);
		point.addVertex(0, 0, 0);
		point.addFace(0, 0, 0, (byte) 1, (byte) -1, (short) 100, (byte) 0, (short) -1);
		assertFalse(renderer().createModel(point, 0, 0, 64, 768).intersects(2, 2, transform, true, 0));
		// turned a quarter about y the triangle stands edge on: nothing left to pick
		model.EA(4096);
		assertEquals(0, model.ya());
		assertEquals(10, model.ha());
		assertFalse(model.intersects(8, 9, transform, true, 0));
		// behind the camera nothing is picked or bounded
		transform.translate(0, 0, -10F);
		assertFalse(model.intersects(8, 9, transform, true, 0));
		model.updateBounds(transform, box, 0);
		// With the model behind the camera, the bounds are switched off instead of filled.
		assertFalse(box.enabled);
	}
}
