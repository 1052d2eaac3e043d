/**
 * Wraps one numbered page method that the applet calls in its host page, and also holds static
 * script-op and per-tick helpers. Each instance turns its stored number into a method name. Every
 * invoke or call method passes that name with HorizontalAlignment.applet to AppletBridge, either
 * as a page function with no arguments or as an applet method with an argument array. The try
 * variants wrap those calls and swallow every Throwable, so a failed page call never reaches the
 * caller. The static helpers use no instance state and act on a ScriptStack, an Actor, interface
 * components or the shared caches.
 */
public class AppletMethodType {
	public static AppletMethodType type4 = new AppletMethodType(4);
	public static AppletMethodType type1 = new AppletMethodType(1);
	public static AppletMethodType type6 = new AppletMethodType(6);
	public static AppletMethodType type11 = new AppletMethodType(11);
	protected static DataStream dataStream;
	public static WorkerQueueThread workerQueue;
	public static CompassModel compassModel;
	public static AppletMethodType type15 = new AppletMethodType(15);
	public static AppletMethodType type9;
	public static AppletMethodType type12;
	public static AppletMethodType type7;
	public static AppletMethodType type14;
	public static AppletMethodType type3;
	public static AppletMethodType type10;
	public static AppletMethodType type8 = new AppletMethodType(8);
	public static AppletMethodType type5;
	public static AppletMethodType type13;
	public static AppletMethodType type2;
	/**
	 * Holds the type's number in scaled form; within this class only getMethodName and getIdName
	 * read it.
	 */
	int code;
	protected static CachedFileBuffer[] cachedFileBuffers;
	// The page method that flushes the shared cache; the code doesn't show which number it is.
	public static AppletMethodType FLUSH_CACHE;
	// The page methods that send a message, run a callback with a string and report the session; the
	// code doesn't show their numbers either.
	public static AppletMethodType sendMethod;
	// The page method the stop-sound script op calls; the code does not show which type it is.
	public static AppletMethodType instance;
	public static AppletMethodType callback;
	public static AppletMethodType invoker;

	static {
		// The remaining types are built here. Field initializers and this block run in textual
		// order during class initialization, so every numbered type exists before any static
		// method runs.
		type12 = new AppletMethodType(12);
		type7 = new AppletMethodType(7);
		type14 = new AppletMethodType(14);
		type9 = new AppletMethodType(9);
		type3 = new AppletMethodType(3);
		type13 = new AppletMethodType(13);
		type10 = new AppletMethodType(10);
		type5 = new AppletMethodType(5);
		type2 = new AppletMethodType(2);
	}

	/**
	 * Pops a string and then an int character code, and pushes the string with that char appended
	 * into the slot the string came from. A code of -1 throws after both pops, so nothing is
	 * pushed. For example, "ab" with code 99 pushes "abc".
	 */
	static final void appendCharOp(ScriptStack stack, int guard) {
		String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
		int charCode = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		if(-1 == charCode) {
			throw new RuntimeException("");
		}
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = text + (char) charCode;
	}

	/**
	 * Pushes the index of the first size option whose width and height match the values read from
	 * ScreenMetrics.sharedCounter and ScreenLayout.cachedX, or -1 if none does. When
	 * WindowUtils.enabled is false the list is not searched and -1 is pushed, so exactly one int
	 * is always added.
	 */
	static final void findMatchingEntryIndex(ScriptStack stack, int guard) {
		int counter = ScreenMetrics.sharedCounter * 880136983;
		int x = ScreenLayout.cachedX * 786051595;
		int matchIndex = -1;
		if(WindowUtils.enabled) {
			SizeOption[] entries = SizeOptions.list(-690804395);

			for(int index = 0; index < entries.length; ++index) {
				SizeOption entry = entries[index];
				if(counter == entry.width * 1358077681 && x == entry.height * -1513444067) {
					matchIndex = index;
					break;
				}
			}
		}

		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = matchIndex;
	}

	/**
	 * Errors as well as exceptions are caught and dropped, so the caller cannot tell whether the
	 * page method ran.
	 */
	public void trySendArgsWithFlag(Object[] args, int guard) {
		try {
			this.invokeWithArgs(args, (byte) 93);
		} catch (Throwable ignored) {
			;
		}

	}

	/**
	 * Advances an actor's animations by one tick, in this order: the stance, each spot-animation
	 * slot, the main animator, then the delayed animators. While the actor is in a forced move,
	 * sequences in action group 3 are stopped and those in group 1 are held, using the same test
	 * in each place.
	 */
	static final void updateActorState(Actor actor, short guard) {
		StanceAnimator stance = actor.stanceAnimator;
		if(stance.hasSequence(-1371443904) && stance.advance(1, 2070105888) && stance.isFinishedD(-1249683722)) {
			// A finished stance restarts with a random base animation. sequenceActive then stays set
			// only if that start left a sequence in place.
			if(stance.sequenceActive) {
				stance.startLooped(actor.getStanceDefinition(653820138).pickRandomConfigIdC(553102842), false, true, (short) -31547);
				stance.sequenceActive = stance.hasSequence(-1887197664);
			}

			stance.resetWithDelay(242987817);
		}

		for(int slot = 0; slot < actor.spotAnimSlots.length; ++slot) {
			// Slots whose scaled id is -1 are empty and are left alone.
			if(-191538555 * actor.spotAnimSlots[slot].id != -1) {
				Animator animator = actor.spotAnimSlots[slot].animator;
				// The movement rules apply only when the animator reports a delay and the slot's
				// definition is flagged; any other slot just advances below.
				if(animator.hasDelayShort((short) 26578)) {
					ModelDefinition3 definition = CacheLoaderHolder.cacheLoader.getEntryWithFlag(-191538555 * actor.spotAnimSlots[slot].id, -2024023315);
					ObjectDefinition6 sequence = animator.getSequence(-2004945706);
					if(definition.flagged) {
						if(3 == 722953533 * sequence.actionGroup) {
							// Counts as moving when steps are pending, the forced move's start is at or
							// before the loop cycle, and its end is already behind it.
							if(0 < 1534963931 * actor.pendingSteps && 955856993 * actor.startTick <= client.gameCycle * 1032954575 && 1090279101 * actor.targetTick < 1032954575 * client.gameCycle) {
								// Stopping the sequence, resetting the id and then continuing ends
								// the spot animation on this tick without advancing it.
								animator.startSequence(-1, (byte) 40);
								actor.spotAnimSlots[slot].id = 2067362227;
								continue;
							}
						} else if(1 == 722953533 * sequence.actionGroup && 0 < 1534963931 * actor.pendingSteps && 955856993 * actor.startTick <= 1032954575 * client.gameCycle && 1090279101 * actor.targetTick < 1032954575 * client.gameCycle) {
							// A group 1 spot animation is not advanced at all while the actor is
							// moving.
							continue;
						}
					}
				}

				if(animator.advance(1, 1542006408) && animator.isFinishedD(-753040832)) {
					animator.startSequence(-1, (byte) -90);
					actor.spotAnimSlots[slot].id = 2067362227;
				}
			}
		}

		Animator mainAnimator = actor.animator;
		if(mainAnimator.hasSequence(-1154375170)) {
			ObjectDefinition6 sequence = mainAnimator.getSequence(-2122397919);
			if(sequence.actionGroup * 722953533 == 3) {
				if(0 < 1534963931 * actor.pendingSteps && 955856993 * actor.startTick <= client.gameCycle * 1032954575 && 1090279101 * actor.targetTick < 1032954575 * client.gameCycle) {
					// Each stop of the main sequence also drops queuedAnimations.
					actor.queuedAnimations = null;
					mainAnimator.startSequence(-1, (byte) -48);
				} else if(mainAnimator.advance(1, 445836263) && mainAnimator.isFinishedD(-354881374)) {
					actor.queuedAnimations = null;
					mainAnimator.startSequence(-1, (byte) 104);
				}
			} else if(1 == 722953533 * sequence.actionGroup) {
				if(0 < 1534963931 * actor.pendingSteps && 955856993 * actor.startTick <= client.gameCycle * 1032954575 && 1090279101 * actor.targetTick < 1032954575 * client.gameCycle) {
					// While moving, a group 1 sequence only gets loop delay 1 and is not advanced.
					// Once movement ends, the delay returns to 0 and the sequence advances and can
					// finish as usual.
					mainAnimator.setDelayWithLoop(1, -1941710965);
				} else {
					mainAnimator.setDelayWithLoop(0, -1137664672);
					if(mainAnimator.advance(1, 445836263) && mainAnimator.isFinishedD(-354881374)) {
						actor.queuedAnimations = null;
						mainAnimator.startSequence(-1, (byte) 104);
					}
				}
			} else if(mainAnimator.advance(1, 445836263) && mainAnimator.isFinishedD(-354881374)) {
				actor.queuedAnimations = null;
				mainAnimator.startSequence(-1, (byte) 104);
			}
		}

		for(int index = 0; index < actor.delayedAnimators.length; ++index) {
			DelayedAnimator delayed = actor.delayedAnimators[index];
			if(null != delayed) {
				// A positive delay counts down first. Only after it runs out does the animator
				// advance, and its slot is emptied once the sequence finishes.
				if(0 < 396366423 * delayed.delay) {
					delayed.delay -= 336525671;
				} else if(delayed.advance(1, 1909127618) && delayed.isFinishedD(-786512541)) {
					actor.delayedAnimators[index] = null;
				}
			}
		}

	}

	public Object invokeNoArgsResult() throws Throwable {
		return AppletBridge.callPageFunction(HorizontalAlignment.applet, this.getMethodName(-2108803814), -2132949371);
	}

	AppletMethodType(int value) {
		this.code = value * -1126957735;
	}

	/**
	 * The name is an underscore followed by the number recovered from code.
	 */
	public String getMethodName(int guard) {
		return "_" + this.code * -626885911;
	}

	public Object invokeNamed(int guard) throws Throwable {
		return AppletBridge.callPageFunction(HorizontalAlignment.applet, this.getMethodName(-2072166297), -2091268259);
	}

	public Object invokeWithArgs(Object[] args, byte guard) throws Throwable {
		return AppletBridge.callAppletMethod(HorizontalAlignment.applet, this.getMethodName(-2063189270), args, -1311706589);
	}

	public String getIdName() {
		return "_" + this.code * -626885911;
	}

	public Object callWithArgs(Object[] args) throws Throwable {
		return AppletBridge.callAppletMethod(HorizontalAlignment.applet, this.getMethodName(-2128999916), args, -22075164);
	}

	public Object callNoArgs() throws Throwable {
		return AppletBridge.callPageFunction(HorizontalAlignment.applet, this.getMethodName(-2048736719), -2093456896);
	}

	/** Calls the page method with no arguments; a failure is ignored, as in trySendArgs. */
	public void trySendNoArgsWithCode(int guard) {
		try {
			this.invokeNoArgsResult();
		} catch (Throwable ignored) {
			;
		}

	}

	public void trySendArgs(Object[] args) {
		try {
			this.invokeWithArgs(args, (byte) 23);
		} catch (Throwable ignored) {
			;
		}

	}

	/**
	 * Sizes what hangs off this component using its scroll size on each axis where that is
	 * nonzero, and its plain size otherwise; for example, a zero scrollWidth with a width of 300
	 * gives 300. That size goes to updateComponents for the array and for any children, then to
	 * the interface opened on this component's id. For the root component it also goes to every
	 * stacked player and every tracked NPC.
	 */
	static void renderMapRegion(LocationDefinition[] components, LocationDefinition component, boolean flag, byte guard) {
		int width = 0 != 994401973 * component.scrollWidth? 994401973 * component.scrollWidth: component.width * -712446247;
		int height = -114950703 * component.scrollHeight != 0?-114950703 * component.scrollHeight: component.height * -1603618007;
		ObjectDefinition.updateComponents(components, component.id * 1348581957, width, height, flag, -778926379);
		if(component.children != null) {
			ObjectDefinition.updateComponents(component.children, component.id * 1348581957, width, height, flag, 2058713289);
		}

		InterfaceNode node = (InterfaceNode) client.openInterfaces.get(1348581957 * component.id);
		if(node != null) {
			UpdateQueue.resizeInterface(-1618985261 * node.groupId, width, height, flag, -1172167524);
		}

		int count;
		int index;
		if(component == client.rootComponent) {
			count = -2078380393 * PlayerSyncReader.playerStackSize;
			int[] playerIndices = PlayerSyncReader.playerStack;

			for(index = 0; index < count; ++index) {
				Player player = client.players[playerIndices[index]];
				if(null != player) {
					player.translate(width, height, flag, -1913159653);
				}
			}

			// count is reused as the index over tracked NPCs; ids not found in npcTable are
			// skipped.
			for(count = 0; count < client.trackedCount * -541978605; ++count) {
				int npcIndex = client.trackedIndices[count];
				ObjectNode npcNode = (ObjectNode) client.npcTable.get(npcIndex);
				if(npcNode != null) {
					Actor npc = (Actor) npcNode.value;
					npc.translate(width, height, flag, -1468603196);
				}
			}

		}
	}

	/**
	 * Stores the scaled limit in ScriptFrame.baseFlags, then clears the primary and secondary
	 * caches, each inside a lock on that cache object. Code synchronized on either cache therefore
	 * never sees it cleared midway. The two locks are taken one after the other, never together.
	 */
	public static void resetCaches(int limit, byte guard) {
		ScriptFrame.baseFlags = limit * -5164353;
		synchronized (CacheRegistry.primaryCache) {
			CacheRegistry.primaryCache.clear((short) -22138);
		}

		synchronized (CacheRegistry.secondaryCache) {
			CacheRegistry.secondaryCache.clear((short) -16477);
		}

	}

	public void trySendArgsAlt(Object[] args) {
		try {
			this.invokeWithArgs(args, (byte) -38);
		} catch (Throwable ignored) {
			;
		}

	}

	public void tryInvoke() {
		try {
			this.invokeNamed(1238789128);
		} catch (Throwable ignored) {
			;
		}

	}

	public void trySendArgsSilently(Object[] args) {
		try {
			this.invokeWithArgs(args, (byte) 12);
		} catch (Throwable ignored) {
			;
		}

	}

	public void tryInvokeNamed(int guard) {
		try {
			this.invokeNamed(1238789128);
		} catch (Throwable ignored) {
			;
		}

	}

	public void tryInvokeQuietly() {
		try {
			this.invokeNamed(1238789128);
		} catch (Throwable ignored) {
			;
		}

	}

	/**
	 * Instruction 17: forgets the result of the last login (see LoginManager2.flushLoginState).
	 * The stack is not touched.
	 */
	static final void runSlotUpdateOp(ScriptStack stack, byte guard) {
		LoginManager2.flushLoginState();
	}
}
