/**
 * Provides clock objects and a dispatcher for script instructions, both in one abstract class.
 * Four public static factories each try to build a PreferredClock and fall back to a FallbackClock
 * when that throws, so a failure in PreferredClock's constructor never reaches the caller. Three
 * final sleep helpers read a tick value through the subclass, pass positive readings to
 * ComponentList, and then return whatever the subclass's poll gives. START_TIME and getTicks
 * measure elapsed time from the moment Clock is initialized. The static execute method maps a
 * scaled instruction id to one handler per case, and some of its targets are the small stack
 * helpers declared at the end of the class.
 */
public abstract class Clock {
    // Prefers PreferredClock and falls back to FallbackClock if it cannot be created.
    public static Clock createClock() {
        // The try covers only construction. Any Throwable from PreferredClock's constructor or its
        // class initialization sends control to the catch, including Errors such as a failure to
        // load or link that class, not just Exceptions.
        try {
            return new PreferredClock();
        } catch (Throwable throwable) {
            // If FallbackClock's constructor also throws, nothing catches it here, and the
            // exception goes to the caller of createClock.
            return new FallbackClock();
        }
    }

    abstract long readTimestamp();

    /**
     * Works in three steps: take a reading, report it if it is positive, then wait. The int
     * returned is exactly poll's result, and millis reaches poll unchanged.
     */
    final int sleepFor(long millis) {
        // The constant passed to readTicks is the only difference between this call and the
        // matching calls in sleepUntil and sleepBriefly. What the constant selects is decided by
        // the subclass.
        long timestamp = readTicks(2110136130);
        // Only strictly positive readings are reported. A reading of 0 or any negative value skips
        // the enqueue and goes straight to poll; a reading of 1 is queued.
        if (timestamp > 0L) {
            ComponentList.enqueueTimestamp(timestamp);
        }

        // Poll runs whether or not a timestamp was queued, so an empty or non-positive reading
        // neither skips nor shortens the wait.
        return poll(millis);
    }

    /**
     * Each subclass supplies this. The three sleep helpers call it with different fixed constants
     * and treat any result above zero as a timestamp to hand to ComponentList.
     */
    abstract long readTicks(int i);

    /**
     * Follows the same read, report-if-positive, poll sequence as sleepFor, with its own readTicks
     * constant. millis is handed to poll as given, with no conversion in this method.
     */
    final int sleepUntil(long millis) {
        long timestamp = readTicks(303023790);
        if (timestamp > 0L) {
            ComponentList.enqueueTimestamp(timestamp);
        }

        return poll(millis);
    }

    abstract long readOffset(int i);

    abstract void reset();

    /**
     * The three sleep helpers call this last, and they return its int result unchanged, so its
     * meaning is the meaning of their results.
     */
    abstract int poll(long millis);

    abstract long getNanos();

    abstract long getMillis();

    abstract int checkDeadline(long deadline);

    abstract int checkInterval(long interval);

    abstract long getLastTick();

    abstract long getBaseTick();

    /**
     * The constructor is package-private, so only classes in the same package can extend Clock.
     * The public factories are the way other code obtains an instance.
     */
    Clock() {
    }

    /**
     * Has the same body as createClock, createPreciseClock and createFallbackClock. Each call
     * constructs a new object rather than reusing one, so two calls return two separate clocks.
     */
    public static Clock createTimer() {
        try {
            return new PreferredClock();
        } catch (Throwable throwable) {
            return new FallbackClock();
        }
    }

    /**
     * Chooses a subclass the same way as the other factories. Any difference in precision comes
     * only from which subclass is built, since nothing here configures the result.
     */
    public static Clock createPreciseClock() {
        try {
            return new PreferredClock();
        } catch (Throwable throwable) {
            return new FallbackClock();
        }
    }

    /**
     * Even this factory tries PreferredClock first. A FallbackClock is returned only when that
     * construction throws.
     */
    public static Clock createFallbackClock() {
        try {
            return new PreferredClock();
        } catch (Throwable throwable) {
            return new FallbackClock();
        }
    }

    /** When the client started, by Clock2. */
    static final long START_TIME = Clock2.currentTime(0);

    /** Milliseconds since the client started; the loading bars animate from it. */
    static int getTicks(short dummy) {
        // The fresh reading minus the captured start is cast to int, which keeps only the low 32
        // bits. Once the difference passes Integer.MAX_VALUE it wraps: a difference of
        // 2,147,483,648 becomes -2,147,483,648. Both readings come from Clock2.currentTime with
        // the same argument, so their units agree.
        return (int) (Clock2.currentTime(0) - START_TIME);
    }

    abstract long getStartTick();

    abstract void setPriority(int priority);

    /**
     * Repeats the read, report, poll pattern of sleepFor and sleepUntil; only the readTicks
     * constant differs. Any change to that pattern has to be made in all three helpers to keep
     * them consistent.
     */
    final int sleepBriefly(long millis) {
        long timestamp = readTicks(-626697714);
        if (timestamp > 0L) {
            ComponentList.enqueueTimestamp(timestamp);
        }

        return poll(millis);
    }

    // Dispatches a script instruction to the handler for its opcode.
    static final void execute(Variant instruction, ScriptStack stack, int unused) {
        // numericId is multiplied by a fixed constant in int arithmetic, which wraps on overflow,
        // and the product picks the case rather than the stored field itself. Code that builds
        // instructions must therefore store numericId in whatever form yields the intended case
        // under this multiplication.
        switch (instruction.numericId * -1063274805) {
            // Each case passes the same stack to one handler and then breaks, so exactly one
            // handler runs per instruction and no case falls through. The second argument is a
            // fixed literal at each call site and differs from call to call.
            case 0:
                // AppearanceApplier also holds the handlers for cases 292, 357, 532, 714 and 765.
                // A change to static state in that class can reach all of these cases, not just
                // this one.
                AppearanceApplier.handleOpcode0(stack, -848764472);
                break;
            case 1:
                // ResourceCache is also reached from cases 81, 455 and 947. The same class also
                // owns the cache that setActiveIndex clears through ArchiveStore, so edits there
                // can interact with these cases.
                ResourceCache.removeEntityGroupOp(stack, 645606812);
                break;
            case 2:
                // ScriptTextOps also serves cases 260 and 458, through pushIndexedObject and
                // triggerRefresh.
                ScriptTextOps.pushStaticCounter(stack, -585444701);
                break;
            case 3:
                // ObjectDefinitionCache is also the target of cases 57 and 416. The literal passed
                // here is cast to byte, so it must fit in the byte range of that handler's
                // parameter.
                ObjectDefinitionCache.resetWidgetState(stack, (byte) 20);
                break;
            case 4:
                Opcode4Handlers.handleOpcode4(stack, 1508418391);
                break;
            case 5:
                Transform.popShiftedValue(stack, (short) 852);
                break;
            case 6:
                // Opcode6Handlers also holds the handlers for cases 429 and 606. Its name follows
                // only one of the three cases it serves, so search by method rather than by class
                // name when tracing an opcode.
                Opcode6Handlers.handleOpcode6(stack, -1842770662);
                break;
            case 7:
                // FriendIgnoreList is also called for case 99, through pushFriendWorld.
                FriendIgnoreList.pushComponentSlot(stack, -1982267907);
                break;
            case 8:
                // Category is also the target of case 404, through scriptDrawImage.
                Category.scriptCharToUpper(stack, -1905766038);
                break;
            case 9:
                FontLoader.handleOpcode9(stack, (byte) 54);
                break;
            case 10:
                // ScriptOpHelper also serves cases 91 and 330, through pushByteField and
                // invokeWithTarget.
                ScriptOpHelper.pushAnInt(stack, -567949990);
                break;
            case 11:
                // ServerEnvironment is the target of cases 11, 156, 314, 385, 797, 854 and 979.
                // Its methods take either an int or a byte second argument depending on the case.
                ServerEnvironment.opHandleComponent(stack, -1704922840);
                break;
            case 12:
                // RequestFlushUtil is reached from cases 12, 24, 401, 482, 668, 799 and 966, more
                // than most classes in this switch. Shared static state in it is touched by many
                // different instructions.
                RequestFlushUtil.invokeScriptHandler(stack, -202417743);
                break;
            case 13:
                // CameraState also handles cases 868 and 942.
                CameraState.handleOpcode13(stack, (byte) -110);
                break;
            case 14:
                // LocationShape is also called for cases 51, 252, 348 and 562. The calls pass an
                // int, a byte or a short second argument according to each method's signature.
                LocationShape.enableFlagCommand(stack, -691393455);
                break;
            case 15:
                // ConditionalDefinition is also reached from cases 166 and 887.
                ConditionalDefinition.setActiveTabFromStack(stack, 305010605);
                break;
            case 16:
                // VariantEntry also serves case 340, with a short second argument there.
                VariantEntry.handleOpcode16(stack, 1136164179);
                break;
            case 17:
                // AppletMethodType also handles cases 483 and 707.
                AppletMethodType.runSlotUpdateOp(stack, (byte) 8);
                break;
            case 18:
                // TextureFormat also holds the handlers for cases 113, 614, 750, 923 and 955, six
                // cases in all counting this one.
                TextureFormat.handleOpcode18(stack, (byte) 0);
                break;
            case 19:
                // Opcode19Handlers also serves cases 725 and 927 through handleOpcode725 and
                // handleOpcode927.
                Opcode19Handlers.handleOpcode19(stack, (byte) 46);
                break;
            case 20:
                DefinitionCache5.pushWorldId(stack, (byte) -56);
                break;
            case 21:
                // CachedDefinition also handles cases 305, 689 and 916.
                CachedDefinition.handleOpcode21(stack, 1940089264);
                break;
            case 22:
                // OpcodeType is also the target of cases 36, 970 and 1006. Case 1006 is the
                // highest case in the switch, and case 36 uses a method with a similar name.
                OpcodeType.isFeatureAvailable(stack, -737743874);
                break;
            case 23:
                // SyncChannel is also reached from cases 149, 167, 272, 473 and 666.
                SyncChannel.runRefreshPair(stack, -431672566);
                break;
            case 24:
                RequestFlushUtil.pushByteValue(stack, -2028940792);
                break;
            case 25:
                // ConfigStore also handles cases 715, 792 and 833.
                ConfigStore.handleOpcode25(stack, 763069367);
                break;
            case 26:
                // NewsLoader serves two adjacent cases, 26 and 27, through different methods.
                NewsLoader.runComponentScript(stack, (byte) 2);
                break;
            case 27:
                NewsLoader.pushObjectField(stack, 1329733981);
                break;
            case 28:
                // AwtHost also holds the handlers for cases 339, 392, 779 and 901.
                AwtHost.handleOpcode28(stack, 1697208732);
                break;
            case 29:
                ReferenceSlot.pushParam(stack, (byte) -80);
                break;
            case 30:
                // AudioManager is also called for case 460, through pushWidgetState.
                AudioManager.flushAudioIfEnabled(stack, (byte) 2);
                break;
            case 31:
                // ScriptFlags is also the target of cases 304 and 1000.
                ScriptFlags.pushObjectDefinitionField(stack, (byte) 1);
                break;
            case 32:
                UiManager.handleOpcode32(stack, 2082099963);
                break;
            case 33:
                // TooltipPanel is reached from cases 33, 124, 457, 772, 859 and 863.
                TooltipPanel.invokeClientAction(stack, -1940218579);
                break;
            case 34:
                ClientOpcodes.pushMapSceneId(stack, 1928255436);
                break;
            case 35:
                // Opcode35Handlers also serves cases 505 and 519.
                Opcode35Handlers.handleOpcode35(stack, (byte) -125);
                break;
            case 36:
                OpcodeType.handleClassOpSecondary(stack, (byte) -22);
                break;
            case 37:
                FileOpener.handleOpcode37(stack, -170295487);
                break;
            case 38:
                // HuffmanCodec also serves cases 279 and 616. Its handlers live in the same class
                // name as the codec, so changes there can affect script behavior too.
                HuffmanCodec.pushFieldLength(stack, 564953522);
                break;
            case 39:
                TextureTables.pushPackedCoordinates(stack, (byte) 94);
                break;
            case 40:
                MinimapIconMode.invokeActorMethod(stack, 1632067395);
                break;
            case 41:
                // ScriptRunner also handles cases 506 and 925.
                ScriptRunner.handleOpcode41(stack, (byte) -77);
                break;
            case 42:
                // ParticleGroup is also the target of cases 800 and 905.
                ParticleGroup.handleOpcode42(stack, (byte) 31);
                break;
            case 43:
                ConditionTable.handleOpcode43(stack, 1703998818);
                break;
            case 44:
                // Opcode44Handlers also contains handleOpcode178 for case 178. Editing this class
                // can therefore affect two unrelated case numbers.
                Opcode44Handlers.handleOpcode44(stack, 465363413);
                break;
            case 45:
                // SceneObjectLoader is also reached from cases 319, 363, 477 and 959.
                SceneObjectLoader.openInterfaceScript(stack, (byte) 71);
                break;
            case 46:
                // ReflectionCacheHolder also handles cases 210 and 832.
                ReflectionCacheHolder.handleOpcode46(stack, -210784347);
                break;
            case 47:
                OwnerToggleOption.stripTags(stack, -831258866);
                break;
            case 48:
                ArraySorter.handleOpcode48(stack, -2060573560);
                break;
            case 49:
                BufferedSettings.pushCurrentLocation(stack, 401501695);
                break;
            case 50:
                LocEntity.scriptPushDefinitionResult(stack, -1759286298);
                break;
            case 51:
                LocationShape.sendStringPair(stack, 402594931);
                break;
            case 52:
                // ProgressBarRenderer also serves cases 191, 239, 242 and 386.
                ProgressBarRenderer.executeIsSelected(stack, 1126372115);
                break;
            case 53:
                ColorFilterConfig.handleOpcode53(stack, 188357075);
                break;
            case 54:
                // ShapeRenderer also holds the handlers for cases 75 and 723.
                ShapeRenderer.handleOpcode54(stack, -1088221576);
                break;
            case 55:
                WeakIdentityMap.executeStackOperation(stack, -487353109);
                break;
            case 56:
                EffectEntry.handleScriptOpA(stack, (byte) -86);
                break;
            case 57:
                ObjectDefinitionCache.pushPlayerCount(stack, (byte) 51);
                break;
            case 58:
                // ActorBase is reached from cases 58, 446, 461, 870 and 962.
                ActorBase.handleOpcode58(stack, 388111525);
                break;
            case 59:
                NamedEntryTable.opCharAt(stack, 1723192645);
                break;
            case 60:
                ParticleType.handleOpcode60(stack, (byte) -48);
                break;
            case 61:
                // SceneObject.pushClientState is also called for case 343, with a different
                // literal. The call sites differ only in that second argument, so whether the two
                // cases behave alike depends on whether pushClientState reads it.
                SceneObject.pushClientState(stack, 65280);
                break;
            case 62:
                // ScriptOpExecutor also handles cases 181, 208 and 431.
                ScriptOpExecutor.handleOpcode62(stack, (byte) 1);
                break;
            case 63:
                ArchiveCache.pushCapabilityFlag(stack, (byte) -95);
                break;
            case 64:
                EntryCache.scriptPushPosition(stack, -938703371);
                break;
            case 65:
                CameraOffsetX.handleOpcode65(stack, (byte) 49);
                break;
            case 66:
                LocationDefinition.scriptPushInt(stack, (byte) 99);
                break;
            case 67:
                CameraYState.handleOpcode67(stack, 1920419091);
                break;
            case 68:
                // Node is also the target of cases 134, 770 and 781.
                Node.pushObjectId(stack, 994464432);
                break;
            case 69:
                BufferPool.handleChatInput(stack, 2109274910);
                break;
            case 70:
                Opcode70Handlers.handleOpcode70(stack, (byte) 37);
                break;
            case 71:
                ScrollingSpriteClock.runCommandString(stack, 1781430737);
                break;
            case 72:
                ObjectCache.pushDefinitionStat(stack, 1819067833);
                break;
            case 73:
                NpcDefinition.scriptCheckFlag(stack, -1019463698);
                break;
            case 74:
                DefinitionLoader6.pushComponentStat(stack, -296076541);
                break;
            case 75:
                ShapeRenderer.handleOpcode75(stack, -1434828577);
                break;
            case 76:
                Opcode76Handlers.handleOpcode76(stack, (byte) 13);
                break;
            case 77:
                // ScriptOpcodes2 also serves cases 248, 712 and 782. The short literal here must
                // fit the parameter type of resetCacheState.
                ScriptOpcodes2.resetCacheState(stack, (short) 3352);
                break;
            case 78:
                FeatureCheck.pushStringResult(stack, -432826960);
                break;
            case 79:
                WidgetScriptOps.executeWidgetScript(stack, (byte) -8);
                break;
            case 80:
                ConditionTable.handleOpcode80(stack, 291651889);
                break;
            case 81:
                ResourceCache.setZoomLevelOp(stack, (byte) 47);
                break;
            case 82:
                RangeOption.packCoordinate(stack, -2127296900);
                break;
            case 83:
                DefinitionLoader.applyDefinitionAction(stack, (byte) 0);
                break;
            case 84:
                // RequestHandler also handles cases 132 and 203.
                RequestHandler.handleOpcode84(stack, -1498961644);
                break;
            case 85:
                AudioResampler.pushClientCount(stack, (byte) -60);
                break;
            case 86:
                EncryptedIndexLoader.popConfigAndRun(stack, -1202768013);
                break;
            case 87:
                // TransitionRenderer also serves cases 341, 471, 734 and 785.
                TransitionRenderer.scriptModulo(stack, (byte) 1);
                break;
            case 88:
                EffectSet.multiplyDivide(stack, (byte) 9);
                break;
            case 89:
                SoundManager.pushTrackId(stack, -1695094905);
                break;
            case 90:
                // CacheEntry is also called for cases 318, 472 and 649.
                CacheEntry.logout(stack, -491303587);
                break;
            case 91:
                ScriptOpHelper.pushByteField(stack, -16711936);
                break;
            case 92:
                SlotKey.executeCompare(stack, (byte) 0);
                break;
            case 93:
                // Opcode93Handlers also contains the handlers for cases 450, 643 and 648.
                Opcode93Handlers.handleOpcode93(stack, -1708970451);
                break;
            case 94:
                ParamMapObjectSpawn.dispatchWidgetA(stack, (short) -21412);
                break;
            case 95:
                Opcode95Handlers.handleOpcode95(stack, (byte) 64);
                break;
            case 96:
                WidgetPlacement.pushUrlIsValid(stack, 2030456818);
                break;
            case 97:
                CameraOffsetY.handleOpcode97(stack, 1443544505);
                break;
            case 98:
                LruIntArrayCache.sendStringPacket(stack, (byte) 5);
                break;
            case 99:
                FriendIgnoreList.pushFriendWorld(stack, -550109888);
                break;
            case 100:
                // MarkupUtils.runComponentOp is also reached from case 527, which passes false
                // where this case passes true. The leading boolean is what separates the two
                // instructions at the call site. MarkupUtils also serves case 605 through
                // runStringScriptOp.
                MarkupUtils.runComponentOp(true, stack, (byte) -84);
                break;
            case 101:
                ModeProvider.executeWidgetScript(stack, 1702500151);
                break;
            case 102:
                // LocDefinition is reached from cases 102, 400, 499, 520, 592 and 613.
                LocDefinition.invokeClientScript(stack, 1415410116);
                break;
            case 103:
                // CursorState also handles cases 441, 811 and 815.
                CursorState.handleOpcode103(stack, 289764715);
                break;
            case 104:
                // GzipDecompressor also serves cases 523, 789 and 846.
                GzipDecompressor.runWidgetScript(stack, -637338481);
                break;
            case 105:
                BezierActor.resetBuffers(stack, 68933795);
                break;
            case 106:
                Opcode106Handlers.handleOpcode106(stack, 1896305815);
                break;
            case 107:
                // ObjectCache2 is also called for cases 159, 817 and 830.
                ObjectCache2.appendIntToString(stack, -155321466);
                break;
            case 108:
                // CalendarHolder also serves cases 133, 489 and 515. Cases 133 and 489 both call
                // runFlaggedOp, with true and false as the leading argument.
                CalendarHolder.handleOpcode108(stack, -712747442);
                break;
            case 109:
                FeatureCheck.isTheoraSupported(stack, 1500424589);
                break;
            case 110:
                ClientSettings.executeStackOp(stack, (byte) -79);
                break;
            case 111:
                Opcode111Handlers.handleOpcode111(stack, -780466851);
                break;
            case 112:
                EffectSet.pushEffectFlag(stack, -2024706749);
                break;
            case 113:
                TextureFormat.handleOpcode113(stack, -1000234566);
                break;
            case 114:
                InputHandler.handleOpcode114(stack, -1669836583);
                break;
            case 115:
                PendingEntity.handleOpcode115(stack, 89905320);
                break;
            case 116:
                ClientScriptHandlers.setCutsceneOrigin(stack, 1608270494);
                break;
            case 117:
                // ScriptDraw is reached from cases 117, 137, 288, 787, 921, 946 and 953. Cases 787
                // and 921 call the same method, pushIsEnabled, with different literals.
                ScriptDraw.pushWidgetPosition(stack, (byte) -3);
                break;
            case 118:
                MinimapUpdater.handleOpcode118(stack, -2024282392);
                break;
            case 119:
                ByteSentinels.handleOpcode119(stack, -536616631);
                break;
            case 120:
                SettingsProvider.openWidgetAction(stack, 1464123162);
                break;
            case 121:
                // IdentifiedType also handles cases 306, 590 and 944.
                IdentifiedType.handleOpcode121(stack, -1248708897);
                break;
            case 122:
                ExpiringCache.invokeThreeArgs(stack, -1125208380);
                break;
            case 123:
                EnumType.runEnumScript(stack, (byte) 70);
                break;
            case 124:
                TooltipPanel.pushPoolValue(stack, -1409466246);
                break;
            case 125:
                RingBufferWriter.sendWidgetAction(stack, 795863360);
                break;
            case 126:
                LocSceneEntity.executeLocOpAlt(stack, 2092067311);
                break;
            case 127:
                ConditionList.jumpIfZero(stack, 1682813096);
                break;
            case 128:
                // ScriptOpcodes also serves cases 229, 419, 518, 540, 599 and 914.
                ScriptOpcodes.runPowOp(stack, 1560544173);
                break;
            case 129:
                ObjectNode.pushLookupResult(stack, 65280);
                break;
            case 130:
                // TextRenderer also handles cases 264, 444 and 553.
                TextRenderer.handleOpcode130(stack, (byte) -121);
                break;
            case 131:
                SortableEntry.executeAltScript(stack, 169553957);
                break;
            case 132:
                RequestHandler.handleOpcode132(stack, -1436336607);
                break;
            case 133:
                // Same method as case 489, with true as the first argument. The int literals at
                // the two sites also differ.
                CalendarHolder.runFlaggedOp(true, stack, -1072517669);
                break;
            case 134:
                Node.pushWidgetState(stack, (byte) -87);
                break;
            case 135:
                PlayerSyncReader.scriptOpInvokeBytes(stack, 1300217554);
                break;
            case 136:
                PacketType.sendIntMessage(stack, -292090921);
                break;
            case 137:
                ScriptDraw.pushWidgetState(stack, -2029514023);
                break;
            case 138:
                // LabelInfo is reached from cases 138, 289, 525, 551 and 602.
                LabelInfo.opBitwiseAnd(stack, (byte) 1);
                break;
            case 139:
                Opcode139Handlers.handleOpcode139(stack, -767650443);
                break;
            case 140:
                ScriptHelpers.pushPlayerValue(stack, (byte) -7);
                break;
            case 141:
                CompassModel.handleOpcode141(stack, 704369522);
                break;
            case 142:
                // TileShapeData also serves cases 554, 821, 847 and 995.
                TileShapeData.setStateFlagFromSelector(stack, -722003649);
                break;
            case 143:
                SceneLoader.openLocationInterface(stack, (byte) 2);
                break;
            case 144:
                // Uses a private-looking name but is a normal call; the method is on
                // LinkedNodeTable, and the byte literal must fit that method's byte parameter.
                LinkedNodeTable.runOnPoppedComponent(stack, (byte) -14);
                break;
            case 145:
                ComponentPacketSender.handleOpcode145(stack, 1606277167);
                break;
            case 146:
                Opcode146Handlers.handleOpcode146(stack, (byte) -92);
                break;
            case 147:
                ScriptFrame.handleOpcode147(stack, 1942167453);
                break;
            case 148:
                HardwareTextureBuffer.handleOpcode148(stack, -1024753133);
                break;
            case 149:
                SyncChannel.pushObjectName(stack, -41448448);
                break;
            case 150:
                EffectEntry.handleScriptOpB(stack, -1467063856);
                break;
            case 151:
                ClientScriptOps.applyAnimation(stack, (byte) 0);
                break;
            case 152:
                // ResourceOp also handles cases 321, 323, 956 and 989.
                ResourceOp.pushObjectOp(stack, 663243118);
                break;
            case 153:
                DisplayConfig.handleOpcode153(stack, (byte) 24);
                break;
            case 154:
                ClockState.handleOpcode154(stack, (byte) 107);
                break;
            case 155:
                // ActorSlot is reached from cases 155, 317, 408, 771 and 945.
                ActorSlot.handleOpcode155(stack, 427003119);
                break;
            case 156:
                ServerEnvironment.opGetClientFlag(stack, (byte) 39);
                break;
            case 157:
                BufferPool.applyWidgetScript(stack, -2088589933);
                break;
            case 158:
                CameraOffsetY.handleOpcode158(stack, (byte) 1);
                break;
            case 159:
                ObjectCache2.hasStoredBuffer(stack, -1815967279);
                break;
            case 160:
                OggMediaDecoder.openComponent(stack, 1438082630);
                break;
            case 161:
                ScriptOps.pushDefinitionValue(stack, (byte) -33);
                break;
            case 162:
                ScriptOps2.pushInt(stack, 906397736);
                break;
            case 163:
                ContextMenu.handleOpcode163(stack, 345374551);
                break;
            case 164:
                ConsoleManager.runScriptCommand(stack, (byte) 70);
                break;
            case 165:
                CacheLoader.dispatchScriptOp(stack, (byte) 33);
                break;
            case 166:
                ConditionalDefinition.pushIsState(stack, -205484233);
                break;
            case 167:
                SyncChannel.runMonoCall(stack, (byte) 3);
                break;
            case 168:
                CharTables.handleOpcode168(stack, (byte) 1);
                break;
            case 169:
                ServiceHolder.pushWidgetLoadedFlag(stack, 1181203876);
                break;
            case 170:
                // ChatHistory also serves cases 222, 742, 768, 883 and 1004.
                ChatHistory.pushComponentValue(stack, 847930553);
                break;
            case 171:
                SkillData.openCurrentPanel(stack, (byte) -112);
                break;
            case 172:
                ShaderProgram.handleOpcode172(stack, (byte) 126);
                break;
            case 173:
                ScriptParamSettings.pushRandom(stack, -428577352);
                break;
            case 174:
                ScriptStackOps2.pushDefinitionCount(stack, 730123043);
                break;
            case 175:
                DefinitionCache.handleChatPrefix(stack, -773793224);
                break;
            case 176:
                HashType.pushIsValidChar(stack, -2060388950);
                break;
            case 177:
                CircularInputBuffer.drawRegion(stack, 1771122621);
                break;
            case 178:
                Opcode44Handlers.handleOpcode178(stack, 1949764580);
                break;
            case 179:
                Opcode179Handlers.handleOpcode179(stack, (byte) 17);
                break;
            case 180:
                TextureTables.popAndCallSetPosition(stack, -545632215);
                break;
            case 181:
                ScriptOpExecutor.handleOpcode181(stack, (byte) 93);
                break;
            case 182:
                RandomHelper.handleOpcode182(stack, -757159434);
                break;
            case 183:
                ClientScriptOps.pushObjFlag(stack, -1192452489);
                break;
            case 184:
                RsaKeys.pushObjectName(stack, 1508729951);
                break;
            case 185:
                MapIconLoader.opcodeGetLookupField(stack, -783003639);
                break;
            case 186:
                CharHasher.handleOpcode186(stack, -1705930022);
                break;
            case 187:
                VarpStore.pushStrippedHash(stack, 1425459200);
                break;
            case 188:
                ClientHelpers.applyViewportFromStack(stack, (byte) 1);
                break;
            case 189:
                AudioResampler.pushStateValues(stack, (byte) -39);
                break;
            case 190:
                // TierLookup is reached from cases 190, 294, 618, 679, 766, 872 and 939.
                TierLookup.pushHasPendingData(stack, 650500412);
                break;
            case 191:
                ProgressBarRenderer.executeSceneOp1(stack, 1433477707);
                break;
            case 192:
                Dimensions.pushArrayLength(stack, 2048975245);
                break;
            case 193:
                GameBuild.handleOpcode193(stack, 65535);
                break;
            case 194:
                Opcode194Handlers.handleOpcode194(stack, 2137937409);
                break;
            case 195:
                EffectManager.execAnimateOp(stack, -519572901);
                break;
            case 196:
                ClientTag.invokeGraphicsOp(stack, -2017454371);
                break;
            case 197:
                IdEnum.handleOpcode197(stack, 845241733);
                break;
            case 198:
                // Opcode198Handlers also holds the handlers for cases 652, 819, 899 and 984.
                Opcode198Handlers.handleOpcode198(stack, (short) 31851);
                break;
            case 199:
                SceneTargetState.scriptSkipIfNotLess(stack, 1954147075);
                break;
            case 200:
                LocSceneEntity.pushLocIntProperty(stack, -428715479);
                break;
            case 201:
                RandomIntPusher.pushRandomInt(stack, 583179919);
                break;
            case 202:
                ObjectDefinitionLoader.handleOpcode202(stack, (short) 255);
                break;
            case 203:
                RequestHandler.handleOpcode203(stack, 1056898811);
                break;
            case 204:
                MenuRenderer.handleOpcode204(stack, (byte) 0);
                break;
            case 205:
                LastTime.handleOpcode205(stack, 2092130675);
                break;
            case 206:
                LoginStage.pushSlotEmptyState(stack, (byte) -47);
                break;
            case 207:
                ScriptStackOps2.pushByteValue(stack, (byte) -97);
                break;
            case 208:
                ScriptOpExecutor.handleOpcode208(stack, (byte) -80);
                break;
            case 209:
                CircleRenderer.pushCurrentTime(stack, (short) 31287);
                break;
            case 210:
                ReflectionCacheHolder.handleOpcode210(stack, (byte) 95);
                break;
            case 211:
                Opcode211Handlers.handleOpcode211(stack, 226526912);
                break;
            case 212:
                AnimationActor.dispatchAction(stack, -1787369782);
                break;
            case 213:
                NodeLinkedList.pushHasFlag(stack, -2094033119);
                break;
            case 214:
                SceneCameraController.runPlaceScript(stack, 1586427669);
                break;
            case 215:
                ChatEntry.handleOpcode215(stack, (byte) 22);
                break;
            case 216:
                BodyModelB.handleOpcode216(stack, -1272022478);
                break;
            case 217:
                NpcDefinition.scriptGetParamInt(stack, 1754253424);
                break;
            case 218:
                ParameterTable.bitwiseNotOp(stack, -1006551902);
                break;
            case 219:
                MenuRenderer.handleOpcode219(stack, (byte) 9);
                break;
            case 220:
                ClientHelper.pushCounterValue(stack, -1247948117);
                break;
            case 221:
                Renderer.handleOpcode221(stack, 1919136535);
                break;
            case 222:
                ChatHistory.pushClientValue(stack, 776674808);
                break;
            case 223:
                ClientHelper.dispatchSelectedState(stack, (byte) 24);
                break;
            case 224:
                CacheManager.executeWidgetOp(stack, 1790229621);
                break;
            case 225:
                ClientScriptHandlers.pushZoneCoords(stack, 1091888631);
                break;
            case 226:
                Handler.handleOpcode226(stack, (byte) -37);
                break;
            case 227:
                AppFlags.handleOpcode227(stack, -1002191057);
                break;
            case 228:
                ComponentDecoderB.runObjectOp(stack, 831475041);
                break;
            case 229:
                ScriptOpcodes.runReloadOp(stack, -1326730092);
                break;
            case 230:
                LocationDefinition.scriptGetStateId(stack, 282802781);
                break;
            case 231:
                SceneLocationExt.pushTileIntersection(stack, -2027230343);
                break;
            case 232:
                Opcode232Handlers.handleOpcode232(stack, (byte) -62);
                break;
            case 233:
                EffectStateA.handleOpcode233(stack, (byte) -35);
                break;
            case 234:
                DefaultAssets.handleOpcode234(stack, (byte) -115);
                break;
            case 235:
                RequestQueueWorker.pushItemCount(stack, (short) 32767);
                break;
            case 236:
                FrameDefinition.callPlaceAt(stack, (byte) 12);
                break;
            case 237:
                DefinitionLoader2.pushItemCount(stack, -2043074038);
                break;
            case 238:
                Opcode238Handlers.handleOpcode238(stack, -271232154);
                break;
            case 239:
                ProgressBarRenderer.executeGetLength(stack, 1722040223);
                break;
            case 240:
                PathStepper.executeScriptOp(stack, (byte) -21);
                break;
            case 241:
                ScriptHandlers.runLinkedWidgetScript(stack, 1623393779);
                break;
            case 242:
                ProgressBarRenderer.executeGetAreaAt(stack, -179451587);
                break;
            case 243:
                ComponentPacketSender.handleOpcode243(stack, (short) 16383);
                break;
            case 244:
                ConnectionState.pushPrimaryAttribute(stack, 1871711461);
                break;
            case 245:
                LoginState.handleOpcode245(stack, 2036618893);
                break;
            case 246:
                // Clock2 also hosts the handlers for cases 452, 462 and 582. The same class
                // supplies currentTime, which START_TIME and getTicks read, so changes to its
                // static state can affect both timing and these instructions.
                Clock2.handleOpcode246(stack, (byte) 1);
                break;
            case 247:
                // SceneLayout.executeScriptAction is called again for case 978 with a different
                // literal. Both cases reach the same method, and only the second argument tells
                // them apart at the call site.
                SceneLayout.executeScriptAction(stack, 746581535);
                break;
            case 248:
                ScriptOpcodes2.pushParamValue(stack, -246969891);
                break;
            case 249:
                SceneObjectSpawn.handleCompareScript(stack, -1906415250);
                break;
            case 250:
                ObjectDefinition5.scriptDisableFlag(stack, 65469842);
                break;
            case 251:
                // StatusKind.ignoreOp is also the target of case 950, with a different byte
                // literal. The two cases share one method.
                StatusKind.ignoreOp(stack, (byte) 53);
                break;
            case 252:
                LocationShape.pushSceneFlag(stack, -2135181736);
                break;
            case 253:
                AsyncWriter.handleOpcode253(stack, (byte) -64);
                break;
            case 254:
                Renderer.handleOpcode254(stack, 5424266);
                break;
            case 255:
                ObjectDefinition3.runCurrentScript(stack, -1155582838);
                break;
            case 256:
                RequestQueueWorker.pushBooleanFlag(stack, (byte) 90);
                break;
            case 257:
                MessageSender.handleOpcode257(stack, (short) -14699);
                break;
            case 258:
                StepDirection.handleOpcode258(stack, 1038943056);
                break;
            case 259:
                StepDirection.handleOpcode259(stack, (byte) -16);
                break;
            case 260:
                ScriptTextOps.pushIndexedObject(stack, -1690352384);
                break;
            case 261:
                DefinitionCache.scriptLoadWidget(stack, (byte) -76);
                break;
            case 262:
                IntReader.handleOpcode262(stack, 1930356169);
                break;
            case 263:
                OggMediaDecoder.pushKateCount(stack, 1239900968);
                break;
            case 264:
                TextRenderer.handleOpcode264(stack, (byte) -1);
                break;
            case 265:
                ServiceHolder.runWidgetOpcode(stack, (byte) 14);
                break;
            case 266:
                Envelope.handleOpcode266(stack, 2039343138);
                break;
            case 267:
                StatCondition.stopSound(stack, (byte) -49);
                break;
            case 268:
                ViewportClip.runWidgetOp(stack, 2086836684);
                break;
            case 269:
                BufferPool.handleWidgetEntry(stack, (byte) -121);
                break;
            case 270:
                Opcode270Handlers.handleOpcode270(stack, -216500969);
                break;
            case 271:
                SpotAnimInstance.pushStringName(stack, (byte) 122);
                break;
            case 272:
                SyncChannel.pushNameById(stack, (byte) 67);
                break;
            case 273:
                QueueIterator.pushLocalPlayerName(stack, 1310680381);
                break;
            case 274:
                PageCache.runLookupOp(stack, 150593805);
                break;
            case 275:
                Opcode275Handlers.handleOpcode275(stack, 1573786028);
                break;
            case 276:
                InputConfig.handleOpcode276(stack, -427579181);
                break;
            case 277:
                ObjectCache.applyLocation(stack, -1021390054);
                break;
            case 278:
                StringUtils.runInterfaceOp(stack, (byte) 35);
                break;
            case 279:
                HuffmanCodec.executeStringCharAt(stack, -1458077167);
                break;
            case 280:
                // jumpIfLessEqual is declared in this class, so its full stack effect is shown
                // below. It lowers the int stack pointer and may adjust seedValue; the unqualified
                // name resolves to Clock's own static method.
                jumpIfLessEqual(stack, (byte) -81);
                break;
            case 281:
                Opcode281Handlers.handleOpcode281(stack, -589244997);
                break;
            case 282:
                WindowUtils.pushCount(stack, (short) 255);
                break;
            case 283:
                ClientStateOps.executeMultiply(stack, 1688932521);
                break;
            case 284:
                Opcode284Handlers.handleOpcode284(stack, (byte) 42);
                break;
            case 285:
                ObjectCollisionChecker.executeComponentScript(stack, (byte) 91);
                break;
            case 286:
                VarBitCache.pushCachedInt(stack, (short) 20033);
                break;
            case 287:
                SceneObjectFactory.opArrayLoad(stack, -1577386525);
                break;
            case 288:
                ScriptDraw.pushNameOf(stack, 2064935386);
                break;
            case 289:
                LabelInfo.pushTableString(stack, (byte) 57);
                break;
            case 290:
                MapObjectSpawn.runComponentInfo(stack, -6686868);
                break;
            case 291:
                ScriptOpcodeHandler.setFlagFromStack(stack, -106185684);
                break;
            case 292:
                AppearanceApplier.handleOpcode292(stack, (byte) 11);
                break;
            case 293:
                RandomHelper.handleOpcode293(stack, 745250988);
                break;
            case 294:
                TierLookup.conditionalJumpLongs(stack, -2010590716);
                break;
            case 295:
                Opcode211Handlers.handleOpcode295(stack, 2012627860);
                break;
            case 296:
                FileStore.pushLevel(stack, (byte) -127);
                break;
            case 297:
                AngleTracker.dispatchLayoutA(stack, -182285895);
                break;
            case 298:
                SocketStream.pushPlayerSlotValue(stack, -1012932144);
                break;
            case 299:
                AudioResampler.interpolateStack(stack, -137218769);
                break;
            case 300:
                ObjectOps.runSetObjectOpAlt(stack, -1588749693);
                break;
            case 301:
                Opcode301Handlers.handleOpcode301(stack, 43605646);
                break;
            case 302:
                ScriptParamSettings.executeWidgetOp(stack, -2067142542);
                break;
            case 303:
                ComponentDecoderB.runLookupCheck(stack, (byte) 6);
                break;
            case 304:
                ScriptFlags.pushNpcRevision(stack, -1926859786);
                break;
            case 305:
                CachedDefinition.handleOpcode305(stack, 1305557786);
                break;
            case 306:
                IdentifiedType.handleOpcode306(stack, (byte) 1);
                break;
            case 307:
                ScriptUtil.pushLongObject(stack, -451635259);
                break;
            case 308:
                FrameDefinition.resetClientState(stack, 1429076881);
                break;
            case 309:
                IntReader.handleOpcode309(stack, (byte) -75);
                break;
            case 310:
                WorkerQueueThread.invokeScriptOp(stack, (short) -19838);
                break;
            case 311:
                CacheSlotLoader.invokeTextureHandlerById(stack, (short) -31088);
                break;
            case 312:
                RotatingOpExecutor.pushCachedString(stack, (byte) 91);
                break;
            case 313:
                LevelToggle.runLevelScript(stack, -665249930);
                break;
            case 314:
                ServerEnvironment.opDispatchPlayer(stack, (byte) 50);
                break;
            case 315:
                TimedMapObjectSpawn.dispatchWidgetB(stack, (byte) 13);
                break;
            case 316:
                AbstractChunkStore.pushCameraPosition(stack, (byte) 59);
                break;
            case 317:
                ActorSlot.handleOpcode317(stack, -270272405);
                break;
            case 318:
                CacheEntry.enterScript(stack, 37941977);
                break;
            case 319:
                SceneObjectLoader.sendVarbitUpdate(stack, 1390153928);
                break;
            case 320:
                ObjectCacheLoader.invokeActionAlt(stack, 1110635716);
                break;
            case 321:
                ResourceOp.runScriptEffectAlt(stack, (byte) -2);
                break;
            case 322:
                SortableEntry.pushBuildNumber(stack, 2118381388);
                break;
            case 323:
                ResourceOp.copyLongOp(stack, 769518347);
                break;
            case 324:
                SoundManager.pushLookupValue(stack, 171419292);
                break;
            case 325:
                ArrayFramebuffer.applyActiveFrame(stack, 1595579323);
                break;
            case 326:
                CacheManager.setMinimapFlag(stack, 857676603);
                break;
            case 327:
                ClientHelper.callWithStackArgs(stack, -769181664);
                break;
            case 328:
                IdEnum.handleOpcode328(stack, (byte) -19);
                break;
            case 329:
                CircularInputBuffer.updateClientState(stack, -900645354);
                break;
            case 330:
                ScriptOpHelper.invokeWithTarget(stack, 1036102192);
                break;
            case 331:
                SoftwareTextRenderer.shiftStackTopRight28(stack, 65534);
                break;
            case 332:
                Opcode332Handlers.handleOpcode332(stack, 1041316423);
                break;
            case 333:
                Opcode333Handlers.handleOpcode333(stack, (byte) 0);
                break;
            case 334:
                Cp1252Codec.pushEntryName(stack, -1358509018);
                break;
            case 335:
                ContextMenu.handleOpcode335(stack, 1623144684);
                break;
            case 336:
                MapObjectSpawn.pushFocusedComponent(stack, (byte) 60);
                break;
            case 337:
                ClientHelpers.updateToggleState(stack, (byte) 102);
                break;
            case 338:
                Opcode338Handlers.handleOpcode338(stack, 167364890);
                break;
            case 339:
                AwtHost.handleOpcode339(stack, -2139636798);
                break;
            case 340:
                VariantEntry.handleOpcode340(stack, (short) 2283);
                break;
            case 341:
                TransitionRenderer.scriptDivide(stack, 813311703);
                break;
            case 342:
                HostNameResolver.pushInterfaceValue(stack, -1646572008);
                break;
            case 343:
                SceneObject.pushClientState(stack, -1346490420);
                break;
            case 344:
                Opcode344Handlers.handleOpcode344(stack, (byte) 8);
                break;
            case 345:
                WidgetEntries.hasActiveSession(stack, 1674068907);
                break;
            case 346:
                DefaultAssets.handleOpcode346(stack, (byte) 1);
                break;
            case 347:
                IdEnum.handleOpcode347(stack, (byte) 12);
                break;
            case 348:
                LocationShape.setCameraFromStack(stack, (byte) 112);
                break;
            case 349:
                StaticObject.pushStringFromStack(stack, (short) -28759);
                break;
            case 350:
                Opcode350Handlers.handleOpcode350(stack, (byte) 30);
                break;
            case 351:
                SkillData.openPanel(stack, (byte) 61);
                break;
            case 352:
                ScriptOpcodeHandler.runWithTarget(stack, -1629663911);
                break;
            case 353:
                ObjectOps.runSetObjectOp(stack, -72394872);
                break;
            case 354:
                CacheSlotLoader.pushTextureFlag(stack, (byte) 32);
                break;
            case 355:
                AppearanceTables.handleOpcode355(stack, 1931252344);
                break;
            case 356:
                Pathfinder.writeClientDelta(stack, (short) -720);
                break;
            case 357:
                AppearanceApplier.handleOpcode357(stack, 205438670);
                break;
            case 358:
                LinkedNode.executeTwoArgCall(stack, (byte) 7);
                break;
            case 359:
                WidgetEntries.storeIntVariable(stack, (byte) -92);
                break;
            case 360:
                CachedFileBuffer.pushLocalString(stack, (byte) 79);
                break;
            case 361:
                SlotKey.pushCurrentState(stack, (byte) -47);
                break;
            case 362:
                Opcode362Handlers.handleOpcode362(stack, -1665518221);
                break;
            case 363:
                SceneObjectLoader.pushDefinitionIntValue(stack, 2041055638);
                break;
            case 364:
                DefinitionTable.flushSharedCache(stack, 978265481);
                break;
            case 365:
                Opcode365Handlers.handleOpcode365(stack, -1051205711);
                break;
            case 366:
                Opcode366Handlers.handleOpcode366(stack, -1790897073);
                break;
            case 367:
                ScriptHelper.runIfScript(stack, -527407791);
                break;
            case 368:
                Opcode284Handlers.handleOpcode368(stack, -57315854);
                break;
            case 369:
                Opcode369Handlers.handleOpcode369(stack, 340856691);
                break;
            case 370:
                // pushClientObjectField is declared later in this class. It reads an index off the
                // stack and writes back a scaled colorC taken from client.locDefinitions.
                pushClientObjectField(stack, (short) -4979);
                break;
            case 371:
                Opcode371Handlers.handleOpcode371(stack, 1508726924);
                break;
            case 372:
                MinimapRenderer.scriptGetEntryState(stack, 65280);
                break;
            case 373:
                ScriptHelper.closeDialog(stack, (byte) 1);
                break;
            case 374:
                Opcode338Handlers.handleOpcode374(stack, -389424010);
                break;
            case 375:
                EntryList.isLeapYear(stack, (byte) 54);
                break;
            case 376:
                ModeProvider.pushScreenSize(stack, (byte) 0);
                break;
            case 377:
                CameraOffsetX.handleOpcode377(stack, -725538535);
                break;
            case 378:
                ComponentDefinition.handleOpcode378(stack, -1477610395);
                break;
            case 379:
                RenderContext.handleOpcode379(stack, 1958791849);
                break;
            case 380:
                WidgetEntries.executeComponentOp(stack, (byte) 1);
                break;
            case 381:
                OggEmptyDecoder.pushLookupResult(stack, -381085537);
                break;
            case 382:
                ScriptStateCache.handlePackedCoords(stack, 2114649564);
                break;
            case 383:
                CacheableNode.scriptDrawRegion(stack, 885065758);
                break;
            case 384:
                MapObjectSpawn.pushParentId(stack, 91920739);
                break;
            case 385:
                ServerEnvironment.opOpenComponent(stack, (byte) -51);
                break;
            case 386:
                ProgressBarRenderer.executeSceneOp2(stack, 1557109738);
                break;
            case 387:
                ScreenMode.executeLookupMatch(stack, (byte) 1);
                break;
            case 388:
                ComponentChecker.handleOpcode388(stack, 1267310714);
                break;
            case 389:
                CharHasher.handleOpcode389(stack, -1392819601);
                break;
            case 390:
                ScriptStackOps.selectStringByCondition(stack, 2029703556);
                break;
            case 391:
                FileChooserThread.setClientPosition(stack, -672001495);
                break;
            case 392:
                AwtHost.handleOpcode392(stack, (byte) -43);
                break;
            case 393:
                SegmentCache.pushStringValue(stack, (short) 137);
                break;
            case 394:
                Definition.handleOpcode394(stack, 755527305);
                break;
            case 395:
                ClientTag.popStack(stack, 1506131242);
                break;
            case 396:
                MapFlagSet.handleOpcode396(stack, -1828063271);
                break;
            case 397:
                VarpStore.closeWidget(stack, 2066806035);
                break;
            case 398:
                AbstractRequestQueue.pushLongVar(stack, 176906577);
                break;
            case 399:
                LastTime.handleOpcode399(stack, 659440622);
                break;
            case 400:
                LocDefinition.storeStackIntArrayElement(stack, -32620215);
                break;
            case 401:
                RequestFlushUtil.pushIntArrayElement(stack, 2062057322);
                break;
            case 402:
                CellularNoiseOperation.clearState(stack, -1509513908);
                break;
            case 403:
                TileRotation.runComponentScript(stack, (byte) -43);
                break;
            case 404:
                Category.scriptDrawImage(stack, -245761262);
                break;
            case 405:
                CircularNodeList.dispatchTransition(stack, (byte) -17);
                break;
            case 406:
                Renderer.handleOpcode406(stack, -1983160806);
                break;
            case 407:
                IntRangeTable.pushClientCounter(stack, (byte) -5);
                break;
            case 408:
                ActorSlot.handleOpcode408(stack, 1810557714);
                break;
            case 409:
                LocSceneEntity.executeLocOp(stack, (byte) 119);
                break;
            case 410:
                DefinitionLoader3.opResetCounter(stack, (byte) -110);
                break;
            case 411:
                SceneObjectFactory.opPushValue(stack, 2057915469);
                break;
            case 412:
                Opcode412Handlers.handleOpcode412(stack, (byte) 30);
                break;
            case 413:
                HslAdjustOperation.pushStringFromIndex(stack, (byte) 10);
                break;
            case 414:
                DateFormatCache.applyWidgetLayout(stack, -1428896013);
                break;
            case 415:
                CacheIndexTable.setBitsBuffer(stack, (byte) 0);
                break;
            case 416:
                ObjectDefinitionCache.popObject(stack, 857676603);
                break;
            case 417:
                RSBitsBuffer.processLinkedNode(stack, -1332302239);
                break;
            case 418:
                Opcode418Handlers.handleOpcode418(stack, -911708059);
                break;
            case 419:
                ScriptOpcodes.runWidgetOp(stack, 202169566);
                break;
            case 420:
                EventQueueSink.pushCounter(stack, 858633027);
                break;
            case 421:
                Opcode421Handlers.handleOpcode421(stack, -16777216);
                break;
            case 422:
                // CacheIndexTable.pushArrayLength is also called for case 737, with a different
                // literal. CacheIndexTable also serves cases 415, 427, 620 and 670.
                CacheIndexTable.pushArrayLength(stack, -341476053);
                break;
            case 423:
                ByteUtils.pushLanguageId(stack, (byte) 13);
                break;
            case 424:
                Opcode424Handlers.handleOpcode424(stack, 886808240);
                break;
            case 425:
                MapObjectSpawn.pushDefinitionName(stack, (byte) -66);
                break;
            case 426:
                StepDirection.handleOpcode426(stack, (byte) 25);
                break;
            case 427:
                CacheIndexTable.pushClientValue(stack, 659945900);
                break;
            case 428:
                ColourUtils.pushFrameCounter(stack, -1435891460);
                break;
            case 429:
                Opcode6Handlers.handleOpcode429(stack, 1970720370);
                break;
            case 430:
                Opcode232Handlers.handleOpcode430(stack, 1869686015);
                break;
            case 431:
                ScriptOpExecutor.handleOpcode431(stack, -1464596160);
                break;
            case 432:
                LocationKey.runScriptCommand(stack, -1836653856);
                break;
            case 433:
                PacketType.sendStringMessage(stack, -767888036);
                break;
            case 434:
                ArchiveStore.handleOpcode434(stack, 345965981);
                break;
            case 435:
                DefinitionCache4.getStateValue(stack, (short) 16385);
                break;
            case 436:
                Vibrato.dispatchFrame(stack, 1679290210);
                break;
            case 437:
                Cp1252Codec.pushDefinitionId(stack, (byte) 116);
                break;
            case 438:
                BodyModelB.handleOpcode438(stack, (byte) -3);
                break;
            case 439:
                Opcode338Handlers.handleOpcode439(stack, 213423984);
                break;
            case 440:
                MobSyncManager.runStringCommand(stack, 284579667);
                break;
            case 441:
                CursorState.handleOpcode441(stack, 478441607);
                break;
            case 442:
                StateConstants.pushPlayerNames(stack, -2115363972);
                break;
            case 443:
                ModelDefinition3.runWidgetScript(stack, 414796468);
                break;
            case 444:
                TextRenderer.handleOpcode444(stack, 151770161);
                break;
            case 445:
                EffectRenderer.handleOpcode445(stack, -115566202);
                break;
            case 446:
                ActorBase.handleOpcode446(stack, -2102015549);
                break;
            case 447:
                BufferedAudioStream.dispatchWidgetScript(stack, -791167240);
                break;
            case 448:
                ObjectDefinition3.executeComponentOp(stack, 1656733274);
                break;
            case 449:
                ScriptOps.runScriptHandler(stack, 1859414787);
                break;
            case 450:
                Opcode93Handlers.handleOpcode450(stack, -1796771989);
                break;
            case 451:
                IcmpRunnable.handleOpcode451(stack, -1333276025);
                break;
            case 452:
                Clock2.handleOpcode452(stack, -900285166);
                break;
            case 453:
                SortableEntry.executeCurrentScript(stack, (byte) 66);
                break;
            case 454:
                Definition.handleOpcode454(stack, (byte) 46);
                break;
            case 455:
                ResourceCache.handleWidgetClick(stack, 2018655546);
                break;
            case 456:
                ViewportClip.pushLookupResult(stack, 1476030205);
                break;
            case 457:
                TooltipPanel.branchIfLongsEqual(stack, 2135283527);
                break;
            case 458:
                ScriptTextOps.triggerRefresh(stack, 1408476863);
                break;
            case 459:
                EnumType.pushEnumValue(stack, -382696105);
                break;
            case 460:
                AudioManager.pushWidgetState(stack, (short) 255);
                break;
            case 461:
                ActorBase.handleOpcode461(stack, 1746465926);
                break;
            case 462:
                Clock2.handleOpcode462(stack, (short) 1011);
                break;
            case 463:
                Opcode463Handlers.handleOpcode463(stack, 620576703);
                break;
            case 464:
                ScriptCommands.sendStringIndexed(stack, (byte) 11);
                break;
            case 465:
                CacheManager.pushObjectAtTile(stack, -1519809052);
                break;
            case 466:
                LoginState.handleOpcode466(stack, -1046771763);
                break;
            case 467:
                ModelDefinition3.runWidgetScripts(stack, -300087785);
                break;
            case 468:
                EffectStateA.handleOpcode468(stack, -1755613069);
                break;
            case 469:
                ParticleBatchRenderer.invokeScriptOp(stack, -387805519);
                break;
            case 470:
                SceneLayout.pushCacheCount(stack, (byte) -114);
                break;
            case 471:
                TransitionRenderer.invokeScriptOp(stack, -1497223362);
                break;
            case 472:
                CacheEntry.executeOp(stack, (byte) 2);
                break;
            case 473:
                SyncChannel.invokeUpdate(stack, (byte) -28);
                break;
            case 474:
                MapIconLoader.opcodePrintObject(stack, -1939432478);
                break;
            case 475:
                ReferenceNode.scriptSendMessage(stack, 488779588);
                break;
            case 476:
                ScriptCommands.pushIsActive(stack, -121663015);
                break;
            case 477:
                SceneObjectLoader.pushStaticCounter(stack, -455229858);
                break;
            case 478:
                AppearanceTables.handleOpcode478(stack, -1780334635);
                break;
            case 479:
                IcmpHolder.handleOpcode479(stack, 1765374556);
                break;
            case 480:
                Opcode480Handlers.handleOpcode480(stack, (byte) 1);
                break;
            case 481:
                ScriptConstants.scriptOpenInterface(stack, -1878606565);
                break;
            case 482:
                RequestFlushUtil.pushWidth(stack, -202349845);
                break;
            case 483:
                AppletMethodType.appendCharOp(stack, 205175229);
                break;
            case 484:
                DoublyLinkedList.executeScriptLoad(stack, (byte) -106);
                break;
            case 485:
                ModelDefinition.pushFieldParam(stack, (byte) 10);
                break;
            case 486:
                Language.pushClientFlagA(stack, (byte) -4);
                break;
            case 487:
                TileGrid.pushStaticInt(stack, 2042468577);
                break;
            case 488:
                AbstractNodeEntry.scriptIsMembers(stack, -406977443);
                break;
            case 489:
                CalendarHolder.runFlaggedOp(false, stack, -235764215);
                break;
            case 490:
                SettingsProvider.pushPlayerStat(stack, 403219543);
                break;
            case 491:
                BrowserLauncher.runScriptCommand(stack, 889952211);
                break;
            case 492:
                DefinitionCache4.sendCommand(stack, (short) 28591);
                break;
            case 493:
                Opcode493Handlers.handleOpcode493(stack, (byte) 86);
                break;
            case 494:
                PendingEntity.handleOpcode494(stack, 949971278);
                break;
            case 495:
                ArithmeticOps.opSubtract(stack, (byte) -35);
                break;
            case 496:
                IntRangeTable.pushStringLookup(stack, (byte) -127);
                break;
            case 497:
                CacheSlotLoader.invokeTextureHandler(stack, 2030701419);
                break;
            case 498:
                ClientOpcodes.pushByteValue(stack, (short) 28394);
                break;
            case 499:
                LocDefinition.concatStackStrings(stack, (byte) 6);
                break;
            case 500:
                CacheManager.pushClientTick(stack, (byte) 47);
                break;
            case 501:
                ScriptUtil.sendMessageCommand(stack, -2109673056);
                break;
            case 502:
                LocationKey.pushStringParam(stack, -2014088798);
                break;
            case 503:
                Opcode503Handlers.handleOpcode503(stack, -1630732371);
                break;
            case 504:
                MapObjectSpawn.runActiveComponentInfo(stack, (byte) 46);
                break;
            case 505:
                Opcode35Handlers.handleOpcode505(stack, 1042201159);
                break;
            case 506:
                ScriptRunner.handleOpcode506(stack, -1195723212);
                break;
            case 507:
                CachedFileProvider.pushWidgetValue(stack, 2085429041);
                break;
            case 508:
                MobSyncManager.lookupIdValue(stack, (byte) 13);
                break;
            case 509:
                LoginManager.setViewportDimensions(stack, 1279830054);
                break;
            case 510:
                ValueLayout.runScriptOp(stack, -1625359422);
                break;
            case 511:
                PlayerSyncReader.scriptOpSetTile(stack, -50401102);
                break;
            case 512:
                Opcode512Handlers.handleOpcode512(stack, -176078149);
                break;
            case 513:
                Opcode513Handlers.handleOpcode513(stack, -167954908);
                break;
            case 514:
                ObjectOps.runSetObjectOpBeta(stack, 1623393779);
                break;
            case 515:
                CalendarHolder.handleOpcode515(stack, -962042247);
                break;
            case 516:
                EffectSet.pushStoredLong(stack, 351045804);
                break;
            case 517:
                SceneLocation.pushComponentWidth(stack, 1193367118);
                break;
            case 518:
                ScriptOpcodes.runSelectStringOp(stack, (byte) 64);
                break;
            case 519:
                Opcode35Handlers.handleOpcode519(stack, (byte) 8);
                break;
            case 520:
                LocDefinition.invokeWidgetScript(stack, -1441436908);
                break;
            case 521:
                Opcode521Handlers.handleOpcode521(stack, (byte) 70);
                break;
            case 522:
                Vibrato.pushScriptInt(stack, -874641544);
                break;
            case 523:
                GzipDecompressor.pushHasFlagOne(stack, -1435730843);
                break;
            case 524:
                MinimapRenderer.runMinimapScript(stack, -56952452);
                break;
            case 525:
                LabelInfo.openLink(stack, 1675038303);
                break;
            case 526:
                ObjectDefinition2.sendChatCommand(stack, 1247041110);
                break;
            case 527:
                MarkupUtils.runComponentOp(false, stack, (byte) -55);
                break;
            case 528:
                ToolkitRestrictedOption.resetClientState(stack, 36160);
                break;
            case 529:
                IntRangeTable.pushStringObject(stack, (short) 12627);
                break;
            case 530:
                Opcode503Handlers.handleOpcode530(stack, -1230959399);
                break;
            case 531:
                CircularInputBuffer.pushArrayValue(stack, -2143879270);
                break;
            case 532:
                AppearanceApplier.handleOpcode532(stack, (byte) 3);
                break;
            case 533:
                DefinitionLoader6.pushCameraPosition(stack, -575179457);
                break;
            case 534:
                ColourUtils.pushCacheValue(stack, -1456151161);
                break;
            case 535:
                ModelDefinition.sendActionPacket(stack, 1902312462);
                break;
            case 536:
                SpriteRenderPass.pushByteField(stack, (short) -17135);
                break;
            case 537:
                Opcode537Handlers.handleOpcode537(stack, 1586237244);
                break;
            case 538:
                StubOutputStream.updateSoundState(stack, -1177771280);
                break;
            case 539:
                ScriptHandlers.pushWidgetName(stack, 2075465695);
                break;
            case 540:
                ScriptOpcodes.runNewArrayOp(stack, -1926078527);
                break;
            case 541:
                BufferedUpdate.scriptCheckFlag(stack, 1043457956);
                break;
            case 542:
                ArchiveStore.handleOpcode542(stack, (byte) 34);
                break;
            case 543:
                // MenuOption.executeScriptLookup is also the target of case 570, where the second
                // argument is 1151928936 instead of 14. Whether the two cases differ depends only
                // on how that method uses the argument.
                MenuOption.executeScriptLookup(stack, 14);
                break;
            case 544:
                ArrayFramebuffer.applyLocationById(stack, 2119567356);
                break;
            case 545:
                Language.pushClientFlagB(stack, (byte) 21);
                break;
            case 546:
                AssetGroup.executeScript(stack, -570833706);
                break;
            case 547:
                Opcode547Handlers.handleOpcode547(stack, -2142219421);
                break;
            case 548:
                StringArrayOps.opGetStringArray(stack, -1813309433);
                break;
            case 549:
                IntReader.handleOpcode549(stack, (byte) 1);
                break;
            case 550:
                ClientScriptHandlers.executeWidgetScript(stack, 606687890);
                break;
            case 551:
                LabelInfo.pushBooleanFlag(stack, 1623393779);
                break;
            case 552:
                ComponentDecoderB.runSceneProbe(stack, -1098827628);
                break;
            case 553:
                TextRenderer.handleOpcode553(stack, (byte) 78);
                break;
            case 554:
                TileShapeData.setOpacity(stack, 427146269);
                break;
            case 555:
                RangeTextureOperation.pushDimensions(stack, (byte) 0);
                break;
            case 556:
                InstrumentPatch.executeScriptPop(stack, (byte) 126);
                break;
            case 557:
                DisplacementOperation.applyStackedValue(stack, (byte) 0);
                break;
            case 558:
                StartupUtil.popScriptArgumentAndDispatch(stack, -39431612);
                break;
            case 559:
                ObjectLocator.opSubstring(stack, 1978232876);
                break;
            case 560:
                ScriptStateCache.pushLookupValue(stack, (byte) 64);
                break;
            case 561:
                Opcode366Handlers.handleOpcode561(stack, 797705317);
                break;
            case 562:
                LocationShape.pushModelValue(stack, (short) 27649);
                break;
            case 563:
                EffectStateA.handleOpcode563(stack, 1470174330);
                break;
            case 564:
                ModelBuilder.renderEntity(stack, -698989964);
                break;
            case 565:
                Opcode565Handlers.handleOpcode565(stack, 755750156);
                break;
            case 566:
                NotifyingIcmpService.setFlagFromStack(stack, (byte) -67);
                break;
            case 567:
                StringArrayOps.opRunScript(stack, 1929758445);
                break;
            case 568:
                TimedMapObjectSpawn.pushEngineQuery(stack, (byte) 66);
                break;
            case 569:
                DefinitionLoader.pushDisplayName(stack, (byte) -7);
                break;
            case 570:
                MenuOption.executeScriptLookup(stack, 1151928936);
                break;
            case 571:
                SceneLocation.pushComponentHeight(stack, 315434694);
                break;
            case 572:
                Opcode572Handlers.handleOpcode572(stack, -1817072608);
                break;
            case 573:
                SetFlagsChange.pushNextQueuedShort(stack, -172839641);
                break;
            case 574:
                Opcode574Handlers.handleOpcode574(stack, (byte) -73);
                break;
            case 575:
                ComponentList.pushVarValue(stack, -2032492222);
                break;
            case 576:
                ComponentDefinition.handleOpcode576(stack, 1887311495);
                break;
            case 577:
                TimeoutActor.testCondition(stack, (byte) -62);
                break;
            case 578:
                // FallbackClock is one of the two classes the factories above construct. Here only
                // its static handleOpcode578 runs, so no clock instance is created by this case.
                FallbackClock.handleOpcode578(stack, 964447257);
                break;
            case 579:
                VarpUpdater.applyVarpUpdate(stack, -466100108);
                break;
            case 580:
                Opcode580Handlers.handleOpcode580(stack, -2138254967);
                break;
            case 581:
                ParticleBatchRenderer.invokeScriptHandler(stack, (byte) 58);
                break;
            case 582:
                Clock2.handleOpcode582(stack, -600373495);
                break;
            case 583:
                GameShell.pushSizeFromStack(stack, (byte) 43);
                break;
            case 584:
                Vibrato.pushMaxOfTwo(stack, (byte) -91);
                break;
            case 585:
                CacheManager.pushFreeSlotCount(stack, -16777216);
                break;
            case 586:
                LastTime.handleOpcode586(stack, 1855787685);
                break;
            case 587:
                StringUtils2.executeScriptOp(stack, 504164047);
                break;
            case 588:
                LocEntity.scriptInvokeOpWithArgs(stack, (byte) 8);
                break;
            case 589:
                ShaderDefinition.handleOpcode589(stack, (byte) 4);
                break;
            case 590:
                IdentifiedType.handleOpcode590(stack, -439035166);
                break;
            case 591:
                CacheHolder.handleOpcode591(stack, 76617547);
                break;
            case 592:
                LocDefinition.pushClipboardText(stack, 2079829955);
                break;
            case 593:
                AbstractNodeEntry.runTimedScript(stack, 1824353513);
                break;
            case 594:
                LevelSetting.runScriptOp(stack, -2145060396);
                break;
            case 595:
                Opcode595Handlers.handleOpcode595(stack, (byte) -104);
                break;
            case 596:
                ModeProvider.copyArrayToStack(stack, -337934412);
                break;
            case 597:
                OpcodeGroup.pushWorldId(stack, -1427816120);
                break;
            case 598:
                BufferedSettings.pushLocationId(stack, (byte) 0);
                break;
            case 599:
                ScriptOpcodes.runAnimationScript(stack, -2021444144);
                break;
            case 600:
                SpotAnimInstance.openInterfaceAt(stack, -1914960044);
                break;
            case 601:
                AtmosphereSettings.branchIfLongLess(stack, 1752808116);
                break;
            case 602:
                LabelInfo.pushStructString(stack, -1737905234);
                break;
            case 603:
                SpotAnimInstance.openWidgetFromStack(stack, -367561155);
                break;
            case 604:
                ScriptHandlers.sendChatMessage(stack, (byte) 1);
                break;
            case 605:
                MarkupUtils.runStringScriptOp(stack, 1012013812);
                break;
            case 606:
                Opcode6Handlers.handleOpcode606(stack, -1980073251);
                break;
            case 607:
                ObjectDefinition6.evaluateMatchOp(stack, -824331188);
                break;
            case 608:
                ScriptOpcode.pushCheckResult(stack, 2130915999);
                break;
            case 609:
                Opcode194Handlers.handleOpcode609(stack, (short) 255);
                break;
            case 610:
                ScriptHandlers.runWidgetScript(stack, 2119123137);
                break;
            case 611:
                TargetUpdateQueue.pushObjectSize(stack, -1837123817);
                break;
            case 612:
                LayerStatus.handleOpcode612(stack, 1158728915);
                break;
            case 613:
                LocDefinition.pushPlatformInfo(stack, 827580167);
                break;
            case 614:
                TextureFormat.handleOpcode614(stack, (byte) -83);
                break;
            case 615:
                ScaledTileGrid.drawRectFromStack(stack, 1986048532);
                break;
            case 616:
                HuffmanCodec.applyClientSetting(stack, (byte) 11);
                break;
            case 617:
                StringArrayOps.opResetCounter(stack, (byte) 85);
                break;
            case 618:
                TierLookup.pushHasCacheEntry(stack, 597761968);
                break;
            case 619:
                ChatEntry.handleOpcode619(stack, -1524210992);
                break;
            case 620:
                CacheIndexTable.invokeMoveOperation(stack, -1748085401);
                break;
            case 621:
                AbstractRenderer.executeSetString(stack, 456862209);
                break;
            case 622:
                PacketType.checkCharValid(stack, 1064663282);
                break;
            case 623:
                ConfigLoader.handleOpcode623(stack, 1762007196);
                break;
            case 624:
                SpotAnimInstance.runScriptComponent(stack, -952124306);
                break;
            case 625:
                VariantLoader.pushInstanceIntField(stack, -300893819);
                break;
            case 626:
                Opcode301Handlers.handleOpcode626(stack, -1182430207);
                break;
            case 627:
                ComponentDecoderB.checkOpFlag(stack, -1575592999);
                break;
            case 628:
                Opcode595Handlers.handleOpcode628(stack, (byte) 2);
                break;
            case 629:
                BodyModelB.handleOpcode629(stack, -1956015812);
                break;
            case 630:
                Opcode537Handlers.handleOpcode630(stack, 34929);
                break;
            case 631:
                HostNameResolver.invokeScriptOp(stack, -484469671);
                break;
            case 632:
                Opcode480Handlers.handleOpcode632(stack, 1434181655);
                break;
            case 633:
                ScriptHandlers.pushSelection(stack, -728439786);
                break;
            case 634:
                MinimapRenderer.scriptGetPlayerState(stack, (short) 335);
                break;
            case 635:
                ObjectCacheLoader.invokeAction(stack, -1884452730);
                break;
            case 636:
                ScriptHelpers.pushFieldValue(stack, -2126434169);
                break;
            case 637:
                SpawnEntityActor.clearPendingAction(stack, (byte) 42);
                break;
            case 638:
                CacheIndex.handleOpcode638(stack, -196918622);
                break;
            case 639:
                Opcode639Handlers.handleOpcode639(stack, -1763343346);
                break;
            case 640:
                BufferedSettings.pushByteField(stack, (byte) 92);
                break;
            case 641:
                Opcode641Handlers.handleOpcode641(stack, -9485808);
                break;
            case 642:
                StringUtils.popOneArg(stack, (byte) 28);
                break;
            case 643:
                Opcode93Handlers.handleOpcode643(stack, (byte) 77);
                break;
            case 644:
                MathUtil.computeDayNumber(stack, -2045932971);
                break;
            case 645:
                CircularInputBuffer.pushClientValue(stack, 1700374862);
                break;
            case 646:
                CompassModel.handleOpcode646(stack, 1599550698);
                break;
            case 647:
                Opcode647Handlers.handleOpcode647(stack, (byte) 115);
                break;
            case 648:
                Opcode93Handlers.handleOpcode648(stack, 1634838693);
                break;
            case 649:
                CacheEntry.pushCompareResult(stack, -1576266900);
                break;
            case 650:
                ScriptStackOps.pushFlagResult(stack, -829230024);
                break;
            case 651:
                AbstractRequestQueue.handleOpcode651(stack, 2086235775);
                break;
            case 652:
                Opcode198Handlers.handleOpcode652(stack, 1467138650);
                break;
            case 653:
                DefinitionLoader3.opSendMessage(stack, -751148858);
                break;
            case 654:
                CharTables.handleOpcode654(stack, (short) 31068);
                break;
            case 655:
                CameraActor.sendStringPacket(stack, -1538718347);
                break;
            case 656:
                ShapeFactory.applyShapeAction(stack, (short) 22456);
                break;
            case 657:
                ClientTag.callReflectiveHook(stack, (byte) -80);
                break;
            case 658:
                SceneLayout.processClickAction(stack, (short) 255);
                break;
            case 659:
                EntryList.pushAndResetCounters(stack, -1252700263);
                break;
            case 660:
                Opcode572Handlers.handleOpcode660(stack, (byte) -25);
                break;
            case 661:
                PoolNode.fileExists(stack, 1077340966);
                break;
            case 662:
                ObjectCacheLoader.sendStringPacket(stack, 1964026139);
                break;
            case 663:
                SceneObject.pushIntArrayLength(stack, -1282025175);
                break;
            case 664:
                WidgetPlacement.pushCachedIntValue(stack, 1719899964);
                break;
            case 665:
                CachedFileBuffer.pushClientValue(stack, 425554217);
                break;
            case 666:
                SyncChannel.lookupStringValue(stack, (byte) 2);
                break;
            case 667:
                SortableEntry.pushConfigFlag(stack, -1632931642);
                break;
            case 668:
                RequestFlushUtil.pushStoredValue(stack, (byte) 93);
                break;
            case 669:
                LocSceneEntity.resetStateOp(stack, 238962824);
                break;
            case 670:
                CacheIndexTable.invokeWithContext(stack, -2109001829);
                break;
            case 671:
                Opcode671Handlers.handleOpcode671(stack, 840893656);
                break;
            case 672:
                WorldEntity.pushSpawnCount(stack, -2086744839);
                break;
            case 673:
                Opcode301Handlers.handleOpcode673(stack, -531806669);
                break;
            case 674:
                WidgetPlacement.pushWidgetLookup(stack, -2042995196);
                break;
            case 675:
                SpotAnimInstance.invokeClientOp(stack, -2100034750);
                break;
            case 676:
                StringUtils.parseAddressPrefixed(stack, -1293403205);
                break;
            case 677:
                MinimapIconMode.pushBooleanFlag(stack, (byte) 108);
                break;
            case 678:
                ObjectCacheLoader.applyLayout(stack, (byte) 35);
                break;
            case 679:
                TierLookup.dispatchComponentEvent(stack, -1132597389);
                break;
            case 680:
                ContextMenu.handleOpcode680(stack, (byte) -82);
                break;
            case 681:
                ScriptFrame.handleOpcode681(stack, (byte) -34);
                break;
            case 682:
                ScriptParamSettings.executeScriptAlt(stack, -439127231);
                break;
            case 683:
                Opcode362Handlers.handleOpcode683(stack, (byte) -30);
                break;
            case 684:
                DefinitionLoader5.pushOptionalIntValue(stack, 1224803381);
                break;
            case 685:
                ComponentDefinition.handleOpcode685(stack, (byte) 0);
                break;
            case 686:
                ComponentDefinition.handleOpcode686(stack, (byte) -108);
                break;
            case 687:
                EffectSet.pushActiveSessionInfo(stack, -1951395718);
                break;
            case 688:
                BitStore.runScriptCallback(stack, (byte) -126);
                break;
            case 689:
                CachedDefinition.handleOpcode689(stack, 1726258746);
                break;
            case 690:
                NamedEntryNode.loadKeyPairs(stack, 420848403);
                break;
            case 691:
                Opcode139Handlers.handleOpcode691(stack, 399789444);
                break;
            case 692:
                FlagState.scriptSetRegionArea(stack, (byte) 16);
                break;
            case 693:
                ArrayFramebuffer.pushNameById(stack, 1825355713);
                break;
            case 694:
                NetworkConnection.pushConnectionState(stack, (byte) -51);
                break;
            case 695:
                Envelope.handleOpcode695(stack, (byte) 1);
                break;
            case 696:
                ShapeFactory.drawShape(stack, 333409945);
                break;
            case 697:
                ReferenceNode.scriptHasEntry(stack, 251674664);
                break;
            case 698:
                SceneCameraController.pushRandomExpValue(stack, (byte) 3);
                break;
            case 699:
                AngleTracker.pushOptionalValue(stack, -1377439120);
                break;
            case 700:
                ObjectDefinition5.scriptPushBooleanState(stack, (byte) 64);
                break;
            case 701:
                Opcode701Handlers.handleOpcode701(stack, 649326227);
                break;
            case 702:
                WorldCoordinate.pushIsMember(stack, -2118768897);
                break;
            case 703:
                MobSyncManager.pushLookupFlag(stack, -1537221967);
                break;
            case 704:
                LayerStatus.handleOpcode704(stack, 1643704172);
                break;
            case 705:
                Opcode701Handlers.handleOpcode705(stack, (byte) -33);
                break;
            case 706:
                Cp1252Codec.pushWorldIndex(stack, 731355811);
                break;
            case 707:
                AppletMethodType.findMatchingEntryIndex(stack, 1935332124);
                break;
            case 708:
                PositionKey.pushItemInfo(stack, 1623393779);
                break;
            case 709:
                IdEnum.handleOpcode709(stack, -434052854);
                break;
            case 710:
                // The target class here is the lowercase client, the same class whose clientValues
                // and locDefinitions arrays the stack helpers below read.
                client.handleOpcode710(stack, 1188658374);
                break;
            case 711:
                // Variant is also the declared type of execute's instruction parameter. Here only
                // its static pushScriptValue is called, and the instruction object is not passed
                // to it.
                Variant.pushScriptValue(stack, (byte) 7);
                break;
            case 712:
                ScriptOpcodes2.pushCachedLocation(stack, 371939315);
                break;
            case 713:
                NumberFormatter.opGetMapValue(stack, 2030522216);
                break;
            case 714:
                AppearanceApplier.handleOpcode714(stack, (byte) 16);
                break;
            case 715:
                ConfigStore.handleOpcode715(stack, (byte) 55);
                break;
            case 716:
                Opcode513Handlers.handleOpcode716(stack, 1623393779);
                break;
            case 717:
                ScriptUtil.pushBooleanFlag(stack, 1666533163);
                break;
            case 718:
                SocketStream.pushComponentWidth(stack, -1048179738);
                break;
            case 719:
                ModelBuffer.pushLongPair(stack, -405032541);
                break;
            case 720:
                LinkedNode.pushStatusValue(stack, (byte) -111);
                break;
            case 721:
                Opcode721Handlers.handleOpcode721(stack, -454525461);
                break;
            case 722:
                StatusKind.popComponentAndRun(stack, 1635198354);
                break;
            case 723:
                ShapeRenderer.handleOpcode723(stack, 1880628175);
                break;
            case 724:
                RangeOption.pushLocationId(stack, -1115711519);
                break;
            case 725:
                Opcode19Handlers.handleOpcode725(stack, -483224232);
                break;
            case 726:
                StepDirection.handleOpcode726(stack, -16711936);
                break;
            case 727:
                ClientHelpers.executeScriptState(stack, (short) 6275);
                break;
            case 728:
                FormattedStringOp.runScriptEffect(stack, -1970228552);
                break;
            case 729:
                Opcode366Handlers.handleOpcode729(stack, (byte) 6);
                break;
            case 730:
                AppearanceTables.handleOpcode730(stack, -543091464);
                break;
            case 731:
                SpriteRenderPass.pushFlag(stack, -1023769202);
                break;
            case 732:
                ObjectDefinition3.pushStringChar(stack, -2093114225);
                break;
            case 733:
                ConfigLoader.handleOpcode733(stack, -2104434445);
                break;
            case 734:
                TransitionRenderer.invokeScriptHook(stack, (byte) 107);
                break;
            case 735:
                ScriptOpcodeHandler.pushFromStackLookup(stack, (byte) 1);
                break;
            case 736:
                ScriptHelper.pushWidgetValue(stack, -1396534918);
                break;
            case 737:
                CacheIndexTable.pushArrayLength(stack, 156784249);
                break;
            case 738:
                TimeoutNode.sendPacket(stack, 1425684639);
                break;
            case 739:
                Opcode574Handlers.handleOpcode739(stack, 2133186156);
                break;
            case 740:
                ScriptHelpers.pushStatusFlag(stack, (byte) 14);
                break;
            case 741:
                SettingsProvider.pushEntryId(stack, -2114383695);
                break;
            case 742:
                ChatHistory.pushMousePosition(stack, (byte) 79);
                break;
            case 743:
                ScriptOpHelperSub.computePercentage(stack, -1977329428);
                break;
            case 744:
                NpcDefinition.scriptCharCheck(stack, (byte) 91);
                break;
            case 745:
                BitStore.pushCounter(stack, 1623393779);
                break;
            case 746:
                SceneObjectFactory.opLookupValue(stack, 1361242122);
                break;
            case 747:
                Opcode366Handlers.handleOpcode747(stack, -1586972051);
                break;
            case 748:
                UiManager.handleOpcode748(stack, (byte) 2);
                break;
            case 749:
                OpcodeGroup.allocateRegionTable(stack, 65280);
                break;
            case 750:
                TextureFormat.handleOpcode750(stack, -306769387);
                break;
            case 751:
                ClientScriptOps.applyTransform(stack, -865427015);
                break;
            case 752:
                UpdateQueue.renderEntity(stack, -1133706679);
                break;
            case 753:
                ComponentPacketSender.handleOpcode753(stack, -954520285);
                break;
            case 754:
                // Resolves to Clock's own pushClientValue, declared below, which replaces a stack
                // slot with an entry of client.clientValues.
                pushClientValue(stack, (byte) 124);
                break;
            case 755:
                CircularInputBuffer.invokeStateChange(stack, 268614574);
                break;
            case 756:
                TerrainConfig.pushObjectName(stack, (byte) 1);
                break;
            case 757:
                Opcode757Handlers.handleOpcode757(stack, (byte) -56);
                break;
            case 758:
                ScriptFrame.handleOpcode758(stack, -71161304);
                break;
            case 759:
                WorldEntity.toggleScriptMode(stack, (short) -17359);
                break;
            case 760:
                VarpStore.pushIntArrayElement(stack, -403170114);
                break;
            case 761:
                IdEnum.handleOpcode761(stack, -158752217);
                break;
            case 762:
                MenuRenderer.handleOpcode762(stack, 556640971);
                break;
            case 763:
                ByteSentinels.handleOpcode763(stack, 854985572);
                break;
            case 764:
                TerrainConfig.pushWidgetValue(stack, (byte) 0);
                break;
            case 765:
                AppearanceApplier.handleOpcode765(stack, 991265061);
                break;
            case 766:
                TierLookup.resetPendingFlag(stack, -708859337);
                break;
            case 767:
                MapIconLoader.opcodeCollisionCheck(stack, (byte) -45);
                break;
            case 768:
                ChatHistory.popStackArg(stack, 2091046850);
                break;
            case 769:
                LocationMatcher.branchIfArraysDiffer(stack, -992290216);
                break;
            case 770:
                Node.pushSettingValue(stack, 1364319679);
                break;
            case 771:
                ActorSlot.handleOpcode771(stack, -236142292);
                break;
            case 772:
                TooltipPanel.pushStaticInt(stack, -2043064039);
                break;
            case 773:
                DisplayConfig.handleOpcode773(stack, 16297417);
                break;
            case 774:
                OggEmptyDecoder.pushFieldValue(stack, -1086113347);
                break;
            case 775:
                SceneObjectSpawn.handleHasNameScript(stack, 1608032780);
                break;
            case 776:
                ScriptHelper.runScriptById(stack, 1452629108);
                break;
            case 777:
                MinimapRenderer.scriptReadLocalName(stack, -796267001);
                break;
            case 778:
                FiveLevelOption.applyCurrentState(stack, 706297158);
                break;
            case 779:
                AwtHost.handleOpcode779(stack, (byte) 101);
                break;
            case 780:
                FileStore.applyState(stack, -564606223);
                break;
            case 781:
                Node.pushSetting(stack, 65536);
                break;
            case 782:
                ScriptOpcodes2.applyFrameOp(stack, (byte) 24);
                break;
            case 783:
                PlayerSyncReader.scriptOpGetValue(stack, 1144910489);
                break;
            case 784:
                LocationKey.pushFlag(stack, -330714117);
                break;
            case 785:
                TransitionRenderer.pushScriptValue(stack, -503255050);
                break;
            case 786:
                FrameOpDispatcher.dispatchFrameOp(stack, 2049372826);
                break;
            case 787:
                ScriptDraw.pushIsEnabled(stack, 945816862);
                break;
            case 788:
                Opcode537Handlers.handleOpcode788(stack, -1691072525);
                break;
            case 789:
                GzipDecompressor.setWindowMode(stack, -1482318006);
                break;
            case 790:
                ModelSetDefinition.pushModelInfoValue(stack, -1996556533);
                break;
            case 791:
                ObjectSpawner.popAndRunScript(stack, -1476127194);
                break;
            case 792:
                ConfigStore.handleOpcode792(stack, (short) -19870);
                break;
            case 793:
                ScriptStateCache.pushLookupSize(stack, 394210476);
                break;
            case 794:
                IntBuffer2D.refreshSettings(stack, (byte) 9);
                break;
            case 795:
                ScriptCommands.pushClientArrayValue(stack, 2116334916);
                break;
            case 796:
                PlayerSyncReader.scriptOpSendMessage(stack, 220236758);
                break;
            case 797:
                ServerEnvironment.opGetArrayElement(stack, (byte) 121);
                break;
            case 798:
                InputHandler.handleOpcode798(stack, 242201928);
                break;
            case 799:
                RequestFlushUtil.pushCounter(stack, -1819636767);
                break;
            case 800:
                ParticleGroup.handleOpcode800(stack, -1589191774);
                break;
            case 801:
                CachedFileBuffer.pushScriptBoolean(stack, 151460762);
                break;
            case 802:
                ClientScriptOps.sendAction(stack, (byte) 77);
                break;
            case 803:
                AbstractRenderer.pushClientValue(stack, 857676603);
                break;
            case 804:
                SoundDefinitionRef.runStringOp(stack, 1200680251);
                break;
            case 805:
                StringArrayOps.opSendMessage(stack, 1248754029);
                break;
            case 806:
                SetFlagsChange.pushDefinitionValue(stack, (byte) -106);
                break;
            case 807:
                CacheSlotLoader.applyTextureSetting(stack, (byte) -4);
                break;
            case 808:
                ContextMenu.handleOpcode808(stack, 1644954413);
                break;
            case 809:
                VarpStore.pushCurrentSelectionId(stack, (byte) 16);
                break;
            case 810:
                StringValueOps.pushStringValue(stack, (byte) -100);
                break;
            case 811:
                CursorState.handleOpcode811(stack, -1482678566);
                break;
            case 812:
                ScriptStackOps2.pushOptionalFlag(stack, (byte) -98);
                break;
            case 813:
                MapFlagSet.handleOpcode813(stack, (byte) 100);
                break;
            case 814:
                Opcode412Handlers.handleOpcode814(stack, 444036327);
                break;
            case 815:
                CursorState.handleOpcode815(stack, 510843535);
                break;
            case 816:
                Opcode816Handlers.handleOpcode816(stack, 1773548635);
                break;
            case 817:
                ObjectCache2.executeOnTarget(stack, 2001627260);
                break;
            case 818:
                PositionKey.pushObjectField(stack, (byte) 0);
                break;
            case 819:
                Opcode198Handlers.handleOpcode819(stack, -1632521513);
                break;
            case 820:
                ByteArrayElement.pushByteArrayElement(stack, (short) 390);
                break;
            case 821:
                TileShapeData.storeResultAndFlush(stack, -543455045);
                break;
            case 822:
                VarpStore.pushLinkedValue(stack, 1996901083);
                break;
            case 823:
                LocationKey.pushTextFromId(stack, (byte) -21);
                break;
            case 824:
                DefinitionCache4.runWidgetScript(stack, 1061103946);
                break;
            case 825:
                ClientTag.pushClientField(stack, (byte) 65);
                break;
            case 826:
                BufferedAudioStream.pushClientName(stack, (byte) -47);
                break;
            case 827:
                ScriptOptionActor.sendStackValue(stack, -1775615237);
                break;
            case 828:
                ChatEntry.handleOpcode828(stack, 1266677901);
                break;
            case 829:
                Opcode829Handlers.handleOpcode829(stack, (byte) -25);
                break;
            case 830:
                ObjectCache2.executeOnTargetPair(stack, 719266593);
                break;
            case 831:
                FlagHolder.opIsConnected(stack, 314582861);
                break;
            case 832:
                ReflectionCacheHolder.handleOpcode832(stack, 833072536);
                break;
            case 833:
                ConfigStore.handleOpcode833(stack, (byte) 38);
                break;
            case 834:
                ParticleType.handleOpcode834(stack, -286801086);
                break;
            case 835:
                ScriptUtil.pushClientString(stack, -541496685);
                break;
            case 836:
                EncryptedIndexLoader.pushConfigValue(stack, (byte) 107);
                break;
            case 837:
                ServiceHolder.pushPlayerCount(stack, 1676150840);
                break;
            case 838:
                InputHandler.handleOpcode838(stack, (byte) 4);
                break;
            case 839:
                ScriptCommands.runWidgetAction(stack, (short) -4457);
                break;
            case 840:
                LoginManager.pushStringParam(stack, -353652009);
                break;
            case 841:
                Opcode841Handlers.handleOpcode841(stack, (byte) 0);
                break;
            case 842:
                ViewportClip.pushClientValue(stack, 569571008);
                break;
            case 843:
                ConfigCache.sortArrays(stack, -1420160419);
                break;
            case 844:
                OpHelper.executeOp(stack, 1928966736);
                break;
            case 845:
                ObjectSpawner.pushDefinitionParam(stack, 112932776);
                break;
            case 846:
                GzipDecompressor.openInterfaceById(stack, -1565019122);
                break;
            case 847:
                TileShapeData.invokeStringPair(stack, -359570216);
                break;
            case 848:
                ColorOptions.refreshDisplay(stack, 1321449337);
                break;
            case 849:
                ScriptHandlers.compareChatName(stack, -2118618496);
                break;
            case 850:
                ObjectDefinition2.pushArrayEntryValues(stack, -871226973);
                break;
            case 851:
                DoublyLinkedList.pushConstant(stack, 65536);
                break;
            case 852:
                CachedFileProvider.processScriptOp(stack, (byte) -6);
                break;
            case 853:
                ConditionList.pushIntOperand(stack, -1231018043);
                break;
            case 854:
                ServerEnvironment.opSetDisplayMode(stack, 486869026);
                break;
            case 855:
                ComponentDefinition.handleOpcode855(stack, (byte) -85);
                break;
            case 856:
                AtmosphereSettings.invokeStub(stack, (byte) 16);
                break;
            case 857:
                Opcode857Handlers.handleOpcode857(stack, (byte) 12);
                break;
            case 858:
                BrowserLauncher.pushOnlineStatus(stack, 1274682776);
                break;
            case 859:
                TooltipPanel.pushEntryFlag(stack, (byte) 55);
                break;
            case 860:
                SceneObjectFactory.opPushFlag(stack, -1186269416);
                break;
            case 861:
                DependentToggleOption.pushPlaytimeMinutes(stack, 1613719251);
                break;
            case 862:
                LoginManager.pushStoredStringParam(stack, 1349649868);
                break;
            case 863:
                TooltipPanel.executeCreateComponent(stack, -1783460046);
                break;
            case 864:
                SocketStream.executeScriptComponent(stack, (byte) 29);
                break;
            case 865:
                DefinitionActor.lookupFieldValue(stack, 463863879);
                break;
            case 866:
                Opcode866Handlers.handleOpcode866(stack, -1338718046);
                break;
            case 867:
                ObjectCollisionChecker.pushSelectedLocation(stack, -2035515171);
                break;
            case 868:
                CameraState.handleOpcode868(stack, -510666651);
                break;
            case 869:
                DateFormatCache.runWidgetFromStack(stack, 1177917154);
                break;
            case 870:
                ActorBase.handleOpcode870(stack, 2025199659);
                break;
            case 871:
                SocketStream.handleDisconnectCheck(stack, 1732895099);
                break;
            case 872:
                TierLookup.pushClientFlag(stack, 2139345302);
                break;
            case 873:
                AbstractRequestQueue.runComponentAction(stack, (byte) -90);
                break;
            case 874:
                ScriptParamSettings.executeScript(stack, 1195081087);
                break;
            case 875:
                ParameterTable.runScriptOp(stack, -1826885818);
                break;
            case 876:
                StartupUtil.dispatchWidgetEvent(stack, (byte) 112);
                break;
            case 877:
                Opcode877Handlers.handleOpcode877(stack, (byte) -45);
                break;
            case 878:
                PositionKey.pushClientFlag(stack, 2144855785);
                break;
            case 879:
                ParameterTable.getByteOp(stack, 1534081967);
                break;
            case 880:
                FileChooserThread.pushComponentIndex(stack, -1117232948);
                break;
            case 881:
                Opcode881Handlers.handleOpcode881(stack, 1559434282);
                break;
            case 882:
                IntRangeTable.applyLocationFlags(stack, -1713295911);
                break;
            case 883:
                ChatHistory.setStringLiteral(stack, 1672513625);
                break;
            case 884:
                AbstractNodeEntry.scriptPow(stack, (byte) 0);
                break;
            case 885:
                IntReader.handleOpcode885(stack, -2066415106);
                break;
            case 886:
                DefinitionLoader3.opGetStringArray(stack, 815093757);
                break;
            case 887:
                ConditionalDefinition.pushHistoryText(stack, -1779442142);
                break;
            case 888:
                DisplayConfig.handleOpcode888(stack, (short) 7805);
                break;
            case 889:
                PacketType.applyStatePair(stack, (byte) 5);
                break;
            case 890:
                ColourUtils.pushIsMaxLevel(stack, 78953704);
                break;
            case 891:
                Opcode365Handlers.handleOpcode891(stack, -253739624);
                break;
            case 892:
                Opcode892Handlers.handleOpcode892(stack, -71535818);
                break;
            case 893:
                Opcode816Handlers.handleOpcode893(stack, (byte) -77);
                break;
            case 894:
                RequestQueueWorker.runScriptCommand(stack, (byte) 62);
                break;
            case 895:
                IcmpRunnable.handleOpcode895(stack, 857676603);
                break;
            case 896:
                Opcode896Handlers.handleOpcode896(stack, 45068162);
                break;
            case 897:
                ScriptStackOps.sendNamedRequest(stack, -13259899);
                break;
            case 898:
                PendingEntity.handleOpcode898(stack, 1896336189);
                break;
            case 899:
                Opcode198Handlers.handleOpcode899(stack, 1329846279);
                break;
            case 900:
                IcmpHolder.handleOpcode900(stack, (byte) 82);
                break;
            case 901:
                AwtHost.handleOpcode901(stack, (byte) -4);
                break;
            case 902:
                ScriptOps.runStringOp(stack, -308101167);
                break;
            case 903:
                Opcode903Handlers.handleOpcode903(stack, -1533582942);
                break;
            case 904:
                Opcode412Handlers.handleOpcode904(stack, 1535987075);
                break;
            case 905:
                ParticleGroup.handleOpcode905(stack, 1733918548);
                break;
            case 906:
                Opcode906Handlers.handleOpcode906(stack, -1663680714);
                break;
            case 907:
                StatCondition.sendSelection(stack, (byte) 122);
                break;
            case 908:
                DisplayConfig.handleOpcode908(stack, (short) 20727);
                break;
            case 909:
                AbstractRequestQueue.pushComponentText(stack, 585643881);
                break;
            case 910:
                Opcode70Handlers.handleOpcode910(stack, 566482296);
                break;
            case 911:
                DefinitionLoader5.invokeStringOp(stack, -1344760061);
                break;
            case 912:
                ArithmeticOps.opArrayLookup(stack, -2087519927);
                break;
            case 913:
                OggMediaDecoder.popUiState(stack, (short) 4670);
                break;
            case 914:
                ScriptOpcodes.pushIsClientFocused(stack, -661602906);
                break;
            case 915:
                ScriptHelper.runScriptUpdate(stack, 1720156600);
                break;
            case 916:
                CachedDefinition.handleOpcode916(stack, (byte) 7);
                break;
            case 917:
                OggMediaDecoder.runDialogCommand(stack, -618945664);
                break;
            case 918:
                ParticleType.handleOpcode918(stack, -1355781437);
                break;
            case 919:
                Opcode919Handlers.handleOpcode919(stack, -440598314);
                break;
            case 920:
                Opcode284Handlers.handleOpcode920(stack, (byte) -4);
                break;
            case 921:
                // Same method as case 787, with a different literal as the second argument.
                ScriptDraw.pushIsEnabled(stack, 1617253817);
                break;
            case 922:
                RenderContext.handleOpcode922(stack, 2004566324);
                break;
            case 923:
                TextureFormat.handleOpcode923(stack, 1115473198);
                break;
            case 924:
                ModelSetDefinition.applyWidgetState(stack, (byte) 110);
                break;
            case 925:
                ScriptRunner.handleOpcode925(stack, 701297758);
                break;
            case 926:
                StaticSceneEntity.pushTargetPresent(stack, (byte) -56);
                break;
            case 927:
                Opcode19Handlers.handleOpcode927(stack, 1567425526);
                break;
            case 928:
                DefinitionLoader3.opRunScript(stack, -2076365454);
                break;
            case 929:
                MapFlagSet.handleOpcode929(stack, (byte) -116);
                break;
            case 930:
                SceneObjectSpawn.readSettingScript(stack, 1690290553);
                break;
            case 931:
                Opcode931Handlers.handleOpcode931(stack, -927483110);
                break;
            case 932:
                Opcode595Handlers.handleOpcode932(stack, -1496923729);
                break;
            case 933:
                SceneObject.skipInstructions(stack, -1898374771);
                break;
            case 934:
                Opcode892Handlers.handleOpcode934(stack, 258417304);
                break;
            case 935:
                ConnectionState.pushSecondaryAttribute(stack, (short) 19645);
                break;
            case 936:
                Opcode332Handlers.handleOpcode936(stack, 968259595);
                break;
            case 937:
                SkillData.pushIsPlayerBusy(stack, -181397197);
                break;
            case 938:
                Opcode301Handlers.handleOpcode938(stack, -1254284711);
                break;
            case 939:
                TierLookup.sendIntToChild(stack, -1842967973);
                break;
            case 940:
                Opcode940Handlers.handleOpcode940(stack, (byte) -22);
                break;
            case 941:
                SceneCameraController.pushClientSetting(stack, 1110065378);
                break;
            case 942:
                CameraState.handleOpcode942(stack, -287464436);
                break;
            case 943:
                ObjectSpawn.executeScriptOp(stack, 978782415);
                break;
            case 944:
                IdentifiedType.handleOpcode944(stack, -95730510);
                break;
            case 945:
                ActorSlot.handleOpcode945(stack, (byte) -101);
                break;
            case 946:
                ScriptDraw.pushPlayTimes(stack, 16711935);
                break;
            case 947:
                ResourceCache.handleWidgetHover(stack, -947346581);
                break;
            case 948:
                PoolNode.pushPlayerPosition(stack, -2112523525);
                break;
            case 949:
                DefaultIntPusher.pushDefaultInt(stack, (byte) 29);
                break;
            case 950:
                // Second site for StatusKind.ignoreOp, shared with case 251.
                StatusKind.ignoreOp(stack, (byte) -8);
                break;
            case 951:
                ShaderProgram.handleOpcode951(stack, -525912304);
                break;
            case 952:
                Opcode952Handlers.handleOpcode952(stack, (byte) 126);
                break;
            case 953:
                ScriptDraw.pushGroupState(stack, (byte) -1);
                break;
            case 954:
                UrlCodec.runScriptOp(stack, 305019034);
                break;
            case 955:
                TextureFormat.handleOpcode955(stack, -1236594098);
                break;
            case 956:
                ResourceOp.arrayLookupOp(stack, 789305067);
                break;
            case 957:
                DefinitionCache5.pushByteValue(stack, 608503596);
                break;
            case 958:
                // StringValueOps.pushStringValue is also called for case 810; the byte literals
                // differ between the two sites.
                StringValueOps.pushStringValue(stack, (byte) -128);
                break;
            case 959:
                SceneObjectLoader.pushClientSetting(stack, 2085691609);
                break;
            case 960:
                PositionKey.refreshTabs(stack, (byte) 24);
                break;
            case 961:
                CapacityLimitedOption.pushArrayLength(stack, (byte) -51);
                break;
            case 962:
                ActorBase.handleOpcode962(stack, (byte) 58);
                break;
            case 963:
                MobSyncManager.sendNamedStringPacket(stack, 891315925);
                break;
            case 964:
                Opcode964Handlers.handleOpcode964(stack, -1176703925);
                break;
            case 965:
                Opcode965Handlers.handleOpcode965(stack, 1775310019);
                break;
            case 966:
                RequestFlushUtil.pushCurrentValue(stack, (byte) 5);
                break;
            case 967:
                MobSyncManager.pushClientFlagState(stack, -1241634184);
                break;
            case 968:
                MinimapIconMode.writePacketToStream(stack, -1769633230);
                break;
            case 969:
                ScriptOpcodeHandler.toLowerCaseOp(stack, 1264725151);
                break;
            case 970:
                OpcodeType.getClassValue(stack, -1822178781);
                break;
            case 971:
                Opcode971Handlers.handleOpcode971(stack, 857676603);
                break;
            case 972:
                Opcode972Handlers.handleOpcode972(stack, -1148799015);
                break;
            case 973:
                Opcode973Handlers.handleOpcode973(stack, -1369524745);
                break;
            case 974:
                FlagState.getScriptValue(stack, -675785360);
                break;
            case 975:
                ParameterTable.toLowerCaseOp(stack, 931531051);
                break;
            case 976:
                Opcode906Handlers.handleOpcode976(stack, 1520369243);
                break;
            case 977:
                Opcode977Handlers.handleOpcode977(stack, 927827470);
                break;
            case 978:
                // Second call site for SceneLayout.executeScriptAction, shared with case 247.
                SceneLayout.executeScriptAction(stack, 1354016743);
                break;
            case 979:
                ServerEnvironment.sendStringPacket(stack, (byte) 71);
                break;
            case 980:
                ClockStateWorker.setCameraOffset(stack, -1347158447);
                break;
            case 981:
                Opcode816Handlers.handleOpcode981(stack, 33984);
                break;
            case 982:
                ClientStateOps.executeGetCapacity(stack, -1085375109);
                break;
            case 983:
                EntryCache.scriptJumpIfOne(stack, (short) 8192);
                break;
            case 984:
                Opcode198Handlers.handleOpcode984(stack, 16711935);
                break;
            case 985:
                Opcode965Handlers.handleOpcode985(stack, 736680749);
                break;
            case 986:
                MinimapUpdater.handleOpcode986(stack, 1512773697);
                break;
            case 987:
                FileChooserThread.pushCachedValue(stack, 784138175);
                break;
            case 988:
                EffectRenderer.handleOpcode988(stack, -39628408);
                break;
            case 989:
                ResourceOp.pushVarpOp(stack, -810386478);
                break;
            case 990:
                Opcode333Handlers.handleOpcode990(stack, 1094764355);
                break;
            case 991:
                Opcode301Handlers.handleOpcode991(stack, 1990919965);
                break;
            case 992:
                LocationDefinition.scriptGetName(stack, -5098556);
                break;
            case 993:
                ByteArrayElement.drawOverlay(stack, -524648095);
                break;
            case 994:
                Opcode412Handlers.handleOpcode994(stack, -1989204411);
                break;
            case 995:
                TileShapeData.pushByIdentity(stack, 903504869);
                break;
            case 996:
                StringUtils.formatUtcTime(stack, 1287877056);
                break;
            case 997:
                CacheManager.printStringOperand(stack, -1405147198);
                break;
            case 998:
                LocationDefinition.scriptSendLogout(stack, 265624852);
                break;
            case 999:
                DefaultIntPusher.pushIntZero(stack, -1094720714);
                break;
            case 1000:
                ScriptFlags.drawMinimapMarker(stack, -947451490);
                break;
            case 1001:
                Opcode338Handlers.handleOpcode1001(stack, 2031372751);
                break;
            case 1002:
                Opcode1002Handlers.handleOpcode1002(stack, (byte) 0);
                break;
            case 1003:
                ShapeFactory.pushShapeFlag(stack, -1972718852);
                break;
            case 1004:
                ChatHistory.runOpFromStack(stack, (byte) 72);
                break;
            case 1005:
                ClockState.handleOpcode1005(stack, -379623492);
                break;
            case 1006:
                // This is the last case in the switch. Any change that adds instructions must add
                // a case here, because no range check happens before the switch.
                OpcodeType.handleClassOpPrimary(stack, 1764294642);
                break;
            // A product outside the case values reaches here. Since no handler has run, the stack
            // has not been changed by this method when the exception is thrown.
            default:
                // The RuntimeException has no message and no cause, so a caller that logs it sees
                // only the stack trace, not the failing product or instruction.
                throw new RuntimeException();
        }
    }

    /**
     * Takes four ints off the stack and writes them to the location's model transform (x, y, z and
     * the flags that turn it on), then runs markVisible.
     */
    static final void setBounds(LocationDefinition location, WidgetEntries widgets, ScriptStack stack, byte unused) {
        // One subtraction lowers the pointer before any read, and nothing in this method raises it
        // again. The stored pointer times the index constant gives the base slot, and the +1, +2
        // and +3 offsets select the next three slots above that base.
        stack.intStackPointer -= -2096359476;
        // Slot +0, the earliest of the four values pushed, becomes transformX. Each field
        // stores the popped value multiplied by its own constant, not the raw stack value, so code
        // that reads these fields has to expect that form.
        location.transformX = -2054341523 * stack.intStack[stack.intStackPointer * 857676603];
        // Read from the slot just above transformX's. The product is int arithmetic, so a large
        // popped value wraps instead of failing, and the stored result can have the opposite sign
        // to the value popped.
        location.transformY = stack.intStack[1 + 857676603 * stack.intStackPointer] * -52602175;
        location.transformZ = -1284623217 * stack.intStack[stack.intStackPointer * 857676603 + 2];
        // transformFlags is written last of the four, from the highest slot read, base plus 3.
        location.transformFlags = -1668364571 * stack.intStack[stack.intStackPointer * 857676603 + 3];
        // This runs only after all four fields have been written, so markVisible sees the new
        // transform whole rather than a mix of old and new values.
        RequestQueue.markVisible(location, 1465104083);
    }

    /**
     * Lowers the pointer inside the read's index expression and raises it by the same constant
     * inside the write's index expression, so the stored pointer ends where it started. The result
     * goes one slot below the restored pointer times the index constant. Java evaluates the
     * left-hand array index, including the +=, before the right-hand clientValues[index]. So if
     * index is negative or too large and that lookup throws ArrayIndexOutOfBoundsException, the
     * pointer has already been restored.
     */
    static final void pushClientValue(ScriptStack stack, byte unused) {
        // The -= runs before the multiplication, so the index value is read from the slot at the
        // already-lowered pointer.
        int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.clientValues[index];
    }

    /**
     * Uses the same lower, read, restore, write sequence as pushClientValue. An out-of-range index
     * throws ArrayIndexOutOfBoundsException, and a null entry at that position throws
     * NullPointerException. In both cases the pointer has already been restored by the left-hand
     * +=.
     */
    static final void pushClientObjectField(ScriptStack stack, short unused) {
        int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        // colorC is multiplied by a constant in int arithmetic, which wraps on overflow. The slot
        // therefore receives that product, not the raw field.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1025730671
                * client.locDefinitions[index].colorC;
    }

    // Pops two ints and jumps by the current operand when the first is not greater than the second.
    static final void jumpIfLessEqual(ScriptStack stack, byte unused) {
        // The pointer is lowered once and not raised again here, so both compared values are
        // consumed whether or not the jump is taken.
        stack.intStackPointer -= -1048179738;
        // The value at the base slot is compared with the one just above it, and equality counts.
        // For example, 3 and 5 give 3 <= 5, so the jump is taken; 5 and 5 also jump; 6 and 5 do
        // not.
        if (stack.intStack[857676603 * stack.intStackPointer]
                <= stack.intStack[stack.intStackPointer * 857676603 + 1]) {
            // The operand is fetched with the current seedValue as its index before seedValue
            // changes. The scaled operand is then added to seedValue. When the comparison fails,
            // seedValue is not touched.
            stack.seedValue += -136342415 * stack.intOperands[stack.seedValue * 154250385];
        }

    }

    /**
     * Stores the new index and then empties ArchiveStore.resourceCache on every call, even when
     * the index equals the current one. The store comes first, so by the time clear runs,
     * instanceCounter already holds the new value.
     */
    static void setActiveIndex(int index, byte unused) {
        // The product wraps in int arithmetic, and no range check is made, so any index, including
        // a negative one, is accepted and stored in scaled form.
        ActiveIndexState.instanceCounter = index * -212828447;
        ArchiveStore.resourceCache.clear((short) -30488);
    }

}
