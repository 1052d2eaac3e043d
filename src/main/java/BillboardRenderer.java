/*
 * Draws the particles of a ParticleGroup as flat quads that face the camera, grouped into draw
 * calls by texture and alpha flag and ordered by a coarse depth sort. Each renderBillboards method
 * computes an integer depth key per particle, then walks the particle list in runs that share
 * velocityY (used as the texture id) and useSavedAlpha, dropping each run's particles into depth
 * buckets held in instance arrays. flushBatchA then reads those buckets from the largest key down,
 * writes four 24-byte vertices per particle into vertexStream, uploads them to vertexBuffer and
 * issues one draw. The bucket arrays, vertexStream and the static savedAlpha are shared state
 * reused by every batch, so batches on one renderer are drawn one at a time, and one of the
 * buffer-creating methods has to run before anything is drawn.
 */
import prinevio.OpenGL;

/**
 * All sorting scratch space is allocated once by the constructor, so the render methods allocate
 * nothing; the capacities set there limit how many particles a batch can hold: 1600 buckets of 64,
 * plus 64 overflow rows of 768, and 8191 depth keys per group.
 */
public class BillboardRenderer {
	/**
	 * Number of depth buckets (1600 from the constructor); also the length of bucketCounts and of
	 * bucketSlots, so the largest bucket index accepted is one less than this.
	 */
	int depthBucketCount;
	/**
	 * floorLog2 of depthBucketCount, computed once; when a group's depth range is wider than the
	 * bucket count allows, it is subtracted from 1 + floorLog2(span) to get the right shift for
	 * the keys.
	 */
	int depthShiftBase;
	/**
	 * Direct slots per bucket (64). A bucketCounts entry at or below this value is a plain count;
	 * above it, the entry instead encodes an overflow row as bucketCapacity + 1 + row.
	 */
	int bucketCapacity;
	/**
	 * Most overflow rows one batch may claim (64, also the row count of overflowSlots and the
	 * length of overflowCounts); once all are taken, particles for a full bucket that has no row
	 * yet are dropped.
	 */
	int slotLimit;
	/**
	 * Particles per overflow row, 12 times bucketCapacity, which is 768; once a row holds this
	 * many, further particles for its bucket are dropped.
	 */
	int overflowCapacity;
	/**
	 * Destination of every flush's upload; assigned only by initBuffers and the three methods with
	 * the same body, so it stays null until one of them runs.
	 */
	VertexBuffer vertexBuffer;
	/**
	 * Three components at byte offset 8 of each 24-byte vertex, matching the three position floats
	 * each flush writes after the two texture coordinates.
	 */
	VertexAttribute positionAttrib;
	/**
	 * Four components at byte offset 20, matching the red, green, blue and alpha bytes that end
	 * each vertex.
	 */
	VertexAttribute colorAttrib;
	/**
	 * Two components at offset 0, matching the two leading floats of each vertex, which hold the
	 * corner's texture coordinates of 0 or 1.
	 */
	VertexAttribute texCoordAttrib;
	/**
	 * currentAlpha as captured by beginSpriteState, restored by the end methods and used by
	 * batches whose particles set useSavedAlpha; being static, it is shared by every renderer
	 * instance, so a begin call on another instance overwrites it.
	 */
	static float savedAlpha;
	/**
	 * Depth key for each particle in list order, 8191 entries; the second pass reads it with its
	 * own index that advances in step with the list cursor, so each key stays paired with its
	 * particle.
	 */
	int[] depthKeys;
	/**
	 * Per-bucket fill count or overflow-row code; only the first span entries are cleared per
	 * batch, and flushBatchA reads only those span entries, so values left beyond span from
	 * earlier draws are not read.
	 */
	int[] bucketCounts;
	/**
	 * Fill count of each overflow row, cleared for all 64 rows at the start of every batch.
	 */
	int[] overflowCounts;
	/**
	 * 1600 by 64 direct slots; a bucket's particles sit in insertion order at indices below its
	 * count.
	 */
	Particle[][] bucketSlots;
	/**
	 * 64 rows of 768 particles, handed out to buckets in the order the buckets first overflow
	 * within a batch.
	 */
	Particle[][] overflowSlots;
	/**
	 * Rows already claimed in the current batch; reset to zero before each batch is bucketed, so
	 * rows are reused from row 0 every batch.
	 */
	int overflowSlotsUsed;
	/**
	 * Scratch space for the 16 floats glGetFloatv writes on each flush.
	 */
	float[] modelViewMatrix;
	/**
	 * Staging bytes for one batch's vertices, rewound to position 0 at the start of every flush;
	 * 786336 bytes is 8191 particles times 96 bytes, that is, four 24-byte vertices each.
	 */
	ByteStream vertexStream;

	/**
	 * Creates the vertex buffer and three attribute views over one interleaved layout: texture
	 * coordinates at offset 0 (2 floats, 8 bytes), position at 8 (3 floats, 12 bytes) and color at
	 * 20 (4 bytes), adding up to the 24-byte stride passed first. 196584 is 8191 times 24. Each
	 * call assigns fresh objects to all four fields.
	 */
	void initBuffers(OpenGLToolkit context) {
		vertexBuffer = context.createVertexBuffer(24, null, 196584, true);
		texCoordAttrib = new VertexAttribute(vertexBuffer, 5126, 2, 0);
		positionAttrib = new VertexAttribute(vertexBuffer, 5126, 3, 8);
		colorAttrib = new VertexAttribute(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Same body as initBuffers; any of the four buffer methods leaves the renderer in the same
	 * state, with the attributes bound to the newest vertexBuffer.
	 */
	void createBuffers(OpenGLToolkit context) {
		vertexBuffer = context.createVertexBuffer(24, null, 196584, true);
		texCoordAttrib = new VertexAttribute(vertexBuffer, 5126, 2, 0);
		positionAttrib = new VertexAttribute(vertexBuffer, 5126, 3, 8);
		colorAttrib = new VertexAttribute(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Draws one ParticleGroup in batches; when context.cameraMatrix is null nothing happens, not
	 * even the state changes. Otherwise two passes run over the group's circular list: the first
	 * fills depthKeys and finds the key range, the second repeatedly buckets the next run of
	 * particles that share texture and alpha flag and flushes it. Any Exception from the passes is
	 * swallowed, so endSpriteState is still reached afterwards.
	 */
	void renderBillboardsA(OpenGLToolkit context, ParticleGroup group) {
		if (context.cameraMatrix != null) {
			beginSpriteState(context);
			// Elements 2, 6, 10 and 14 of the camera matrix form a linear function of position; a
			// particle's depth key is that function evaluated at its integer position and
			// truncated to int.
			float depthX = context.cameraMatrix.values[2];
			float depthY = context.cameraMatrix.values[6];
			float depthZ = context.cameraMatrix.values[10];
			float depthOffset = context.cameraMatrix.values[14];
			try {
				int index = 0;
				// minDepth starts at Integer.MAX_VALUE but maxDepth starts at 0, not at the
				// smallest int, so maxDepth never falls below 0; with all keys negative the range
				// runs from minDepth up to 0.
				int minDepth = 2147483647;
				int maxDepth = 0;
				// The list is circular with a sentinel head: iteration starts at head.next and
				// stops on returning to head, so an empty group skips both passes.
				LinkedNode head
					= group.particles.head;
				for (LinkedNode node
						 = head.next;
					 node != head; node = node.next) {
					Particle particle
						= (Particle) node;
					// Positions are fixed point with 12 fraction bits; the arithmetic shift floors
					// them, for example 40960 >> 12 = 10 and -1 >> 12 = -1.
					int depth = (int) ((depthX
										* (float) (particle.pixelX >> 12))
							   + (depthY
								  * (float) (particle.targetY >> 12)) + (depthZ * (float) (particle.targetX >> 12)) + depthOffset);
					if (depth > maxDepth)
						maxDepth = depth;
					if (depth < minDepth)
					    minDepth = depth;
					// One key per particle in list order; a group longer than the 8191-entry array
					// throws here, which ends the whole draw through the catch below.
					depthKeys[index++] = depth;
				}
				// With an empty group span is 0 - Integer.MAX_VALUE, so span + 2 is negative, the
				// shift is 0, and the batch loop never runs because cursor starts at head.
				int span = maxDepth - minDepth;
				int shift;
				// When the raw range fits, the keys are used unshifted with span + 2 buckets; for
				// example keys 500..600 give span 100, shift 0 and 102 buckets, indices 0..100 in
				// use. A wider range is shifted right so several keys share a bucket, and the
				// shifted range plus 2 becomes the number of buckets cleared and flushed.
				if (span + 2 > depthBucketCount) {
					// The shift is 1 + floorLog2(span) - floorLog2(depthBucketCount), so it
					// depends only on those two returned values; any index that still lands at or
					// past depthBucketCount is skipped by the check further down.
					shift
						= (1
						   + MobSyncManager.floorLog2(span, (byte) -3)
						   - depthShiftBase);
					span = (span >> shift) + 2;
				} else {
					shift = 0;
					span += 2;
				}
				// Second pass: cursor and index restart at the first particle, and both advance
				// together so depthKeys[index] belongs to the particle at cursor.
				LinkedNode cursor = head.next;
				index = 0;
				// batchVelocityY and startBatch hold the current run's texture id and alpha flag;
				// startBatch2 set to true means the next particle seen opens a new run and
				// supplies both.
				int batchVelocityY = -2;
				boolean startBatch = true;
				boolean startBatch2 = true;
				// Each pass of this loop handles one run: clear the buckets it will use, fill them
				// until the list ends or a particle with a different texture or alpha flag
				// appears, then set texture and alpha and flush.
				while (cursor != head) {
					overflowSlotsUsed = 0;
					// Only the first span bucket counts are cleared, since flushBatchA reads no
					// more than span buckets.
					for (int b = 0; b < span; b++)
						bucketCounts[b] = 0;
					for (int c = 0; c < 64; c++)
						overflowCounts[c] = 0;
					for (; cursor != head; cursor = cursor.next) {
						Particle particle
							= (Particle) cursor;
						// The first particle of a run defines its keys; because the particle that
						// ended the previous run was not skipped, it is the one read here.
						if (startBatch2) {
							batchVelocityY = particle.velocityY;
							startBatch = particle.useSavedAlpha;
							startBatch2 = false;
						}
						// index > 0 only exempts the very first particle of the group; for every
						// later run the keys were just copied from this same particle, so the
						// comparison passes and it is bucketed.
						if (index > 0
						    && (batchVelocityY != particle.velocityY
							|| startBatch != particle.useSavedAlpha)) {
							// break leaves both cursor and index on this particle, so the next run
							// buckets it rather than losing it.
							startBatch2 = true;
							break;
						}
						// Relative depth scaled down by the shift, so the smallest key maps to
						// bucket 0; with shift 0, keys 500 and 600 go to buckets 0 and 100.
						int bucketIndex
							= (depthKeys[index++] - minDepth) >> shift;
						// A particle whose index lands at or beyond depthBucketCount is placed
						// nowhere and is not drawn, though its key is still consumed.
						if (bucketIndex < depthBucketCount) {
							// Below capacity the count is a real count and the particle takes the
							// next direct slot.
							if (bucketCounts[bucketIndex] < bucketCapacity) {
								bucketSlots[bucketIndex]
									   [bucketCounts[bucketIndex]++]
									= particle;
							} else {
								// Exactly at capacity, the bucket claims the next free overflow
								// row: with two rows already used the count becomes 64 + 1 + 2 =
								// 67, which encodes row 2, and the particle then goes into that
								// row. If all slotLimit rows are taken, the particle is dropped
								// and the count stays 64, so later particles for this bucket are
								// dropped the same way.
								if (bucketCounts[bucketIndex]
								    == bucketCapacity) {
									if (overflowSlotsUsed == slotLimit)
										continue;
									bucketCounts[bucketIndex]
										= ((bucketCapacity + 1)
										   + overflowSlotsUsed++);
								}
								// The row is count - bucketCapacity - 1, for example 65 - 64 - 1 =
								// 0. The column is that row's running count; once it reaches
								// overflowCapacity (768) further particles are dropped.
								if (overflowCounts[bucketCounts[bucketIndex] - bucketCapacity - 1]
								    == overflowCapacity)
									continue;
								// Particles arriving at a bucket already past capacity skip the
								// claim above and append to the row their bucket already owns, at
								// that row's running count.
								overflowSlots[(bucketCounts
									       [bucketIndex])
									      - bucketCapacity - 1]
									     [(overflowCounts
									       [(bucketCounts
										 [bucketIndex])
										- bucketCapacity - 1]++)]
									= particle;
							}
						}
					}
					// velocityY is the run's texture id; any negative value is passed on as -1.
					if (batchVelocityY >= 0)
						context.setTexture(batchVelocityY);
					else
						context.setTexture(-1);
					// Runs with useSavedAlpha set draw at the alpha saved by beginSpriteState, the
					// others at 1.0; IA is called only when context.currentAlpha differs from the
					// wanted value.
					if (startBatch) {
						if (context.currentAlpha != savedAlpha)
							context.IA(savedAlpha);
					} else if (context.currentAlpha != 1.0F)
						context.IA(1.0F);
					// Passes span as the bucket count, so flushBatchA visits buckets span - 1 down
					// to 0 for this run.
					flushBatchA(context, span);
				}
			} catch (Exception exception) {
			}
			// Reached after normal completion or after a swallowed Exception, turning lighting
			// back on and putting alpha back to savedAlpha.
			endSpriteState(context);
		}
	}

	/**
	 * Saves context.currentAlpha into the static savedAlpha before anything else, then resets the
	 * context, turns off the two OpenGL capabilities that endSpriteState turns back on, disables
	 * lighting through the context, and sets the fixed normal (0, -1, 0) as the current normal for
	 * the quads drawn afterwards.
	 */
	void beginSpriteState(OpenGLToolkit context) {
		savedAlpha = context.currentAlpha;
		context.resetState();
		OpenGL.glDisable(16384);
		OpenGL.glDisable(16385);
		context.setLightingEnabled(false);
		OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
	}

	/**
	 * Turns the buckets filled by a render method into quads and draws them in one call. count is
	 * the number of buckets to read, from count - 1 down to 0, so larger depth keys are written
	 * first; within a bucket, direct slots go newest first, then its overflow row newest first.
	 * Each particle yields four vertices whose corners lie off its center along the sum and
	 * difference of two matrix axes, scaled by its size.
	 */
	void flushBatchA(OpenGLToolkit context, int count) {
		// Read on every flush, so the corner offsets use the matrix as it stands at this call
		// rather than the camera matrix used for the keys.
		OpenGL.glGetFloatv(2982, modelViewMatrix, 0);
		// Elements 0, 4, 8 are the first row and 1, 5, 9 the second row of the column-major matrix
		// glGetFloatv returns; they serve as the quad's horizontal and vertical axes.
		float rightX = modelViewMatrix[0];
		float rightY = modelViewMatrix[4];
		float rightZ = modelViewMatrix[8];
		float upX = modelViewMatrix[1];
		float upY = modelViewMatrix[5];
		float upZ = modelViewMatrix[9];
		// Precomputed corner directions: with right r and up u the corners are -(r+u), u-r, r+u
		// and r-u, going around the quad in that order, so each coordinate needs only one multiply
		// and add.
		float rightPlusUpX = rightX + upX;
		float rightPlusUpY = rightY + upY;
		float rightPlusUpZ = rightZ + upZ;
		float rightMinusUpX = rightX - upX;
		float rightMinusUpY = rightY - upY;
		float rightMinusUpZ = rightZ - upZ;
		float upMinusRightX = upX - rightX;
		float upMinusRightY = upY - rightY;
		float upMinusRightZ = upZ - rightZ;
		// Rewinding discards the previous batch's bytes; the one stream is reused for every batch.
		vertexStream.position = 0;
		// The two branches differ only in the float writer: putFloat when context.bigEndian is
		// set, putFloatLE otherwise; the order of all writes is the same in both.
		if (context.bigEndian) {
			for (int slot = count - 1; slot >= 0; slot--) {
				// Counts above bucketCapacity are overflow-row codes, so the direct slots read are
				// capped at 64 and the overflow row is handled after them.
				int slotCount = (bucketCounts[slot] > bucketCapacity ? bucketCapacity : bucketCounts[slot]);
				if (slotCount > 0) {
					for (int k = slotCount - 1; k >= 0; k--) {
						Particle particle
							= bucketSlots[slot][k];
						// Color is packed with alpha in the top byte, then red, green, blue; for
						// 0x80FF4020 the bytes written are red FF, green 40, blue 20, alpha 80.
						int color = particle.pixelY;
						byte red = (byte) (color >> 16);
						byte green = (byte) (color >> 8);
						byte blue = (byte) color;
						byte alpha = (byte) (color >>> 24);
						float x = (float) (particle.pixelX >> 12);
						float y = (float) (particle.targetY >> 12);
						float z = (float) (particle.targetX >> 12);
						// size is the half-extent: with r = (1,0,0), u = (0,1,0) and size 2 the
						// corners sit at offsets (-2,-2,0), (-2,2,0), (2,2,0) and (2,-2,0) from
						// the center.
						int size = particle.velocityX >> 12;
						// Each vertex is 2 texture floats, 3 position floats and 4 color bytes, 24
						// bytes in all, matching the attribute offsets 0, 8 and 20 set in
						// initBuffers; this first corner gets texture coordinate (0, 0).
						vertexStream.putFloat(0.0F);
						vertexStream.putFloat(0.0F);
						vertexStream.putFloat(x + rightPlusUpX * (float) (-size));
						vertexStream.putFloat(y + rightPlusUpY * (float) (-size));
						vertexStream.putFloat(z + rightPlusUpZ * (float) (-size));
						vertexStream.putByte(red, -1461041504);
						vertexStream.putByte(green, -258426681);
						vertexStream.putByte(blue, -1993291358);
						vertexStream.putByte(alpha, -1337052276);
						vertexStream.putFloat(0.0F);
						vertexStream.putFloat(1.0F);
						// Second corner, texture (0, 1), along u - r.
						vertexStream.putFloat(x + upMinusRightX * (float) size);
						vertexStream.putFloat(y + upMinusRightY * (float) size);
						vertexStream.putFloat(z + upMinusRightZ * (float) size);
						vertexStream.putByte(red, -553621913);
						vertexStream.putByte(green, -1476745721);
						vertexStream.putByte(blue, -1684652607);
						vertexStream.putByte(alpha, -557752810);
						vertexStream.putFloat(1.0F);
						vertexStream.putFloat(1.0F);
						// Third corner, texture (1, 1), along r + u, diagonally opposite the
						// first.
						vertexStream.putFloat(x + rightPlusUpX * (float) size);
						vertexStream.putFloat(y + rightPlusUpY * (float) size);
						vertexStream.putFloat(z + rightPlusUpZ * (float) size);
						vertexStream.putByte(red, -805735090);
						vertexStream.putByte(green, -2004233992);
						vertexStream.putByte(blue, -439088894);
						vertexStream.putByte(alpha, -280585661);
						vertexStream.putFloat(1.0F);
						vertexStream.putFloat(0.0F);
						// Fourth corner, texture (1, 0), along r - u, closing the quad.
						vertexStream.putFloat(x + rightMinusUpX * (float) size);
						vertexStream.putFloat(y + rightMinusUpY * (float) size);
						vertexStream.putFloat(z + rightMinusUpZ * (float) size);
						vertexStream.putByte(red, -1773639245);
						vertexStream.putByte(green, -1800988223);
						vertexStream.putByte(blue, -513320533);
						vertexStream.putByte(alpha, -456309388);
					}
					// A count above capacity means the bucket overflowed; count - bucketCapacity -
					// 1 recovers its row, for example 66 gives row 1.
					if (bucketCounts[slot] > bucketCapacity) {
						int overflowSlot = (bucketCounts[slot] - bucketCapacity - 1);
						// The row is read newest first after the bucket's direct slots, so a full
						// bucket's overflow particles are written last within that bucket.
						for (int k = overflowCounts[overflowSlot] - 1; k >= 0; k--) {
							Particle particle = overflowSlots[overflowSlot][k];
							int color = particle.pixelY;
							byte red = (byte) (color >> 16);
							byte green = (byte) (color >> 8);
							byte blue = (byte) color;
							byte alpha = (byte) (color >>> 24);
							float x = (float) (particle.pixelX >> 12);
							float y = (float) (particle.targetY >> 12);
							float z = (float) (particle.targetX >> 12);
							int size = particle.velocityX >> 12;
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(x + rightPlusUpX * (float) (-size));
							vertexStream.putFloat(y + rightPlusUpY * (float) (-size));
							vertexStream.putFloat(z + rightPlusUpZ * (float) (-size));
							vertexStream.putByte(red, -1846796438);
							vertexStream.putByte(green, -1329391231);
							vertexStream.putByte(blue, -2136059604);
							vertexStream.putByte(alpha, -1132778266);
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(x + upMinusRightX * (float) size);
							vertexStream.putFloat(y + upMinusRightY * (float) size);
							vertexStream.putFloat(z + upMinusRightZ * (float) size);
							vertexStream.putByte(red, -834991583);
							vertexStream.putByte(green, -1024837334);
							vertexStream.putByte(blue, -978631930);
							vertexStream.putByte(alpha, -1307164386);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(x + rightPlusUpX * (float) size);
							vertexStream.putFloat(y + rightPlusUpY * (float) size);
							vertexStream.putFloat(z + rightPlusUpZ * (float) size);
							vertexStream.putByte(red, -458432943);
							vertexStream.putByte(green, -335550327);
							vertexStream.putByte(blue, -1629533112);
							vertexStream.putByte(alpha, -1496507133);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(x + rightMinusUpX * (float) size);
							vertexStream.putFloat(y + rightMinusUpY * (float) size);
							vertexStream.putFloat(z + rightMinusUpZ * (float) size);
							vertexStream.putByte(red, -1864443628);
							vertexStream.putByte(green, -315708029);
							vertexStream.putByte(blue, -1688624106);
							vertexStream.putByte(alpha, -1958363614);
						}
					}
				}
			}
		} else {
			// Same traversal and corner order as the branch above, with putFloatLE for every
			// float.
			for (int slot = count - 1; slot >= 0; slot--) {
				int slotCount = (bucketCounts[slot] > bucketCapacity ? bucketCapacity : bucketCounts[slot]);
				if (slotCount > 0) {
					for (int k = slotCount - 1; k >= 0; k--) {
						Particle particle
							= bucketSlots[slot][k];
						int color = particle.pixelY;
						byte red = (byte) (color >> 16);
						byte green = (byte) (color >> 8);
						byte blue = (byte) color;
						byte alpha = (byte) (color >>> 24);
						float x = (float) (particle.pixelX >> 12);
						float y = (float) (particle.targetY >> 12);
						float z = (float) (particle.targetX >> 12);
						int size = particle.velocityX >> 12;
						// Colors still go through putByte one component at a time; only the float
						// writes change in this branch.
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(x + rightPlusUpX * (float) (-size));
						vertexStream.putFloatLE(y + rightPlusUpY * (float) (-size));
						vertexStream.putFloatLE(z + rightPlusUpZ * (float) (-size));
						vertexStream.putByte(red, -281374865);
						vertexStream.putByte(green, -1605367235);
						vertexStream.putByte(blue, -659024458);
						vertexStream.putByte(alpha, -1062533231);
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(x + upMinusRightX * (float) size);
						vertexStream.putFloatLE(y + upMinusRightY * (float) size);
						vertexStream.putFloatLE(z + upMinusRightZ * (float) size);
						vertexStream.putByte(red, -1376098199);
						vertexStream.putByte(green, -407604563);
						vertexStream.putByte(blue, -1994622176);
						vertexStream.putByte(alpha, -265624850);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(x + rightPlusUpX * (float) size);
						vertexStream.putFloatLE(y + rightPlusUpY * (float) size);
						vertexStream.putFloatLE(z + rightPlusUpZ * (float) size);
						vertexStream.putByte(red, -1950203923);
						vertexStream.putByte(green, -1463762415);
						vertexStream.putByte(blue, -1962260170);
						vertexStream.putByte(alpha, -487054290);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(x + rightMinusUpX * (float) size);
						vertexStream.putFloatLE(y + rightMinusUpY * (float) size);
						vertexStream.putFloatLE(z + rightMinusUpZ * (float) size);
						vertexStream.putByte(red, -945437381);
						vertexStream.putByte(green, -297008701);
						vertexStream.putByte(blue, -172596926);
						vertexStream.putByte(alpha, -848526602);
					}
					if (bucketCounts[slot] > bucketCapacity) {
						int overflowSlot = (bucketCounts[slot] - bucketCapacity - 1);
						for (int k = overflowCounts[overflowSlot] - 1; k >= 0; k--) {
							Particle particle = overflowSlots[overflowSlot][k];
							int color = particle.pixelY;
							byte red = (byte) (color >> 16);
							byte green = (byte) (color >> 8);
							byte blue = (byte) color;
							byte alpha = (byte) (color >>> 24);
							float x = (float) (particle.pixelX >> 12);
							float y = (float) (particle.targetY >> 12);
							float z = (float) (particle.targetX >> 12);
							int size = particle.velocityX >> 12;
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(x + rightPlusUpX * (float) (-size));
							vertexStream.putFloatLE(y + rightPlusUpY * (float) (-size));
							vertexStream.putFloatLE(z + rightPlusUpZ * (float) (-size));
							vertexStream.putByte(red, -314471904);
							vertexStream.putByte(green, -1182442885);
							vertexStream.putByte(blue, -359479509);
							vertexStream.putByte(alpha, -312982317);
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(x + upMinusRightX * (float) size);
							vertexStream.putFloatLE(y + upMinusRightY * (float) size);
							vertexStream.putFloatLE(z + upMinusRightZ * (float) size);
							vertexStream.putByte(red, -58789519);
							vertexStream.putByte(green, -1720742585);
							vertexStream.putByte(blue, -1849229142);
							vertexStream.putByte(alpha, -1192857570);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(x + rightPlusUpX * (float) size);
							vertexStream.putFloatLE(y + rightPlusUpY * (float) size);
							vertexStream.putFloatLE(z + rightPlusUpZ * (float) size);
							vertexStream.putByte(red, -1514775490);
							vertexStream.putByte(green, -307474498);
							vertexStream.putByte(blue, -1781194590);
							vertexStream.putByte(alpha, -1312969785);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(x + rightMinusUpX * (float) size);
							vertexStream.putFloatLE(y + rightMinusUpY * (float) size);
							vertexStream.putFloatLE(z + rightMinusUpZ * (float) size);
							vertexStream.putByte(red, -1289336415);
							vertexStream.putByte(green, -1721281017);
							vertexStream.putByte(blue, -891106215);
							vertexStream.putByte(alpha, -1573972769);
						}
					}
				}
			}
		}
		// The scaled position serves as the length passed to upload and, divided by the 24-byte
		// stride, as the vertex count for drawArrays; when it is zero, as for a run whose
		// particles were all dropped, nothing is uploaded, bound or drawn.
		if (vertexStream.position * -463893485 != 0) {
			vertexBuffer.upload(24, vertexStream.data,
					      vertexStream.position * -463893485);
			// Binds the three attribute views before drawing, with null as the second argument.
			context.setVertexAttributes(positionAttrib, null, colorAttrib,
					    texCoordAttrib);
			// Draws from vertex 0 with mode 7; with four vertices written per particle the count
			// is a multiple of four, for example three particles give 12 vertices.
			context.drawArrays(7, 0,
							vertexStream.position * -463893485
							/ 24);
		}
	}
	
	/**
	 * Same assignments as initBuffers; whichever of the four methods ran last owns the fields
	 * flushBatchA draws from.
	 */
	void resetBuffers(OpenGLToolkit context) {
		vertexBuffer = context.createVertexBuffer(24, null, 196584, true);
		texCoordAttrib = new VertexAttribute(vertexBuffer, 5126, 2, 0);
		positionAttrib = new VertexAttribute(vertexBuffer, 5126, 3, 8);
		colorAttrib = new VertexAttribute(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Reverses beginSpriteState: lighting back on through the context, the two capabilities it
	 * disabled re-enabled, and alpha set back to savedAlpha if a batch left it different.
	 */
	void endSpriteState(OpenGLToolkit context) {
		context.setLightingEnabled(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		// Batches with useSavedAlpha false leave alpha at 1.0, so this comparison decides whether
		// IA runs again.
		if (context.currentAlpha != savedAlpha) 
			context.IA(savedAlpha);
	}

	/**
	 * Fourth method with the initBuffers body; calling it between draws swaps vertexBuffer and its
	 * attributes for every later flush.
	 */
	void rebuildBuffers(OpenGLToolkit context) {
		vertexBuffer = context.createVertexBuffer(24, null, 196584, true);
		texCoordAttrib = new VertexAttribute(vertexBuffer, 5126, 2, 0);
		positionAttrib = new VertexAttribute(vertexBuffer, 5126, 3, 8);
		colorAttrib = new VertexAttribute(vertexBuffer, 5121, 4, 20);
	}

	/**
	 * Same steps as endSpriteState, restoring from the static savedAlpha, so it depends on a
	 * preceding beginSpriteState or beginSpriteStateAlt having captured that value.
	 */
	void restoreRenderState(OpenGLToolkit context) {
		context.setLightingEnabled(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		if (context.currentAlpha != savedAlpha) 
			context.IA(savedAlpha);
	}

	/**
	 * Same two-pass depth bucketing and batching as renderBillboardsA, differing only in the byte
	 * argument passed to floorLog2; it too flushes each run with flushBatchA.
	 */
	void renderBillboardsB(OpenGLToolkit context, ParticleGroup group) {
		if (context.cameraMatrix != null) {
			beginSpriteState(context);
			float depthX = context.cameraMatrix.values[2];
			float depthY = context.cameraMatrix.values[6];
			float depthZ = context.cameraMatrix.values[10];
			float depthOffset = context.cameraMatrix.values[14];
			try {
				int index = 0;
				int minDepth = 2147483647;
				int maxDepth = 0;
				LinkedNode head
					= group.particles.head;
				// Pass one gives every particle a key, so depthKeys[i] is the key of the i-th
				// particle after head.
				for (LinkedNode node
						 = head.next;
					 node != head; node = node.next) {
					Particle particle
						= (Particle) node;
					int depth = (int) ((depthX
										* (float) (particle.pixelX >> 12))
							   + (depthY
								  * (float) (particle.targetY >> 12)) + (depthZ * (float) (particle.targetX >> 12)) + depthOffset);
					if (depth > maxDepth)
						maxDepth = depth;
					if (depth < minDepth)
					    minDepth = depth;
					depthKeys[index++] = depth;
				}
				int span = maxDepth - minDepth;
				int shift;
				// Worked case without a shift: keys 10, 12 and 40 give span 30, so 32 buckets are
				// cleared and flushed and the particles go to buckets 0, 2 and 30.
				if (span + 2 > depthBucketCount) {
					shift
						= (1
						   + MobSyncManager.floorLog2(span, (byte) -44)
						   - depthShiftBase);
					span = (span >> shift) + 2;
				} else {
					shift = 0;
					span += 2;
				}
				LinkedNode cursor = head.next;
				index = 0;
				int batchVelocityY = -2;
				boolean startBatch = true;
				boolean startBatch2 = true;
				// A group whose textures run A, B, A yields three runs and three flushes, since a
				// run ends on every change and runs are never merged.
				while (cursor != head) {
					overflowSlotsUsed = 0;
					for (int b = 0; b < span; b++)
						bucketCounts[b] = 0;
					for (int c = 0; c < 64; c++)
						overflowCounts[c] = 0;
					for (; cursor != head; cursor = cursor.next) {
						Particle particle
							= (Particle) cursor;
						if (startBatch2) {
							batchVelocityY = particle.velocityY;
							startBatch = particle.useSavedAlpha;
							startBatch2 = false;
						}
						if (index > 0
						    && (batchVelocityY != particle.velocityY
							|| startBatch != particle.useSavedAlpha)) {
							startBatch2 = true;
							break;
						}
						int bucketIndex
							= (depthKeys[index++] - minDepth) >> shift;
						if (bucketIndex < depthBucketCount) {
							if (bucketCounts[bucketIndex] < bucketCapacity) {
								bucketSlots[bucketIndex]
									   [bucketCounts[bucketIndex]++]
									= particle;
							} else {
								if (bucketCounts[bucketIndex]
								    == bucketCapacity) {
									// continue here skips the particle but still advances cursor,
									// and index was already incremented above, so keys and
									// particles stay paired.
									if (overflowSlotsUsed == slotLimit)
										continue;
									bucketCounts[bucketIndex]
										= ((bucketCapacity + 1)
										   + overflowSlotsUsed++);
								}
								if (overflowCounts[bucketCounts[bucketIndex] - bucketCapacity - 1]
								    == overflowCapacity)
									continue;
								overflowSlots[(bucketCounts
									       [bucketIndex])
									      - bucketCapacity - 1]
									     [(overflowCounts
									       [(bucketCounts
										 [bucketIndex])
										- bucketCapacity - 1]++)]
									= particle;
							}
						}
					}
					if (batchVelocityY >= 0)
						context.setTexture(batchVelocityY);
					else
						context.setTexture(-1);
					if (startBatch) {
						if (context.currentAlpha != savedAlpha)
							context.IA(savedAlpha);
					} else if (context.currentAlpha != 1.0F)
						context.IA(1.0F);
					flushBatchA(context, span);
				}
			} catch (Exception exception) {
			}
			endSpriteState(context);
		}
	}

	/**
	 * Same flow as renderBillboardsA apart from the floorLog2 byte argument, with each run flushed
	 * by flushBatchA.
	 */
	void renderBillboardsC(OpenGLToolkit context, ParticleGroup group) {
		if (context.cameraMatrix != null) {
			beginSpriteState(context);
			float depthX = context.cameraMatrix.values[2];
			float depthY = context.cameraMatrix.values[6];
			float depthZ = context.cameraMatrix.values[10];
			float depthOffset = context.cameraMatrix.values[14];
			try {
				int index = 0;
				// A single particle with a positive key gets span 0, shift 0, two buckets, and
				// lands in bucket 0; with a key of -5 the range runs up to 0 instead, giving span
				// 5 and seven buckets.
				int minDepth = 2147483647;
				int maxDepth = 0;
				LinkedNode head
					= group.particles.head;
				for (LinkedNode node
						 = head.next;
					 node != head; node = node.next) {
					Particle particle
						= (Particle) node;
					int depth = (int) ((depthX
										* (float) (particle.pixelX >> 12))
							   + (depthY
								  * (float) (particle.targetY >> 12)) + (depthZ * (float) (particle.targetX >> 12)) + depthOffset);
					if (depth > maxDepth)
						maxDepth = depth;
					if (depth < minDepth)
					    minDepth = depth;
					depthKeys[index++] = depth;
				}
				int span = maxDepth - minDepth;
				int shift;
				if (span + 2 > depthBucketCount) {
					shift
						= (1
						   + MobSyncManager.floorLog2(span, (byte) -42)
						   - depthShiftBase);
					span = (span >> shift) + 2;
				} else {
					shift = 0;
					span += 2;
				}
				LinkedNode cursor = head.next;
				index = 0;
				int batchVelocityY = -2;
				boolean startBatch = true;
				boolean startBatch2 = true;
				while (cursor != head) {
					overflowSlotsUsed = 0;
					for (int b = 0; b < span; b++)
						bucketCounts[b] = 0;
					for (int c = 0; c < 64; c++)
						overflowCounts[c] = 0;
					for (; cursor != head; cursor = cursor.next) {
						Particle particle
							= (Particle) cursor;
						if (startBatch2) {
							batchVelocityY = particle.velocityY;
							startBatch = particle.useSavedAlpha;
							startBatch2 = false;
						}
						if (index > 0
						    && (batchVelocityY != particle.velocityY
							|| startBatch != particle.useSavedAlpha)) {
							startBatch2 = true;
							break;
						}
						int bucketIndex
							= (depthKeys[index++] - minDepth) >> shift;
						// Particles with identical bucket indices share a bucket in list order;
						// flushBatchA then writes them in reverse of that order.
						if (bucketIndex < depthBucketCount) {
							if (bucketCounts[bucketIndex] < bucketCapacity) {
								bucketSlots[bucketIndex]
									   [bucketCounts[bucketIndex]++]
									= particle;
							} else {
								if (bucketCounts[bucketIndex]
								    == bucketCapacity) {
									if (overflowSlotsUsed == slotLimit)
										continue;
									bucketCounts[bucketIndex]
										= ((bucketCapacity + 1)
										   + overflowSlotsUsed++);
								}
								if (overflowCounts[bucketCounts[bucketIndex] - bucketCapacity - 1]
								    == overflowCapacity)
									continue;
								overflowSlots[(bucketCounts
									       [bucketIndex])
									      - bucketCapacity - 1]
									     [(overflowCounts
									       [(bucketCounts
										 [bucketIndex])
										- bucketCapacity - 1]++)]
									= particle;
							}
						}
					}
					if (batchVelocityY >= 0)
						context.setTexture(batchVelocityY);
					else
						context.setTexture(-1);
					if (startBatch) {
						if (context.currentAlpha != savedAlpha)
							context.IA(savedAlpha);
					} else if (context.currentAlpha != 1.0F)
						context.IA(1.0F);
					flushBatchA(context, span);
				}
			} catch (Exception exception) {
			}
			endSpriteState(context);
		}
	}

	/**
	 * Same flow as renderBillboardsA apart from the floorLog2 byte argument; each run is flushed
	 * by flushBatchA.
	 */
	void renderBillboardsD(OpenGLToolkit context, ParticleGroup group) {
		if (context.cameraMatrix != null) {
			beginSpriteState(context);
			float depthX = context.cameraMatrix.values[2];
			float depthY = context.cameraMatrix.values[6];
			float depthZ = context.cameraMatrix.values[10];
			float depthOffset = context.cameraMatrix.values[14];
			try {
				int index = 0;
				int minDepth = 2147483647;
				int maxDepth = 0;
				LinkedNode head
					= group.particles.head;
				for (LinkedNode node
						 = head.next;
					 node != head; node = node.next) {
					Particle particle
						= (Particle) node;
					int depth = (int) ((depthX
										* (float) (particle.pixelX >> 12))
							   + (depthY
								  * (float) (particle.targetY >> 12)) + (depthZ * (float) (particle.targetX >> 12)) + depthOffset);
					if (depth > maxDepth)
						maxDepth = depth;
					if (depth < minDepth)
					    minDepth = depth;
					depthKeys[index++] = depth;
				}
				// span starts as the raw key range and is replaced by the bucket count in both
				// branches below, which always include the extra 2.
				int span = maxDepth - minDepth;
				int shift;
				if (span + 2 > depthBucketCount) {
					shift
						= (1
						   + MobSyncManager.floorLog2(span, (byte) -54)
						   - depthShiftBase);
					span = (span >> shift) + 2;
				} else {
					shift = 0;
					span += 2;
				}
				LinkedNode cursor = head.next;
				index = 0;
				int batchVelocityY = -2;
				boolean startBatch = true;
				boolean startBatch2 = true;
				while (cursor != head) {
					overflowSlotsUsed = 0;
					for (int b = 0; b < span; b++)
						bucketCounts[b] = 0;
					for (int c = 0; c < 64; c++)
						overflowCounts[c] = 0;
					for (; cursor != head; cursor = cursor.next) {
						Particle particle
							= (Particle) cursor;
						if (startBatch2) {
							batchVelocityY = particle.velocityY;
							startBatch = particle.useSavedAlpha;
							startBatch2 = false;
						}
						if (index > 0
						    && (batchVelocityY != particle.velocityY
							|| startBatch != particle.useSavedAlpha)) {
							startBatch2 = true;
							break;
						}
						int bucketIndex
							= (depthKeys[index++] - minDepth) >> shift;
						if (bucketIndex < depthBucketCount) {
							if (bucketCounts[bucketIndex] < bucketCapacity) {
								bucketSlots[bucketIndex]
									   [bucketCounts[bucketIndex]++]
									= particle;
							} else {
								if (bucketCounts[bucketIndex]
								    == bucketCapacity) {
									// Overflow rows are claimed per bucket, not per particle, so
									// at most 64 buckets per run can hold more than 64 particles.
									if (overflowSlotsUsed == slotLimit)
										continue;
									bucketCounts[bucketIndex]
										= ((bucketCapacity + 1)
										   + overflowSlotsUsed++);
								}
								if (overflowCounts[bucketCounts[bucketIndex] - bucketCapacity - 1]
								    == overflowCapacity)
									continue;
								overflowSlots[(bucketCounts
									       [bucketIndex])
									      - bucketCapacity - 1]
									     [(overflowCounts
									       [(bucketCounts
										 [bucketIndex])
										- bucketCapacity - 1]++)]
									= particle;
							}
						}
					}
					if (batchVelocityY >= 0)
						context.setTexture(batchVelocityY);
					else
						context.setTexture(-1);
					if (startBatch) {
						if (context.currentAlpha != savedAlpha)
							context.IA(savedAlpha);
					} else if (context.currentAlpha != 1.0F)
						context.IA(1.0F);
					flushBatchA(context, span);
				}
			} catch (Exception exception) {
			}
			endSpriteState(context);
		}
	}

	/**
	 * Same flow as renderBillboardsA apart from the floorLog2 byte argument, with flushBatchA
	 * drawing each run.
	 */
	void renderBillboardsE(OpenGLToolkit context, ParticleGroup group) {
		if (context.cameraMatrix != null) {
			beginSpriteState(context);
			float depthX = context.cameraMatrix.values[2];
			float depthY = context.cameraMatrix.values[6];
			float depthZ = context.cameraMatrix.values[10];
			float depthOffset = context.cameraMatrix.values[14];
			try {
				int index = 0;
				int minDepth = 2147483647;
				int maxDepth = 0;
				LinkedNode head
					= group.particles.head;
				for (LinkedNode node
						 = head.next;
					 node != head; node = node.next) {
					Particle particle
						= (Particle) node;
					int depth = (int) ((depthX
										* (float) (particle.pixelX >> 12))
							   + (depthY
								  * (float) (particle.targetY >> 12)) + (depthZ * (float) (particle.targetX >> 12)) + depthOffset);
					if (depth > maxDepth)
						maxDepth = depth;
					if (depth < minDepth)
					    minDepth = depth;
					// Keys are stored before any bucketing, so the second pass can compute bucket
					// indices from minDepth and shift once both are known.
					depthKeys[index++] = depth;
				}
				int span = maxDepth - minDepth;
				int shift;
				if (span + 2 > depthBucketCount) {
					shift
						= (1
						   + MobSyncManager.floorLog2(span, (byte) -44)
						   - depthShiftBase);
					span = (span >> shift) + 2;
				} else {
					shift = 0;
					span += 2;
				}
				LinkedNode cursor = head.next;
				index = 0;
				int batchVelocityY = -2;
				boolean startBatch = true;
				boolean startBatch2 = true;
				// Bucket counts and overflow rows are cleared at the top of every run, so buckets
				// never carry particles from one texture run into the next.
				while (cursor != head) {
					overflowSlotsUsed = 0;
					for (int b = 0; b < span; b++)
						bucketCounts[b] = 0;
					for (int c = 0; c < 64; c++)
						overflowCounts[c] = 0;
					for (; cursor != head; cursor = cursor.next) {
						Particle particle
							= (Particle) cursor;
						if (startBatch2) {
							batchVelocityY = particle.velocityY;
							startBatch = particle.useSavedAlpha;
							startBatch2 = false;
						}
						if (index > 0
						    && (batchVelocityY != particle.velocityY
							|| startBatch != particle.useSavedAlpha)) {
							startBatch2 = true;
							break;
						}
						// With shift 3, keys 0 to 7 above minDepth share bucket 0 and keys 8 to 15
						// share bucket 1.
						int bucketIndex
							= (depthKeys[index++] - minDepth) >> shift;
						if (bucketIndex < depthBucketCount) {
							if (bucketCounts[bucketIndex] < bucketCapacity) {
								bucketSlots[bucketIndex]
									   [bucketCounts[bucketIndex]++]
									= particle;
							} else {
								if (bucketCounts[bucketIndex]
								    == bucketCapacity) {
									if (overflowSlotsUsed == slotLimit)
										continue;
									bucketCounts[bucketIndex]
										= ((bucketCapacity + 1)
										   + overflowSlotsUsed++);
								}
								if (overflowCounts[bucketCounts[bucketIndex] - bucketCapacity - 1]
								    == overflowCapacity)
									continue;
								overflowSlots[(bucketCounts
									       [bucketIndex])
									      - bucketCapacity - 1]
									     [(overflowCounts
									       [(bucketCounts
										 [bucketIndex])
										- bucketCapacity - 1]++)]
									= particle;
							}
						}
					}
					if (batchVelocityY >= 0)
						context.setTexture(batchVelocityY);
					else
						context.setTexture(-1);
					if (startBatch) {
						if (context.currentAlpha != savedAlpha)
							context.IA(savedAlpha);
					} else if (context.currentAlpha != 1.0F)
						context.IA(1.0F);
					flushBatchA(context, span);
				}
			} catch (Exception exception) {
			}
			endSpriteState(context);
		}
	}

	/**
	 * Same steps as flushBatchA: reads the matrix, writes four vertices per bucketed particle from
	 * the highest bucket down, and draws once; only the second arguments of putByte differ. It
	 * reads the same shared bucket fields, so its output reflects whichever batch a render method
	 * last bucketed.
	 */
	void flushBatchB(OpenGLToolkit context, int count) {
		OpenGL.glGetFloatv(2982, modelViewMatrix, 0);
		float rightX = modelViewMatrix[0];
		float rightY = modelViewMatrix[4];
		float rightZ = modelViewMatrix[8];
		float upX = modelViewMatrix[1];
		float upY = modelViewMatrix[5];
		float upZ = modelViewMatrix[9];
		float rightPlusUpX = rightX + upX;
		float rightPlusUpY = rightY + upY;
		float rightPlusUpZ = rightZ + upZ;
		float rightMinusUpX = rightX - upX;
		float rightMinusUpY = rightY - upY;
		float rightMinusUpZ = rightZ - upZ;
		float upMinusRightX = upX - rightX;
		float upMinusRightY = upY - rightY;
		float upMinusRightZ = upZ - rightZ;
		// Every flush starts from an empty stream, so nothing from a previous batch is drawn
		// again.
		vertexStream.position = 0;
		if (context.bigEndian) {
			for (int slot = count - 1; slot >= 0; slot--) {
				// Direct slots are capped at bucketCapacity because a larger count is a row code,
				// not a count.
				int slotCount = (bucketCounts[slot] > bucketCapacity ? bucketCapacity : bucketCounts[slot]);
				if (slotCount > 0) {
					for (int k = slotCount - 1; k >= 0; k--) {
						Particle particle
							= bucketSlots[slot][k];
						int color = particle.pixelY;
						byte red = (byte) (color >> 16);
						byte green = (byte) (color >> 8);
						byte blue = (byte) color;
						byte alpha = (byte) (color >>> 24);
						float x = (float) (particle.pixelX >> 12);
						float y = (float) (particle.targetY >> 12);
						float z = (float) (particle.targetX >> 12);
						int size = particle.velocityX >> 12;
						vertexStream.putFloat(0.0F);
						vertexStream.putFloat(0.0F);
						vertexStream.putFloat(x + rightPlusUpX * (float) (-size));
						vertexStream.putFloat(y + rightPlusUpY * (float) (-size));
						vertexStream.putFloat(z + rightPlusUpZ * (float) (-size));
						vertexStream.putByte(red, -1977530812);
						vertexStream.putByte(green, -676460268);
						vertexStream.putByte(blue, -805517048);
						vertexStream.putByte(alpha, -598362759);
						vertexStream.putFloat(0.0F);
						vertexStream.putFloat(1.0F);
						vertexStream.putFloat(x + upMinusRightX * (float) size);
						vertexStream.putFloat(y + upMinusRightY * (float) size);
						vertexStream.putFloat(z + upMinusRightZ * (float) size);
						vertexStream.putByte(red, -974657646);
						vertexStream.putByte(green, -513405698);
						vertexStream.putByte(blue, -483207098);
						vertexStream.putByte(alpha, -1493014503);
						vertexStream.putFloat(1.0F);
						vertexStream.putFloat(1.0F);
						vertexStream.putFloat(x + rightPlusUpX * (float) size);
						vertexStream.putFloat(y + rightPlusUpY * (float) size);
						vertexStream.putFloat(z + rightPlusUpZ * (float) size);
						vertexStream.putByte(red, -706794904);
						vertexStream.putByte(green, -1537070147);
						vertexStream.putByte(blue, -392631746);
						vertexStream.putByte(alpha, -1104064280);
						vertexStream.putFloat(1.0F);
						vertexStream.putFloat(0.0F);
						vertexStream.putFloat(x + rightMinusUpX * (float) size);
						vertexStream.putFloat(y + rightMinusUpY * (float) size);
						vertexStream.putFloat(z + rightMinusUpZ * (float) size);
						vertexStream.putByte(red, -793318037);
						vertexStream.putByte(green, -1547022833);
						vertexStream.putByte(blue, -904792732);
						vertexStream.putByte(alpha, -1047579587);
					}
					// An overflowed bucket's extra particles follow its direct slots, with the row
					// found as count - bucketCapacity - 1.
					if (bucketCounts[slot] > bucketCapacity) {
						int overflowSlot = (bucketCounts[slot] - bucketCapacity - 1);
						for (int k = overflowCounts[overflowSlot] - 1; k >= 0; k--) {
							Particle particle = overflowSlots[overflowSlot][k];
							int color = particle.pixelY;
							byte red = (byte) (color >> 16);
							byte green = (byte) (color >> 8);
							byte blue = (byte) color;
							byte alpha = (byte) (color >>> 24);
							float x = (float) (particle.pixelX >> 12);
							float y = (float) (particle.targetY >> 12);
							float z = (float) (particle.targetX >> 12);
							int size = particle.velocityX >> 12;
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(x + rightPlusUpX * (float) (-size));
							vertexStream.putFloat(y + rightPlusUpY * (float) (-size));
							vertexStream.putFloat(z + rightPlusUpZ * (float) (-size));
							vertexStream.putByte(red, -1004574531);
							vertexStream.putByte(green, -265781804);
							vertexStream.putByte(blue, -1136133672);
							vertexStream.putByte(alpha, -1740220966);
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(x + upMinusRightX * (float) size);
							vertexStream.putFloat(y + upMinusRightY * (float) size);
							vertexStream.putFloat(z + upMinusRightZ * (float) size);
							vertexStream.putByte(red, -1512059187);
							vertexStream.putByte(green, -1762512601);
							vertexStream.putByte(blue, -1168377005);
							vertexStream.putByte(alpha, -1310477959);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(x + rightPlusUpX * (float) size);
							vertexStream.putFloat(y + rightPlusUpY * (float) size);
							vertexStream.putFloat(z + rightPlusUpZ * (float) size);
							vertexStream.putByte(red, -495222062);
							vertexStream.putByte(green, -1823319468);
							vertexStream.putByte(blue, -1515717510);
							vertexStream.putByte(alpha, -2052676102);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(x + rightMinusUpX * (float) size);
							vertexStream.putFloat(y + rightMinusUpY * (float) size);
							vertexStream.putFloat(z + rightMinusUpZ * (float) size);
							vertexStream.putByte(red, -233403838);
							vertexStream.putByte(green, -1957828557);
							vertexStream.putByte(blue, -547076667);
							vertexStream.putByte(alpha, -1577683613);
						}
					}
				}
			}
		} else {
			for (int slot = count - 1; slot >= 0; slot--) {
				int slotCount = (bucketCounts[slot] > bucketCapacity ? bucketCapacity : bucketCounts[slot]);
				if (slotCount > 0) {
					for (int k = slotCount - 1; k >= 0; k--) {
						Particle particle
							= bucketSlots[slot][k];
						int color = particle.pixelY;
						byte red = (byte) (color >> 16);
						byte green = (byte) (color >> 8);
						byte blue = (byte) color;
						byte alpha = (byte) (color >>> 24);
						float x = (float) (particle.pixelX >> 12);
						float y = (float) (particle.targetY >> 12);
						float z = (float) (particle.targetX >> 12);
						int size = particle.velocityX >> 12;
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(x + rightPlusUpX * (float) (-size));
						vertexStream.putFloatLE(y + rightPlusUpY * (float) (-size));
						vertexStream.putFloatLE(z + rightPlusUpZ * (float) (-size));
						vertexStream.putByte(red, -252368368);
						vertexStream.putByte(green, -585513900);
						vertexStream.putByte(blue, -316637711);
						vertexStream.putByte(alpha, -586536938);
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(x + upMinusRightX * (float) size);
						vertexStream.putFloatLE(y + upMinusRightY * (float) size);
						vertexStream.putFloatLE(z + upMinusRightZ * (float) size);
						vertexStream.putByte(red, -1111108973);
						vertexStream.putByte(green, -1717668116);
						vertexStream.putByte(blue, -624400876);
						vertexStream.putByte(alpha, -1626819128);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(x + rightPlusUpX * (float) size);
						vertexStream.putFloatLE(y + rightPlusUpY * (float) size);
						vertexStream.putFloatLE(z + rightPlusUpZ * (float) size);
						vertexStream.putByte(red, -522204666);
						vertexStream.putByte(green, -1531773412);
						vertexStream.putByte(blue, -497337488);
						vertexStream.putByte(alpha, -234319565);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(x + rightMinusUpX * (float) size);
						vertexStream.putFloatLE(y + rightMinusUpY * (float) size);
						vertexStream.putFloatLE(z + rightMinusUpZ * (float) size);
						vertexStream.putByte(red, -1346095497);
						vertexStream.putByte(green, -1249018994);
						vertexStream.putByte(blue, -1466692821);
						vertexStream.putByte(alpha, -1436623292);
					}
					if (bucketCounts[slot] > bucketCapacity) {
						int overflowSlot = (bucketCounts[slot] - bucketCapacity - 1);
						for (int k = overflowCounts[overflowSlot] - 1; k >= 0; k--) {
							Particle particle = overflowSlots[overflowSlot][k];
							int color = particle.pixelY;
							byte red = (byte) (color >> 16);
							byte green = (byte) (color >> 8);
							byte blue = (byte) color;
							byte alpha = (byte) (color >>> 24);
							float x = (float) (particle.pixelX >> 12);
							float y = (float) (particle.targetY >> 12);
							float z = (float) (particle.targetX >> 12);
							int size = particle.velocityX >> 12;
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(x + rightPlusUpX * (float) (-size));
							vertexStream.putFloatLE(y + rightPlusUpY * (float) (-size));
							vertexStream.putFloatLE(z + rightPlusUpZ * (float) (-size));
							vertexStream.putByte(red, -1938128273);
							vertexStream.putByte(green, -62536226);
							vertexStream.putByte(blue, -260012090);
							vertexStream.putByte(alpha, -845149720);
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(x + upMinusRightX * (float) size);
							vertexStream.putFloatLE(y + upMinusRightY * (float) size);
							vertexStream.putFloatLE(z + upMinusRightZ * (float) size);
							vertexStream.putByte(red, -304860864);
							vertexStream.putByte(green, -1626665766);
							vertexStream.putByte(blue, -127198051);
							vertexStream.putByte(alpha, -1098089265);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(x + rightPlusUpX * (float) size);
							vertexStream.putFloatLE(y + rightPlusUpY * (float) size);
							vertexStream.putFloatLE(z + rightPlusUpZ * (float) size);
							vertexStream.putByte(red, -281044628);
							vertexStream.putByte(green, -1495591883);
							vertexStream.putByte(blue, -1987290167);
							vertexStream.putByte(alpha, -2115657620);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(x + rightMinusUpX * (float) size);
							vertexStream.putFloatLE(y + rightMinusUpY * (float) size);
							vertexStream.putFloatLE(z + rightMinusUpZ * (float) size);
							vertexStream.putByte(red, -1147915473);
							vertexStream.putByte(green, -903959045);
							vertexStream.putByte(blue, -1313930237);
							vertexStream.putByte(alpha, -942637497);
						}
					}
				}
			}
		}
		// Zero output skips upload, attribute binding and the draw; otherwise the vertex count is
		// the same scaled position divided by 24.
		if (vertexStream.position * -463893485 != 0) {
			vertexBuffer.upload(24, vertexStream.data,
					      vertexStream.position * -463893485);
			context.setVertexAttributes(positionAttrib, null, colorAttrib,
					    texCoordAttrib);
			context.drawArrays(7, 0,
							vertexStream.position * -463893485
							/ 24);
		}
	}

	/**
	 * Same steps and vertex layout as flushBatchA, again differing only in the second arguments of
	 * putByte, and reading the same shared bucket fields.
	 */
	void flushBatchC(OpenGLToolkit context, int count) {
		OpenGL.glGetFloatv(2982, modelViewMatrix, 0);
		float rightX = modelViewMatrix[0];
		float rightY = modelViewMatrix[4];
		float rightZ = modelViewMatrix[8];
		float upX = modelViewMatrix[1];
		float upY = modelViewMatrix[5];
		float upZ = modelViewMatrix[9];
		float rightPlusUpX = rightX + upX;
		float rightPlusUpY = rightY + upY;
		float rightPlusUpZ = rightZ + upZ;
		float rightMinusUpX = rightX - upX;
		float rightMinusUpY = rightY - upY;
		float rightMinusUpZ = rightZ - upZ;
		float upMinusRightX = upX - rightX;
		float upMinusRightY = upY - rightY;
		float upMinusRightZ = upZ - rightZ;
		vertexStream.position = 0;
		if (context.bigEndian) {
			// Outer loop from count - 1 down to 0: with count 102, bucket 101 is written first and
			// bucket 0 last.
			for (int slot = count - 1; slot >= 0; slot--) {
				int slotCount = (bucketCounts[slot] > bucketCapacity ? bucketCapacity : bucketCounts[slot]);
				if (slotCount > 0) {
					for (int k = slotCount - 1; k >= 0; k--) {
						Particle particle
							= bucketSlots[slot][k];
						int color = particle.pixelY;
						byte red = (byte) (color >> 16);
						byte green = (byte) (color >> 8);
						byte blue = (byte) color;
						byte alpha = (byte) (color >>> 24);
						float x = (float) (particle.pixelX >> 12);
						float y = (float) (particle.targetY >> 12);
						float z = (float) (particle.targetX >> 12);
						int size = particle.velocityX >> 12;
						vertexStream.putFloat(0.0F);
						vertexStream.putFloat(0.0F);
						vertexStream.putFloat(x + rightPlusUpX * (float) (-size));
						vertexStream.putFloat(y + rightPlusUpY * (float) (-size));
						vertexStream.putFloat(z + rightPlusUpZ * (float) (-size));
						vertexStream.putByte(red, -1255254025);
						vertexStream.putByte(green, -594771504);
						vertexStream.putByte(blue, -2075057291);
						vertexStream.putByte(alpha, -285436842);
						vertexStream.putFloat(0.0F);
						vertexStream.putFloat(1.0F);
						vertexStream.putFloat(x + upMinusRightX * (float) size);
						vertexStream.putFloat(y + upMinusRightY * (float) size);
						vertexStream.putFloat(z + upMinusRightZ * (float) size);
						vertexStream.putByte(red, -1950112780);
						vertexStream.putByte(green, -317173605);
						vertexStream.putByte(blue, -1898695014);
						vertexStream.putByte(alpha, -1371618351);
						vertexStream.putFloat(1.0F);
						vertexStream.putFloat(1.0F);
						vertexStream.putFloat(x + rightPlusUpX * (float) size);
						vertexStream.putFloat(y + rightPlusUpY * (float) size);
						vertexStream.putFloat(z + rightPlusUpZ * (float) size);
						vertexStream.putByte(red, -1131124372);
						vertexStream.putByte(green, -1098764708);
						vertexStream.putByte(blue, -2063780684);
						vertexStream.putByte(alpha, -575574880);
						vertexStream.putFloat(1.0F);
						vertexStream.putFloat(0.0F);
						vertexStream.putFloat(x + rightMinusUpX * (float) size);
						vertexStream.putFloat(y + rightMinusUpY * (float) size);
						vertexStream.putFloat(z + rightMinusUpZ * (float) size);
						vertexStream.putByte(red, -889073534);
						vertexStream.putByte(green, -1806798586);
						vertexStream.putByte(blue, -1302534570);
						vertexStream.putByte(alpha, -1330378707);
					}
					// Overflow particles for this bucket come after its 64 direct slots, newest
					// first.
					if (bucketCounts[slot] > bucketCapacity) {
						int overflowSlot = (bucketCounts[slot] - bucketCapacity - 1);
						for (int k = overflowCounts[overflowSlot] - 1; k >= 0; k--) {
							Particle particle = overflowSlots[overflowSlot][k];
							int color = particle.pixelY;
							byte red = (byte) (color >> 16);
							byte green = (byte) (color >> 8);
							byte blue = (byte) color;
							byte alpha = (byte) (color >>> 24);
							float x = (float) (particle.pixelX >> 12);
							float y = (float) (particle.targetY >> 12);
							float z = (float) (particle.targetX >> 12);
							int size = particle.velocityX >> 12;
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(x + rightPlusUpX * (float) (-size));
							vertexStream.putFloat(y + rightPlusUpY * (float) (-size));
							vertexStream.putFloat(z + rightPlusUpZ * (float) (-size));
							vertexStream.putByte(red, -1927569203);
							vertexStream.putByte(green, -1014216114);
							vertexStream.putByte(blue, -851967086);
							vertexStream.putByte(alpha, -1839861652);
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(x + upMinusRightX * (float) size);
							vertexStream.putFloat(y + upMinusRightY * (float) size);
							vertexStream.putFloat(z + upMinusRightZ * (float) size);
							vertexStream.putByte(red, -580137202);
							vertexStream.putByte(green, -1344911974);
							vertexStream.putByte(blue, -517083877);
							vertexStream.putByte(alpha, -321840369);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(x + rightPlusUpX * (float) size);
							vertexStream.putFloat(y + rightPlusUpY * (float) size);
							vertexStream.putFloat(z + rightPlusUpZ * (float) size);
							vertexStream.putByte(red, -1574880250);
							vertexStream.putByte(green, -916116424);
							vertexStream.putByte(blue, -819199062);
							vertexStream.putByte(alpha, -256185986);
							vertexStream.putFloat(1.0F);
							vertexStream.putFloat(0.0F);
							vertexStream.putFloat(x + rightMinusUpX * (float) size);
							vertexStream.putFloat(y + rightMinusUpY * (float) size);
							vertexStream.putFloat(z + rightMinusUpZ * (float) size);
							vertexStream.putByte(red, -423732361);
							vertexStream.putByte(green, -1495073684);
							vertexStream.putByte(blue, -1758270685);
							vertexStream.putByte(alpha, -1820693039);
						}
					}
				}
			}
		} else {
			for (int slot = count - 1; slot >= 0; slot--) {
				int slotCount = (bucketCounts[slot] > bucketCapacity ? bucketCapacity : bucketCounts[slot]);
				if (slotCount > 0) {
					for (int k = slotCount - 1; k >= 0; k--) {
						Particle particle
							= bucketSlots[slot][k];
						int color = particle.pixelY;
						byte red = (byte) (color >> 16);
						byte green = (byte) (color >> 8);
						byte blue = (byte) color;
						byte alpha = (byte) (color >>> 24);
						float x = (float) (particle.pixelX >> 12);
						float y = (float) (particle.targetY >> 12);
						float z = (float) (particle.targetX >> 12);
						int size = particle.velocityX >> 12;
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(x + rightPlusUpX * (float) (-size));
						vertexStream.putFloatLE(y + rightPlusUpY * (float) (-size));
						vertexStream.putFloatLE(z + rightPlusUpZ * (float) (-size));
						vertexStream.putByte(red, -677669723);
						vertexStream.putByte(green, -1058472851);
						vertexStream.putByte(blue, -1710079165);
						vertexStream.putByte(alpha, -2073774334);
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(x + upMinusRightX * (float) size);
						vertexStream.putFloatLE(y + upMinusRightY * (float) size);
						vertexStream.putFloatLE(z + upMinusRightZ * (float) size);
						vertexStream.putByte(red, -2082430438);
						vertexStream.putByte(green, -1162275770);
						vertexStream.putByte(blue, -729375565);
						vertexStream.putByte(alpha, -258409480);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(x + rightPlusUpX * (float) size);
						vertexStream.putFloatLE(y + rightPlusUpY * (float) size);
						vertexStream.putFloatLE(z + rightPlusUpZ * (float) size);
						vertexStream.putByte(red, -2028779914);
						vertexStream.putByte(green, -170920338);
						vertexStream.putByte(blue, -1038829654);
						vertexStream.putByte(alpha, -262683066);
						vertexStream.putFloatLE(1.0F);
						vertexStream.putFloatLE(0.0F);
						vertexStream.putFloatLE(x + rightMinusUpX * (float) size);
						vertexStream.putFloatLE(y + rightMinusUpY * (float) size);
						vertexStream.putFloatLE(z + rightMinusUpZ * (float) size);
						vertexStream.putByte(red, -721615448);
						vertexStream.putByte(green, -27081364);
						vertexStream.putByte(blue, -1886103218);
						vertexStream.putByte(alpha, -300320330);
					}
					if (bucketCounts[slot] > bucketCapacity) {
						int overflowSlot = (bucketCounts[slot] - bucketCapacity - 1);
						for (int k = overflowCounts[overflowSlot] - 1; k >= 0; k--) {
							Particle particle = overflowSlots[overflowSlot][k];
							int color = particle.pixelY;
							byte red = (byte) (color >> 16);
							byte green = (byte) (color >> 8);
							byte blue = (byte) color;
							byte alpha = (byte) (color >>> 24);
							float x = (float) (particle.pixelX >> 12);
							float y = (float) (particle.targetY >> 12);
							float z = (float) (particle.targetX >> 12);
							int size = particle.velocityX >> 12;
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(x + rightPlusUpX * (float) (-size));
							vertexStream.putFloatLE(y + rightPlusUpY * (float) (-size));
							vertexStream.putFloatLE(z + rightPlusUpZ * (float) (-size));
							vertexStream.putByte(red, -126562122);
							vertexStream.putByte(green, -1783088755);
							vertexStream.putByte(blue, -1919141598);
							vertexStream.putByte(alpha, -1390819971);
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(x + upMinusRightX * (float) size);
							vertexStream.putFloatLE(y + upMinusRightY * (float) size);
							vertexStream.putFloatLE(z + upMinusRightZ * (float) size);
							vertexStream.putByte(red, -1198732190);
							vertexStream.putByte(green, -510493039);
							vertexStream.putByte(blue, 15193824);
							vertexStream.putByte(alpha, -1889082010);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(x + rightPlusUpX * (float) size);
							vertexStream.putFloatLE(y + rightPlusUpY * (float) size);
							vertexStream.putFloatLE(z + rightPlusUpZ * (float) size);
							vertexStream.putByte(red, -692085839);
							vertexStream.putByte(green, -913557819);
							vertexStream.putByte(blue, -547406336);
							vertexStream.putByte(alpha, -221985320);
							vertexStream.putFloatLE(1.0F);
							vertexStream.putFloatLE(0.0F);
							vertexStream.putFloatLE(x + rightMinusUpX * (float) size);
							vertexStream.putFloatLE(y + rightMinusUpY * (float) size);
							vertexStream.putFloatLE(z + rightMinusUpZ * (float) size);
							vertexStream.putByte(red, -453258776);
							vertexStream.putByte(green, -396330710);
							vertexStream.putByte(blue, -509604255);
							vertexStream.putByte(alpha, -857905716);
						}
					}
				}
			}
		}
		// Upload length and vertex count come from the same scaled position, so they always
		// describe the same bytes.
		if (vertexStream.position * -463893485 != 0) {
			vertexBuffer.upload(24, vertexStream.data,
					      vertexStream.position * -463893485);
			context.setVertexAttributes(positionAttrib, null, colorAttrib,
					    texCoordAttrib);
			context.drawArrays(7, 0,
							vertexStream.position * -463893485
							/ 24);
		}
	}
	/**
	 * Sizes every scratch array once: overflowCapacity = 64 × 12 = 768, bucketSlots is 1600 × 64
	 * and overflowSlots 64 × 768. The buffer fields are left null here, so one of the buffer
	 * methods must run before any flush.
	 */
	BillboardRenderer() {
		modelViewMatrix = new float[16];
		vertexStream = new ByteStream(786336);
		bucketCapacity = 64;
		// Must follow the bucketCapacity assignment, since it reads that field; placed earlier it
		// would read the default 0 and give zero-length overflow rows.
		overflowCapacity = bucketCapacity * 12;
		depthBucketCount = 1600;
		// Likewise must follow depthBucketCount = 1600, which it reads.
		depthShiftBase = MobSyncManager.floorLog2(depthBucketCount, (byte) -112);
		slotLimit = 64;
		// 8191 keys bound the particles one group may hold per draw, the same count of quads that
		// vertexStream can stage.
		depthKeys = new int[8191];
		// Allocated from depthBucketCount after it is set, so the arrays and the bucket index
		// check agree on 1600.
		bucketCounts = new int[depthBucketCount];
		// 64 rows here, matching slotLimit and the row count of overflowSlots; the per-batch clear
		// loop also uses 64 directly.
		overflowCounts = new int[64];
		// The second dimension is written as 64 rather than bucketCapacity, so the two must be
		// changed together.
		bucketSlots = new Particle[depthBucketCount][64];
		overflowSlots = new Particle[64][overflowCapacity];
		overflowSlotsUsed = 0;
	}

	/**
	 * Same steps as beginSpriteState and writes the same static savedAlpha, so it pairs with any
	 * of the three end methods.
	 */
	void beginSpriteStateAlt(OpenGLToolkit context) {
		savedAlpha = context.currentAlpha;
		context.resetState();
		OpenGL.glDisable(16384);
		OpenGL.glDisable(16385);
		context.setLightingEnabled(false);
		OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
	}

	/**
	 * Same steps as endSpriteState; restores whatever savedAlpha the latest begin call stored, on
	 * any instance.
	 */
	void endSpriteStateAlt(OpenGLToolkit context) {
		context.setLightingEnabled(true);
		OpenGL.glEnable(16384);
		OpenGL.glEnable(16385);
		if (context.currentAlpha != savedAlpha) 
			context.IA(savedAlpha);
	}
}
