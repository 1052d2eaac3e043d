/**
 * Caches the samples the music instruments play, from two archives under (groupId, fileId) keys:
 * synthesised sound effects (packed) and sample sounds (native). Native entries carry bit 32 in
 * the key, so the same pair never collides with its packed entry.
 */
public class LocModelCache {
	/** Per var: whether scripts may change it. */
	public static boolean[] varEditable;
	public static boolean[] enabled;

	/**
	 * Holds finished native samples, while nativeLoaders keeps instruments whose createSource has
	 * not yet succeeded under the same keys, so a retry skips the archive load.
	 */
	LinkedNodeTable nativeModels;

	ArchiveCache nativeArchive;
	LinkedNodeTable nativeLoaders;

	ArchiveCache packedArchive;
	LinkedNodeTable packedModels;
	public static boolean[] ItemDefinition_fileCount;

	public LocModelCache(ArchiveCache packedArchive, ArchiveCache nativeArchive) {
		this.nativeLoaders = new LinkedNodeTable(256);
		this.nativeModels = new LinkedNodeTable(256);
		this.packedModels = new LinkedNodeTable(256);
		this.packedArchive = packedArchive;
		this.nativeArchive = nativeArchive;
	}

	SoundSample loadModelFromStoreA(int groupId, int fileId, int[] budget) {
		// Rotates the low 16 bits of groupId left by 4, XORs in fileId, then ORs groupId into the
		// top half: group 0x1234 with file 2 gives 0x2341 ^ 2 = 0x2343, then 0x12342343.
		int hash = fileId ^ (groupId << 4 & 65535 | groupId >>> 12);
		hash |= groupId << 16;
		// The int is sign-extended when widened, so a negative hash gets bit 32 cleared rather
		// than set, which still differs from the packed key of the same pair.
		long key = hash ^ 4294967296L;
		SoundSample model = (SoundSample) this.nativeModels.findNode(key);
		// A cached sample is returned even when the budget is spent; the budget only gates loads,
		// and a null budget means no limit.
		if (model != null) {
			return model;
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			// A loader left here by an earlier call whose createSource returned null is reused
			// instead of reading the archive again.
			SoundInstrument loader = (SoundInstrument) this.nativeLoaders.findNode(key);
			if (loader == null) {
				loader = SoundInstrument.load(this.nativeArchive, groupId, fileId);
				if (loader == null) {
					return null;
				}

				this.nativeLoaders.put(loader, key);
			}

			// The loader is unlinked and the sample stored only after a source exists, so later
			// calls hit nativeModels first; this path never lowers the budget.
			model = loader.createSource();
			if (model == null) {
				return null;
			} else {
				loader.unlink(223988909);
				this.nativeModels.put(model, key);
				return model;
			}
		}
	}

	/**
	 * On the packed path there is no loader table. Every miss reads the archive, a failed load
	 * caches nothing so the next call tries again, and each new sample's byte length is charged to
	 * budget[0].
	 */
	ByteSoundSample loadLocModelFromStore(int groupId, int fileId, int[] budget, int unused) {
		int hash = fileId ^ (groupId << 4 & 65535 | groupId >>> 12);
		hash |= groupId << 16;
		long key = hash;
		ByteSoundSample model = (ByteSoundSample) this.packedModels.findNode(key);
		if (model != null) {
			return model;
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			SoundEffect loader = SoundEffect.load(this.packedArchive, groupId, fileId);
			if (loader == null) {
				return null;
			} else {
				model = loader.getResampledSource();
				this.packedModels.put(model, key);
				if (budget != null) {
					// The budget may go negative: 1000 minus a 1500-byte sample leaves -500, after
					// which misses return null while cached samples are still returned.
					budget[0] -= model.bytes.length;
				}

				return model;
			}
		}
	}

	/**
	 * Same lookup as loadModelFromStoreA over the same tables; both getModelB and getModelC route
	 * through this one.
	 */
	SoundSample loadModelFromStoreB(int groupId, int fileId, int[] budget, int unused) {
		int hash = fileId ^ (groupId << 4 & 65535 | groupId >>> 12);
		hash |= groupId << 16;
		long key = hash ^ 4294967296L;
		SoundSample model = (SoundSample) this.nativeModels.findNode(key);
		if (model != null) {
			return model;
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			SoundInstrument loader = (SoundInstrument) this.nativeLoaders.findNode(key);
			if (loader == null) {
				loader = SoundInstrument.load(this.nativeArchive, groupId, fileId);
				if (loader == null) {
					return null;
				}

				this.nativeLoaders.put(loader, key);
			}

			model = loader.createSource();
			if (model == null) {
				return null;
			} else {
				loader.unlink(-1016905079);
				this.nativeModels.put(model, key);
				return model;
			}
		}
	}

	/**
	 * Chooses the key pair from the archive layout. When getFileCount reports 1, fileId 7 is read
	 * as group 0, file 7; otherwise, when getFileCountAt(7) reports 1, it is read as group 7, file
	 * 0; any other layout throws RuntimeException.
	 */
	public ByteSoundSample getLocModelA(int fileId, int[] budget, byte unused) {
		if (this.packedArchive.getFileCount((short) 255) == 1) {
			return this.loadLocModelFromStore(0, fileId, budget, -666729667);
		} else if (this.packedArchive.getFileCountAt(fileId, (byte) -42) == 1) {
			return this.loadLocModelFromStore(fileId, 0, budget, -666729667);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Native counterpart of getLocModelA, resolving fileId the same two ways and loading through
	 * loadModelFromStoreB.
	 */
	public SoundSample getModelB(int fileId, int[] budget, int unused) {
		if (this.nativeArchive.getFileCount((short) 255) == 1) {
			return this.loadModelFromStoreB(0, fileId, budget, 455232455);
		} else if (this.nativeArchive.getFileCountAt(fileId, (byte) 59) == 1) {
			return this.loadModelFromStoreB(fileId, 0, budget, -1026024492);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Identical to loadLocModelFromStore and keyed the same way into packedModels, so a sample
	 * loaded by either is a hit for the other.
	 */
	ByteSoundSample loadLocModelFromStoreC(int groupId, int fileId, int[] budget) {
		int hash = fileId ^ (groupId << 4 & 65535 | groupId >>> 12);
		hash |= groupId << 16;
		long key = hash;
		ByteSoundSample model = (ByteSoundSample) this.packedModels.findNode(key);
		if (model != null) {
			return model;
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			SoundEffect loader = SoundEffect.load(this.packedArchive, groupId, fileId);
			if (loader == null) {
				return null;
			} else {
				model = loader.getResampledSource();
				this.packedModels.put(model, key);
				if (budget != null) {
					budget[0] -= model.bytes.length;
				}

				return model;
			}
		}
	}

	/**
	 * Another copy of the packed lookup, sharing packedModels and the budget rule above.
	 */
	ByteSoundSample loadLocModelFromStoreD(int groupId, int fileId, int[] budget) {
		int hash = fileId ^ (groupId << 4 & 65535 | groupId >>> 12);
		hash |= groupId << 16;
		long key = hash;
		ByteSoundSample model = (ByteSoundSample) this.packedModels.findNode(key);
		if (model != null) {
			return model;
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			SoundEffect loader = SoundEffect.load(this.packedArchive, groupId, fileId);
			if (loader == null) {
				return null;
			} else {
				model = loader.getResampledSource();
				this.packedModels.put(model, key);
				if (budget != null) {
					budget[0] -= model.bytes.length;
				}

				return model;
			}
		}
	}

	/**
	 * A copy of the native lookup that shares nativeModels and nativeLoaders, so an instrument
	 * loaded here can be finished by any other native loader.
	 */
	SoundSample loadModelFromStoreC(int groupId, int fileId, int[] budget) {
		int hash = fileId ^ (groupId << 4 & 65535 | groupId >>> 12);
		hash |= groupId << 16;
		long key = hash ^ 4294967296L;
		SoundSample model = (SoundSample) this.nativeModels.findNode(key);
		if (model != null) {
			return model;
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			SoundInstrument loader = (SoundInstrument) this.nativeLoaders.findNode(key);
			if (loader == null) {
				loader = SoundInstrument.load(this.nativeArchive, groupId, fileId);
				if (loader == null) {
					return null;
				}

				this.nativeLoaders.put(loader, key);
			}

			model = loader.createSource();
			if (model == null) {
				return null;
			} else {
				loader.unlink(2046841062);
				this.nativeModels.put(model, key);
				return model;
			}
		}
	}

	/**
	 * Routes exactly as getLocModelA, with the same exception when neither layout test reports 1.
	 */
	public ByteSoundSample getLocModelB(int fileId, int[] budget) {
		if (this.packedArchive.getFileCount((short) 255) == 1) {
			return this.loadLocModelFromStore(0, fileId, budget, -666729667);
		} else if (this.packedArchive.getFileCountAt(fileId, (byte) 22) == 1) {
			return this.loadLocModelFromStore(fileId, 0, budget, -666729667);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * A copy of the native lookup that returns null when SoundInstrument.load or createSource
	 * yields null, keeping the loader in the second case.
	 */
	SoundSample loadModelFromStoreD(int groupId, int fileId, int[] budget) {
		int hash = fileId ^ (groupId << 4 & 65535 | groupId >>> 12);
		hash |= groupId << 16;
		long key = hash ^ 4294967296L;
		SoundSample model = (SoundSample) this.nativeModels.findNode(key);
		if (model != null) {
			return model;
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			SoundInstrument loader = (SoundInstrument) this.nativeLoaders.findNode(key);
			if (loader == null) {
				loader = SoundInstrument.load(this.nativeArchive, groupId, fileId);
				if (loader == null) {
					return null;
				}

				this.nativeLoaders.put(loader, key);
			}

			model = loader.createSource();
			if (model == null) {
				return null;
			} else {
				loader.unlink(-1891657517);
				this.nativeModels.put(model, key);
				return model;
			}
		}
	}

	/**
	 * Routes like getModelB, also through loadModelFromStoreB.
	 */
	public SoundSample getModelC(int fileId, int[] budget) {
		if (this.nativeArchive.getFileCount((short) 255) == 1) {
			return this.loadModelFromStoreB(0, fileId, budget, -328332436);
		} else if (this.nativeArchive.getFileCountAt(fileId, (byte) -28) == 1) {
			return this.loadModelFromStoreB(fileId, 0, budget, -1939531095);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * A native lookup over the shared tables, so for the same pair it returns what the other
	 * native loaders would.
	 */
	SoundSample loadModelFromStoreE(int groupId, int fileId, int[] budget) {
		int hash = fileId ^ (groupId << 4 & 65535 | groupId >>> 12);
		hash |= groupId << 16;
		long key = hash ^ 4294967296L;
		SoundSample model = (SoundSample) this.nativeModels.findNode(key);
		if (model != null) {
			return model;
		} else if (budget != null && budget[0] <= 0) {
			return null;
		} else {
			SoundInstrument loader = (SoundInstrument) this.nativeLoaders.findNode(key);
			if (loader == null) {
				loader = SoundInstrument.load(this.nativeArchive, groupId, fileId);
				if (loader == null) {
					return null;
				}

				this.nativeLoaders.put(loader, key);
			}

			model = loader.createSource();
			if (model == null) {
				return null;
			} else {
				loader.unlink(-998884647);
				this.nativeModels.put(model, key);
				return model;
			}
		}
	}

	// Breadth-first search over a 128x128 window centred on the start tile; stops when the shape is reached
	// and leaves the last visited tile in Pathfinder.endX/endY.
	static final boolean Pathfinder_bfs(int startX, int startY, LocationShape shape, CollisionMap collisionMap, int unused) {
		int currentX = startX;
		int currentY = startY;
		// The window origin sits 64 tiles below and left of the start, so the start is local
		// (64,64) and local coordinates run 0 to 127.
		int localX = 64;
		int localY = 64;
		int originX = startX - localX;
		int originY = startY - localY;
		// A direction of 0 marks an unvisited tile, so every tile in the window must hold 0 before
		// the call; 99 marks the start so it is never queued again.
		Pathfinder.directions[localX][localY] = 99;
		Pathfinder.distances[localX][localY] = 0;
		// bufferX and bufferY form a ring of 4096 slots: head reads, tail writes, both wrap
		// through & 4095 (4095 + 1 becomes 0), and the queue is empty when they meet.
		int tail = 0;
		int head = 0;
		Pathfinder.bufferX[tail] = currentX;
		Pathfinder.bufferY[tail++] = currentY;
		int[][] flags = collisionMap.flags;

		while (true) {
			while (true) {
				while (head != tail) {
					currentX = Pathfinder.bufferX[head];
					currentY = Pathfinder.bufferY[head];
					head = head + 1 & 4095;
					localX = currentX - originX;
					localY = currentY - originY;
					// mapX and mapY index the collision flags by subtracting the map's offset from
					// the absolute tile.
					int mapX = currentX - -979624057 * collisionMap.offsetX;
					int mapY = currentY - -1153526195 * collisionMap.offsetY;
					// The shape test runs before expansion, so a start tile already inside the
					// shape returns true at once and is recorded as the end.
					if (shape.containsPointWithin(2, currentX, currentY, collisionMap, -1020681263)) {
						Pathfinder.endX = currentX * 1740699505;
						Pathfinder.endY = 923261233 * currentY;
						return true;
					}

					int nextDistance = Pathfinder.distances[localX][localY] + 1;
					// Each straight step tests the two flag cells the mover would newly cover,
					// which fits a 2x2 footprint over mapX..mapX+1 and mapY..mapY+1: this west
					// step checks column mapX-1 in rows mapY and mapY+1.
					if (localX > 0 && Pathfinder.directions[localX - 1][localY] == 0 && (flags[mapX - 1][mapY] & 0x43a40000) == 0 && (flags[mapX - 1][mapY + 1] & 0x4e240000) == 0) {
						Pathfinder.bufferX[tail] = currentX - 1;
						Pathfinder.bufferY[tail] = currentY;
						tail = 1 + tail & 4095;
						Pathfinder.directions[localX - 1][localY] = 2;
						Pathfinder.distances[localX - 1][localY] = nextDistance;
					}

					// The limit is 126, not 127, because the footprint's far column localX+2 must
					// stay at most 127 inside the window.
					if (localX < 126 && Pathfinder.directions[1 + localX][localY] == 0 && (flags[mapX + 2][mapY] & 0x60e40000) == 0 && (flags[mapX + 2][mapY + 1] & 0x78240000) == 0) {
						Pathfinder.bufferX[tail] = currentX + 1;
						Pathfinder.bufferY[tail] = currentY;
						tail = tail + 1 & 4095;
						// Codes record the step that reached a tile: 1 for y-1, 2 for x-1, 4 for
						// y+1 and 8 for x+1.
						Pathfinder.directions[localX + 1][localY] = 8;
						Pathfinder.distances[1 + localX][localY] = nextDistance;
					}

					if (localY > 0 && Pathfinder.directions[localX][localY - 1] == 0 && (flags[mapX][mapY - 1] & 0x43a40000) == 0 && (flags[mapX + 1][mapY - 1] & 0x60e40000) == 0) {
						Pathfinder.bufferX[tail] = currentX;
						Pathfinder.bufferY[tail] = currentY - 1;
						tail = 1 + tail & 4095;
						Pathfinder.directions[localX][localY - 1] = 1;
						Pathfinder.distances[localX][localY - 1] = nextDistance;
					}

					if (localY < 126 && Pathfinder.directions[localX][localY + 1] == 0 && (flags[mapX][mapY + 2] & 0x4e240000) == 0 && (flags[mapX + 1][mapY + 2] & 0x78240000) == 0) {
						Pathfinder.bufferX[tail] = currentX;
						Pathfinder.bufferY[tail] = currentY + 1;
						tail = tail + 1 & 4095;
						Pathfinder.directions[localX][localY + 1] = 4;
						Pathfinder.distances[localX][1 + localY] = nextDistance;
					}

					// Diagonal steps test three cells: the corner and the cell beside it on each
					// axis. Their codes are the OR of the two straight codes, so 3 = 1|2 here, and
					// 9, 6 and 12 follow the same rule.
					if (localX > 0 && localY > 0 && Pathfinder.directions[localX - 1][localY - 1] == 0 && (flags[mapX - 1][mapY] & 0x4fa40000) == 0 && (flags[mapX - 1][mapY - 1] & 0x43a40000) == 0 && (flags[mapX][mapY - 1] & 0x63e40000) == 0) {
						Pathfinder.bufferX[tail] = currentX - 1;
						Pathfinder.bufferY[tail] = currentY - 1;
						tail = tail + 1 & 4095;
						Pathfinder.directions[localX - 1][localY - 1] = 3;
						Pathfinder.distances[localX - 1][localY - 1] = nextDistance;
					}

					if (localX < 126 && localY > 0 && Pathfinder.directions[1 + localX][localY - 1] == 0 && (flags[mapX + 1][mapY - 1] & 0x63e40000) == 0 && (flags[mapX + 2][mapY - 1] & 0x60e40000) == 0 && (flags[mapX + 2][mapY] & 0x78e40000) == 0) {
						Pathfinder.bufferX[tail] = currentX + 1;
						Pathfinder.bufferY[tail] = currentY - 1;
						tail = 1 + tail & 4095;
						Pathfinder.directions[localX + 1][localY - 1] = 9;
						Pathfinder.distances[localX + 1][localY - 1] = nextDistance;
					}

					if (localX > 0 && localY < 126 && Pathfinder.directions[localX - 1][localY + 1] == 0 && (flags[mapX - 1][mapY + 1] & 0x4fa40000) == 0 && (flags[mapX - 1][mapY + 2] & 0x4e240000) == 0 && (flags[mapX][mapY + 2] & 0x7e240000) == 0) {
						Pathfinder.bufferX[tail] = currentX - 1;
						Pathfinder.bufferY[tail] = currentY + 1;
						tail = tail + 1 & 4095;
						Pathfinder.directions[localX - 1][localY + 1] = 6;
						Pathfinder.distances[localX - 1][localY + 1] = nextDistance;
					}

					if (localX < 126 && localY < 126 && Pathfinder.directions[1 + localX][localY + 1] == 0 && (flags[mapX + 1][mapY + 2] & 0x7e240000) == 0 && (flags[mapX + 2][mapY + 2] & 0x78240000) == 0 && (flags[mapX + 2][mapY + 1] & 0x78e40000) == 0) {
						Pathfinder.bufferX[tail] = currentX + 1;
						Pathfinder.bufferY[tail] = currentY + 1;
						tail = 1 + tail & 4095;
						Pathfinder.directions[localX + 1][1 + localY] = 12;
						Pathfinder.distances[localX + 1][localY + 1] = nextDistance;
					}
				}

				// The queue ran dry without reaching the shape; the nested loops exit only through
				// these two returns.
				Pathfinder.endX = currentX * 1740699505;
				Pathfinder.endY = currentY * 923261233;
				return false;
			}
		}
	}
}
