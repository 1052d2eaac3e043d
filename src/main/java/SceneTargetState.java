/**
 * Decodes a byte stream of opcodes into three int fields and holds static helpers for camera
 * movement, scene object updates, an outgoing packet and script branching. The decode loops read
 * unsigned-byte opcodes until a 0, passing each to decodeOpcode, and only opcode 1 sets any field.
 * The camera routine eases position, height, pitch and yaw toward their targets a step per call,
 * using static state shared across several classes.
 */
public class SceneTargetState {
	public int	baseValue;

	public int	scaleX;

	public int	scaleY;

	/**
	 * Opcode 1 reads a value and then two unsigned bytes, in that order; any other opcode changes
	 * nothing and reads nothing more.
	 */
	void decodeFirst(RSByteBuffer buffer, int opcode) {
		if(1 == opcode) {
			this.baseValue = buffer.readValue(1062295719) * 1014603709;
			this.scaleX = buffer.readUnsignedByte() * -908517713;
			this.scaleY = buffer.readUnsignedByte() * 956435569;
		}
	}

	/**
	 * Reads opcodes until a 0 byte and passes each non-zero one to decodeOpcode; the second
	 * parameter is ignored.
	 */
	void decodeLoop(RSByteBuffer buffer, int unused) {
		for(;;) {
			int opcode = buffer.readUnsignedByte();
			if(opcode == 0) {
				break;
			}

			this.decodeOpcode(buffer, opcode, 65280);
		}
	}

	void decodeOpcode(RSByteBuffer buffer, int opcode, int unused) {
		if(1 == opcode) {
			this.baseValue = buffer.readValue(-1649227283) * 1014603709;
			this.scaleX = buffer.readUnsignedByte() * -908517713;
			this.scaleY = buffer.readUnsignedByte() * 956435569;
		}
	}

	void decodeAll(RSByteBuffer buffer) {
		for(;;) {
			int opcode = buffer.readUnsignedByte();
			if(opcode == 0) {
				break;
			}

			this.decodeOpcode(buffer, opcode, '\uff00');
		}
	}

	void decodeSecond(RSByteBuffer buffer, int opcode) {
		if(1 == opcode) {
			this.baseValue = buffer.readValue(-1168852925) * 1014603709;
			this.scaleX = buffer.readUnsignedByte() * -908517713;
			this.scaleY = buffer.readUnsignedByte() * 956435569;
		}
	}

	void decodeThird(RSByteBuffer buffer, int opcode) {
		if(1 == opcode) {
			this.baseValue = buffer.readValue(2041242648) * 1014603709;
			this.scaleX = buffer.readUnsignedByte() * -908517713;
			this.scaleY = buffer.readUnsignedByte() * 956435569;
		}
	}

	SceneTargetState() {}

	/**
	 * Parses a 0-terminated opcode stream built from data; opcode 1 carries a value that may
	 * become the saved music volume.
	 */
	static void readFlagFromBuffer(byte[] data, byte unused) {
		RSByteBuffer buffer = new RSByteBuffer(data);
		for(;;) {
			int opcode = buffer.readUnsignedByte();
			if(opcode == 0) {
				break;
			}

			if(opcode == 1) {
				int value = buffer.readValue(1614980760);
				// only applied while no value has been stored yet
				if(-1 == 938399617 * SoundManager.savedMusicVolume) {
					SoundManager.savedMusicVolume = 2107205761 * value;
				}
			}
		}

	}

	// Moves the camera toward the local position and turns it toward the focus point.
	static final void updateCameraPosition(int unused) {
		// The target x and z come from the local position, each plus 256.
		int cameraTargetX = 256 + LocalPosition.x * -977152512;
		int cameraHeight = 256 + RegionState.progressValue * -834252288;
		// The target height is the ground height at that point minus an offset taken from
		// FocusOffset.sharedIndex.
		int positionHeight = SpawnEntityActor.getLocalHeight(cameraTargetX, cameraHeight, 756850863 * ScenePlane.basePlane, (byte) 1) - FocusOffset.sharedIndex * -2035618839;
		int oldYaw;
		// At a speed of 100 or more, the position and height are set straight to the target
		// instead of eased.
		if(1888063617 * CameraState.cameraSpeed >= 100) {
			CameraOffsetX.cameraX = LocalPosition.x * 314272256 - 1575756032;
			ClientMode.cameraHeight = -2046219520 + RegionState.progressValue * 179422720;
			CameraOffsetY.cameraY = (SpawnEntityActor.getLocalHeight(1028876319 * CameraOffsetX.cameraX, 679898499 * ClientMode.cameraHeight, 756850863 * ScenePlane.basePlane, (byte) 1) - FocusOffset.sharedIndex * -2035618839) * -1548739393;
		} else {
			// Each axis moves by a fixed step from CameraStep.activeCount plus speed/1000 of the
			// remaining gap, then is clamped if it passes the target; with a step of 2, a speed of
			// 50 and a gap of 400, it moves 2 + 50*400/1000 = 22.
			if(CameraOffsetX.cameraX * 1028876319 < cameraTargetX) {
				CameraOffsetX.cameraX += -2136861729 * (-1310191235 * CameraStep.activeCount + 1888063617 * CameraState.cameraSpeed * (cameraTargetX - 1028876319 * CameraOffsetX.cameraX) / 1000);
				if(CameraOffsetX.cameraX * 1028876319 > cameraTargetX) {
					CameraOffsetX.cameraX = cameraTargetX * -2136861729;
				}
			}

			// The clamp in the branch above stops the value from passing the target, so at most
			// one of the two branches moves it per call.
			if(CameraOffsetX.cameraX * 1028876319 > cameraTargetX) {
				CameraOffsetX.cameraX -= -2136861729 * (CameraStep.activeCount * -1310191235 + 1888063617 * CameraState.cameraSpeed * (1028876319 * CameraOffsetX.cameraX - cameraTargetX) / 1000);
				if(CameraOffsetX.cameraX * 1028876319 < cameraTargetX) {
					CameraOffsetX.cameraX = cameraTargetX * -2136861729;
				}
			}

			if(745100095 * CameraOffsetY.cameraY < positionHeight) {
				CameraOffsetY.cameraY += (CameraStep.activeCount * -1310191235 + (positionHeight - CameraOffsetY.cameraY * 745100095) * (1888063617 * CameraState.cameraSpeed) / 1000) * -1548739393;
				if(CameraOffsetY.cameraY * 745100095 > positionHeight) {
					CameraOffsetY.cameraY = positionHeight * -1548739393;
				}
			}

			if(745100095 * CameraOffsetY.cameraY > positionHeight) {
				CameraOffsetY.cameraY -= (CameraStep.activeCount * -1310191235 + (CameraOffsetY.cameraY * 745100095 - positionHeight) * (1888063617 * CameraState.cameraSpeed) / 1000) * -1548739393;
				if(CameraOffsetY.cameraY * 745100095 < positionHeight) {
					CameraOffsetY.cameraY = positionHeight * -1548739393;
				}
			}

			if(679898499 * ClientMode.cameraHeight < cameraHeight) {
				ClientMode.cameraHeight += (CameraStep.activeCount * -1310191235 + (cameraHeight - 679898499 * ClientMode.cameraHeight) * (1888063617 * CameraState.cameraSpeed) / 1000) * 931531051;
				if(679898499 * ClientMode.cameraHeight > cameraHeight) {
					ClientMode.cameraHeight = cameraHeight * 931531051;
				}
			}

			if(679898499 * ClientMode.cameraHeight > cameraHeight) {
				ClientMode.cameraHeight -= (CameraStep.activeCount * -1310191235 + 1888063617 * CameraState.cameraSpeed * (679898499 * ClientMode.cameraHeight - cameraHeight) / 1000) * 931531051;
				if(679898499 * ClientMode.cameraHeight < cameraHeight) {
					ClientMode.cameraHeight = cameraHeight * 931531051;
				}
			}
		}

		// The second half aims the camera at the look-at point from CameraGlobals.focusX and
		// CameraYState.lookY, whose height is the ground height minus an offset from
		// RegionGroup.sharedCount.
		cameraTargetX = 1928931840 * CameraGlobals.focusX + 256;
		cameraHeight = 256 + -251238912 * CameraYState.lookY;
		positionHeight = SpawnEntityActor.getLocalHeight(cameraTargetX, cameraHeight, 756850863 * ScenePlane.basePlane, (byte) 1) - RegionGroup.sharedCount * -816031131;
		int deltaX = cameraTargetX - CameraOffsetX.cameraX * 1028876319;
		// oldYaw is reused here for the vertical difference, not a yaw.
		oldYaw = positionHeight - CameraOffsetY.cameraY * 745100095;
		int deltaZ = cameraHeight - ClientMode.cameraHeight * 679898499;
		int dist = (int)Math.sqrt((double)(deltaZ * deltaZ + deltaX * deltaX));
		// The atan2 results are scaled and masked with & 16383, so both angles fall in 0..16383,
		// and a negative angle wraps to the top of that range.
		int pitch = (int)(Math.atan2((double)oldYaw, (double)dist) * 2607.5945876176133D) & 16383;
		int yaw = (int)(Math.atan2((double)deltaX, (double)deltaZ) * -2607.5945876176133D) & 16383;
		// Pitch is limited to 1024..3072 inclusive.
		if(pitch < 1024) {
			pitch = 1024;
		}

		if(pitch > 3072) {
			pitch = 3072;
		}

		// Pitch moves in multiples of 8: the gap is shifted right by 3, scaled by speed/1000,
		// added to the RotationStep term, shifted left by 3, and clamped on overshoot.
		if(-1664289481 * CameraPitch.cacheCount < pitch) {
			CameraPitch.cacheCount += 868405383 * (210658693 * RotationStep.counter + -314777505 * RotationSpeed.countA * (pitch - -1664289481 * CameraPitch.cacheCount >> 3) / 1000 << 3);
			if(-1664289481 * CameraPitch.cacheCount > pitch) {
				CameraPitch.cacheCount = pitch * 868405383;
			}
		}

		if(-1664289481 * CameraPitch.cacheCount > pitch) {
			CameraPitch.cacheCount -= 868405383 * (210658693 * RotationStep.counter + -314777505 * RotationSpeed.countA * (-1664289481 * CameraPitch.cacheCount - pitch >> 3) / 1000 << 3);
			if(-1664289481 * CameraPitch.cacheCount < pitch) {
				CameraPitch.cacheCount = pitch * 868405383;
			}
		}

		oldYaw = CameraState.cameraYaw * 788504187;
		// The difference is normalised to the shorter way round; a raw 10000 becomes 10000 - 16384
		// = -6384.
		int yawStep = yaw - oldYaw;
		if(yawStep > 8192) {
			yawStep -= 16384;
		}

		if(yawStep < -8192) {
			yawStep += 16384;
		}

		// The arithmetic shift turns positive differences below 8 into 0, so no turn happens, but
		// a negative difference stays at least -1 because -5 >> 3 is -1.
		yawStep >>= 3;
		if(yawStep > 0) {
			CameraState.cameraYaw += 1940754611 * (210658693 * RotationStep.counter + -314777505 * RotationSpeed.countA * yawStep / 1000 << 3);
			// Masks the yaw back into 0..16383 after the turn.
			CameraState.cameraYaw = 1940754611 * (788504187 * CameraState.cameraYaw & 16383);
		}

		if(yawStep < 0) {
			CameraState.cameraYaw -= 1940754611 * (-314777505 * RotationSpeed.countA * -yawStep / 1000 + RotationStep.counter * 210658693 << 3);
			CameraState.cameraYaw = 1940754611 * (788504187 * CameraState.cameraYaw & 16383);
		}

		// The remaining gap after the turn is normalised the same way so the overshoot check below
		// compares signs correctly.
		int yawRemaining = yaw - CameraState.cameraYaw * 788504187;
		if(yawRemaining > 8192) {
			yawRemaining -= 16384;
		}

		if(yawRemaining < -8192) {
			yawRemaining += 16384;
		}

		// snap to the target yaw once the step has overshot it
		if(yawRemaining < 0 && yawStep > 0 || yawRemaining > 0 && yawStep < 0) {
			CameraState.cameraYaw = yaw * 1940754611;
		}

		// Cleared at the end of every call.
		CameraReset.resetFlag = 0;
	}

	static final void applyObjectInteraction(int plane, int x0, int y0, int x1, FriendIgnoreList actorUpdate, int unused) {
		// y0 must lie in 1..sizeX-2 and x1 in 1..sizeY-2, and a scene must exist; x0 and plane are
		// passed on without a check.
		if(y0 >= 1 && x1 >= 1 && y0 <= client.world.getSizeX((byte) 0) - 2 && x1 <= client.world.getSizeY((byte) 0) - 2 && client.world.getScene(-1120190392) != null) {
			SceneObject flag = client.world.getTileGrid().getObject(plane, x0, y0, x1, 257072990);
			if(flag != null) {
				// Dispatches on the object's concrete type; an object of none of the four types is
				// left unchanged.
				if(flag instanceof AnimatedSceneObject) {
					((AnimatedSceneObject)flag).queueAnimation(actorUpdate, (byte) 9);
				} else if(flag instanceof LayeredSceneObject) {
					((LayeredSceneObject)flag).applyObjectUpdate(actorUpdate, 1829861700);
				} else if(flag instanceof FlaggedSceneObject) {
					((FlaggedSceneObject)flag).applyUpdateFlagged(actorUpdate, 10957113);
				} else if(flag instanceof GroundSceneObject) {
					((GroundSceneObject)flag).applyGroundUpdate(actorUpdate, -1800128812);
				}
			}
		}

	}

	static void sendSelectedAction(int unused) {
		// The packet is sent only when a pending item exists, has not failed and is loaded; its
		// musicId is written and the packet is queued last on the connection.
		if(PlayerSyncReader.pendingMusic != null && !PlayerSyncReader.pendingMusic.hasFailed((byte) 11) && PlayerSyncReader.pendingMusic.isLoaded(-859957126)) {
			OutgoingPacket buf = AnimatedObject.createBufferedStream(OutgoingPacket.TARGET_ACTION, client.connection.cipher, 1182170990);
			buf.buffer.writeValue(642556119 * PlayerSyncReader.pendingMusic.musicId, 1901403458);
			client.connection.addPacketLast(buf, -1943384801);
		}
	}

	/**
	 * Pops two ints and advances seedValue by the current operand when the first is greater than
	 * or equal to the second, so the skip happens unless first < second.
	 */
	static final void scriptSkipIfNotLess(ScriptStack stack, int unused) {
		stack.intStackPointer -= -1048179738;
		if(stack.intStack[857676603 * stack.intStackPointer] >= stack.intStack[1 + 857676603 * stack.intStackPointer]) {
			stack.seedValue += stack.intOperands[154250385 * stack.seedValue] * -136342415;
		}

	}
}
