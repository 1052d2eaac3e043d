/*
 * Decodes a keyed, revisioned list of effects from a buffer and later applies them to a
 * ParameterTable; the class also holds static helpers that push values onto a ScriptStack, fill a
 * shared shape and read files. Decoding reads a key and a revision, then loops over type bytes,
 * creating the matching Effect subclass, letting it read its own payload and queueing it. Applying
 * checks that the table's key and header value fit this set, has each queued effect write in queue
 * order, then changes the table's header value.
 */
import java.io.File;

public class EffectSet {
	/**
	 * Type bytes the readers accept; 0 ends the list, and any value outside 1 to 13 aborts
	 * decoding.
	 */
	static final int EFFECT_TYPE_13 = 13;
	static final int EFFECT_TYPE_1 = 1;
	static final int EFFECT_TYPE_2 = 2;
	static final int EFFECT_TYPE_11 = 11;
	static final int EFFECT_TYPE_4 = 4;
	static final int EFFECT_TYPE_5 = 5;
	static final int EFFECT_TYPE_6 = 6;
	static final int EFFECT_TYPE_8 = 8;
	static final int EFFECT_TYPE_9 = 9;
	static final int EFFECT_TYPE_10 = 10;
	static final int EFFECT_TYPE_3 = 3;
	static final int EFFECT_TYPE_12 = 12;
	static final int EFFECT_TYPE_7 = 7;

	/**
	 * Overwritten by every reader; applyEffects compares it with the table's headerValueA.
	 */
	int revision = -1435204429;
	/**
	 * Read from the buffer; applyEffects compares it with the table's key.
	 */
	long key;
	/**
	 * Effects in the order they appear in the buffer; they are applied in that same order.
	 */
	LinkedQueue effects;
	
	/**
	 * Decoding runs during construction, so a malformed buffer throws before any instance exists.
	 */
	public EffectSet(RSByteBuffer buffer) {	
		this.effects = new LinkedQueue();
		this.readEffects(buffer, 792887957);
	}
	
	/**
	 * Same decoding as readEffects; only the byte passed to addLast differs.
	 */
	void readEffectsV1(RSByteBuffer buffer) {
		this.key = buffer.readLong(601550932) * -7397940106581894169L;		
		this.revision = buffer.readInt((byte) 2) * 1435204429;		
		int type;
		// A zero type byte ends the loop, so an empty set is encoded as a key, a revision and a
		// single 0.
		while ((type = buffer.readUnsignedByte()) != 0) {
			Effect effect;
			if(type == EFFECT_TYPE_3) {
				effect = new EffectType3(this);
			} else if(type == EFFECT_TYPE_1) {
				effect = new EffectType1(this);
			} else if(EFFECT_TYPE_13 == type) {
				effect = new EffectType13(this);
			} else if(type == EFFECT_TYPE_4) {
				effect = new EffectType4(this);
			} else if(EFFECT_TYPE_6 == type) {
				effect = new EffectType6(this);
			} else if(EFFECT_TYPE_5 == type) {
				effect = new EffectType5(this);
			} else if(EFFECT_TYPE_2 == type) {
				effect = new EffectType2(this);
			} else if(EFFECT_TYPE_7 == type) {
				effect = new EffectType7(this);
			} else if(EFFECT_TYPE_8 == type) {
				effect = new EffectType8(this);
			} else if(type == EFFECT_TYPE_9) {
				effect = new EffectType9(this);
			} else if(type == EFFECT_TYPE_10) {
				effect = new EffectType10(this);
			} else if(type == EFFECT_TYPE_11) {
				effect = new EffectType11(this);
			} else if(EFFECT_TYPE_12 == type) {
				effect = new EffectType12(this);
			} else {
				// An unknown type aborts decoding with an empty message, and the effects queued
				// before it stay in the list.
				throw new RuntimeException("");
			}
			// Each subclass consumes its own payload, so the next type byte is found only if it
			// reads exactly its own bytes.
			effect.readFromBufferWithFlag(buffer, -401547120);
			this.effects.addLast(effect, (byte) 0x36);
		}		
	}
	
	/**
	 * Same decoding as readEffects; only the byte passed to addLast differs.
	 */
	void readEffectsV3(RSByteBuffer buffer) {
		this.key = buffer.readLong(1804525370) * -7397940106581894169L;		
		this.revision = buffer.readInt((byte) 2) * 1435204429;		
		int type;
		while ((type = buffer.readUnsignedByte()) != 0) {
			Effect effect;
			if(type == EFFECT_TYPE_3) {
				effect = new EffectType3(this);
			} else if(type == EFFECT_TYPE_1) {
				effect = new EffectType1(this);
			} else if(EFFECT_TYPE_13 == type) {
				effect = new EffectType13(this);
			} else if(type == EFFECT_TYPE_4) {
				effect = new EffectType4(this);
			} else if(EFFECT_TYPE_6 == type) {
				effect = new EffectType6(this);
			} else if(EFFECT_TYPE_5 == type) {
				effect = new EffectType5(this);
			} else if(EFFECT_TYPE_2 == type) {
				effect = new EffectType2(this);
			} else if(EFFECT_TYPE_7 == type) {
				effect = new EffectType7(this);
			} else if(EFFECT_TYPE_8 == type) {
				effect = new EffectType8(this);
			} else if(type == EFFECT_TYPE_9) {
				effect = new EffectType9(this);
			} else if(type == EFFECT_TYPE_10) {
				effect = new EffectType10(this);
			} else if(type == EFFECT_TYPE_11) {
				effect = new EffectType11(this);
			} else if(EFFECT_TYPE_12 == type) {
				effect = new EffectType12(this);
			} else {
				throw new RuntimeException("");
			}
			effect.readFromBufferWithFlag(buffer, -401547120);
			this.effects.addLast(effect, (byte) 0xA6);
		}		
	}
	
	/**
	 * The layout is a long key, an int revision, then type-tagged effects up to a terminating 0.
	 */
	void readEffects(RSByteBuffer buffer , int version) {
		this.key = buffer.readLong(-923397983) * -7397940106581894169L;		
		this.revision = buffer.readInt((byte) 2) * 1435204429;		
		int type;
		while ((type = buffer.readUnsignedByte()) != 0) {
			Effect effect;
			if(type == EFFECT_TYPE_3) {
				effect = new EffectType3(this);
			} else if(type == EFFECT_TYPE_1) {
				effect = new EffectType1(this);
			} else if(EFFECT_TYPE_13 == type) {
				effect = new EffectType13(this);
			} else if(type == EFFECT_TYPE_4) {
				effect = new EffectType4(this);
			} else if(EFFECT_TYPE_6 == type) {
				effect = new EffectType6(this);
			} else if(EFFECT_TYPE_5 == type) {
				effect = new EffectType5(this);
			} else if(EFFECT_TYPE_2 == type) {
				effect = new EffectType2(this);
			} else if(EFFECT_TYPE_7 == type) {
				effect = new EffectType7(this);
			} else if(EFFECT_TYPE_8 == type) {
				effect = new EffectType8(this);
			} else if(type == EFFECT_TYPE_9) {
				effect = new EffectType9(this);
			} else if(type == EFFECT_TYPE_10) {
				effect = new EffectType10(this);
			} else if(type == EFFECT_TYPE_11) {
				effect = new EffectType11(this);
			} else if(EFFECT_TYPE_12 == type) {
				effect = new EffectType12(this);
			} else {
				throw new RuntimeException("");
			}
			effect.readFromBufferWithFlag(buffer, -401547120);
			this.effects.addLast(effect, (byte) 0xEA);
		}
	}	
	
	/**
	 * Both the key and the header value must correspond to this set; otherwise an empty
	 * RuntimeException is thrown before any effect writes.
	 */
	public void applyEffects(ParameterTable parameters, short ignored) {
		if(parameters.key * -3649666558201224037L != -7491108576139229225L * this.key
		|| -1442124279 * parameters.headerValueA != this.revision * -787860091) {
			throw new RuntimeException("");
		}
		// Loops until the queue returns null; an empty queue writes nothing and still changes the
		// header afterwards.
		Effect effect = (Effect) this.effects.nextForward((byte) 0x1D);
		while(effect != null) {
			effect.writeValue(parameters, (short) -5251);
			effect = (Effect) this.effects.takeCursorForward((byte) 0x0);
		}
		// Both factors here are odd, so the compared product always changes; a second apply of the
		// same set to the same table fails the guard.
		parameters.headerValueA -= 347537351;
	}

	/**
	 * Same guard, order and header change as applyEffects; only the flag values passed to the
	 * effects and the queue differ.
	 */
	public void applyEffectsAll(ParameterTable parameters) {
		if(parameters.key * -3649666558201224037L != -7491108576139229225L * this.key
		|| -1442124279 * parameters.headerValueA != this.revision * -787860091) {
			throw new RuntimeException("");
		}		
		Effect effect = (Effect) this.effects.nextForward((byte) 0x20);
		while(effect != null) {
			effect.writeValue(parameters, (short) 4775);
			effect = (Effect) this.effects.takeCursorForward((byte) 0xD3);
		}		
		parameters.headerValueA -= 347537351;		
	}
	
	public static NamedEntry getSharedEffectSlot(int ignored) {
		return SlotHolder.sharedSlot;
	}
	
	/**
	 * Changes and returns the one shared fallbackShape, so every caller gets the same instance and
	 * each call overwrites the earlier bounds.
	 */
	public static LocationShape setSharedLightParams(int minX, int minY, int maxX, int maxY, int extra,
			 int ignored) {
		ShapeFactory.fallbackShape.minX = minX * -189189087;
		ShapeFactory.fallbackShape.minY = -1431567425 * minY;
		ShapeFactory.fallbackShape.maxX = -245896315 * maxX;
		ShapeFactory.fallbackShape.maxY = maxY * -1712673879;
		ShapeFactory.fallbackShape.flags = 1291836943 * extra;
		return ShapeFactory.fallbackShape;
	}
	
	/**
	 * Writes 1 when the preference's lockedValue reads 2, and 0 for any other value.
	 */
	static final void pushEffectFlag(ScriptStack stack, int ignored) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.lockedValue
				.getValue((byte) 3) == 2 ? 1 : 0;
	}
	
	/**
	 * The length comes from file.length() at call time and is narrowed to int before the read.
	 */
	public static byte[] readFileBytes(File file, byte ignored) {
		return ScriptOptionActor.readFileBytes(file, (int) file.length(), -572384781);
	}
	
	/**
	 * Writes five ints and three objects in one interleaved order (int, int, object, int, object,
	 * int, int, object) whether or not the pool yields an entry, so readers of the stack always
	 * see the same layout.
	 */
	static final void pushActiveSessionInfo(ScriptStack stack, int EVENT_SESSION_PUSH) {
		LabelledFlagHolder entry = (LabelledFlagHolder) ComponentDecoderB.acquireFromPool(-1705585772);
		if (entry != null) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = entry.labelIndex
					* 230367321;
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = entry.flags
					* 1027591349;
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = entry.primaryName;
			// The entry's associated item supplies the fourth int and the second object.
			ItemInfo note = entry.getEntryFor(270316132);
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = note.id
					* 1111204097;
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = note.name;
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = entry.primaryIndex
					* 1756218601;
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1691853159
					* entry.defaultIndex;
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = entry.secondaryName;
		} else {
			// Placeholder layout: -1 comes first where the label index would be, then zeros and
			// empty strings.
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
		}
	}
	
	/**
	 * The lookup key is the scaled game id shifted left by 16 and ORed with the operand. For
	 * example, operand 5 gives (idTerm << 16) | 5; operands above 0xFFFF overlap the shifted bits.
	 * A missing entry gives -1.
	 */
	static final void pushStoredLong(ScriptStack stack, int script) {
		int value = stack.intOperands[stack.seedValue * 154250385];
		long result;
		Long longValue = stack.parameterTable.getLongEntry(client.gameInfo.gameId
				* -1800331925 << 16
				| value, -353651495);
		if (longValue == null) {
			result = -1L;
		} else {
			result = longValue;
		}
		stack.longStack[(stack.objectStackBase += 1210224633) * -1133706679 - 1] = result;
	}
	
	/**
	 * Reads three consecutive ints a, b, c from the lowered pointer, then writes (a*c)/b. The math
	 * is done in long, so a*c cannot overflow before the division, but the result is cast back to
	 * int. For example, 6, 4, 10 gives 60/4 = 15, and b of 0 throws ArithmeticException.
	 */
	static final void multiplyDivide(ScriptStack stack, byte op) {		
		stack.intStackPointer -= 575214041;			
		long value1 = stack.intStack[857676603 * stack.intStackPointer]; 		
		long value2 = stack.intStack[1 + stack.intStackPointer * 857676603]; 		
		long value3 = stack.intStack[2 + stack.intStackPointer * 857676603]; 
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = (int)( (value1 * value3) / value2);
	}
}
