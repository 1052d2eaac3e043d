/**
 * Static helpers that push single ints onto a ScriptStack's int stack, sleep for a tick count,
 * replace a character in a string, apply a client varp and store camera matrices and viewport
 * size. The constructor throws, so only the static methods are used.
 */
public class ScriptHelpers {

	public static final void pushTickCount(long ticks) {
		// Zero or negative ticks mean no sleep; a multiple of 10 is split into two sleeps, so 20
		// sleeps 19 then 1, while 15 sleeps once for 15.
		if (ticks > 0L) {
			if (ticks % 10L == 0L) {
				Sleeper.sleepMillis(ticks - 1L);
				Sleeper.sleepMillis(1L);
			} else {
				Sleeper.sleepMillis(ticks);
			}
		}

	}

	ScriptHelpers() throws Throwable {
		throw new Error();
	}

	static final void pushFieldValue(ScriptStack stack, int salt) {
		stack.intStackPointer += 1623393779;
		stack.intStack[stack.intStackPointer * 857676603 - 1] = stack.sourceObject.value * 1424253333;
	}

	public static String replaceChar(String text, char target, String replacement, byte salt) {
		int length = text.length();
		int replacementLength = replacement.length();
		// The first pass sizes the builder exactly: each match adds replacementLength - 1, so
		// "a-b-c" with '-' replaced by "--" needs 5 + 2 = 7 chars. An empty replacement shrinks
		// the size and deletes every match.
		int capacity = length;

		int index;
		for (index = 0; index < length; ++index) {
			if (target == text.charAt(index)) {
				capacity += replacementLength - 1;
			}
		}

		StringBuilder builder = new StringBuilder(capacity);
		index = 0;

		while (true) {
			int found = text.indexOf(target, index);
			if (found < 0) {
				builder.append(text.substring(index));
				return builder.toString();
			}

			builder.append(text.substring(index, found));
			builder.append(replacement);
			index = found + 1;
		}
	}

	static final void pushStatusFlag(ScriptStack stack, byte salt) {
		// Pushes 1 only when level is above 6, or level is 6 with subLevel at least 10: level 6
		// with subLevel 12 pushes 1, 6 with 9 pushes 0, and 5 pushes 0.
		if (SystemInfoHolder.systemInfo.level * -761928243 < 6) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		} else if (6 == -761928243 * SystemInfoHolder.systemInfo.level && SystemInfoHolder.systemInfo.subLevel * -1684454181 < 10) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
		}
	}

	static final void applyClientVarp(int varp, int salt) {
		BufferHolder.reset((byte) 124);
		int kind = ObjectCacheHolder.loader.getEntryFlagged(varp, 681933595).offset * 1429803289;
		// Only kinds 5 and 6 copy the varp's raw value into a client field; kind 0 skips the read.
		if (kind != 0) {
			int value = ShaderDefinition.bitStore.rawValues[varp];
			if (5 == kind) {
				client.typeFiveVarpValue = -1368288965 * value;
			}

			if (6 == kind) {
				client.hideOverheads = 428035765 * value;
			}
		}
	}

	static void setCameraTarget(Transform2 transform, Matrix4 matrix4, int width, int height, int salt) {
		// The scene's view, projection and viewport size, as the scene menu's pick reads them; the
		// matrices are allocated once and refilled on later calls.
		if (null == CameraState.projection) {
			CameraState.projection = new Matrix4(matrix4);
			CameraState.viewMatrix = new Matrix4();
		} else {
			CameraState.projection.copyFrom(matrix4);
		}

		// Rebuilt from transform on every call, including the first.
		CameraState.viewMatrix.setFromTransform(transform);
		CameraState.viewportWidth = 954188997 * width;
		CameraState.viewportHeight = -1826298383 * height;
	}

	static final void pushPlayerValue(ScriptStack stack, byte salt) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.offsetState1.getValue(191577883);
	}
}
