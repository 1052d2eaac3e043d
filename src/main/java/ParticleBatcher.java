/*
 * Depth-sorts the particles of one group with a bucket sort and draws them as camera-facing quads,
 * one batch per run of particles that share a blend mode and translucency flag. A
 * renderSortedParticles method first computes each particle's view depth into depthKeys. It then
 * walks the list again, placing particles into fixed-size depth buckets (plus a shared pool of
 * overflow buckets) until the blend state changes, and passes each finished run to flushBuckets.
 * flushBuckets expands each bucketed particle into four vertices in the renderer's scratch buffer,
 * uploads them and sets the quad count. The constructor builds the index data and a constant
 * normal stream once, so each flush only rewrites position, color and texture data.
 */
import java.nio.ByteBuffer;

public class ParticleBatcher {
	/**
	 * Set once in the constructor to floorLog2(1600, 0); the render methods subtract it when
	 * working out how far to shift depth offsets for ranges wider than the bucket table.
	 */
	int bucketShift;
	int slotCount = 64;

	/**
	 * Created once in the constructor and passed to setFilters on every flush.
	 */
	FilterHolder filterHolder;

	/**
	 * Holds six indices per quad for 8191 quads, written once in the constructor and bound at the
	 * start of every render pass.
	 */
	IndexBuffer indexBuffer;

	/**
	 * Number of overflow buckets handed out in the current batch, from 0 to 64; it is reset at the
	 * start of each batch and serves as the next free index into overflowBuckets.
	 */
	int overflowCount;
	/**
	 * Fill level of each overflow bucket, indexed like overflowBuckets; all 64 entries are zeroed
	 * at the start of every batch.
	 */
	int[] overflowCounts;
	/**
	 * Number of depth buckets; the sort and flush code use the literal 1600 for the same limit, so
	 * changing this field alone does not resize the sort.
	 */
	int bucketCount = 1600;
	/**
	 * Primary slots per bucket; the code compares against the literal 64 for this limit as well.
	 */
	int slotsPerBucket = 64;

	/**
	 * Receives the per-vertex position, color and texture data written on each flush, and is bound
	 * as stream 0.
	 */
	VertexBuffer vertexBuffer;
	/**
	 * Depth of each particle in list order, filled by the first walk and read by the second with
	 * the same running counter; its length of 8191 caps the number of particles a group may hold.
	 */
	int[] depthKeys;
	/**
	 * Per bucket, a value from 0 to 64 is the number of primary slots used; a value above 64 means
	 * the 64 slots are full and value - 65 names the overflow bucket holding the rest.
	 */
	int[] bucketCounts;
	/**
	 * Holds the constant normal (0, -1, 0) for every vertex of 8191 quads, bound as stream 1
	 * beside vertexBuffer.
	 */
	VertexBuffer normalBuffer;
	/**
	 * Primary storage of 1600 buckets by 64 particles; entries past a bucket's count are left over
	 * from earlier batches and are never read.
	 */
	Particle[][] buckets;
	/**
	 * Shared pool of 64 overflow buckets of 768 particles each, handed out in order as primary
	 * buckets fill within a batch.
	 */
	Particle[][] overflowBuckets;
	/**
	 * Size of each overflow bucket; the fill check compares against the literal 768.
	 */
	int overflowCapacity = 768;
	/**
	 * Alpha scale the renderer had when the current pass began; it is static, so every instance
	 * shares it and each pass overwrites it.
	 */
	static float savedAlphaScale;

	/**
	 * Draws one particle group back to front in batches. The list is walked twice: once for depths
	 * and their range, then once to bucket particles. The second walk stops at each change of
	 * blend state, flushes the filled buckets, and resumes from the particle that caused the stop.
	 * Depth writes are off for the whole call.
	 */
	void renderSortedParticles(HardwareRenderer renderContext, ParticleGroup group) {
		renderContext.setDepthMask(false);
		savedAlphaScale = renderContext.alphaScale;
		// Entries 2, 6, 10 and 14 of the view matrix form the dot product that gives a particle's
		// depth; this single value per particle is all the sort uses.
		float viewX = renderContext.viewMatrix.values[2];
		float viewY = renderContext.viewMatrix.values[6];
		float viewZ = renderContext.viewMatrix.values[10];
		float viewW = renderContext.viewMatrix.values[14];
		int itemIndex = 0;
		int worldDepth;
		int maxDepth = 2147483647;
		int minDepth = 0;
		// The list is circular with a sentinel head, so both walks start at head.next and end on
		// reaching head again; an empty group skips both walks and only toggles the depth mask and
		// alpha state.
		ParticleLink sentinel = group.particles.head;
		ParticleLink iter = sentinel.next;
		while (iter != sentinel) {
			Particle particle = (Particle) iter;
			// Particle coordinates are fixed point with 12 fraction bits, so >> 12 drops the
			// fraction before the dot product; the float result is then truncated to int.
			worldDepth = (int) (viewX * (particle.pixelX >> 12) + viewY * (particle.targetY >> 12) + viewZ * (particle.targetX >> 12) + viewW);
			// By the code, minDepth ends as the largest depth and maxDepth as the smallest;
			// because minDepth starts at 0, when every depth is negative the range runs from the
			// smallest depth up to 0.
			if (worldDepth > minDepth) {
				minDepth = worldDepth;
			}
			if (worldDepth < maxDepth) {
				maxDepth = worldDepth;
			}
			// Keys are stored in list order so the second walk can pair each particle with its key
			// through a counter alone.
			depthKeys[itemIndex++] = worldDepth;
			iter = iter.next;
		}

		// Shrink the depth range so it fits into the available buckets
		worldDepth = minDepth - maxDepth;
		int shiftAmount;
		// Example: depths 100, 250 and 130 give a range of 150, so 152 buckets with no shift, and
		// the keys land in buckets 0, 150 and 30; the +2 covers the inclusive offsets 0 to 150
		// plus one spare bucket.
		if (worldDepth + 2 > 1600) {
			// For wide ranges the offsets are shifted right; with a shift of 3, a range of 5000
			// becomes 625 and 627 buckets are cleared and flushed, and any key whose shifted
			// offset still reaches 1600 is skipped below.
			shiftAmount = 1 + MobSyncManager.floorLog2(worldDepth, (byte) -42) - bucketShift;
			worldDepth = (worldDepth >> shiftAmount) + 2;
		} else {
			shiftAmount = 0;
			worldDepth += 2;
		}

		iter = sentinel.next;
		itemIndex = 0;
		// The shared index buffer and an identity model transform are set once per pass, and
		// boundId is set to -1 on the batch renderer before the first flush.
		renderContext.bindIndexBuffer(indexBuffer);
		BatchRenderer batchRenderer = renderContext.batchRenderer;
		batchRenderer.setModelMatrix(Matrix4.IDENTITY);
		batchRenderer.transform.identity();
		batchRenderer.boundId = -1;
		// prevBlendMode and isTranslucent hold the state of the batch being gathered; newBatch
		// makes the next particle seed them.
		int prevBlendMode = -2;
		boolean isTranslucent = true;
		boolean newBatch = true;

		// Each turn of this loop gathers and flushes one batch; iter and itemIndex carry over, so
		// a new batch starts at the particle that ended the previous one.
		while (iter != sentinel) {
			// overflowCount restarts so that every batch can use the whole overflow pool again.
			overflowCount = 0;

			int depthIdx;
			// Only the first worldDepth counts are cleared, which is the same span flushBuckets
			// reads.
			for (depthIdx = 0; depthIdx < worldDepth; ++depthIdx) {
				bucketCounts[depthIdx] = 0;
			}

			// All 64 overflow fill levels are cleared, whether or not the last batch used them.
			for (depthIdx = 0; depthIdx < 64; ++depthIdx) {
				overflowCounts[depthIdx] = 0;
			}

			for (; iter != sentinel; iter = iter.next) {
				Particle particle = (Particle) iter;
				if (newBatch) {
					prevBlendMode = particle.velocityY;
					isTranslucent = particle.blend;
					newBatch = false;
				}

				// A particle whose velocityY or blend differs from the batch ends it. The break
				// leaves iter on that particle before itemIndex advances, so its depth key stays
				// aligned for the next batch, which it seeds.
				if (itemIndex > 0 && (prevBlendMode != particle.velocityY || isTranslucent != particle.blend)) {
					newBatch = true;
					break;
				}

				// Subtraction binds before >>, so this is the offset from the smallest depth,
				// never negative, shifted into bucket range; with no shift, key 130 and smallest
				// depth 100 give bucket 30.
				depthIdx = (depthKeys[itemIndex++] - maxDepth >> shiftAmount);
				// Particles whose bucket index reaches 1600 are left out of the batch and are not
				// drawn.
				if (depthIdx < 1600) {
					int slot;
					if (bucketCounts[depthIdx] < 64) {
						// Up to 64 particles go straight into the bucket's own slots in arrival
						// order.
						buckets[depthIdx][bucketCounts[depthIdx]++] = particle;
					} else {
						// A full bucket is linked to an overflow bucket; its count then stores 64 + 1 + overflow index
						if (bucketCounts[depthIdx] == 64) {
							// When all 64 overflow buckets are taken, further particles for a
							// newly full bucket are dropped; continue still advances iter, and
							// itemIndex has already moved past the particle's key.
							if (overflowCount == 64) {
								continue;
							}

							// Example: the first bucket to fill while overflowCount is 0 gets
							// count 65, meaning overflow bucket 0; the next bucket to fill gets
							// 66, meaning overflow bucket 1.
							bucketCounts[depthIdx] += 1 + overflowCount++;
						}

						// count - 64 - 1 recovers the overflow bucket index; once that bucket
						// holds 768 particles, further particles at this depth are dropped.
						if (overflowCounts[bucketCounts[depthIdx] - 64 - 1] == 768) {
							continue;
						}

						// The bucket's count keeps its encoded value from here on; only the
						// overflow bucket's own fill level grows.
						slot = overflowCounts[bucketCounts[depthIdx] - 64 - 1]++;
						overflowBuckets[bucketCounts[depthIdx] - 64 - 1][slot] = particle;
					}
				}
			}

			// The shader is picked after the batch is gathered, from the state seeded by its first
			// particle; all negative blend modes map to shader -1.
			batchRenderer.shader = renderContext.shaderCache.getShader(prevBlendMode >= 0 ? prevBlendMode : -1);
			// Translucent batches use the alpha scale saved at the start and opaque ones use 1.0;
			// setAlphaScale is called only when the value would change.
			if (isTranslucent && renderContext.alphaScale != savedAlphaScale) {
				renderContext.setAlphaScale(savedAlphaScale);
			} else if (!isTranslucent && renderContext.alphaScale != 1.0F) {
				renderContext.setAlphaScale(1.0F);
			}

			// Passing worldDepth limits the flush to the buckets cleared for this batch.
			flushBuckets(renderContext, worldDepth);
		}

		// The entry alpha scale is restored in case the last batch was opaque and set it to 1.0.
		if (renderContext.alphaScale != savedAlphaScale) {
			renderContext.setAlphaScale(savedAlphaScale);
		}

		renderContext.setDepthMask(true);
	}

	/**
	 * 786336 equals 8191 quads times 4 vertices times 24 bytes, and 24 is the number of bytes
	 * flushBuckets writes per vertex.
	 */
	void setupVertexStream(HardwareRenderer renderContext) {
		vertexBuffer.setLayout(786336, 24);
	}

	/**
	 * Releases the vertex buffer created in the constructor; the index and normal buffers are left
	 * as they are.
	 */
	void releaseVertexStream() {
		vertexBuffer.release();
	}

	/**
	 * Same two-walk, batch-splitting sort as renderSortedParticles; the only difference is the
	 * second argument passed to floorLog2 when the depth range is wide.
	 */
	void renderSortedParticlesB(HardwareRenderer renderContext, ParticleGroup group) {
		renderContext.setDepthMask(false);
		savedAlphaScale = renderContext.alphaScale;
		float viewX = renderContext.viewMatrix.values[2];
		float viewY = renderContext.viewMatrix.values[6];
		float viewZ = renderContext.viewMatrix.values[10];
		float viewW = renderContext.viewMatrix.values[14];
		int itemIndex = 0;
		int worldDepth;
		int maxDepth = 2147483647;
		int minDepth = 0;
		ParticleLink sentinel = group.particles.head;
		ParticleLink iter = sentinel.next;
		while (iter != sentinel) {
			Particle particle = (Particle) iter;
			worldDepth = (int) (viewX * (particle.pixelX >> 12) + viewY * (particle.targetY >> 12) + viewZ * (particle.targetX >> 12) + viewW);
			if (worldDepth > minDepth) {
				minDepth = worldDepth;
			}
			if (worldDepth < maxDepth) {
				maxDepth = worldDepth;
			}
			depthKeys[itemIndex++] = worldDepth;
			iter = iter.next;
		}

		worldDepth = minDepth - maxDepth;
		int shiftAmount;
		if (worldDepth + 2 > 1600) {
			// Same shift rule, here with 0 as the byte argument, which is also the value the
			// constructor passes when it computes bucketShift.
			shiftAmount = 1 + MobSyncManager.floorLog2(worldDepth, (byte) 0) - bucketShift;
			worldDepth = (worldDepth >> shiftAmount) + 2;
		} else {
			shiftAmount = 0;
			worldDepth += 2;
		}

		iter = sentinel.next;
		itemIndex = 0;
		renderContext.bindIndexBuffer(indexBuffer);
		BatchRenderer batchRenderer = renderContext.batchRenderer;
		batchRenderer.setModelMatrix(Matrix4.IDENTITY);
		batchRenderer.transform.identity();
		batchRenderer.boundId = -1;
		int prevBlendMode = -2;
		boolean isTranslucent = true;
		boolean newBatch = true;

		while (iter != sentinel) {
			overflowCount = 0;

			int depthIdx;
			for (depthIdx = 0; depthIdx < worldDepth; ++depthIdx) {
				bucketCounts[depthIdx] = 0;
			}

			for (depthIdx = 0; depthIdx < 64; ++depthIdx) {
				overflowCounts[depthIdx] = 0;
			}

			for (; iter != sentinel; iter = iter.next) {
				Particle particle = (Particle) iter;
				if (newBatch) {
					prevBlendMode = particle.velocityY;
					isTranslucent = particle.blend;
					newBatch = false;
				}

				if (itemIndex > 0 && (prevBlendMode != particle.velocityY || isTranslucent != particle.blend)) {
					newBatch = true;
					break;
				}

				depthIdx = (depthKeys[itemIndex++] - maxDepth >> shiftAmount);
				if (depthIdx < 1600) {
					int slot;
					if (bucketCounts[depthIdx] < 64) {
						buckets[depthIdx][bucketCounts[depthIdx]++] = particle;
					} else {
						if (bucketCounts[depthIdx] == 64) {
							if (overflowCount == 64) {
								continue;
							}

							bucketCounts[depthIdx] += 1 + overflowCount++;
						}

						if (overflowCounts[bucketCounts[depthIdx] - 64 - 1] == 768) {
							continue;
						}

						slot = overflowCounts[bucketCounts[depthIdx] - 64 - 1]++;
						overflowBuckets[bucketCounts[depthIdx] - 64 - 1][slot] = particle;
					}
				}
			}

			batchRenderer.shader = renderContext.shaderCache.getShader(prevBlendMode >= 0 ? prevBlendMode : -1);
			if (isTranslucent && renderContext.alphaScale != savedAlphaScale) {
				renderContext.setAlphaScale(savedAlphaScale);
			} else if (!isTranslucent && renderContext.alphaScale != 1.0F) {
				renderContext.setAlphaScale(1.0F);
			}

			flushBuckets(renderContext, worldDepth);
		}

		if (renderContext.alphaScale != savedAlphaScale) {
			renderContext.setAlphaScale(savedAlphaScale);
		}

		renderContext.setDepthMask(true);
	}

	/**
	 * Copy of renderSortedParticles step for step, except for the byte passed to floorLog2 in the
	 * wide-range branch.
	 */
	void renderSortedParticlesC(HardwareRenderer renderContext, ParticleGroup group) {
		renderContext.setDepthMask(false);
		savedAlphaScale = renderContext.alphaScale;
		float viewX = renderContext.viewMatrix.values[2];
		float viewY = renderContext.viewMatrix.values[6];
		float viewZ = renderContext.viewMatrix.values[10];
		float viewW = renderContext.viewMatrix.values[14];
		int itemIndex = 0;
		int worldDepth;
		int maxDepth = 2147483647;
		int minDepth = 0;
		ParticleLink sentinel = group.particles.head;
		ParticleLink iter = sentinel.next;
		while (iter != sentinel) {
			Particle particle = (Particle) iter;
			worldDepth = (int) (viewX * (particle.pixelX >> 12) + viewY * (particle.targetY >> 12) + viewZ * (particle.targetX >> 12) + viewW);
			if (worldDepth > minDepth) {
				minDepth = worldDepth;
			}
			if (worldDepth < maxDepth) {
				maxDepth = worldDepth;
			}
			depthKeys[itemIndex++] = worldDepth;
			iter = iter.next;
		}

		worldDepth = minDepth - maxDepth;
		int shiftAmount;
		if (worldDepth + 2 > 1600) {
			// Apart from the byte argument, the shift and bucket total are derived exactly as in
			// renderSortedParticles.
			shiftAmount = 1 + MobSyncManager.floorLog2(worldDepth, (byte) -62) - bucketShift;
			worldDepth = (worldDepth >> shiftAmount) + 2;
		} else {
			shiftAmount = 0;
			worldDepth += 2;
		}

		iter = sentinel.next;
		itemIndex = 0;
		renderContext.bindIndexBuffer(indexBuffer);
		BatchRenderer batchRenderer = renderContext.batchRenderer;
		batchRenderer.setModelMatrix(Matrix4.IDENTITY);
		batchRenderer.transform.identity();
		batchRenderer.boundId = -1;
		int prevBlendMode = -2;
		boolean isTranslucent = true;
		boolean newBatch = true;

		while (iter != sentinel) {
			overflowCount = 0;

			int depthIdx;
			for (depthIdx = 0; depthIdx < worldDepth; ++depthIdx) {
				bucketCounts[depthIdx] = 0;
			}

			for (depthIdx = 0; depthIdx < 64; ++depthIdx) {
				overflowCounts[depthIdx] = 0;
			}

			for (; iter != sentinel; iter = iter.next) {
				Particle particle = (Particle) iter;
				if (newBatch) {
					prevBlendMode = particle.velocityY;
					isTranslucent = particle.blend;
					newBatch = false;
				}

				if (itemIndex > 0 && (prevBlendMode != particle.velocityY || isTranslucent != particle.blend)) {
					newBatch = true;
					break;
				}

				depthIdx = (depthKeys[itemIndex++] - maxDepth >> shiftAmount);
				if (depthIdx < 1600) {
					int slot;
					if (bucketCounts[depthIdx] < 64) {
						buckets[depthIdx][bucketCounts[depthIdx]++] = particle;
					} else {
						if (bucketCounts[depthIdx] == 64) {
							if (overflowCount == 64) {
								continue;
							}

							bucketCounts[depthIdx] += 1 + overflowCount++;
						}

						if (overflowCounts[bucketCounts[depthIdx] - 64 - 1] == 768) {
							continue;
						}

						slot = overflowCounts[bucketCounts[depthIdx] - 64 - 1]++;
						overflowBuckets[bucketCounts[depthIdx] - 64 - 1][slot] = particle;
					}
				}
			}

			batchRenderer.shader = renderContext.shaderCache.getShader(prevBlendMode >= 0 ? prevBlendMode : -1);
			if (isTranslucent && renderContext.alphaScale != savedAlphaScale) {
				renderContext.setAlphaScale(savedAlphaScale);
			} else if (!isTranslucent && renderContext.alphaScale != 1.0F) {
				renderContext.setAlphaScale(1.0F);
			}

			flushBuckets(renderContext, worldDepth);
		}

		if (renderContext.alphaScale != savedAlphaScale) {
			renderContext.setAlphaScale(savedAlphaScale);
		}

		renderContext.setDepthMask(true);
	}

	/**
	 * Makes the same layout call on the same buffer as setupVertexStream.
	 */
	void setupVertexStreamB(HardwareRenderer renderContext) {
		vertexBuffer.setLayout(786336, 24);
	}

	/**
	 * Same depth pass, bucketing, batch splitting and alpha handling as renderSortedParticles,
	 * differing only in the byte given to floorLog2.
	 */
	void renderSortedParticlesD(HardwareRenderer renderContext, ParticleGroup group) {
		renderContext.setDepthMask(false);
		savedAlphaScale = renderContext.alphaScale;
		float viewX = renderContext.viewMatrix.values[2];
		float viewY = renderContext.viewMatrix.values[6];
		float viewZ = renderContext.viewMatrix.values[10];
		float viewW = renderContext.viewMatrix.values[14];
		int itemIndex = 0;
		int worldDepth;
		int maxDepth = 2147483647;
		int minDepth = 0;
		ParticleLink sentinel = group.particles.head;
		ParticleLink iter = sentinel.next;
		while (iter != sentinel) {
			Particle particle = (Particle) iter;
			worldDepth = (int) (viewX * (particle.pixelX >> 12) + viewY * (particle.targetY >> 12) + viewZ * (particle.targetX >> 12) + viewW);
			if (worldDepth > minDepth) {
				minDepth = worldDepth;
			}
			if (worldDepth < maxDepth) {
				maxDepth = worldDepth;
			}
			depthKeys[itemIndex++] = worldDepth;
			iter = iter.next;
		}

		worldDepth = minDepth - maxDepth;
		int shiftAmount;
		if (worldDepth + 2 > 1600) {
			// A range of 1600 - 2 or less skips this branch and uses offsets unshifted.
			shiftAmount = 1 + MobSyncManager.floorLog2(worldDepth, (byte) -55) - bucketShift;
			worldDepth = (worldDepth >> shiftAmount) + 2;
		} else {
			shiftAmount = 0;
			worldDepth += 2;
		}

		iter = sentinel.next;
		itemIndex = 0;
		renderContext.bindIndexBuffer(indexBuffer);
		BatchRenderer batchRenderer = renderContext.batchRenderer;
		batchRenderer.setModelMatrix(Matrix4.IDENTITY);
		batchRenderer.transform.identity();
		batchRenderer.boundId = -1;
		int prevBlendMode = -2;
		boolean isTranslucent = true;
		boolean newBatch = true;

		while (iter != sentinel) {
			overflowCount = 0;

			int depthIdx;
			for (depthIdx = 0; depthIdx < worldDepth; ++depthIdx) {
				bucketCounts[depthIdx] = 0;
			}

			for (depthIdx = 0; depthIdx < 64; ++depthIdx) {
				overflowCounts[depthIdx] = 0;
			}

			for (; iter != sentinel; iter = iter.next) {
				Particle particle = (Particle) iter;
				if (newBatch) {
					prevBlendMode = particle.velocityY;
					isTranslucent = particle.blend;
					newBatch = false;
				}

				if (itemIndex > 0 && (prevBlendMode != particle.velocityY || isTranslucent != particle.blend)) {
					newBatch = true;
					break;
				}

				depthIdx = (depthKeys[itemIndex++] - maxDepth >> shiftAmount);
				if (depthIdx < 1600) {
					int slot;
					if (bucketCounts[depthIdx] < 64) {
						buckets[depthIdx][bucketCounts[depthIdx]++] = particle;
					} else {
						if (bucketCounts[depthIdx] == 64) {
							if (overflowCount == 64) {
								continue;
							}

							bucketCounts[depthIdx] += 1 + overflowCount++;
						}

						if (overflowCounts[bucketCounts[depthIdx] - 64 - 1] == 768) {
							continue;
						}

						slot = overflowCounts[bucketCounts[depthIdx] - 64 - 1]++;
						overflowBuckets[bucketCounts[depthIdx] - 64 - 1][slot] = particle;
					}
				}
			}

			batchRenderer.shader = renderContext.shaderCache.getShader(prevBlendMode >= 0 ? prevBlendMode : -1);
			if (isTranslucent && renderContext.alphaScale != savedAlphaScale) {
				renderContext.setAlphaScale(savedAlphaScale);
			} else if (!isTranslucent && renderContext.alphaScale != 1.0F) {
				renderContext.setAlphaScale(1.0F);
			}

			flushBuckets(renderContext, worldDepth);
		}

		if (renderContext.alphaScale != savedAlphaScale) {
			renderContext.setAlphaScale(savedAlphaScale);
		}

		renderContext.setDepthMask(true);
	}

	/**
	 * Makes the same layout call as setupVertexStream.
	 */
	void setupVertexStreamC(HardwareRenderer renderContext) {
		vertexBuffer.setLayout(786336, 24);
	}

	// Writes one camera-facing quad per bucketed particle, far buckets first, and submits the batch
	void flushBuckets(HardwareRenderer renderContext, int bucketTotal) {
		// Counts the quads written for this batch; because a group holds at most 8191 particles,
		// it stays within the 8191 quads the index and normal data cover.
		int quadCount = 0;
		Matrix4 viewMatrix = renderContext.viewMatrix;
		// Entries 0, 4 and 8 form axis s and entries 1, 5 and 9 form axis h; each corner is the
		// particle center plus a signed sum of the two axes scaled by size.
		float s0 = viewMatrix.values[0];
		float s1 = viewMatrix.values[4];
		float s2 = viewMatrix.values[8];
		float h0 = viewMatrix.values[1];
		float h1 = viewMatrix.values[5];
		float h2 = viewMatrix.values[9];
		// The corner directions are -(s+h), h-s, s+h and s-h, used for corners 0 to 3 in that
		// order with texture coordinates (0,0), (0,1), (1,1) and (1,0), matching the index order
		// 0, 1, 2 and 2, 3, 0.
		float sumS = s0 + h0;
		float sumA = s1 + h1;
		float sumE = s2 + h2;
		float diffS = s0 - h0;
		float diffA = s1 - h1;
		float diffE = s2 - h2;
		float negDiffS = h0 - s0;
		float negDiffA = h1 - s1;
		float negDiffE = h2 - s2;
		ByteBuffer buffer = renderContext.scratchBuffer;
		// clear resets the position to 0, so the position afterwards equals exactly the bytes
		// written for this batch.
		buffer.clear();

		// Buckets are read from the highest index down to 0, and each bucket from its last stored
		// particle back to its first.
		for (int bucketIndex = bucketTotal - 1; bucketIndex >= 0; --bucketIndex) {
			// A count above 64 is the overflow encoding, so only the 64 primary slots are read
			// here and the rest come from the linked overflow bucket afterwards.
			int itemCount = bucketCounts[bucketIndex] > 64 ? 64 : bucketCounts[bucketIndex];
			int particleIdx;
			if (itemCount > 0) {
				for (particleIdx = itemCount - 1; particleIdx >= 0; --particleIdx) {
					Particle particle = buckets[bucketIndex][particleIdx];
					// The low byte of pixelY is taken as r, the next as g, then b, and the top
					// byte as a.
					int packedColor = particle.pixelY;
					byte b = (byte) (packedColor >> 16);
					byte g = (byte) (packedColor >> 8);
					byte r = (byte) packedColor;
					byte a = (byte) (packedColor >>> 24);
					float px = (particle.pixelX >> 12);
					float py = (particle.targetY >> 12);
					float pz = (particle.targetX >> 12);
					// Size is also fixed point, so a raw velocityX of 8192 gives a multiplier of 2
					// on each axis term.
					int scaledSize = particle.velocityX >> 12;

					// Each vertex is 3 floats of position, 4 color bytes and 2 floats of texture
					// coordinate, 24 bytes in all, so one quad takes 96 bytes.
					buffer.putFloat(px + sumS * -scaledSize);
					buffer.putFloat(py + sumA * -scaledSize);
					buffer.putFloat(pz + sumE * -scaledSize);
					// colorOrder 0 writes r, g, b, a; any other value writes b, g, r, a, swapping
					// red and blue.
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(0.0F);
					buffer.putFloat(0.0F);
					buffer.putFloat(px + negDiffS * scaledSize);
					buffer.putFloat(py + negDiffA * scaledSize);
					buffer.putFloat(pz + negDiffE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(0.0F);
					buffer.putFloat(1.0F);
					buffer.putFloat(px + sumS * scaledSize);
					buffer.putFloat(py + sumA * scaledSize);
					buffer.putFloat(pz + sumE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(1.0F);
					buffer.putFloat(1.0F);
					buffer.putFloat(px + diffS * scaledSize);
					buffer.putFloat(py + diffA * scaledSize);
					buffer.putFloat(pz + diffE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(1.0F);
					buffer.putFloat(0.0F);
					++quadCount;
				}

				// Particles in the overflow bucket are written after the 64 primary ones of the
				// same bucket, again from last stored to first.
				if (bucketCounts[bucketIndex] > 64) {
					// Example: a count of 66 gives overflow bucket 1.
					int overflowIdx = bucketCounts[bucketIndex] - 64 - 1;

					for (particleIdx = overflowCounts[overflowIdx] - 1; particleIdx >= 0; --particleIdx) {
						Particle particle = overflowBuckets[overflowIdx][particleIdx];
						int packedColor = particle.pixelY;
						byte b = (byte) (packedColor >> 16);
						byte g = (byte) (packedColor >> 8);
						byte r = (byte) packedColor;
						byte a = (byte) (packedColor >>> 24);
						float px = (particle.pixelX >> 12);
						float py = (particle.targetY >> 12);
						float pz = (particle.targetX >> 12);
						int scaledSize = particle.velocityX >> 12;
						buffer.putFloat(px + sumS * -scaledSize);
						buffer.putFloat(py + sumA * -scaledSize);
						buffer.putFloat(pz + sumE * -scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(0.0F);
						buffer.putFloat(0.0F);
						buffer.putFloat(px + negDiffS * scaledSize);
						buffer.putFloat(py + negDiffA * scaledSize);
						buffer.putFloat(pz + negDiffE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(0.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(px + sumS * scaledSize);
						buffer.putFloat(py + sumA * scaledSize);
						buffer.putFloat(pz + sumE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(1.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(px + diffS * scaledSize);
						buffer.putFloat(py + diffA * scaledSize);
						buffer.putFloat(pz + diffE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(1.0F);
						buffer.putFloat(0.0F);
						++quadCount;
					}
				}
			}
		}

		// Only the bytes written for this batch are uploaded, starting at offset 0, so each flush
		// overwrites the previous batch's data.
		vertexBuffer.upload(0, buffer.position(), renderContext.bufferHandle);
		// Stream 0 carries the per-batch vertex data and stream 1 the constant normals built in
		// the constructor.
		renderContext.bindVertexBuffer(0, vertexBuffer);
		renderContext.bindVertexBuffer(1, normalBuffer);
		renderContext.setFilters(filterHolder);
		BatchRenderer batchRenderer = renderContext.batchRenderer;
		// The number of quads written above is handed to the batch renderer.
		batchRenderer.setQuadCount(quadCount);
	}

	/**
	 * Performs the same release of vertexBuffer as releaseVertexStream.
	 */
	void releaseVertexStreamB() {
		vertexBuffer.release();
	}

	/**
	 * Writes the same vertex bytes and makes the same upload, bind and setQuadCount calls as
	 * flushBuckets for the same bucket state; only the loop variables are named and reused
	 * differently.
	 */
	void writeBillboardQuadsAlt(HardwareRenderer renderContext, int bucketTotal) {
		int quadCount = 0;
		Matrix4 viewMatrix = renderContext.viewMatrix;
		float s0 = viewMatrix.values[0];
		float s1 = viewMatrix.values[4];
		float s2 = viewMatrix.values[8];
		float h0 = viewMatrix.values[1];
		float h1 = viewMatrix.values[5];
		float h2 = viewMatrix.values[9];
		float sumS = s0 + h0;
		float sumA = s1 + h1;
		float sumE = s2 + h2;
		float diffS = s0 - h0;
		float diffA = s1 - h1;
		float diffE = s2 - h2;
		float negDiffS = h0 - s0;
		float negDiffA = h1 - s1;
		float negDiffE = h2 - s2;
		ByteBuffer buffer = renderContext.scratchBuffer;
		buffer.clear();

		int particleIdx;
		for (int bucketIndex = bucketTotal - 1; bucketIndex >= 0; --bucketIndex) {
			// particleIdx first holds the capped primary count, and is reused below as the
			// overflow slot index.
			particleIdx = bucketCounts[bucketIndex] > 64 ? 64 : bucketCounts[bucketIndex];
			int particleIdx2;
			if (particleIdx > 0) {
				for (particleIdx2 = particleIdx - 1; particleIdx2 >= 0; --particleIdx2) {
					Particle particle = buckets[bucketIndex][particleIdx2];
					int packedColor = particle.pixelY;
					byte b = (byte) (packedColor >> 16);
					byte g = (byte) (packedColor >> 8);
					byte r = (byte) packedColor;
					byte a = (byte) (packedColor >>> 24);
					float px = (particle.pixelX >> 12);
					float py = (particle.targetY >> 12);
					float pz = (particle.targetX >> 12);
					int scaledSize = particle.velocityX >> 12;
					buffer.putFloat(px + sumS * -scaledSize);
					buffer.putFloat(py + sumA * -scaledSize);
					buffer.putFloat(pz + sumE * -scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}

					buffer.putFloat(0.0F);
					buffer.putFloat(0.0F);
					buffer.putFloat(px + negDiffS * scaledSize);
					buffer.putFloat(py + negDiffA * scaledSize);
					buffer.putFloat(pz + negDiffE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}

					buffer.putFloat(0.0F);
					buffer.putFloat(1.0F);
					buffer.putFloat(px + sumS * scaledSize);
					buffer.putFloat(py + sumA * scaledSize);
					buffer.putFloat(pz + sumE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}

					buffer.putFloat(1.0F);
					buffer.putFloat(1.0F);
					buffer.putFloat(px + diffS * scaledSize);
					buffer.putFloat(py + diffA * scaledSize);
					buffer.putFloat(pz + diffE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}

					buffer.putFloat(1.0F);
					buffer.putFloat(0.0F);
					++quadCount;
				}

				if (bucketCounts[bucketIndex] > 64) {
					// particleIdx2 is reused here as the overflow bucket index, count - 65.
					particleIdx2 = bucketCounts[bucketIndex] - 64 - 1;

					for (particleIdx = overflowCounts[particleIdx2] - 1; particleIdx >= 0; --particleIdx) {
						Particle particle = overflowBuckets[particleIdx2][particleIdx];
						int packedColor = particle.pixelY;
						byte b = (byte) (packedColor >> 16);
						byte g = (byte) (packedColor >> 8);
						byte r = (byte) packedColor;
						byte a = (byte) (packedColor >>> 24);
						float px = (particle.pixelX >> 12);
						float py = (particle.targetY >> 12);
						float pz = (particle.targetX >> 12);
						int scaledSize = particle.velocityX >> 12;
						buffer.putFloat(px + sumS * -scaledSize);
						buffer.putFloat(py + sumA * -scaledSize);
						buffer.putFloat(pz + sumE * -scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}

						buffer.putFloat(0.0F);
						buffer.putFloat(0.0F);
						buffer.putFloat(px + negDiffS * scaledSize);
						buffer.putFloat(py + negDiffA * scaledSize);
						buffer.putFloat(pz + negDiffE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}

						buffer.putFloat(0.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(px + sumS * scaledSize);
						buffer.putFloat(py + sumA * scaledSize);
						buffer.putFloat(pz + sumE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}

						buffer.putFloat(1.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(px + diffS * scaledSize);
						buffer.putFloat(py + diffA * scaledSize);
						buffer.putFloat(pz + diffE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}

						buffer.putFloat(1.0F);
						buffer.putFloat(0.0F);
						++quadCount;
					}
				}
			}
		}

		// Upload, stream binding, filters and quad count follow flushBuckets exactly.
		vertexBuffer.upload(0, buffer.position(), renderContext.bufferHandle);
		renderContext.bindVertexBuffer(0, vertexBuffer);
		renderContext.bindVertexBuffer(1, normalBuffer);
		renderContext.setFilters(filterHolder);
		BatchRenderer batchRenderer = renderContext.batchRenderer;
		batchRenderer.setQuadCount(quadCount);
	}

	/**
	 * Performs the same release of vertexBuffer as releaseVertexStream.
	 */
	void releaseVertexStreamC() {
		vertexBuffer.release();
	}

	/**
	 * Same sorted, batched draw as renderSortedParticles, with its own byte argument for floorLog2
	 * in the wide-range branch.
	 */
	void renderSortedParticlesE(HardwareRenderer renderContext, ParticleGroup group) {
		renderContext.setDepthMask(false);
		savedAlphaScale = renderContext.alphaScale;
		float viewX = renderContext.viewMatrix.values[2];
		float viewY = renderContext.viewMatrix.values[6];
		float viewZ = renderContext.viewMatrix.values[10];
		float viewW = renderContext.viewMatrix.values[14];
		int itemIndex = 0;
		int worldDepth;
		int maxDepth = 2147483647;
		int minDepth = 0;
		ParticleLink sentinel = group.particles.head;
		ParticleLink iter = sentinel.next;
		while (iter != sentinel) {
			Particle particle = (Particle) iter;
			worldDepth = (int) (viewX * (particle.pixelX >> 12) + viewY * (particle.targetY >> 12) + viewZ * (particle.targetX >> 12) + viewW);
			if (worldDepth > minDepth) {
				minDepth = worldDepth;
			}
			if (worldDepth < maxDepth) {
				maxDepth = worldDepth;
			}
			depthKeys[itemIndex++] = worldDepth;
			iter = iter.next;
		}

		worldDepth = minDepth - maxDepth;
		int shiftAmount;
		if (worldDepth + 2 > 1600) {
			shiftAmount = 1 + MobSyncManager.floorLog2(worldDepth, (byte) -75) - bucketShift;
			worldDepth = (worldDepth >> shiftAmount) + 2;
		} else {
			shiftAmount = 0;
			worldDepth += 2;
		}

		iter = sentinel.next;
		itemIndex = 0;
		renderContext.bindIndexBuffer(indexBuffer);
		BatchRenderer batchRenderer = renderContext.batchRenderer;
		batchRenderer.setModelMatrix(Matrix4.IDENTITY);
		batchRenderer.transform.identity();
		batchRenderer.boundId = -1;
		int prevBlendMode = -2;
		boolean isTranslucent = true;
		boolean newBatch = true;

		// Batches are formed and flushed exactly as in renderSortedParticles.
		while (iter != sentinel) {
			overflowCount = 0;

			int depthIdx;
			for (depthIdx = 0; depthIdx < worldDepth; ++depthIdx) {
				bucketCounts[depthIdx] = 0;
			}

			for (depthIdx = 0; depthIdx < 64; ++depthIdx) {
				overflowCounts[depthIdx] = 0;
			}

			for (; iter != sentinel; iter = iter.next) {
				Particle particle = (Particle) iter;
				if (newBatch) {
					prevBlendMode = particle.velocityY;
					isTranslucent = particle.blend;
					newBatch = false;
				}

				if (itemIndex > 0 && (prevBlendMode != particle.velocityY || isTranslucent != particle.blend)) {
					newBatch = true;
					break;
				}

				depthIdx = (depthKeys[itemIndex++] - maxDepth >> shiftAmount);
				if (depthIdx < 1600) {
					int slot;
					if (bucketCounts[depthIdx] < 64) {
						buckets[depthIdx][bucketCounts[depthIdx]++] = particle;
					} else {
						if (bucketCounts[depthIdx] == 64) {
							if (overflowCount == 64) {
								continue;
							}

							bucketCounts[depthIdx] += 1 + overflowCount++;
						}

						if (overflowCounts[bucketCounts[depthIdx] - 64 - 1] == 768) {
							continue;
						}

						slot = overflowCounts[bucketCounts[depthIdx] - 64 - 1]++;
						overflowBuckets[bucketCounts[depthIdx] - 64 - 1][slot] = particle;
					}
				}
			}

			batchRenderer.shader = renderContext.shaderCache.getShader(prevBlendMode >= 0 ? prevBlendMode : -1);
			if (isTranslucent && renderContext.alphaScale != savedAlphaScale) {
				renderContext.setAlphaScale(savedAlphaScale);
			} else if (!isTranslucent && renderContext.alphaScale != 1.0F) {
				renderContext.setAlphaScale(1.0F);
			}

			flushBuckets(renderContext, worldDepth);
		}

		if (renderContext.alphaScale != savedAlphaScale) {
			renderContext.setAlphaScale(savedAlphaScale);
		}

		renderContext.setDepthMask(true);
	}

	/**
	 * Same sorted, batched draw as renderSortedParticles; the wide-range branch passes 8 as the
	 * byte argument to floorLog2.
	 */
	void renderSortedParticlesF(HardwareRenderer renderContext, ParticleGroup group) {
		renderContext.setDepthMask(false);
		savedAlphaScale = renderContext.alphaScale;
		float viewX = renderContext.viewMatrix.values[2];
		float viewY = renderContext.viewMatrix.values[6];
		float viewZ = renderContext.viewMatrix.values[10];
		float viewW = renderContext.viewMatrix.values[14];
		int itemIndex = 0;
		int worldDepth;
		int maxDepth = 2147483647;
		int minDepth = 0;
		ParticleLink sentinel = group.particles.head;
		ParticleLink iter = sentinel.next;
		while (iter != sentinel) {
			Particle particle = (Particle) iter;
			worldDepth = (int) (viewX * (particle.pixelX >> 12) + viewY * (particle.targetY >> 12) + viewZ * (particle.targetX >> 12) + viewW);
			if (worldDepth > minDepth) {
				minDepth = worldDepth;
			}
			if (worldDepth < maxDepth) {
				maxDepth = worldDepth;
			}
			depthKeys[itemIndex++] = worldDepth;
			iter = iter.next;
		}

		worldDepth = minDepth - maxDepth;
		int shiftAmount;
		if (worldDepth + 2 > 1600) {
			shiftAmount = 1 + MobSyncManager.floorLog2(worldDepth, (byte) 8) - bucketShift;
			worldDepth = (worldDepth >> shiftAmount) + 2;
		} else {
			shiftAmount = 0;
			worldDepth += 2;
		}

		iter = sentinel.next;
		itemIndex = 0;
		renderContext.bindIndexBuffer(indexBuffer);
		BatchRenderer batchRenderer = renderContext.batchRenderer;
		batchRenderer.setModelMatrix(Matrix4.IDENTITY);
		batchRenderer.transform.identity();
		batchRenderer.boundId = -1;
		int prevBlendMode = -2;
		boolean isTranslucent = true;
		boolean newBatch = true;

		// Each turn gathers one batch of equal blend state and flushes it, as in
		// renderSortedParticles.
		while (iter != sentinel) {
			overflowCount = 0;

			int depthIdx;
			for (depthIdx = 0; depthIdx < worldDepth; ++depthIdx) {
				bucketCounts[depthIdx] = 0;
			}

			for (depthIdx = 0; depthIdx < 64; ++depthIdx) {
				overflowCounts[depthIdx] = 0;
			}

			for (; iter != sentinel; iter = iter.next) {
				Particle particle = (Particle) iter;
				if (newBatch) {
					prevBlendMode = particle.velocityY;
					isTranslucent = particle.blend;
					newBatch = false;
				}

				if (itemIndex > 0 && (prevBlendMode != particle.velocityY || isTranslucent != particle.blend)) {
					newBatch = true;
					break;
				}

				depthIdx = (depthKeys[itemIndex++] - maxDepth >> shiftAmount);
				if (depthIdx < 1600) {
					int slot;
					if (bucketCounts[depthIdx] < 64) {
						buckets[depthIdx][bucketCounts[depthIdx]++] = particle;
					} else {
						if (bucketCounts[depthIdx] == 64) {
							if (overflowCount == 64) {
								continue;
							}

							bucketCounts[depthIdx] += 1 + overflowCount++;
						}

						if (overflowCounts[bucketCounts[depthIdx] - 64 - 1] == 768) {
							continue;
						}

						slot = overflowCounts[bucketCounts[depthIdx] - 64 - 1]++;
						overflowBuckets[bucketCounts[depthIdx] - 64 - 1][slot] = particle;
					}
				}
			}

			batchRenderer.shader = renderContext.shaderCache.getShader(prevBlendMode >= 0 ? prevBlendMode : -1);
			if (isTranslucent && renderContext.alphaScale != savedAlphaScale) {
				renderContext.setAlphaScale(savedAlphaScale);
			} else if (!isTranslucent && renderContext.alphaScale != 1.0F) {
				renderContext.setAlphaScale(1.0F);
			}

			flushBuckets(renderContext, worldDepth);
		}

		if (renderContext.alphaScale != savedAlphaScale) {
			renderContext.setAlphaScale(savedAlphaScale);
		}

		renderContext.setDepthMask(true);
	}

	/**
	 * Makes the same layout call as setupVertexStream.
	 */
	void setupVertexStreamD(HardwareRenderer renderContext) {
		vertexBuffer.setLayout(786336, 24);
	}

	/**
	 * Produces the same bucket walk, vertex bytes and final calls as flushBuckets.
	 */
	void writeBillboardQuads(HardwareRenderer renderContext, int bucketTotal) {
		int quadCount = 0;
		Matrix4 viewMatrix = renderContext.viewMatrix;
		float s0 = viewMatrix.values[0];
		float s1 = viewMatrix.values[4];
		float s2 = viewMatrix.values[8];
		float h0 = viewMatrix.values[1];
		float h1 = viewMatrix.values[5];
		float h2 = viewMatrix.values[9];
		float sumS = s0 + h0;
		float sumA = s1 + h1;
		float sumE = s2 + h2;
		float diffS = s0 - h0;
		float diffA = s1 - h1;
		float diffE = s2 - h2;
		float negDiffS = h0 - s0;
		float negDiffA = h1 - s1;
		float negDiffE = h2 - s2;
		ByteBuffer buffer = renderContext.scratchBuffer;
		buffer.clear();

		for (int bucketIndex = bucketTotal - 1; bucketIndex >= 0; --bucketIndex) {
			// Counts above 64 are capped here, and the overflow part is written after the primary
			// slots, as in flushBuckets.
			int itemCount = bucketCounts[bucketIndex] > 64 ? 64 : bucketCounts[bucketIndex];
			int particleIdx;
			if (itemCount > 0) {
				for (particleIdx = itemCount - 1; particleIdx >= 0; --particleIdx) {
					Particle particle = buckets[bucketIndex][particleIdx];
					int packedColor = particle.pixelY;
					byte b = (byte) (packedColor >> 16);
					byte g = (byte) (packedColor >> 8);
					byte r = (byte) packedColor;
					byte a = (byte) (packedColor >>> 24);
					float px = (particle.pixelX >> 12);
					float py = (particle.targetY >> 12);
					float pz = (particle.targetX >> 12);
					int scaledSize = particle.velocityX >> 12;
					buffer.putFloat(px + sumS * -scaledSize);
					buffer.putFloat(py + sumA * -scaledSize);
					buffer.putFloat(pz + sumE * -scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(0.0F);
					buffer.putFloat(0.0F);
					buffer.putFloat(px + negDiffS * scaledSize);
					buffer.putFloat(py + negDiffA * scaledSize);
					buffer.putFloat(pz + negDiffE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(0.0F);
					buffer.putFloat(1.0F);
					buffer.putFloat(px + sumS * scaledSize);
					buffer.putFloat(py + sumA * scaledSize);
					buffer.putFloat(pz + sumE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(1.0F);
					buffer.putFloat(1.0F);
					buffer.putFloat(px + diffS * scaledSize);
					buffer.putFloat(py + diffA * scaledSize);
					buffer.putFloat(pz + diffE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(1.0F);
					buffer.putFloat(0.0F);
					++quadCount;
				}

				if (bucketCounts[bucketIndex] > 64) {
					int overflowIdx = bucketCounts[bucketIndex] - 64 - 1;

					for (particleIdx = overflowCounts[overflowIdx] - 1; particleIdx >= 0; --particleIdx) {
						Particle particle = overflowBuckets[overflowIdx][particleIdx];
						int packedColor = particle.pixelY;
						byte b = (byte) (packedColor >> 16);
						byte g = (byte) (packedColor >> 8);
						byte r = (byte) packedColor;
						byte a = (byte) (packedColor >>> 24);
						float px = (particle.pixelX >> 12);
						float py = (particle.targetY >> 12);
						float pz = (particle.targetX >> 12);
						int scaledSize = particle.velocityX >> 12;
						buffer.putFloat(px + sumS * -scaledSize);
						buffer.putFloat(py + sumA * -scaledSize);
						buffer.putFloat(pz + sumE * -scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(0.0F);
						buffer.putFloat(0.0F);
						buffer.putFloat(px + negDiffS * scaledSize);
						buffer.putFloat(py + negDiffA * scaledSize);
						buffer.putFloat(pz + negDiffE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(0.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(px + sumS * scaledSize);
						buffer.putFloat(py + sumA * scaledSize);
						buffer.putFloat(pz + sumE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(1.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(px + diffS * scaledSize);
						buffer.putFloat(py + diffA * scaledSize);
						buffer.putFloat(pz + diffE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(1.0F);
						buffer.putFloat(0.0F);
						++quadCount;
					}
				}
			}
		}

		// The upload size is whatever this walk wrote, at 96 bytes per quad.
		vertexBuffer.upload(0, buffer.position(), renderContext.bufferHandle);
		renderContext.bindVertexBuffer(0, vertexBuffer);
		renderContext.bindVertexBuffer(1, normalBuffer);
		renderContext.setFilters(filterHolder);
		BatchRenderer batchRenderer = renderContext.batchRenderer;
		batchRenderer.setQuadCount(quadCount);
	}

	/**
	 * Matches flushBuckets in output: the same corners, texture coordinates, color order, upload
	 * and quad count.
	 */
	void writeBillboardQuadsRot(HardwareRenderer renderContext, int bucketTotal) {
		int quadCount = 0;
		Matrix4 viewMatrix = renderContext.viewMatrix;
		float s0 = viewMatrix.values[0];
		float s1 = viewMatrix.values[4];
		float s2 = viewMatrix.values[8];
		float h0 = viewMatrix.values[1];
		float h1 = viewMatrix.values[5];
		float h2 = viewMatrix.values[9];
		float sumS = s0 + h0;
		float sumA = s1 + h1;
		float sumE = s2 + h2;
		float diffS = s0 - h0;
		float diffA = s1 - h1;
		float diffE = s2 - h2;
		float negDiffS = h0 - s0;
		float negDiffA = h1 - s1;
		float negDiffE = h2 - s2;
		ByteBuffer buffer = renderContext.scratchBuffer;
		buffer.clear();

		for (int bucketIndex = bucketTotal - 1; bucketIndex >= 0; --bucketIndex) {
			int itemCount = bucketCounts[bucketIndex] > 64 ? 64 : bucketCounts[bucketIndex];
			int particleIdx;
			if (itemCount > 0) {
				for (particleIdx = itemCount - 1; particleIdx >= 0; --particleIdx) {
					Particle particle = buckets[bucketIndex][particleIdx];
					int packedColor = particle.pixelY;
					byte b = (byte) (packedColor >> 16);
					byte g = (byte) (packedColor >> 8);
					byte r = (byte) packedColor;
					byte a = (byte) (packedColor >>> 24);
					float px = (particle.pixelX >> 12);
					float py = (particle.targetY >> 12);
					float pz = (particle.targetX >> 12);
					int scaledSize = particle.velocityX >> 12;
					buffer.putFloat(px + sumS * -scaledSize);
					buffer.putFloat(py + sumA * -scaledSize);
					buffer.putFloat(pz + sumE * -scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(0.0F);
					buffer.putFloat(0.0F);
					buffer.putFloat(px + negDiffS * scaledSize);
					buffer.putFloat(py + negDiffA * scaledSize);
					buffer.putFloat(pz + negDiffE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(0.0F);
					buffer.putFloat(1.0F);
					buffer.putFloat(px + sumS * scaledSize);
					buffer.putFloat(py + sumA * scaledSize);
					buffer.putFloat(pz + sumE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(1.0F);
					buffer.putFloat(1.0F);
					buffer.putFloat(px + diffS * scaledSize);
					buffer.putFloat(py + diffA * scaledSize);
					buffer.putFloat(pz + diffE * scaledSize);
					if (renderContext.colorOrder == 0) {
						buffer.put(r);
						buffer.put(g);
						buffer.put(b);
						buffer.put(a);
					} else {
						buffer.put(b);
						buffer.put(g);
						buffer.put(r);
						buffer.put(a);
					}
					buffer.putFloat(1.0F);
					buffer.putFloat(0.0F);
					++quadCount;
				}

				if (bucketCounts[bucketIndex] > 64) {
					// Overflow bucket index is count - 65, as encoded during bucketing.
					int overflowIdx = bucketCounts[bucketIndex] - 64 - 1;
					for (particleIdx = overflowCounts[overflowIdx] - 1; particleIdx >= 0; --particleIdx) {
						Particle particle = overflowBuckets[overflowIdx][particleIdx];
						int packedColor = particle.pixelY;
						byte b = (byte) (packedColor >> 16);
						byte g = (byte) (packedColor >> 8);
						byte r = (byte) packedColor;
						byte a = (byte) (packedColor >>> 24);
						float px = (particle.pixelX >> 12);
						float py = (particle.targetY >> 12);
						float pz = (particle.targetX >> 12);
						int scaledSize = particle.velocityX >> 12;
						buffer.putFloat(px + sumS * -scaledSize);
						buffer.putFloat(py + sumA * -scaledSize);
						buffer.putFloat(pz + sumE * -scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(0.0F);
						buffer.putFloat(0.0F);
						buffer.putFloat(px + negDiffS * scaledSize);
						buffer.putFloat(py + negDiffA * scaledSize);
						buffer.putFloat(pz + negDiffE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(0.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(px + sumS * scaledSize);
						buffer.putFloat(py + sumA * scaledSize);
						buffer.putFloat(pz + sumE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(1.0F);
						buffer.putFloat(1.0F);
						buffer.putFloat(px + diffS * scaledSize);
						buffer.putFloat(py + diffA * scaledSize);
						buffer.putFloat(pz + diffE * scaledSize);
						if (renderContext.colorOrder == 0) {
							buffer.put(r);
							buffer.put(g);
							buffer.put(b);
							buffer.put(a);
						} else {
							buffer.put(b);
							buffer.put(g);
							buffer.put(r);
							buffer.put(a);
						}
						buffer.putFloat(1.0F);
						buffer.putFloat(0.0F);
						++quadCount;
					}
				}
			}
		}

		// Ends the same way as flushBuckets: upload, bind both streams, set filters and quad
		// count.
		vertexBuffer.upload(0, buffer.position(), renderContext.bufferHandle);
		renderContext.bindVertexBuffer(0, vertexBuffer);
		renderContext.bindVertexBuffer(1, normalBuffer);
		renderContext.setFilters(filterHolder);
		BatchRenderer batchRenderer = renderContext.batchRenderer;
		batchRenderer.setQuadCount(quadCount);
	}

	/**
	 * Allocates the bucket tables and builds the buffers shared by every batch: a filter holder,
	 * the vertex buffer, a normal buffer with a constant normal and an index buffer with two
	 * triangles per quad. renderContext.scratchBuffer serves as staging and needs room for the
	 * 393168 bytes of normal data.
	 */
	ParticleBatcher(HardwareRenderer renderContext) {
		this.bucketCount = 1600;
		// bucketShift feeds the shift rule the render methods apply to wide depth ranges.
		this.bucketShift = MobSyncManager.floorLog2(1600, (byte) 0);
		this.slotsPerBucket = 64;
		// 8191 is both the per-group particle limit and the quad count the index and normal data
		// are built for.
		this.depthKeys = new int[8191];
		this.bucketCounts = new int[1600];
		this.overflowCounts = new int[64];
		this.buckets = new Particle[1600][64];
		// 64 overflow buckets of 768 allow at most 49152 particles per batch beyond the 102400
		// primary slots.
		this.overflowBuckets = new Particle[64][768];
		this.overflowCount = 0;
		this.filterHolder = renderContext.createFilterHolder(
				new PackedFlagSet[] {
						new PackedFlagSet(new ChunkType[] { ChunkType.CHUNK_0, ChunkType.CHUNK_2, ChunkType.CHUNK_4 }),
						new PackedFlagSet(ChunkType.CHUNK_1) });
		// createVertexBuffer is called with true for the per-flush vertex data and with false for
		// the fixed normal data.
		this.vertexBuffer = renderContext.createVertexBuffer(true);
		this.normalBuffer = renderContext.createVertexBuffer(false);
		// 393168 equals 8191 quads times 4 vertices times 12 bytes, the bytes the normal loop
		// below writes, and 12 is the per-vertex size.
		this.normalBuffer.setLayout(393168, 12);
		this.indexBuffer = renderContext.createIndexBuffer(false);
		// 49146 equals 8191 times 6, the number of indices written below.
		this.indexBuffer.setFormat(49146);
		ByteBuffer buffer = renderContext.scratchBuffer;
		buffer.clear();

		// Two triangles per quad: (0, 1, 2) and (2, 3, 0)
		int i;
		for (i = 0; i < 8191; ++i) {
			// Indices are 16-bit; the last quad, 8190, has base 32760 and highest index 32763,
			// still within short range.
			short base = (short) (i * 4);
			buffer.putShort(base);
			buffer.putShort((short) (base + 1));
			buffer.putShort((short) (base + 2));
			buffer.putShort((short) (base + 2));
			buffer.putShort((short) (base + 3));
			buffer.putShort(base);
		}

		// The index data totals 98292 bytes; the buffer is cleared again so the normal data also
		// starts at offset 0.
		this.indexBuffer.upload(0, buffer.position(), renderContext.bufferHandle);
		buffer.clear();

		// Each of the four vertices per quad gets the normal (0, -1, 0), one for each of the four
		// vertices a flush writes per particle.
		for (i = 0; i < 8191; ++i) {
			buffer.putFloat(0.0F);
			buffer.putFloat(-1.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(-1.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(-1.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(0.0F);
			buffer.putFloat(-1.0F);
			buffer.putFloat(0.0F);
		}

		// The scratch buffer's contents are not needed after this upload, since every flush clears
		// and refills it.
		this.normalBuffer.upload(0, buffer.position(), renderContext.bufferHandle);
	}
}
