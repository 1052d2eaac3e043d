/**
 * Holds the client's option objects, each built with this instance as its owner. It fills them
 * from a versioned byte layout, from defaults, or from both, and writes them back out. decode
 * reads the first byte as a layout version. Versions below 23 go through decodeLegacy, versions 23
 * to 27 use the current layout, and anything else, including a missing buffer, yields defaults.
 * The createComponents pass then fills any field still null. Every path ends in refreshAll, which
 * runs each option's own check. The setter helpers change one option and then call refreshAll
 * again. encode and encodeAlt write format 27 in the same field order the current layout reads.
 * The class also carries static helpers: a login-block writer, a date formatter, a coordinate
 * rotation and a script-stack op.
 */
public class ClientSettings extends RSBitsBuffer
{
	/** The client's variant, as passed at start-up; it names the cache folders. */
	public static int clientVariant;
	/** The last value the server sent for the tracked setting (UPDATE_SETTING_VALUE); read as value * -2059230861. */
	public static int trackedValue;
	public static ArchiveCache archiveLoader;
	public DependentLevelOption flaggedValue;
	/**
	 * decode sends a first byte below this (0 to 22) through decodeLegacy; values from 23 up to
	 * MAX_VERSION are read with the current layout.
	 */
	static final int LEGACY_VERSION_LIMIT = 23;
	public ExtraSetting extraState;
	public static final int MAX_VALUE_LIMIT = 500;
	ClientState2 clientState;
	public ConnectionToggle toggleState;
	public ToolkitRestrictedOption lockedValue;
	/**
	 * Built from lockedValue's value whenever lockedValue is decoded or recreated. encode never
	 * writes it, so it exists only in memory and is rebuilt on every load.
	 */
	public ToolkitRestrictedOption lockedValueCopy;
	public LinkedStateToggle cycleState;
	/**
	 * Seeded from clampedValueState's value after that field is decoded or created. It is not part
	 * of the encoded layout.
	 */
	public MultiStateSetting clampedValueCopy;
	public ModeSetting modeState;
	public RendererOption enabledState;
	public SpriteOption spriteState;
	/**
	 * Present only in layout 25 and later; older data leaves it null until createComponents(false)
	 * builds a default.
	 */
	public RangeToggle rangeState;
	public InactiveSetting inactiveState;
	EntityDefLoader entityDefLoader;
	public TriStateOption modeValueState;
	public RangeOption rangeValueState;
	/**
	 * Initial capacity of the RSByteBuffer that encode and encodeAlt allocate.
	 */
	static final int BUFFER_SIZE = 40;
	public ModeOption primaryState;
	public CapacityLimitedOption valueState;
	public LevelSetting levelState;
	/**
	 * Seeded from levelState's stored value; not encoded, so it is rebuilt from levelState on each
	 * decode.
	 */
	public LevelSetting levelStateCopy;
	public DependentModeOption secondaryModeState;
	/**
	 * Present only in layout 24 and later; earlier data leaves it for createComponents to default.
	 */
	public ToggleSetting storedValueState;
	public OwnerToggleOption valueIndexedState;
	public IndexedSetting indexedState;
	/**
	 * Seeded from enabledState's value in the current layout and in createComponents. For legacy
	 * data it keeps the value the buffer constructor passed in, because decodeLegacy never assigns
	 * it and createComponents(false) keeps non-null fields.
	 */
	public RendererOption enabledStateCopy;
	public static final int UNUSED_LIMIT = 245;
	public TriggerSetting triggerState;
	public MultiStateSetting clampedValueState;
	/**
	 * Highest layout version decode accepts; encode and encodeAlt write 27, equal to this, as
	 * their version byte. A larger first byte, such as 28, makes decode discard the data and build
	 * every option from defaults.
	 */
	static final int MAX_VERSION = 27;
	public DependentToggleOption stateSetting;
	public LevelToggle levelIndexState;
	public FiveLevelOption clampedState;
	public StubToggle stubState;
	public ToggleOption toggleValueState;
	/**
	 * Present only in layout 26 and later; older data gets a default from createComponents.
	 */
	public LevelOption levelValueState;
	/**
	 * In the current layout the five ByteRangeOption fields are encoded and read in order 1 to 5.
	 * The legacy layout stores them as 1, 3, 4, 2, 5, with 3 and 5 optional.
	 */
	public ByteRangeOption offsetState1;
	public ByteRangeOption offsetState2;
	public ByteRangeOption offsetState3;
	public ByteRangeOption offsetState4;
	public ByteRangeOption offsetState5;
	public StateIndexedSetting stateIndexed;
	/**
	 * Present only in layout 27; any older data leaves it to createComponents for a default.
	 */
	public RangedOption valueByteState;

	/**
	 * Changes the given option first and then reruns refreshAll. Every option's check therefore
	 * sees the new value, not just the one that changed.
	 */
	public void refreshAfterSend(RendererOption setting, boolean enabled, int dummy) {
		setting.setEnabled(enabled, -1742323216);
		refreshAll((byte) -61);
	}

	/**
	 * clientState and entityDefLoader are assigned before decode runs. This way they are in place
	 * when decode constructs the options with this as their owner.
	 */
	public ClientSettings(RSByteBuffer buffer, ClientState2 owner, int enabledValue) {
		clientState = owner;
		// The loader gets the memory size, processor count and whether osArch contains "arm". Here
		// that match is case-sensitive, unlike the owner-only constructor, which lowercases osArch
		// first.
		entityDefLoader = new EntityDefLoader(-903116983 * GameShell.maxMemoryMb, -1845752707 * GameShell.processorCount, TransitionRenderer.osArch.indexOf("arm") != -1);
		// For legacy data this copy survives decode; in the current layout or the default paths it
		// is replaced by one seeded from enabledState.
		enabledStateCopy = new RendererOption(enabledValue, this);
		// A null buffer or a buffer with null data is handled inside decode by building defaults,
		// so construction never fails on missing data.
		decode(buffer, 1679878237);
	}

	/**
	 * The write order must match the current-layout read order in decode exactly, since nothing
	 * but position identifies a value. The copy fields are not written; decode rebuilds them from
	 * their primaries.
	 */
	public RSByteBuffer encode() {
		RSByteBuffer buffer = new RSByteBuffer(BUFFER_SIZE);
		// The version byte comes first; 27 makes decode take the current-layout branch with every
		// version-gated field present.
		buffer.writeValue(27, -1157876760);
		buffer.writeValue(lockedValue.getValue((byte) 125), -1481074267);
		buffer.writeValue(cycleState.getCycleIndexA(-13953177), -1522714488);
		buffer.writeValue(valueIndexedState.getValueIndexed(227621043), -1372996178);
		buffer.writeValue(modeState.getModeValue((byte) 14), -1173311823);
		buffer.writeValue(valueByteState.getValueByte((byte) 49), -348996283);
		buffer.writeValue(spriteState.getSpriteValue((byte) 126), -934087740);
		buffer.writeValue(stateSetting.getStateIndexed((short) 1000), -8596961);
		buffer.writeValue(inactiveState.getValueFor(2097575879), -1007732495);
		buffer.writeValue(toggleState.getToggleIndexA(2084189846), -306705399);
		buffer.writeValue(modeValueState.getModeValueWithArg((byte) 125), -1429766811);
		buffer.writeValue(stateIndexed.getStateValue(2103533808), -1203985219);
		buffer.writeValue(flaggedValue.getValue(-1943909025), -1419232813);
		buffer.writeValue(storedValueState.getValueFor(1713807148), -1642560936);
		buffer.writeValue(valueState.getValue(1303750002), -424942698);
		buffer.writeValue(levelState.getStoredValue(), -1519167947);
		buffer.writeValue(secondaryModeState.getModeWithArg(-1612197764), -768350299);
		buffer.writeValue(rangeState.getRangeIndexC(-1179371992), -1625203947);
		buffer.writeValue(rangeValueState.getRangeValueWithArg(-1532472095), -1174911169);
		buffer.writeValue(indexedState.getValueIndexed(-1299471917), -1239120859);
		buffer.writeValue(enabledState.getValueIndexed(681768959), -1020144941);
		// Fills the slot that decode reads and discards before triggerState, keeping the later
		// values aligned.
		buffer.writeValue(0, -1699928291);
		buffer.writeValue(triggerState.getTriggerValue((byte) -2), -735150473);
		buffer.writeValue(clampedValueState.getValueFor(432949471), -41342484);
		buffer.writeValue(primaryState.getModeWithArg(-598942343), -1750562339);
		buffer.writeValue(levelIndexState.getLevelIndexB((byte) 10), -1418555475);
		buffer.writeValue(clampedState.getValue(-2030881584), -1886809633);
		buffer.writeValue(stubState.getStubIndexA(672192235), -1793097723);
		buffer.writeValue(toggleValueState.getToggleValue((byte) 58), -646494812);
		buffer.writeValue(levelValueState.getLevelValueWithArg((byte) -89), -1298841482);
		buffer.writeValue(offsetState1.getValue(191577883), -242104246);
		buffer.writeValue(offsetState2.getValue(191577883), -637465833);
		buffer.writeValue(offsetState3.getValue(191577883), -1901012832);
		buffer.writeValue(offsetState4.getValue(191577883), -1037841882);
		buffer.writeValue(offsetState5.getValue(191577883), -1685717680);
		buffer.writeValue(extraState.getExtraValue(2073697336), -1186189215);
		return buffer;
	}

	/**
	 * For each option, builds a default instance when reset is true or the field is still null.
	 * With reset false, only the gaps a shorter layout left are filled, and decoded values stay.
	 */
	void createComponents(boolean reset, int dummy) {
		if (reset || lockedValue == null) {
			lockedValue = new ToolkitRestrictedOption(this);
		}
		if (reset || lockedValueCopy == null) {
			// Each copy is created after its primary so it takes the primary's current value. For
			// example, a lockedValue decoded from the buffer seeds a missing lockedValueCopy with
			// that decoded value.
			lockedValueCopy = new ToolkitRestrictedOption(lockedValue.getValue((byte) 124), this);
		}
		if (reset || cycleState == null) {
			cycleState = new LinkedStateToggle(this);
		}
		if (reset || valueIndexedState == null) {
			valueIndexedState = new OwnerToggleOption(this);
		}
		if (reset || modeState == null) {
			modeState = new ModeSetting(this);
		}
		if (reset || valueByteState == null) {
			valueByteState = new RangedOption(this);
		}
		if (reset || spriteState == null) {
			spriteState = new SpriteOption(this);
		}
		if (reset || stateSetting == null) {
			stateSetting = new DependentToggleOption(this);
		}
		if (reset || inactiveState == null) {
			inactiveState = new InactiveSetting(this);
		}
		if (reset || toggleState == null) {
			toggleState = new ConnectionToggle(this);
		}
		if (reset || modeValueState == null) {
			modeValueState = new TriStateOption(this);
		}
		if (reset || stateIndexed == null) {
			stateIndexed = new StateIndexedSetting(this);
		}
		if (reset || flaggedValue == null) {
			flaggedValue = new DependentLevelOption(this);
		}
		if (reset || storedValueState == null) {
			storedValueState = new ToggleSetting(this);
		}
		if (reset || valueState == null) {
			valueState = new CapacityLimitedOption(this);
		}
		if (reset || levelState == null) {
			levelState = new LevelSetting(this);
		}
		if (reset || levelStateCopy == null) {
			levelStateCopy = new LevelSetting(levelState.getStoredValue(), this);
		}
		if (reset || secondaryModeState == null) {
			secondaryModeState = new DependentModeOption(this);
		}
		if (reset || rangeState == null) {
			rangeState = new RangeToggle(this);
		}
		if (reset || rangeValueState == null) {
			rangeValueState = new RangeOption(this);
		}
		if (reset || indexedState == null) {
			indexedState = new IndexedSetting(this);
		}
		if (reset || enabledState == null) {
			enabledState = new RendererOption(this);
		}
		if (reset || enabledStateCopy == null) {
			enabledStateCopy = new RendererOption(enabledState.getValueIndexed(681768959), this);
		}
		if (reset || triggerState == null) {
			triggerState = new TriggerSetting(this);
		}
		if (reset || clampedValueState == null) {
			clampedValueState = new MultiStateSetting(this);
		}
		if (reset || clampedValueCopy == null) {
			clampedValueCopy = new MultiStateSetting(clampedValueState.getValueFor(432949471), this);
		}
		if (reset || primaryState == null) {
			primaryState = new ModeOption(this);
		}
		if (reset || levelIndexState == null) {
			levelIndexState = new LevelToggle(this);
		}
		if (reset || clampedState == null) {
			clampedState = new FiveLevelOption(this);
		}
		if (reset || stubState == null) {
			stubState = new StubToggle(this);
		}
		if (reset || toggleValueState == null) {
			toggleValueState = new ToggleOption(this);
		}
		if (reset || levelValueState == null) {
			levelValueState = new LevelOption(this);
		}
		if (reset || offsetState1 == null) {
			offsetState1 = new ByteRangeOption(this);
		}
		if (reset || offsetState2 == null) {
			offsetState2 = new ByteRangeOption(this);
		}
		if (reset || offsetState3 == null) {
			offsetState3 = new ByteRangeOption(this);
		}
		if (reset || offsetState4 == null) {
			offsetState4 = new ByteRangeOption(this);
		}
		if (reset || offsetState5 == null) {
			offsetState5 = new ByteRangeOption(this);
		}
		if (reset || extraState == null) {
			extraState = new ExtraSetting(this);
		}
	}

	/**
	 * Reads the pre-23 layouts, where fields sit in a different order and many appeared only at a
	 * given version. Each if-block guards one such addition. Fields this layout never holds are
	 * left null for createComponents(false) in decode: valueByteState, storedValueState,
	 * rangeState, levelValueState and the copies.
	 */
	void decodeLegacy(RSByteBuffer buffer, int version, short dummy) {
		valueIndexedState = new OwnerToggleOption(buffer.readUnsignedByte(), this);
		// Shifts the read position by a fixed step before the next read; the legacy layout is read
		// with these adjustments in place.
		buffer.position -= 1614012901;
		// The level is stored one above the byte read: a byte of 2 yields a LevelSetting built
		// with 3.
		levelState = new LevelSetting(buffer.readUnsignedByte() + 1, this);
		toggleState = new ConnectionToggle(buffer.readUnsignedByte(), this);
		buffer.position -= 1614012901;
		modeValueState = new TriStateOption(buffer.readUnsignedByte(), this);
		spriteState = new SpriteOption(buffer.readUnsignedByte(), this);
		// A byte this layout holds but no option uses; it is read only to advance the position.
		buffer.readUnsignedByte();
		rangeValueState = new RangeOption(buffer.readUnsignedByte(), this);
		int firstValue = buffer.readUnsignedByte();
		int secondValue = 0;
		if (version >= 17) {
			secondValue = buffer.readUnsignedByte();
		}
		// Two old bytes collapse into one value by taking the larger. For example, 3 and 5 give 5.
		// Before version 17 only the first byte exists and secondValue stays 0, so the first byte
		// is used as is.
		flaggedValue = new DependentLevelOption(firstValue > secondValue ? firstValue : secondValue, this);
		boolean firstFlag = true;
		boolean secondFlag = true;
		// Both branches read firstFlag. Layouts before version 2 carry one extra byte after it
		// that is dropped.
		if (version >= 2) {
			firstFlag = buffer.readUnsignedByte() == 1;
			if (version >= 17) {
				secondFlag = buffer.readUnsignedByte() == 1;
			}
		} else {
			firstFlag = buffer.readUnsignedByte() == 1;
			buffer.readUnsignedByte();
		}
		// Either flag set gives 1. Before version 17 secondFlag keeps its initial true, so
		// stateIndexed is 1 whatever the first byte holds.
		stateIndexed = new StateIndexedSetting((firstFlag | secondFlag) ? 1 : 0, this);
		triggerState = new TriggerSetting(buffer.readUnsignedByte(), this);
		stateSetting = new DependentToggleOption(buffer.readUnsignedByte(), this);
		lockedValue = new ToolkitRestrictedOption(buffer.readUnsignedByte(), this);
		extraState = new ExtraSetting(buffer.readUnsignedByte(), this);
		offsetState1 = new ByteRangeOption(buffer.readUnsignedByte(), this);
		// From version 20 offsetState3 has its own byte; earlier data copies offsetState1's value
		// into it.
		if (version >= 20) {
			offsetState3 = new ByteRangeOption(buffer.readUnsignedByte(), this);
		} else {
			offsetState3 = new ByteRangeOption(offsetState1.getValue(191577883), this);
		}
		offsetState4 = new ByteRangeOption(buffer.readUnsignedByte(), this);
		offsetState2 = new ByteRangeOption(buffer.readUnsignedByte(), this);
		// From version 21 offsetState5 has its own byte; earlier data copies offsetState4's value.
		if (version >= 21) {
			offsetState5 = new ByteRangeOption(buffer.readUnsignedByte(), this);
		} else {
			offsetState5 = new ByteRangeOption(offsetState4.getValue(191577883), this);
		}
		// Two values in layouts 1 and up that no option takes; they are skipped to reach the bytes
		// after them.
		if (version >= 1) {
			buffer.skipValue(-19711518);
			buffer.skipValue(-1326672457);
		}
		// Versions 3 to 5 carry one byte here that later layouts dropped; reading it keeps the
		// following fields aligned.
		if (version >= 3 && version < 6) {
			buffer.readUnsignedByte();
		}
		if (version >= 4) {
			valueState = new CapacityLimitedOption(buffer.readUnsignedByte(), this);
		}
		// Skips padding between the early fields and the version-gated tail; every later read
		// depends on this step.
		buffer.skipPadding((byte) 2);
		if (version >= 6) {
			clampedValueState = new MultiStateSetting(buffer.readUnsignedByte(), this);
		}
		if (version >= 7) {
			toggleValueState = new ToggleOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 8) {
			buffer.readUnsignedByte();
		}
		if (version >= 9) {
			modeState = new ModeSetting(buffer.readUnsignedByte(), this);
		}
		if (version >= 10) {
			cycleState = new LinkedStateToggle(buffer.readUnsignedByte(), this);
		}
		if (version >= 11) {
			primaryState = new ModeOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 12) {
			// For version 12 and up this replaces the TriStateOption built from the earlier byte,
			// so the later value wins.
			modeValueState = new TriStateOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 13) {
			inactiveState = new InactiveSetting(buffer.readUnsignedByte(), this);
		}
		if (version >= 14) {
			enabledState = new RendererOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 15) {
			clampedState = new FiveLevelOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 16) {
			indexedState = new IndexedSetting(buffer.readUnsignedByte(), this);
		}
		if (version >= 18) {
			levelIndexState = new LevelToggle(buffer.readUnsignedByte(), this);
		}
		if (version >= 19) {
			secondaryModeState = new DependentModeOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 22) {
			stubState = new StubToggle(buffer.readUnsignedByte(), this);
		}
	}

	/**
	 * Applies the value to the given setting, then reruns every option's check through refreshAll.
	 */
	public void applyToBuffer(RegionOrigin setting, int value) {
		setting.applyValue(value, 2028753660);
		refreshAll((byte) -80);
	}

	/**
	 * Returns the loader built in the constructor from memory size, processor count and the
	 * architecture test.
	 */
	public EntityDefLoader getBounds() {
		return entityDefLoader;
	}

	/**
	 * Chooses a layout from the first byte, builds the options, and makes sure none are left null
	 * before refreshAll. Examples: version 24 reads storedValueState but not rangeState,
	 * levelValueState or valueByteState, which createComponents(false) then defaults. Version 30
	 * discards the rest of the data.
	 */
	void decode(RSByteBuffer buffer, int dummy) {
		if (buffer != null && buffer.data != null) {
			int version = buffer.readUnsignedByte();
			if (version < LEGACY_VERSION_LIMIT) {
				// older formats use the legacy layout
				try {
					// Any exception while reading the legacy layout, such as running past the end,
					// throws away everything read so far and rebuilds all options as defaults.
					decodeLegacy(buffer, version, (short) 12950);
				} catch (Exception exception) {
					createComponents(true, 426721635);
				}
				// Runs after a successful legacy read as well, filling every field that version of
				// the layout lacked.
				createComponents(false, 307542573);
			} else if (version > MAX_VERSION) {
				// unknown newer formats fall back to defaults
				createComponents(true, 1813161324);
			} else {
				lockedValue = new ToolkitRestrictedOption(buffer.readUnsignedByte(), this);
				// The copy takes the value just decoded, since copies are never stored in the
				// buffer.
				lockedValueCopy = new ToolkitRestrictedOption(lockedValue.getValue((byte) 120), this);
				cycleState = new LinkedStateToggle(buffer.readUnsignedByte(), this);
				valueIndexedState = new OwnerToggleOption(buffer.readUnsignedByte(), this);
				modeState = new ModeSetting(buffer.readUnsignedByte(), this);
				if (version >= 27) {
					valueByteState = new RangedOption(buffer.readUnsignedByte(), this);
				}
				spriteState = new SpriteOption(buffer.readUnsignedByte(), this);
				stateSetting = new DependentToggleOption(buffer.readUnsignedByte(), this);
				inactiveState = new InactiveSetting(buffer.readUnsignedByte(), this);
				toggleState = new ConnectionToggle(buffer.readUnsignedByte(), this);
				modeValueState = new TriStateOption(buffer.readUnsignedByte(), this);
				stateIndexed = new StateIndexedSetting(buffer.readUnsignedByte(), this);
				flaggedValue = new DependentLevelOption(buffer.readUnsignedByte(), this);
				if (version >= 24) {
					storedValueState = new ToggleSetting(buffer.readUnsignedByte(), this);
				}
				valueState = new CapacityLimitedOption(buffer.readUnsignedByte(), this);
				levelState = new LevelSetting(buffer.readUnsignedByte(), this);
				levelStateCopy = new LevelSetting(levelState.getStoredValue(), this);
				secondaryModeState = new DependentModeOption(buffer.readUnsignedByte(), this);
				if (version >= 25) {
					rangeState = new RangeToggle(buffer.readUnsignedByte(), this);
				}
				rangeValueState = new RangeOption(buffer.readUnsignedByte(), this);
				// Layouts 23 to 25 need the read position shifted by a fixed step before
				// indexedState; 26 and later read straight on.
				if (version <= 25) {
					buffer.position -= 1614012901;
				}
				indexedState = new IndexedSetting(buffer.readUnsignedByte(), this);
				enabledState = new RendererOption(buffer.readUnsignedByte(), this);
				enabledStateCopy = new RendererOption(enabledState.getValueIndexed(681768959), this);
				// One byte read and dropped; encode writes 0 in this slot.
				buffer.readUnsignedByte();
				triggerState = new TriggerSetting(buffer.readUnsignedByte(), this);
				clampedValueState = new MultiStateSetting(buffer.readUnsignedByte(), this);
				clampedValueCopy = new MultiStateSetting(clampedValueState.getValueFor(432949471), this);
				primaryState = new ModeOption(buffer.readUnsignedByte(), this);
				levelIndexState = new LevelToggle(buffer.readUnsignedByte(), this);
				clampedState = new FiveLevelOption(buffer.readUnsignedByte(), this);
				stubState = new StubToggle(buffer.readUnsignedByte(), this);
				toggleValueState = new ToggleOption(buffer.readUnsignedByte(), this);
				if (version >= 26) {
					levelValueState = new LevelOption(buffer.readUnsignedByte(), this);
				}
				offsetState1 = new ByteRangeOption(buffer.readUnsignedByte(), this);
				offsetState2 = new ByteRangeOption(buffer.readUnsignedByte(), this);
				offsetState3 = new ByteRangeOption(buffer.readUnsignedByte(), this);
				offsetState4 = new ByteRangeOption(buffer.readUnsignedByte(), this);
				offsetState5 = new ByteRangeOption(buffer.readUnsignedByte(), this);
				extraState = new ExtraSetting(buffer.readUnsignedByte(), this);
				// Fills the fields whose version gate was not met, keeping the ones just decoded.
				createComponents(false, 1541933554);
			}
		} else {
			// No data to read: every option is built fresh as a default.
			createComponents(true, -1666079640);
		}
		// Reached on every path. Each path has filled all fields first, which refreshAll requires
		// because it dereferences each one.
		refreshAll((byte) -84);
	}

	/**
	 * Runs each option's own check method once, in a fixed order, with copies following their
	 * primaries. A null field here throws, so it must only run after a decode or createComponents
	 * pass.
	 */
	void refreshAll(byte dummy) {
		lockedValue.clampValueIfLocked((byte) -54);
		lockedValueCopy.clampValueIfLocked((byte) 43);
		cycleState.clampCycleIndex(-306774606);
		valueIndexedState.clampStateIndexed(1067682876);
		modeState.clampMode(-1638182048);
		valueByteState.clampStateIndexed(-1190833464);
		spriteState.validateSpriteModeWithArg(-1447034590);
		stateSetting.clampStateSetting((byte) 25);
		inactiveState.resetIfInactive(16711935);
		toggleState.resetToggleIfOfflineB(-1290752887);
		modeValueState.validateModeWithArg(-854289271);
		stateIndexed.clampStateIndexed(1137725485);
		flaggedValue.clampValueWithFlag(1048867991);
		storedValueState.clampValue(1631196608);
		valueState.clampValueWithFlag((byte) -124);
		levelState.clampValue(-1611625941);
		levelStateCopy.clampValue(-762149803);
		secondaryModeState.validateModeWithArg(524988741);
		rangeState.clampRangeIndex(-125318026);
		rangeValueState.validateRangeMode((byte) 52);
		indexedState.clampStateIndexed(16711680);
		enabledState.clampState(-1164558528);
		enabledStateCopy.clampState(-1164558528);
		triggerState.clampTrigger((byte) -31);
		clampedValueState.clampValue((short) -783);
		clampedValueCopy.clampValue((short) -2471);
		primaryState.resetIfInvalidPrimary((byte) -91);
		levelIndexState.clampLevelIndexB(-1624171322);
		clampedState.clampValue(-1626909654);
		stubState.noOpByte((byte) 16);
		toggleValueState.validateToggleModeWithArg((byte) 6);
		levelValueState.updateLevelPrimary((byte) 87);
		offsetState1.clampValueFrom(-2037857512);
		offsetState2.clampValueFrom(-1961574174);
		offsetState3.clampValueFrom(-1367123362);
		offsetState4.clampValueFrom(-1834102573);
		offsetState5.clampValueFrom(-1124025770);
		extraState.clampExtra(1259343000);
	}

	/**
	 * Returns the owner given to the constructor; getOwnerAlt returns the same object.
	 */
	public ClientState2 getOwner(int dummy) {
		return clientState;
	}

	/**
	 * Same effect as refreshAfterSend: set the flag on the given option, then recheck all options.
	 */
	public void refreshAfterSendFlag(RendererOption setting, boolean enabled) {
		setting.setEnabled(enabled, 32354973);
		refreshAll((byte) -14);
	}

	/**
	 * Performs the same per-field default fill as createComponents, in the same order, with copies
	 * seeded from their primaries. reset true replaces every option, and false fills only null
	 * ones.
	 */
	void resetComponents(boolean reset) {
		if (reset || lockedValue == null) {
			lockedValue = new ToolkitRestrictedOption(this);
		}
		if (reset || lockedValueCopy == null) {
			lockedValueCopy = new ToolkitRestrictedOption(lockedValue.getValue((byte) 125), this);
		}
		if (reset || cycleState == null) {
			cycleState = new LinkedStateToggle(this);
		}
		if (reset || valueIndexedState == null) {
			valueIndexedState = new OwnerToggleOption(this);
		}
		if (reset || modeState == null) {
			modeState = new ModeSetting(this);
		}
		if (reset || valueByteState == null) {
			valueByteState = new RangedOption(this);
		}
		if (reset || spriteState == null) {
			spriteState = new SpriteOption(this);
		}
		if (reset || stateSetting == null) {
			stateSetting = new DependentToggleOption(this);
		}
		if (reset || inactiveState == null) {
			inactiveState = new InactiveSetting(this);
		}
		if (reset || toggleState == null) {
			toggleState = new ConnectionToggle(this);
		}
		if (reset || modeValueState == null) {
			modeValueState = new TriStateOption(this);
		}
		if (reset || stateIndexed == null) {
			stateIndexed = new StateIndexedSetting(this);
		}
		if (reset || flaggedValue == null) {
			flaggedValue = new DependentLevelOption(this);
		}
		if (reset || storedValueState == null) {
			storedValueState = new ToggleSetting(this);
		}
		if (reset || valueState == null) {
			valueState = new CapacityLimitedOption(this);
		}
		if (reset || levelState == null) {
			levelState = new LevelSetting(this);
		}
		if (reset || levelStateCopy == null) {
			levelStateCopy = new LevelSetting(levelState.getStoredValue(), this);
		}
		if (reset || secondaryModeState == null) {
			secondaryModeState = new DependentModeOption(this);
		}
		if (reset || rangeState == null) {
			rangeState = new RangeToggle(this);
		}
		if (reset || rangeValueState == null) {
			rangeValueState = new RangeOption(this);
		}
		if (reset || indexedState == null) {
			indexedState = new IndexedSetting(this);
		}
		if (reset || enabledState == null) {
			enabledState = new RendererOption(this);
		}
		if (reset || enabledStateCopy == null) {
			enabledStateCopy = new RendererOption(enabledState.getValueIndexed(681768959), this);
		}
		if (reset || triggerState == null) {
			triggerState = new TriggerSetting(this);
		}
		if (reset || clampedValueState == null) {
			clampedValueState = new MultiStateSetting(this);
		}
		if (reset || clampedValueCopy == null) {
			clampedValueCopy = new MultiStateSetting(clampedValueState.getValueFor(432949471), this);
		}
		if (reset || primaryState == null) {
			primaryState = new ModeOption(this);
		}
		if (reset || levelIndexState == null) {
			levelIndexState = new LevelToggle(this);
		}
		if (reset || clampedState == null) {
			clampedState = new FiveLevelOption(this);
		}
		if (reset || stubState == null) {
			stubState = new StubToggle(this);
		}
		if (reset || toggleValueState == null) {
			toggleValueState = new ToggleOption(this);
		}
		if (reset || levelValueState == null) {
			levelValueState = new LevelOption(this);
		}
		if (reset || offsetState1 == null) {
			offsetState1 = new ByteRangeOption(this);
		}
		if (reset || offsetState2 == null) {
			offsetState2 = new ByteRangeOption(this);
		}
		if (reset || offsetState3 == null) {
			offsetState3 = new ByteRangeOption(this);
		}
		if (reset || offsetState4 == null) {
			offsetState4 = new ByteRangeOption(this);
		}
		if (reset || offsetState5 == null) {
			offsetState5 = new ByteRangeOption(this);
		}
		if (reset || extraState == null) {
			extraState = new ExtraSetting(this);
		}
	}

	/**
	 * Reads the same legacy layout as decodeLegacy, field for field, with the same version gates,
	 * value merges and skipped bytes. A change to the legacy layout has to be made in both to keep
	 * them reading identical data.
	 */
	void decodeLegacyAlt(RSByteBuffer buffer, int version) {
		valueIndexedState = new OwnerToggleOption(buffer.readUnsignedByte(), this);
		buffer.position -= 1614012901;
		levelState = new LevelSetting(buffer.readUnsignedByte() + 1, this);
		toggleState = new ConnectionToggle(buffer.readUnsignedByte(), this);
		buffer.position -= 1614012901;
		modeValueState = new TriStateOption(buffer.readUnsignedByte(), this);
		spriteState = new SpriteOption(buffer.readUnsignedByte(), this);
		buffer.readUnsignedByte();
		rangeValueState = new RangeOption(buffer.readUnsignedByte(), this);
		int firstValue = buffer.readUnsignedByte();
		int secondValue = 0;
		if (version >= 17) {
			secondValue = buffer.readUnsignedByte();
		}
		// Takes the larger of the two old bytes, or the first alone before version 17, where
		// secondValue stays 0.
		flaggedValue = new DependentLevelOption(firstValue > secondValue ? firstValue : secondValue, this);
		boolean firstFlag = true;
		boolean secondFlag = true;
		if (version >= 2) {
			firstFlag = buffer.readUnsignedByte() == 1;
			if (version >= 17) {
				secondFlag = buffer.readUnsignedByte() == 1;
			}
		} else {
			firstFlag = buffer.readUnsignedByte() == 1;
			buffer.readUnsignedByte();
		}
		// Before version 17 secondFlag is still true here, so the result is 1 regardless of the
		// first flag byte.
		stateIndexed = new StateIndexedSetting((firstFlag | secondFlag) ? 1 : 0, this);
		triggerState = new TriggerSetting(buffer.readUnsignedByte(), this);
		stateSetting = new DependentToggleOption(buffer.readUnsignedByte(), this);
		lockedValue = new ToolkitRestrictedOption(buffer.readUnsignedByte(), this);
		extraState = new ExtraSetting(buffer.readUnsignedByte(), this);
		offsetState1 = new ByteRangeOption(buffer.readUnsignedByte(), this);
		if (version >= 20) {
			offsetState3 = new ByteRangeOption(buffer.readUnsignedByte(), this);
		} else {
			offsetState3 = new ByteRangeOption(offsetState1.getValue(191577883), this);
		}
		offsetState4 = new ByteRangeOption(buffer.readUnsignedByte(), this);
		offsetState2 = new ByteRangeOption(buffer.readUnsignedByte(), this);
		if (version >= 21) {
			offsetState5 = new ByteRangeOption(buffer.readUnsignedByte(), this);
		} else {
			offsetState5 = new ByteRangeOption(offsetState4.getValue(191577883), this);
		}
		if (version >= 1) {
			buffer.skipValue(661114382);
			buffer.skipValue(-1637669001);
		}
		if (version >= 3 && version < 6) {
			buffer.readUnsignedByte();
		}
		if (version >= 4) {
			valueState = new CapacityLimitedOption(buffer.readUnsignedByte(), this);
		}
		buffer.skipPadding((byte) 2);
		if (version >= 6) {
			clampedValueState = new MultiStateSetting(buffer.readUnsignedByte(), this);
		}
		if (version >= 7) {
			toggleValueState = new ToggleOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 8) {
			buffer.readUnsignedByte();
		}
		if (version >= 9) {
			modeState = new ModeSetting(buffer.readUnsignedByte(), this);
		}
		if (version >= 10) {
			cycleState = new LinkedStateToggle(buffer.readUnsignedByte(), this);
		}
		if (version >= 11) {
			primaryState = new ModeOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 12) {
			modeValueState = new TriStateOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 13) {
			inactiveState = new InactiveSetting(buffer.readUnsignedByte(), this);
		}
		if (version >= 14) {
			enabledState = new RendererOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 15) {
			clampedState = new FiveLevelOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 16) {
			indexedState = new IndexedSetting(buffer.readUnsignedByte(), this);
		}
		if (version >= 18) {
			levelIndexState = new LevelToggle(buffer.readUnsignedByte(), this);
		}
		if (version >= 19) {
			secondaryModeState = new DependentModeOption(buffer.readUnsignedByte(), this);
		}
		if (version >= 22) {
			stubState = new StubToggle(buffer.readUnsignedByte(), this);
		}
	}

	/**
	 * Writes the same bytes as encode, in the same order and with version 27 first; writeSettings
	 * uses this one for the login block.
	 */
	public RSByteBuffer encodeAlt(int dummy) {
		RSByteBuffer buffer = new RSByteBuffer(BUFFER_SIZE);
		buffer.writeValue(27, -2105560055);
		buffer.writeValue(lockedValue.getValue((byte) 118), -1508413822);
		buffer.writeValue(cycleState.getCycleIndexA(-1495837879), -850684647);
		buffer.writeValue(valueIndexedState.getValueIndexed(227621043), -2107310747);
		buffer.writeValue(modeState.getModeValue((byte) 14), -843835594);
		buffer.writeValue(valueByteState.getValueByte((byte) 115), -1139019870);
		buffer.writeValue(spriteState.getSpriteValue((byte) 92), -1434511947);
		buffer.writeValue(stateSetting.getStateIndexed((short) 1000), -1690139231);
		buffer.writeValue(inactiveState.getValueFor(1181499619), -1331121548);
		buffer.writeValue(toggleState.getToggleIndexA(2084189846), -666686560);
		buffer.writeValue(modeValueState.getModeValueWithArg((byte) 81), -1026692251);
		buffer.writeValue(stateIndexed.getStateValue(1802474004), -1587561745);
		buffer.writeValue(flaggedValue.getValue(-1462311694), -1440903989);
		buffer.writeValue(storedValueState.getValueFor(1713807148), -1263989763);
		buffer.writeValue(valueState.getValue(-930365317), -1126710968);
		buffer.writeValue(levelState.getStoredValue(), -316914613);
		buffer.writeValue(secondaryModeState.getModeWithArg(-1822752198), -77967349);
		buffer.writeValue(rangeState.getRangeIndexC(-1179371992), -1336071997);
		buffer.writeValue(rangeValueState.getRangeValueWithArg(-1532472095), -617282666);
		buffer.writeValue(indexedState.getValueIndexed(-1558144080), -1027733030);
		buffer.writeValue(enabledState.getValueIndexed(681768959), -986979653);
		// Placeholder for the byte decode reads and drops before triggerState.
		buffer.writeValue(0, -1561711591);
		buffer.writeValue(triggerState.getTriggerValue((byte) 25), -1109579709);
		buffer.writeValue(clampedValueState.getValueFor(432949471), -1764606597);
		buffer.writeValue(primaryState.getModeWithArg(-2090594010), -2067492768);
		buffer.writeValue(levelIndexState.getLevelIndexB((byte) 10), -1441120251);
		buffer.writeValue(clampedState.getValue(-2143511300), -739394310);
		buffer.writeValue(stubState.getStubIndexA(-1004220726), -576642762);
		buffer.writeValue(toggleValueState.getToggleValue((byte) 1), -1190564333);
		buffer.writeValue(levelValueState.getLevelValueWithArg((byte) -103), -1373450614);
		buffer.writeValue(offsetState1.getValue(191577883), -1173454061);
		buffer.writeValue(offsetState2.getValue(191577883), -1812365825);
		buffer.writeValue(offsetState3.getValue(191577883), -1380648736);
		buffer.writeValue(offsetState4.getValue(191577883), -1298063628);
		buffer.writeValue(offsetState5.getValue(191577883), -1038072153);
		buffer.writeValue(extraState.getExtraValue(2009548644), -578027811);
		return buffer;
	}

	/**
	 * Writes the saved preferences into a login block: their length in one byte, then the bytes
	 * encodeAlt gives.
	 */
	static void writeSettings(RSByteBuffer out, byte dummy) {
		// ClientState.preferences must already be set; its current option values are encoded fresh
		// on each call.
		RSByteBuffer encoded = ClientState.preferences.encodeAlt(-625360076);
		// The count of bytes encodeAlt wrote is taken from encoded.position. That count sets the
		// length byte and how much of encoded.data is copied, so the buffer's unused capacity is
		// not sent.
		int length = encoded.position * -463893485;
		out.writeByte(length, -948254391);
		out.writeBytes(encoded.data, 0, length, -1747807403);
	}

	/**
	 * Builds an instance with no saved data, so every option starts from its default.
	 */
	public ClientSettings(ClientState2 owner, int enabledValue) {
		clientState = owner;
		// osArch is lowercased before the search, so both "arm" and "ARM" count as a match.
		entityDefLoader = new EntityDefLoader(GameShell.maxMemoryMb * -903116983, -1845752707 * GameShell.processorCount, TransitionRenderer.osArch.toLowerCase().indexOf("arm") != -1);
		enabledStateCopy = new RendererOption(enabledValue, this);
		// With reset true every field is rebuilt, enabledStateCopy included. enabledStateCopy then
		// takes enabledState's default value rather than enabledValue.
		createComponents(true, 717521884);
	}

	/**
	 * True in the start-up loading states (0 and 2 to 7), the ones client.updateLogic hands to
	 * the loader; no console input is taken then.
	 */
	static boolean isIdle(int gameState, byte dummy) {
		return gameState == 0 || gameState >= 2 && gameState <= 7;
	}

	/**
	 * The UTC date of millis in the language's locale, "dd-MMM-yyyy", with " HH:mm" after it when
	 * withTime is set. An unknown language id falls back to English.
	 */
	public static String formatTime(long millis, int languageId, boolean withTime, int dummy) {
		Language language = Language.getById(languageId, 0);
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(withTime ? "dd-MMM-yyyy HH:mm" : "dd-MMM-yyyy",
				language == null ? java.util.Locale.ENGLISH : language.getLocale(0));
		// Fixing the zone to UTC makes the same millis format identically whatever the machine's
		// default time zone is.
		format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		return format.format(new java.util.Date(millis));
	}

	/**
	 * Returns the same loader object as getBounds.
	 */
	public EntityDefLoader getBoundsAlt(byte dummy) {
		return entityDefLoader;
	}

	/**
	 * Same steps as applyToBuffer: apply the value, then recheck every option.
	 */
	public void applyToBufferAlt(RegionOrigin setting, int value, int dummy) {
		setting.applyValue(value, 1450229255);
		refreshAll((byte) -62);
	}

	/**
	 * Runs the same per-option checks in the same order as refreshAll; no field is cleared or
	 * replaced. Every field must be non-null first.
	 */
	void clearComponents() {
		lockedValue.clampValueIfLocked((byte) -47);
		lockedValueCopy.clampValueIfLocked((byte) -6);
		cycleState.clampCycleIndex(821464976);
		valueIndexedState.clampStateIndexed(-1983839742);
		modeState.clampMode(-138377743);
		valueByteState.clampStateIndexed(-1138990803);
		spriteState.validateSpriteModeWithArg(-1459860530);
		stateSetting.clampStateSetting((byte) 68);
		inactiveState.resetIfInactive(16711935);
		toggleState.resetToggleIfOfflineB(-1290752887);
		modeValueState.validateModeWithArg(-222896497);
		stateIndexed.clampStateIndexed(1210047432);
		flaggedValue.clampValueWithFlag(1547768960);
		storedValueState.clampValue(741537754);
		valueState.clampValueWithFlag((byte) -119);
		levelState.clampValue(-1498732736);
		levelStateCopy.clampValue(-1704374445);
		secondaryModeState.validateModeWithArg(-78785502);
		rangeState.clampRangeIndex(1532048839);
		rangeValueState.validateRangeMode((byte) 24);
		indexedState.clampStateIndexed(16711680);
		enabledState.clampState(-1164558528);
		enabledStateCopy.clampState(-1164558528);
		triggerState.clampTrigger((byte) -114);
		clampedValueState.clampValue((short) -11479);
		clampedValueCopy.clampValue((short) -17822);
		primaryState.resetIfInvalidPrimary((byte) -2);
		levelIndexState.clampLevelIndexB(-1624171322);
		clampedState.clampValue(-1626909654);
		stubState.noOpByte((byte) -1);
		toggleValueState.validateToggleModeWithArg((byte) 6);
		levelValueState.updateLevelPrimary((byte) 54);
		offsetState1.clampValueFrom(-1701114241);
		offsetState2.clampValueFrom(-1766500656);
		offsetState3.clampValueFrom(-1882172983);
		offsetState4.clampValueFrom(-1759404485);
		offsetState5.clampValueFrom(-1857802383);
		extraState.clampExtra(1839175589);
	}

	/**
	 * Same steps as applyToBuffer: apply the value to the setting, then run refreshAll.
	 */
	public void applyToBufferAlt2(RegionOrigin setting, int value) {
		setting.applyValue(value, 1742210374);
		refreshAll((byte) -48);
	}

	public ClientState2 getOwnerAlt() {
		return clientState;
	}

	/**
	 * Returns the loader built in the constructor, the same object getBounds returns.
	 */
	public EntityDefLoader getLayout() {
		return entityDefLoader;
	}

	/**
	 * Also returns that same loader object.
	 */
	public EntityDefLoader getLayoutAlt() {
		return entityDefLoader;
	}

	/**
	 * Despite its name it replaces nothing: it repeats refreshAll's per-option checks in the same
	 * order, so all fields must already exist.
	 */
	void resetAllParts() {
		lockedValue.clampValueIfLocked((byte) -26);
		lockedValueCopy.clampValueIfLocked((byte) -75);
		cycleState.clampCycleIndex(-1737021462);
		valueIndexedState.clampStateIndexed(-342420596);
		modeState.clampMode(355506510);
		valueByteState.clampStateIndexed(-359288023);
		spriteState.validateSpriteModeWithArg(-1452720525);
		stateSetting.clampStateSetting((byte) 83);
		inactiveState.resetIfInactive(16711935);
		toggleState.resetToggleIfOfflineB(-1290752887);
		modeValueState.validateModeWithArg(-64972627);
		stateIndexed.clampStateIndexed(2122214659);
		flaggedValue.clampValueWithFlag(1881269239);
		storedValueState.clampValue(1466309190);
		valueState.clampValueWithFlag((byte) 0);
		levelState.clampValue(-1314348948);
		levelStateCopy.clampValue(-1237678902);
		secondaryModeState.validateModeWithArg(-1724705790);
		rangeState.clampRangeIndex(1686137681);
		rangeValueState.validateRangeMode((byte) 117);
		indexedState.clampStateIndexed(16711680);
		enabledState.clampState(-1164558528);
		enabledStateCopy.clampState(-1164558528);
		triggerState.clampTrigger((byte) -44);
		clampedValueState.clampValue((short) -23114);
		clampedValueCopy.clampValue((short) -27953);
		primaryState.resetIfInvalidPrimary((byte) -81);
		levelIndexState.clampLevelIndexB(-1624171322);
		clampedState.clampValue(-1626909654);
		stubState.noOpByte((byte) -62);
		toggleValueState.validateToggleModeWithArg((byte) 6);
		levelValueState.updateLevelPrimary((byte) 55);
		offsetState1.clampValueFrom(-2030731023);
		offsetState2.clampValueFrom(-1787870683);
		offsetState3.clampValueFrom(-1158089496);
		offsetState4.clampValueFrom(-1431633625);
		offsetState5.clampValueFrom(-1090717018);
		extraState.clampExtra(1080332722);
	}

	/**
	 * Maps a coordinate pair to one axis for a quarter-turn count; masking with 3 makes 5 behave
	 * as 1 and -1 as 3. For x=2, y=5, rotations 0 to 3 give 2, 5, 5 and 2. Inputs in 0..7 stay in
	 * 0..7.
	 */
	public static int rotateValue(int x, int y, int rotation, int dummy) {
		rotation &= 3;
		if (rotation == 0) {
			return x;
		}
		if (rotation == 1) {
			return y;
		}
		if (2 == rotation) {
			return 7 - x;
		}
		return 7 - y;
	}

	static final void executeStackOp(ScriptStack stack, byte dummy) {
		// Uses the alternate frame while altFrameActive is set, otherwise the main frame; the
		// param change goes to that frame's location.
		ScriptFrame frame = (stack.altFrameActive ? stack.altFrame : stack.mainFrame);
		LocationDefinition location = frame.location;
		// The stack pointer is lowered first; the param id is read at the new pointer and the
		// value from the slot after it.
		int paramId = (stack.intStack[(stack.intStackPointer -= -1048179738) * 857676603]);
		int value = stack.intStack[857676603 * stack.intStackPointer + 1];
		// The id must name an existing definition, since its default is read on the next line
		// without a null check.
		FieldDefinition definition = (ConditionCatalog.definitions.getDefinition(paramId, -230316913));
		// Only non-default values are stored on the location. With a default of 0, a value of 0
		// removes the param, while a value of 3 sets it.
		if (-1589053049 * definition.defaultInt != value) {
			location.setIntParamWithType(paramId, value, -1949672779);
		} else {
			location.removeParam(paramId, (byte) 22);
		}
	}
}
