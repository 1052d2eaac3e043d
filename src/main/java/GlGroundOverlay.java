/*
 * Draws a textured overlay on chosen triangles of a ground grid, using its own per-vertex colours
 * and the grid's other vertex attributes. The constructor gives each grid tile a bit mask, and
 * setFaceBit marks which triangles of a tile belong to the overlay. Colours go through native
 * memory in a set order: an allocate method runs first, then writeColor and clearColorEntry fill
 * four bytes per vertex, then uploadColorBuffer turns the bytes into a vertex attribute and drops
 * the stream. Each drawFaces variant collects the marked triangles of the tiles it is given into
 * an index buffer and draws them in one call.
 */
import belrebex.memory.Stream;
import belrebex.memory.heap.NativeHeapBuffer;

import prinevio.OpenGL;

public class GlGroundOverlay extends RSBitsBuffer {

	/**
	 * Native memory holding four colour bytes per vertex. An allocate method sets it and
	 * uploadColorBuffer sets it back to null.
	 */
	NativeHeapBuffer nativeBuffer;
	GlGround grid;
	OpenGLToolkit renderer;
	/**
	 * Divisor for the texture coordinates during a draw. It is taken from the constructor's
	 * textureScale.
	 */
	float scale;
	LocationKey locationKey;
	/**
	 * One int per grid tile, in row-major order. Bit i set means triangle i of that tile is part
	 * of this overlay.
	 */
	int[] tileMasks;
	GlIndexBuffer indexBuffer;
	/**
	 * Stays null until uploadColorBuffer builds it. It is then passed with the grid's attributes
	 * on every draw.
	 */
	VertexAttribute colorAttribute;
	/**
	 * Used as the material id in writeColor and as the first argument to setState when drawing. A
	 * value of -1 skips the material tint and brightness steps.
	 */
	int passFlags;
	Stream stream;

	/**
	 * Reserves vertexCount * 4 bytes and opens a stream over them. For example, 100 vertices take
	 * 400 bytes. writeColor and clearColorEntry both write through this stream.
	 */
	void allocateBuffer(int vertexCount) {
		nativeBuffer = renderer.nativeHeap.method786(vertexCount * 4, true);
		stream = new Stream(nativeBuffer);
	}

	/**
	 * Writes 0xFF into the fourth byte of the vertex's slot, at vertex * 4 + 3. writeColor never
	 * touches that byte.
	 */
	void clearColorEntry(int vertex) {
		stream.seek(vertex * 4 + 3);
		stream.writeByte(-1);
	}

	/**
	 * Rebuilds the shared index data for the first count entries of tiles, then draws the marked
	 * triangles in one call. If no listed tile has a marked triangle, no GL call is made.
	 */
	void drawFaces(int[] tiles, int count) {
		int indexCount = 0;
		RSByteBuffer indexData
				= renderer.indexDataBuffer;
		// The renderer owns this index data and other draws share it, so its position must be
		// reset before each build.
		indexData.position = 0;
		// Indices are written in the renderer's byte order. The two branches differ only in the
		// write method they call.
		if (renderer.bigEndian) {
			for (int n = 0; n < count; n++) {
				int tile = tiles[n];
				short[] faces = grid.tileFaces[tile];
				int mask = tileMasks[tile];
				// Tiles with an empty mask or without face data are skipped.
				if (mask != 0 && faces != null) {
					// one mask bit per triangle of the tile
					int face = 0;
					// faces holds three vertex indices per triangle. A marked triangle copies all
					// three as unsigned 16-bit values, and an unmarked one skips them. For
					// example, mask 0b101 on a three-triangle tile emits faces entries 0 to 2 and
					// 6 to 8.
					for (int offset = 0; offset < faces.length;) {
						if ((mask & 1 << face++) != 0) {
							indexData.writeShortBigEndian(faces[offset++]
									& 65535, -1913872649);
							indexCount++;
							indexData.writeShortBigEndian(faces[offset++]
											& 65535,
									1131036331);
							indexCount++;
							indexData.writeShortBigEndian(faces[offset++]
									& 65535, -1852635212);
							indexCount++;
						} else
							offset += 3;
					}
				}
			}
		} else {
			for (int n = 0; n < count; n++) {
				int tile = tiles[n];
				short[] faces = grid.tileFaces[tile];
				int mask = tileMasks[tile];
				if (mask != 0 && faces != null) {
					int face = 0;
					for (int offset = 0; offset < faces.length;) {
						if ((mask & 1 << face++) != 0) {
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 1653031610);
							indexCount++;
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 1996180956);
							indexCount++;
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 461049248);
							indexCount++;
						} else
							offset += 3;
					}
				}
			}
		}
		// The index data now holds exactly indexCount shorts written since the reset. That byte
		// count is what gets stored in the index buffer.
		if (indexCount > 0) {
			indexBuffer.storeData(5123, indexData.data,
					(indexData.position * -463893485));
			renderer.setVertexAttributes(grid.vertexAttrA, grid.vertexAttrB,
					colorAttribute, grid.vertexAttrC);
			// The render state is chosen from the pass flags and two tests on the grid's render
			// flags: whether any of the low three bits is set, and whether bit 3 is set.
			renderer.setState(passFlags, (grid.renderFlags & 7) != 0,
					(grid.renderFlags & 8) != 0);
			if (renderer.highlightEnabled)
				renderer.applyEnvironment(2147483647, locationKey);
			// The texture matrix is pushed and scaled by 1/scale, so with scale 4 a texture
			// coordinate of 4 becomes 1. It is popped after the draw so later draws see the old
			// matrix, and the mode goes back to modelview each time.
			OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scale, 1.0F / scale, 1.0F);
			OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
			renderer.setVertexAttributes(grid.vertexAttrA, grid.vertexAttrB,
					colorAttribute, grid.vertexAttrC);
			// Draws indexCount indices, starting at 0, from the index buffer that was just filled.
			renderer.drawElements(indexBuffer, 4, 0, indexCount);
			OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
		}
	}

	/**
	 * Same as clearColorEntry: sets the fourth byte of the vertex slot to 0xFF.
	 */
	void clearColorEntryAlt(int vertex) {
		stream.seek(vertex * 4 + 3);
		stream.writeByte(-1);
	}

	/**
	 * Marks one triangle of tile (x, y). The tile index is y times the grid's width value plus x.
	 * Setting a bit that is already set changes nothing.
	 */
	void setFaceBit(int x, int y, int face) {
		tileMasks[y * (grid.gridWidth * 1895882547) + x]
			|= 1 << face;
	}

	/**
	 * Works out the final RGB for one vertex, then writes three bytes at vertex * 4 and leaves the
	 * fourth byte to clearColorEntry. Needs an allocated stream. When passFlags is -1 only the
	 * intensity step applies.
	 */
	void writeColor(int vertex, int color, int lightness, float intensity) {
		if (passFlags != -1) {
			MaterialDefinition material = renderer.materialProvider.getMaterial
				(passFlags, -1503644701);
			int strength = material.tintStrength & 0xff;
			// The tint is applied only when its strength is non-zero and the tint mode is not 4.
			if (strength != 0 && material.tintMode != 4) {
				// grey level derived from the lightness, blended over the color
				int gray;
				// Lightness is clamped to 0..127. Within that range, 131586 * lightness puts one
				// value in all three channels, so lightness 10 gives 0x141414. Above 127 the grey
				// is pure white.
				if (lightness < 0)
					gray = 0;
				else if (lightness > 127)
					gray = 16777215;
				else
					gray = 131586 * lightness;
				if (strength == 256)
					color = gray;
				else {
					int grayWeight = strength;
					int colorWeight = 256 - strength;
					// Blends grey and colour with weights strength and 256 - strength. Red and
					// blue share one multiply and green is done separately, so the channels do not
					// carry into each other. For example, strength 128 with grey 0x808080 and
					// colour 0 gives 0x404040.
					color
						= (((((gray & 0xff00ff) * grayWeight)
						     + ((color & 0xff00ff) * colorWeight))
						    & ~0xff00ff)
					+ (((((gray & 0xff00) * grayWeight)
					     + ((color & 0xff00) * colorWeight))
					    & 0xff0000))) >> 8;
				}
			}
			// boost becomes 256 plus the material brightness, so each channel is scaled by
			// boost/256 and capped at 65535. With brightness 64, red 200 becomes 64000, which is
			// 250 after the shift. Red 255 reaches the cap and stays 255.
			int boost = material.brightness & 0xff;
			if (boost != 0) {
				boost += 256;
				int red = ((color & 0xff0000) >> 16) * boost;
				if (red > 65535)
					red = 65535;
				int green = ((color & 0xff00) >> 8) * boost;
				if (green > 65535)
					green = 65535;
				int blue = (color & 0xff) * boost;
				if (blue > 65535)
					blue = 65535;
				// Each capped product is shifted down by 8 into its own channel position.
				color = (((red << 8 & 0xff0000) + (green & 0xff00))
					 + (blue >> 8));
			}
		}
		// Intensity 1.0 leaves the colour unchanged. Otherwise each channel is scaled and clamped
		// to 0..255, so 200 becomes 100 at 0.5 and 255 at 1.5.
		if (intensity != 1.0F) {
			int red = color >> 16 & 0xff;
			int green = color >> 8 & 0xff;
			int blue = color & 0xff;
			red = (int) ((float) red * intensity);
			if (red < 0)
				red = 0;
			else if (red > 255)
				red = 255;
			green = (int) ((float) green * intensity);
			if (green < 0)
				green = 0;
			else if (green > 255)
				green = 255;
			blue = (int) ((float) blue * intensity);
			if (blue < 0)
				blue = 0;
			else if (blue > 255)
				blue = 255;
			color = red << 16 | green << 8 | blue;
		}
		// Writes red, green and blue in that order.
		stream.seek(vertex * 4);
		stream.writeByte((byte) (color >> 16));
		stream.writeByte((byte) (color >> 8));
		stream.writeByte((byte) color);
	}

	/**
	 * Must run after the colour writes. It flushes the stream, wraps the native bytes as an
	 * attribute source, then drops the buffer and the stream, so no further colours can be written
	 * until the buffer is allocated again.
	 */
	void uploadColorBuffer(int vertexCount) {
		stream.flush();
		VertexSource source = renderer.createAttributeSource
			(4, nativeBuffer, vertexCount * 4, false);
		if (source instanceof GlArrayBuffer)
			nativeBuffer.method1154();
		// Four components per vertex at offset 0, matching the four bytes written for each vertex.
		colorAttribute = new VertexAttribute(source, 5121, 4, 0);
		nativeBuffer = null;
		stream = null;
	}

	/**
	 * Takes the renderer from the ground. tileMasks starts at all zeros, so nothing is drawn until
	 * setFaceBit marks triangles. The index buffer starts empty and is refilled on each draw.
	 */
	GlGroundOverlay(GlGround ground, int flags, int textureScale,
		      LocationKey key) {
		grid = ground;
		renderer = grid.renderer;
		passFlags = flags;
		scale = (float) textureScale;
		locationKey = key;
		// One mask per tile, sized from the grid's width and height values.
		tileMasks = (new int
			     [(grid.gridWidth * 1895882547
			       * (grid.gridHeight * -1385865807))]);
		indexBuffer = new GlIndexBuffer(renderer, 5123, null, 1);
	}

	/**
	 * Same steps as allocateBuffer: reserves four bytes per vertex and opens a new stream.
	 */
	void allocateBufferAlt(int vertexCount) {
		nativeBuffer = renderer.nativeHeap.method786(vertexCount * 4, true);
		stream = new Stream(nativeBuffer);
	}

	/**
	 * Same steps as allocateBuffer: reserves four bytes per vertex and opens a new stream.
	 */
	void allocateBufferRaw(int vertexCount) {
		nativeBuffer = renderer.nativeHeap.method786(vertexCount * 4, true);
		stream = new Stream(nativeBuffer);
	}

	/**
	 * Same build-and-draw steps as drawFaces, with the same reset of the renderer's shared index
	 * data and the same texture matrix push and pop.
	 */
	void drawFacesCopy(int[] tiles, int count) {
		int indexCount = 0;
		RSByteBuffer indexData
				= renderer.indexDataBuffer;
		indexData.position = 0;
		if (renderer.bigEndian) {
			for (int n = 0; n < count; n++) {
				int tile = tiles[n];
				short[] faces = grid.tileFaces[tile];
				int mask = tileMasks[tile];
				if (mask != 0 && faces != null) {
					int face = 0;
					for (int offset = 0; offset < faces.length;) {
						if ((mask & 1 << face++) != 0) {
							indexData.writeShortBigEndian(faces[offset++]
									& 65535, -1868627500);
							indexCount++;
							indexData.writeShortBigEndian(faces[offset++]
											& 65535,
									-720558521);
							indexCount++;
							indexData.writeShortBigEndian(faces[offset++]
									& 65535, 232538395);
							indexCount++;
						} else
							offset += 3;
					}
				}
			}
		} else {
			for (int n = 0; n < count; n++) {
				int tile = tiles[n];
				short[] faces = grid.tileFaces[tile];
				int mask = tileMasks[tile];
				if (mask != 0 && faces != null) {
					int face = 0;
					for (int offset = 0; offset < faces.length;) {
						if ((mask & 1 << face++) != 0) {
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 1269147066);
							indexCount++;
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 1363647890);
							indexCount++;
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 1532649550);
							indexCount++;
						} else
							offset += 3;
					}
				}
			}
		}
		if (indexCount > 0) {
			indexBuffer.storeData(5123, indexData.data,
					(indexData.position * -463893485));
			renderer.setVertexAttributes(grid.vertexAttrA, grid.vertexAttrB,
					colorAttribute, grid.vertexAttrC);
			renderer.setState(passFlags, (grid.renderFlags & 7) != 0,
					(grid.renderFlags & 8) != 0);
			if (renderer.highlightEnabled)
				renderer.applyEnvironment(2147483647, locationKey);
			OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scale, 1.0F / scale, 1.0F);
			OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
			renderer.setVertexAttributes(grid.vertexAttrA, grid.vertexAttrB,
					colorAttribute, grid.vertexAttrC);
			renderer.drawElements(indexBuffer, 4, 0, indexCount);
			OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
		}
	}

	/**
	 * Same steps as uploadColorBuffer, so the buffer and stream are null afterwards.
	 */
	void uploadColorBufferAlt(int vertexCount) {
		stream.flush();
		VertexSource source = renderer.createAttributeSource
			(4, nativeBuffer, vertexCount * 4, false);
		if (source instanceof GlArrayBuffer)
			nativeBuffer.method1154();
		colorAttribute = new VertexAttribute(source, 5121, 4, 0);
		nativeBuffer = null;
		stream = null;
	}

	/**
	 * Same build-and-draw steps as drawFaces. Nothing is drawn when no marked triangle is found
	 * among the first count tiles.
	 */
	void drawFacesSecond(int[] tiles, int count) {
		int indexCount = 0;
		RSByteBuffer indexData
				= renderer.indexDataBuffer;
		indexData.position = 0;
		if (renderer.bigEndian) {
			for (int n = 0; n < count; n++) {
				int tile = tiles[n];
				short[] faces = grid.tileFaces[tile];
				int mask = tileMasks[tile];
				if (mask != 0 && faces != null) {
					int face = 0;
					for (int offset = 0; offset < faces.length;) {
						if ((mask & 1 << face++) != 0) {
							indexData.writeShortBigEndian(faces[offset++]
									& 65535, -1436416024);
							indexCount++;
							indexData.writeShortBigEndian(faces[offset++]
											& 65535,
									831367765);
							indexCount++;
							indexData.writeShortBigEndian(faces[offset++]
									& 65535, 871104216);
							indexCount++;
						} else
							offset += 3;
					}
				}
			}
		} else {
			for (int n = 0; n < count; n++) {
				int tile = tiles[n];
				short[] faces = grid.tileFaces[tile];
				int mask = tileMasks[tile];
				if (mask != 0 && faces != null) {
					int face = 0;
					for (int offset = 0; offset < faces.length;) {
						if ((mask & 1 << face++) != 0) {
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 623832774);
							indexCount++;
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 845286756);
							indexCount++;
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 1436995875);
							indexCount++;
						} else
							offset += 3;
					}
				}
			}
		}
		if (indexCount > 0) {
			indexBuffer.storeData(5123, indexData.data,
					(indexData.position * -463893485));
			renderer.setVertexAttributes(grid.vertexAttrA, grid.vertexAttrB,
					colorAttribute, grid.vertexAttrC);
			renderer.setState(passFlags, (grid.renderFlags & 7) != 0,
					(grid.renderFlags & 8) != 0);
			if (renderer.highlightEnabled)
				renderer.applyEnvironment(2147483647, locationKey);
			OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scale, 1.0F / scale, 1.0F);
			OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
			renderer.setVertexAttributes(grid.vertexAttrA, grid.vertexAttrB,
					colorAttribute, grid.vertexAttrC);
			renderer.drawElements(indexBuffer, 4, 0, indexCount);
			OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
		}
	}

	/**
	 * Same build-and-draw steps as drawFaces, including the 1/scale texture matrix around the
	 * draw.
	 */
	void drawFacesThird(int[] tiles, int count) {
		int indexCount = 0;
		RSByteBuffer indexData
				= renderer.indexDataBuffer;
		indexData.position = 0;
		if (renderer.bigEndian) {
			for (int n = 0; n < count; n++) {
				int tile = tiles[n];
				short[] faces = grid.tileFaces[tile];
				int mask = tileMasks[tile];
				if (mask != 0 && faces != null) {
					int face = 0;
					for (int offset = 0; offset < faces.length;) {
						if ((mask & 1 << face++) != 0) {
							indexData.writeShortBigEndian(faces[offset++]
									& 65535, 1921863125);
							indexCount++;
							indexData.writeShortBigEndian(faces[offset++]
											& 65535,
									1009056714);
							indexCount++;
							indexData.writeShortBigEndian(faces[offset++]
									& 65535, -1139026927);
							indexCount++;
						} else
							offset += 3;
					}
				}
			}
		} else {
			for (int n = 0; n < count; n++) {
				int tile = tiles[n];
				short[] faces = grid.tileFaces[tile];
				int mask = tileMasks[tile];
				if (mask != 0 && faces != null) {
					int face = 0;
					for (int offset = 0; offset < faces.length;) {
						if ((mask & 1 << face++) != 0) {
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 1776098554);
							indexCount++;
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 41707753);
							indexCount++;
							indexData.writeShortLittleEndian
								(faces[offset++] & 65535, 285976096);
							indexCount++;
						} else
							offset += 3;
					}
				}
			}
		}
		if (indexCount > 0) {
			indexBuffer.storeData(5123, indexData.data,
					(indexData.position * -463893485));
			renderer.setVertexAttributes(grid.vertexAttrA, grid.vertexAttrB,
					colorAttribute, grid.vertexAttrC);
			renderer.setState(passFlags, (grid.renderFlags & 7) != 0,
					(grid.renderFlags & 8) != 0);
			if (renderer.highlightEnabled)
				renderer.applyEnvironment(2147483647, locationKey);
			OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
			OpenGL.glPushMatrix();
			OpenGL.glScalef(1.0F / scale, 1.0F / scale, 1.0F);
			OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
			renderer.setVertexAttributes(grid.vertexAttrA, grid.vertexAttrB,
					colorAttribute, grid.vertexAttrC);
			renderer.drawElements(indexBuffer, 4, 0, indexCount);
			OpenGL.glMatrixMode(OpenGLToolkit.GL_TEXTURE);
			OpenGL.glPopMatrix();
			OpenGL.glMatrixMode(OpenGLToolkit.GL_MODELVIEW);
		}
	}

	/**
	 * Same steps as allocateBuffer. It replaces any earlier buffer and stream.
	 */
	void allocateBufferFinal(int vertexCount) {
		nativeBuffer = renderer.nativeHeap.method786(vertexCount * 4, true);
		stream = new Stream(nativeBuffer);
	}
}
