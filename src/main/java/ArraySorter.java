/*
 * Groups several routines: quicksorts that carry a parallel array along with the keys, building an
 * npc's menu entries, reading the npc update and reflection-check packets, and script ops on
 * components and the int stack. The sorts recurse into each side of the pivot. Both packet readers
 * work from the length their caller gives: the npc update throws unless its reads end exactly
 * there, while the reflection check moves the buffer there whatever its entries consumed. The
 * script ops pop from and push onto the ScriptStack passed in.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Quicksorts that move a parallel array with the keys.
 */
public class ArraySorter {
	/** Sorts all of names, ids moving with them; null names go last. */
	public static void sort(String[] names, int[] ids, byte dummy) {
		// Covers the whole array, 0 to length - 1 inclusive, passing dummy on unchanged.
		LinkedQueue.sortByName(names, ids, 0, names.length - 1, dummy);
	}

	/** Sorts keys[low..high], both inclusive, ascending; values move with their keys. */
	public static void sort(long[] keys, Object[] values, int low, int high, int dummy) {
		// A range of one element, or an empty side where low exceeds high, is already sorted.
		if (low < high) {
			// The middle element is the pivot, parked at high while partitioning.
			int middle = (high + low) / 2;
			// store marks where the next key below the pivot goes; keys[low..store-1] all compare
			// below it.
			int store = low;
			long pivot = keys[middle];
			keys[middle] = keys[high];
			keys[high] = pivot;
			Object pivotValue = values[middle];
			values[middle] = values[high];
			values[high] = pivotValue;
			// Keys equal to the pivot alternate sides by index parity, so runs of equal keys split.
			int tie = pivot == Long.MAX_VALUE ? 0 : 1;
			for (int i = low; i < high; i++) {
				// With tie 1, a key equal to the pivot at an odd index tests below pivot + 1 and
				// moves left, while at an even index it stays right; for Long.MAX_VALUE tie is 0,
				// so pivot + 1 cannot wrap to a negative number.
				if (keys[i] < pivot + (long) (i & tie)) {
					long key = keys[i];
					keys[i] = keys[store];
					keys[store] = key;
					Object value = values[i];
					values[i] = values[store];
					values[store++] = value;
				}
			}
			// Moves the pivot from high into store, its final place, and the displaced key goes to
			// high.
			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			// The pivot at store belongs to neither half, so each call works on a smaller range
			// and the recursion ends.
			sort(keys, values, low, store - 1, dummy);
			sort(keys, values, store + 1, high, dummy);
		}
	}

	/**
	 * Adds the menu entries of an npc, as AudioManager.addPlayerChatMessage does for a player:
	 * the use-on entry (action 8) while a target is selected, then options 0..4 as actions 9..13,
	 * the name in yellow. With cancelFlag (another plane) only a grey entry is added.
	 */
	static final void insert(NpcEntity npc, boolean cancelFlag, byte dummy) {
		// Checked first, so a full menu costs no definition lookup.
		if (1213365523 * CameraState.menuCount >= 403) {
			return;
		}
		ObjectDefinition4 definition = npc.definition;
		// When the definition has morph ids, the one getMultiLocDefinition returns replaces it; a
		// null result adds no entries at all.
		if (definition.morphIds != null) {
			definition = definition.getMultiLocDefinition(ShaderDefinition.bitStore, (short) 512);
			if (definition == null) {
				return;
			}
		}
		// Cleared by definition opcode 107: an npc that offers no interaction.
		if (!definition.opcode107Flag) {
			return;
		}
		int key = npc.index * -1970953597;
		String text = npc.label;
		int level = npc.sizeOverride * 127449023;
		// A non-zero level appends a colour tag chosen by comparing it with the local player's,
		// then the label and the level in parentheses; a level of 0 adds nothing.
		if (level != 0) {
			String levelLabel = client.sceneLoadStage == ClientState2.stateFirst ? FontLoader.loggedInLabel.translate(IcmpHolder.language, -588802873) : FontLoader.guestLabel.translate(IcmpHolder.language, -588802873);
			text = text + DateFormatCache.getDeltaColorTag(level, 160740129 * ClientUtils.localPlayer.size, -1798825045) + MarkupUtils.openParenthesis + levelLabel + level + MarkupUtils.closeParenthesis;
		}
		// The grey entry is the only one added in this case, so the use-on and option entries are
		// skipped.
		if (cancelFlag) {
			ShapeFactory.queueRequest(FileChooserThread.toColorTag(13421772, 811863256) + text, "", -1, -1, 0, 0L, 0, 0, false, true, key, false, (short) 2911);
			return;
		}
		// Selection flag bit 2 allows the use-on entry on npcs (bit 1 ground items, bit 4 locs).
		if (client.restrictedMode && (301622153 * OptionsState.selectionFlags & 2) != 0) {
			ShapeFactory.queueRequest(client.targetName, client.actionPrefix + " " + MarkupUtils.arrow + " " + FileChooserThread.toColorTag(16776960, 811863256) + text, CacheHolder.localId * -1184479121, 8, -1, key, 0, 0, true, false, key, false, (short) 5021);
		}
		String[] options = definition.options;
		if (options == null) {
			return;
		}
		// Walked from the last option down; null options and indices above 4 are skipped, so
		// option 2 becomes action 11.
		for (int counter = options.length - 1; counter >= 0; counter--) {
			if (options[counter] == null || counter > 4) {
				continue;
			}
			int menuAction = 9 + counter;
			// An attack on a higher-level npc sinks below the other entries when so set.
			if (client.higherLevelPriority && level > 160740129 * ClientUtils.localPlayer.size
					&& options[counter].equalsIgnoreCase(FontLoader.attackLabel.translate(IcmpHolder.language, -588802873))) {
				// Option 1 on a higher-level npc, when it matches the attack label, becomes action
				// 10 + 2000 = 2010.
				menuAction += 2000;
			}
			ShapeFactory.queueRequest(options[counter], FileChooserThread.toColorTag(16776960, 811863256) + text, -1922496415 * client.defaultMenuId, menuAction, -1, key, 0, 0, true, false, key, false, (short) 31182);
		}
	}

	/**
	 * The npc update, as checkBufferPosition is the player update: the npcs in view move or leave
	 * (EffectActor.updateLocalPlayers), new ones are added (NpcSync.addNpcs), the update blocks
	 * are read (MobSyncManager.readMobUpdateMasks), and the npcs that left are dropped. The packet
	 * must end where the reads do.
	 */
	static void readEntity(PacketBuffer buffer, int length, short dummy) {
		// Reset before the three steps, which are the only code that runs before the removal loop
		// reads removedCount and removedIndices.
		client.removedCount = 0;
		EffectActor.updateLocalPlayers((byte) 0);
		NpcSync.addNpcs(buffer, length);
		MobSyncManager.readMobUpdateMasks(0);
		// Each npc that left is unlinked from npcTable; an index with no node is skipped.
		for (int i = 0; i < client.removedCount * -1281393997; i++) {
			ObjectNode node = (ObjectNode) client.npcTable.get(client.removedIndices[i]);
			if (node != null)
				node.unlink(0);
		}
		// The nodes of the npcs in view, for the readers that walk every npc.
		client.npcCount = 0;
		for (int i = 0; i < client.trackedCount * -541978605; i++)
			client.npcNodes[(client.npcCount += -824596199) * -1503550679 - 1] = (ObjectNode) client.npcTable.get(client.trackedIndices[i]);
		// A mismatch either way throws, with the position and the length in the message.
		if (buffer.position * -463893485 != length)
			throw new RuntimeException(buffer.position * -463893485 + " " + length);
	}

	/**
	 * A reflection query: entry count, query id, then per entry its operation and the field (0 read,
	 * 1 write an int, 2 modifiers) or method (3 call with serialized arguments, 4 modifiers) it
	 * names. What cannot be resolved keeps an error code for the reply.
	 */
	static void readReflectionCheck(PacketBuffer buffer, int length, short dummy) {
		// end is fixed from the declared length before any read, so the buffer is put there at the
		// end however many bytes the entries used.
		int end = buffer.position * -463893485 + length;
		ReflectionCheck check = new ReflectionCheck();
		int count = buffer.readUnsignedByte();
		check.size = count * -459726411;
		check.buffer = buffer.readInt((byte) 2) * -1206510829;
		check.operations = new int[count];
		check.creationErrors = new int[count];
		check.fields = new Field[count];
		check.intValues = new int[count];
		check.methods = new Method[count];
		check.arguments = new byte[count][][];
		for (int i = 0; i < count; i++) {
			// Each entry has its own try, so a failure records its code and the loop goes on. The
			// codes are -1 for a class not found, -2 security, -3 null pointer, -4 any other
			// Exception and -5 any other Throwable; the narrower catches must come first to keep
			// their codes.
			try {
				int type = buffer.readUnsignedByte();
				check.operations[i] = type;
				String className = buffer.readString(0);
				String memberName = buffer.readString(0);
				// Types 0 to 2 name a field; type 1 also carries the int to write, read before the
				// field lookup.
				if (type <= 2) {
					if (type == 1)
						check.intValues[i] = buffer.readInt((byte) 2);
					check.fields[i] = Class.forName(className).getDeclaredField(memberName);
				} else {
					// Higher types name a method by its parameter and return type names; only type
					// 3 carries argument bytes, each block preceded by its int length.
					String[] parameterNames = new String[buffer.readUnsignedByte()];
					for (int j = 0; j < parameterNames.length; j++)
						parameterNames[j] = buffer.readString(0);
					String returnName = buffer.readString(0);
					byte[][] arguments = new byte[parameterNames.length][];
					if (type == 3) {
						for (int j = 0; j < arguments.length; j++) {
							arguments[j] = new byte[buffer.readInt((byte) 2)];
							buffer.readBytes(arguments[j], 0, arguments[j].length, (byte) 0);
						}
					}
					// Other method types keep an array of null entries, one per parameter.
					check.arguments[i] = arguments;
					Class[] parameters = new Class[parameterNames.length];
					for (int j = 0; j < parameters.length; j++)
						parameters[j] = typeNamed(parameterNames[j]);
					Class returnType = typeNamed(returnName);
					// A match needs the name, the exact return type and the exact parameter types;
					// if several match, the last one returned wins, and no match leaves the slot
					// null.
					for (Method method : Class.forName(className).getDeclaredMethods())
						if (method.getName().equals(memberName) && method.getReturnType() == returnType
								&& java.util.Arrays.equals(method.getParameterTypes(), parameters))
							check.methods[i] = method;
				}
			} catch (ClassNotFoundException exception) {
				check.creationErrors[i] = -1;
			} catch (SecurityException exception) {
				check.creationErrors[i] = -2;
			} catch (NullPointerException exception) {
				check.creationErrors[i] = -3;
			} catch (Exception exception) {
				check.creationErrors[i] = -4;
			} catch (Throwable throwable) {
				check.creationErrors[i] = -5;
			}
		}
		// Jumps to end whatever the entries read, so the next packet starts at its own first byte.
		buffer.position = end * -1614012901;
		// Queued at the back of reflectionCache, so checks keep their arrival order.
		ReflectionCacheHolder.reflectionCache.addLast(check);
	}

	/** A type by its class name, or a primitive by its descriptor letter (V for void). */
	static Class typeNamed(String name) throws ClassNotFoundException {
		// The letter's position indexes the parallel class array below: "I" is at 4 and gives
		// int.class.
		int primitive = "BCDFIJSZV".indexOf(name);
		// The length test stops a longer name containing the letters, such as "CD", from matching
		// a primitive; every other name goes to Class.forName.
		if (name.length() == 1 && primitive != -1)
			return new Class[] { byte.class, char.class, double.class, float.class, int.class, long.class, short.class, boolean.class, void.class }[primitive];
		return Class.forName(name);
	}

	/** Script op: pops a flag and hides the component when it is 1. */
	static final void runFrameOp(LocationDefinition component, WidgetEntries group, ScriptStack stack, int dummy) {
		// Any value other than 1, such as 0 or 2, leaves the component shown.
		component.hidden = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1;
		RequestQueue.markVisible(component, 1465104083);
		if (-1 == 471193083 * component.hash && !group.sealed) {
			TriStateOption.refreshSlot(1348581957 * component.id, (byte) 1);
		}
	}

	/** Script op: as runFrameOp, for the component whose id the caller popped. */
	static final void handleWidgetOp(LocationDefinition component, WidgetEntries group, ScriptStack stack, int dummy) {
		runFrameOp(component, group, stack, dummy);
	}

	/** Script op: pops two ints and pushes them in ascending order. */
	static final void handleOpcode48(ScriptStack stack, int dummy) {
		// Both values are read before either write, since the results reuse the same two slots.
		stack.intStackPointer -= -1048179738;
		int first = stack.intStack[stack.intStackPointer * 857676603];
		int second = stack.intStack[stack.intStackPointer * 857676603 + 1];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Math.min(first, second);
		// The smaller goes into the lower slot: 7 and 3 leave 3 under 7, and equal values are
		// pushed as two copies.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Math.max(first, second);
	}
}
