/*
 * Picks a start-up quality level from memory, platform and up to three scores, and applies tier
 * and layout presets to the shared preferences. It also reads and writes the saved preferences
 * file. computeQualityLevel turns the static disable flags and platform into three optional score
 * reads through ConditionTable.readScore, then passes the winning score to one of three selectors.
 * The tier methods run one reset step chosen by a score band, set the enabledState preference, and
 * save through Variant.saveBufferToFile. Every method here works on the shared
 * ClientState.preferences object, so the layout presets overwrite whatever a tier or quality step
 * set before them.
 */
import java.io.IOException;

public class StartupUtil {

   static final int mediumThreshold = 5053;
   static final int largeThreshold = 20095;
   /**
    * Not read by any method here; the literal values the methods compare against are written
    * inline.
    */
   static final int highThreshold = 10062;
   /**
    * Equal to the lower bound of the tier-2 band in the applyTierForValue methods, which compare
    * against the literal 2085 rather than this field, so editing only this constant leaves those
    * bands as they are.
    */
   static final int lowThreshold = 2085;
   static final int midThreshold = 5084;
   /**
    * When true, the quality methods never read score 1 (the check that gets the 10% boost on every
    * platform), even though platform detection turns it on.
    */
   public static boolean disableCheckB = false;
   /**
    * Same value as the literal 1.1F that scales scores 1 and 3 in the quality methods; those lines
    * use the literal, so changing this field alone has no effect there.
    */
   static final float scaleFactor = 1.1F;
   /**
    * Same value as the literal upper bound of the tier-4 benchmark band in the applyDetectedTier
    * methods, which compare against 103 directly.
    */
   static final int tierOneLimit = 103;
   /**
    * The only band limit in applyDetectedTier read through a field: benchmark scores from 104 up
    * to and including 503 give tier 3.
    */
   static final int tierTwoLimit = 503;
   /**
    * Same value as the literal 1001 that closes the tier-2 benchmark band in applyDetectedTier.
    */
   static final int tierThreeLimit = 1001;
   /**
    * Same value as the literal minimum masked stamp required for toolkit source 4318 in the
    * quality methods.
    */
   static final long thresholdLongA = 64425238954L;
   /**
    * Same value as the literal minimum masked stamp required for toolkit source 4098 in the
    * quality methods.
    */
   static final long thresholdLongB = 60129613779L;
   /**
    * When true, the quality methods skip score 2, the only score that goes to
    * AbstractRequestQueue.chooseLevelFromScore instead of TierLookup.
    */
   public static boolean disableCheckA = false;

   /**
    * Lower bound, exclusive, of tier 4 in the applyTierForValue methods: a score of 12010 or more
    * gives tier 4, and exactly 12009 falls to tier 3.
    */
   static final int tierFourLimit = 12009;
   /**
    * When true, the quality methods skip score 3 and the toolkit stamp test that can cancel score
    * 1, even on Windows.
    */
   public static boolean disableCheckC = false;
   public static int pendingIndex;
   /** Toolkit tests the start-up skips when it picks a toolkit. */
   public static boolean skipCpuCheck;
   public static boolean skipDirectCheck;
   public static boolean skipGlCheck;
   public static Object startupResource;
   public static TextRenderer textRenderer;


   /**
    * Builds up to three candidate scores, each left at -1 when disabled or failing, and returns a
    * quality level from whichever is largest after scaling. It falls back to
    * TileRotation.chooseQualityLevel when no check is enabled or none produced a score.
    */
   public static int computeQualityLevel() {
      boolean useCoreCheck = true;
      boolean useBoostCheck = false;
      boolean useWinCheck = false;
      // Score 2 is dropped only when the scaled memory value is below 512 and not zero, so a zero
      // value still lets the check run; negative values also count as below 512.
      if(SystemInfoHolder.systemInfo.maxMemory * -1428285607 < 512 && -1428285607 * SystemInfoHolder.systemInfo.maxMemory != 0) {
         useCoreCheck = false;
      }

      // Windows enables score 3 and score 1; every other platform enables score 1 only, and score
      // 2 keeps the memory decision made above.
      if(OsInfo.osNameLower.startsWith("win")) {
         useWinCheck = true;
         useBoostCheck = true;
      } else {
         useBoostCheck = true;
      }

      // The three disable flags are applied after the platform defaults, so they can only switch
      // checks off, never on.
      if(disableCheckA) {
         useCoreCheck = false;
      }

      if(disableCheckB) {
         useBoostCheck = false;
      }

      if(disableCheckC) {
         useWinCheck = false;
      }

      // With no check enabled, no score read is attempted and the fallback selector decides the
      // level.
      if(!useCoreCheck && !useBoostCheck && !useWinCheck) {
         return TileRotation.chooseQualityLevel(540573809);
      } else {
         // -1 marks a score that was not read or whose read threw; the later comparison depends on
         // this sentinel staying negative.
         int scoreTwo = -1;
         int scoreOne = -1;
         int scoreThree = -1;
         if(useCoreCheck) {
            // A failing read is swallowed and leaves scoreTwo at -1, so one broken check does not
            // stop the others.
            try {
               scoreTwo = ConditionTable.readScore(2, 1000, (byte)-66);
            } catch (Exception e) {
               ;
            }
         }

         // This block must run before the score-1 read, because its toolkit test can clear
         // useBoostCheck and stop that read.
         if(useWinCheck) {
            try {
               // If this read throws, the toolkit test below is skipped with it and score 1 stays
               // enabled.
               scoreThree = ConditionTable.readScore(3, 1000, (byte)-123);
               // The toolkit test only applies while the enabledState preference is at index 3.
               if(3 == ClientState.preferences.enabledState.getValueIndexed(681768959)) {
                  CacheEntry entry = UrlCodec.toolkit.getInfo();
                  // The mask keeps the low 48 bits of the scaled timestamp, so the comparisons
                  // below work on a non-negative value.
                  long stamp = -1649716056081237001L * entry.timestamp & 281474976710655L;
                  // Source 4098 needs a stamp of at least 60129613779 and source 4318 at least
                  // 64425238954; any other source leaves useBoostCheck unchanged. A 4098 toolkit
                  // with a stamp of 60000000000 would therefore turn score 1 off.
                  switch(1725166155 * entry.sourceId) {
                  case 4098:
                     useBoostCheck &= stamp >= 60129613779L;
                     break;
                  case 4318:
                     useBoostCheck &= stamp >= 64425238954L;
                  }
               }
            } catch (Exception e) {
               // An exception from getInfo lands here after scoreThree was already set, so score 3
               // is kept while the boost test is abandoned.
               ;
            }
         }

         if(useBoostCheck) {
            try {
               scoreOne = ConditionTable.readScore(1, 1000, (byte)-56);
            } catch (Exception e) {
               ;
            }
         }

         // All three sentinels still at -1 means nothing was measured, so the same fallback as the
         // all-disabled case is used.
         if(-1 == scoreTwo && scoreOne == -1 && -1 == scoreThree) {
            return TileRotation.chooseQualityLevel(1794588634);
         } else {
            // Scores 3 and 1 get a 10% boost before comparing; a -1 becomes (int)-1.1f = -1, so
            // sentinels stay below any real score. For example, scoreTwo 1000 against scoreThree
            // 950 loses, since 950 becomes 1045.
            scoreThree = (int)((float)scoreThree * 1.1F);
            scoreOne = (int)((float)scoreOne * 1.1F);
            // Score 2 wins only if strictly greater than both scaled scores; otherwise score 3
            // wins only if strictly greater than score 1. Ties fall to score 1, so equal scaled
            // scores of 1100 for 3 and 1 choose TierLookup with check 1.
            return scoreTwo > scoreThree && scoreTwo > scoreOne?AbstractRequestQueue.chooseLevelFromScore(scoreTwo, (byte)-126):(scoreThree > scoreOne?TierLookup.selectQualityLevel(3, scoreThree, 141489772):TierLookup.selectQualityLevel(1, scoreOne, -979013873));
         }
      }
   }

   /**
    * Encodes the current preferences and overwrites the preferences file. Any failure is silently
    * dropped, so callers cannot tell whether the save happened.
    */
   public static void uploadSettingsBuffer() {
      FileHandle fileHandle = null;

      try {
         // The true flag opens the file for writing; the read methods pass false to the same call.
         fileHandle = GameShell.openPreferences("", client.gameInfo.name, true);
         RSByteBuffer buffer = ClientState.preferences.encodeAlt(1931369246);
         // Only bytes from offset 0 up to the buffer's write position are written, not the whole
         // backing array.
         fileHandle.write(buffer.data, 0, -463893485 * buffer.position, (byte)37);
      } catch (Exception e) {
         ;
      }

      // Closing sits in its own try so that a failed encode or write still closes a handle that
      // was opened.
      try {
         if(null != fileHandle) {
            fileHandle.close(26488395);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Returns settings parsed from the preferences file, or default settings when the file cannot
    * be opened, fully read or parsed.
    */
   static ClientSettings readSavedSettings() {
      FileHandle fileHandle = null;
      // Defaults are built first so that every failure path below still returns a usable object.
      ClientSettings settings = new ClientSettings(client.gameInfo, 0);

      try {
         fileHandle = GameShell.openPreferences("", client.gameInfo.name, false);
         // The whole file is read into one array sized from its reported length.
         byte[] buffer = new byte[(int)fileHandle.length(-928808041)];

         int i;
         // read may return fewer bytes than asked, so the loop advances by each returned count
         // until the array is full. An empty file skips the loop and is parsed from a zero-length
         // buffer.
         for(int position = 0; position < buffer.length; position += i) {
            i = fileHandle.read(buffer, position, buffer.length - position, -1920240666);
            // End of stream before the reported length is reached is turned into an IOException,
            // so a truncated file yields the defaults rather than a half-filled buffer.
            if(-1 == i) {
               throw new IOException();
            }
         }

         // A parse failure throws out of this line before the assignment, so the defaults built
         // above remain.
         settings = new ClientSettings(new RSByteBuffer(buffer), client.gameInfo, 0);
      } catch (Exception e) {
         ;
      }

      // The handle is closed even when reading or parsing failed, and close errors are ignored.
      try {
         if(null != fileHandle) {
            fileHandle.close(-635898632);
         }
      } catch (Exception e) {
         ;
      }

      return settings;
   }

   /**
    * Same open, full-read and parse sequence as readSavedSettings, returning defaults on any
    * failure.
    */
   static ClientSettings readSavedSettingsAlt() {
      FileHandle fileHandle = null;
      ClientSettings settings = new ClientSettings(client.gameInfo, 0);

      try {
         fileHandle = GameShell.openPreferences("", client.gameInfo.name, false);
         byte[] buffer = new byte[(int)fileHandle.length(-1154036693)];

         int i;
         // Same short-read loop: each pass asks for the remaining bytes and stops with an
         // IOException on end of stream.
         for(int position = 0; position < buffer.length; position += i) {
            i = fileHandle.read(buffer, position, buffer.length - position, -1920240666);
            if(-1 == i) {
               throw new IOException();
            }
         }

         settings = new ClientSettings(new RSByteBuffer(buffer), client.gameInfo, 0);
      } catch (Exception e) {
         ;
      }

      try {
         if(null != fileHandle) {
            fileHandle.close(-491361008);
         }
      } catch (Exception e) {
         ;
      }

      return settings;
   }

   /**
    * Same encode-and-overwrite step as uploadSettingsBuffer, with all failures ignored.
    */
   public static void uploadSettingsBufferAlt() {
      FileHandle fileHandle = null;

      try {
         fileHandle = GameShell.openPreferences("", client.gameInfo.name, true);
         RSByteBuffer buffer = ClientState.preferences.encodeAlt(-142263411);
         // Writes only the encoded bytes, up to the buffer's write position.
         fileHandle.write(buffer.data, 0, -463893485 * buffer.position, (byte)23);
      } catch (Exception e) {
         ;
      }

      try {
         if(null != fileHandle) {
            fileHandle.close(-969603989);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Another copy of the preferences save: opens for writing, writes the encoded bytes, then
    * closes in a separate guarded step.
    */
   public static void uploadSettingsBufferAlt2() {
      FileHandle fileHandle = null;

      try {
         fileHandle = GameShell.openPreferences("", client.gameInfo.name, true);
         RSByteBuffer buffer = ClientState.preferences.encodeAlt(-1495331833);
         fileHandle.write(buffer.data, 0, -463893485 * buffer.position, (byte)98);
      } catch (Exception e) {
         ;
      }

      try {
         if(null != fileHandle) {
            fileHandle.close(1003087437);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Picks a tier from a rasterizer benchmark, where a lower score means a higher tier number,
    * then runs that tier's reset step, forces enabledState to index 0 and saves.
    */
   static int applyDetectedTier() {
      int tier;
      // Below 96 in this memory value, the benchmark never runs and tier 1 is applied directly.
      if(-903116983 * GameShell.maxMemoryMb >= 96) {
         int benchmarkScore = BufferedAudioStream.benchmarkRasterizer(-2032495405);
         // Bands: up to 103 gives tier 4, 104 to 503 tier 3, 504 to 1001 tier 2, above 1001 tier
         // 1. A benchmark of 400 therefore clears caches? No: it calls resetInterfaceStates and
         // returns tier 3.
         if(benchmarkScore <= 103) {
            GameShell.clearClientCaches(-341980184);
            tier = 4;
         } else if(benchmarkScore <= tierTwoLimit) {
            ProjectileOp.resetInterfaceStates(-452368738);
            tier = 3;
         } else if(benchmarkScore <= 1001) {
            ResourceCache.resetDefaultSettings(-619424401);
            tier = 2;
         } else {
            DisplayModeSetter.resetInterfaceState(true, (byte)-6);
            tier = 1;
         }
      } else {
         DisplayModeSetter.resetInterfaceState(true, (byte)-14);
         tier = 1;
      }

      // If enabledState is not already at index 0, it is set to 0 and the toolkit is switched to
      // match. Otherwise it is only refreshed, which avoids a toolkit switch when nothing changes.
      if(ClientState.preferences.enabledState.getValueIndexed(681768959) != 0) {
         ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 0, 435905365);
         ClientDebugConsole.switchToolkit(0, false, 249041061);
      } else {
         ClientState.preferences.refreshAfterSend(ClientState.preferences.enabledState, true, 1388568235);
      }

      // The save runs after the toolkit step, so the stored preferences include the enabledState
      // chosen above.
      Variant.saveBufferToFile((byte)114);
      return tier;
   }

   /**
    * Same benchmark-to-tier mapping and enabledState handling as applyDetectedTier; it returns 1
    * to 4.
    */
   static int applyDetectedTierAlt() {
      int tier;
      if(-903116983 * GameShell.maxMemoryMb >= 96) {
         int benchmarkScore = BufferedAudioStream.benchmarkRasterizer(-2072789057);
         // A benchmark of exactly 103 still falls in tier 4, and 104 moves to tier 3.
         if(benchmarkScore <= 103) {
            GameShell.clearClientCaches(1186774110);
            tier = 4;
         } else if(benchmarkScore <= tierTwoLimit) {
            ProjectileOp.resetInterfaceStates(-483509497);
            tier = 3;
         } else if(benchmarkScore <= 1001) {
            ResourceCache.resetDefaultSettings(-1811864323);
            tier = 2;
         } else {
            DisplayModeSetter.resetInterfaceState(true, (byte)-109);
            tier = 1;
         }
      } else {
         DisplayModeSetter.resetInterfaceState(true, (byte)-115);
         tier = 1;
      }

      // Forces enabledState to index 0, switching the toolkit only when the value actually
      // changes.
      if(ClientState.preferences.enabledState.getValueIndexed(681768959) != 0) {
         ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 0, 435905365);
         ClientDebugConsole.switchToolkit(0, false, 249041061);
      } else {
         ClientState.preferences.refreshAfterSend(ClientState.preferences.enabledState, true, 1388568235);
      }

      Variant.saveBufferToFile((byte)20);
      return tier;
   }

   // Static helpers only; never instantiated.
   StartupUtil() throws Throwable {
      // The constructor is package-private, so a call from the same package would compile;
      // throwing here makes any such call fail at run time.
      throw new Error();
   }

   /**
    * Same three-score selection as computeQualityLevel: disable flags and platform pick the
    * checks, scores 1 and 3 are scaled by 1.1, and strict comparisons decide the selector.
    */
   public static int computeQualityLevelAlt() {
      boolean useCoreCheck = true;
      boolean useBoostCheck = false;
      boolean useWinCheck = false;
      if(SystemInfoHolder.systemInfo.maxMemory * -1428285607 < 512 && -1428285607 * SystemInfoHolder.systemInfo.maxMemory != 0) {
         useCoreCheck = false;
      }

      if(OsInfo.osNameLower.startsWith("win")) {
         useWinCheck = true;
         useBoostCheck = true;
      } else {
         useBoostCheck = true;
      }

      if(disableCheckA) {
         useCoreCheck = false;
      }

      if(disableCheckB) {
         useBoostCheck = false;
      }

      if(disableCheckC) {
         useWinCheck = false;
      }

      if(!useCoreCheck && !useBoostCheck && !useWinCheck) {
         // No check enabled, so no score read is attempted.
         return TileRotation.chooseQualityLevel(2012528054);
      } else {
         int scoreTwo = -1;
         int scoreOne = -1;
         int scoreThree = -1;
         if(useCoreCheck) {
            try {
               scoreTwo = ConditionTable.readScore(2, 1000, (byte)-72);
            } catch (Exception e) {
               ;
            }
         }

         if(useWinCheck) {
            try {
               // Score 3 is read before the toolkit stamp test, so a failure inside getInfo keeps
               // this score.
               scoreThree = ConditionTable.readScore(3, 1000, (byte)-71);
               if(3 == ClientState.preferences.enabledState.getValueIndexed(681768959)) {
                  CacheEntry entry = UrlCodec.toolkit.getInfo();
                  // Low 48 bits of the scaled timestamp, compared with per-source minimums below.
                  long stamp = -1649716056081237001L * entry.timestamp & 281474976710655L;
                  switch(1725166155 * entry.sourceId) {
                  case 4098:
                     useBoostCheck &= stamp >= 60129613779L;
                     break;
                  case 4318:
                     useBoostCheck &= stamp >= 64425238954L;
                  }
               }
            } catch (Exception e) {
               ;
            }
         }

         if(useBoostCheck) {
            try {
               scoreOne = ConditionTable.readScore(1, 1000, (byte)-46);
            } catch (Exception e) {
               ;
            }
         }

         // Only when all three reads are missing or failed does the fallback selector run.
         if(-1 == scoreTwo && scoreOne == -1 && -1 == scoreThree) {
            return TileRotation.chooseQualityLevel(583645902);
         } else {
            scoreThree = (int)((float)scoreThree * 1.1F);
            scoreOne = (int)((float)scoreOne * 1.1F);
            // Score 2 must beat both scaled scores strictly; between 3 and 1, ties go to score 1.
            return scoreTwo > scoreThree && scoreTwo > scoreOne?AbstractRequestQueue.chooseLevelFromScore(scoreTwo, (byte)15):(scoreThree > scoreOne?TierLookup.selectQualityLevel(3, scoreThree, -275057413):TierLookup.selectQualityLevel(1, scoreOne, -46319094));
         }
      }
   }

   /**
    * Another copy of the quality selection; the thresholds, scaling and tie rules match
    * computeQualityLevel.
    */
   public static int computeQualityLevelAlt2() {
      boolean useCoreCheck = true;
      boolean useBoostCheck = false;
      boolean useWinCheck = false;
      // The memory test drops score 2 only for a nonzero scaled value below 512.
      if(SystemInfoHolder.systemInfo.maxMemory * -1428285607 < 512 && -1428285607 * SystemInfoHolder.systemInfo.maxMemory != 0) {
         useCoreCheck = false;
      }

      if(OsInfo.osNameLower.startsWith("win")) {
         useWinCheck = true;
         useBoostCheck = true;
      } else {
         useBoostCheck = true;
      }

      if(disableCheckA) {
         useCoreCheck = false;
      }

      if(disableCheckB) {
         useBoostCheck = false;
      }

      if(disableCheckC) {
         useWinCheck = false;
      }

      if(!useCoreCheck && !useBoostCheck && !useWinCheck) {
         return TileRotation.chooseQualityLevel(-117956185);
      } else {
         int scoreTwo = -1;
         int scoreOne = -1;
         int scoreThree = -1;
         if(useCoreCheck) {
            try {
               scoreTwo = ConditionTable.readScore(2, 1000, (byte)-27);
            } catch (Exception e) {
               ;
            }
         }

         if(useWinCheck) {
            try {
               scoreThree = ConditionTable.readScore(3, 1000, (byte)-77);
               // As in the other copies, the stamp test that can cancel score 1 runs only while
               // enabledState is at index 3.
               if(3 == ClientState.preferences.enabledState.getValueIndexed(681768959)) {
                  CacheEntry entry = UrlCodec.toolkit.getInfo();
                  long stamp = -1649716056081237001L * entry.timestamp & 281474976710655L;
                  switch(1725166155 * entry.sourceId) {
                  case 4098:
                     useBoostCheck &= stamp >= 60129613779L;
                     break;
                  case 4318:
                     useBoostCheck &= stamp >= 64425238954L;
                  }
               }
            } catch (Exception e) {
               ;
            }
         }

         if(useBoostCheck) {
            try {
               scoreOne = ConditionTable.readScore(1, 1000, (byte)-33);
            } catch (Exception e) {
               ;
            }
         }

         if(-1 == scoreTwo && scoreOne == -1 && -1 == scoreThree) {
            return TileRotation.chooseQualityLevel(-783810099);
         } else {
            // Scaling happens after every read, so the toolkit test above has already decided
            // whether score 1 exists.
            scoreThree = (int)((float)scoreThree * 1.1F);
            scoreOne = (int)((float)scoreOne * 1.1F);
            return scoreTwo > scoreThree && scoreTwo > scoreOne?AbstractRequestQueue.chooseLevelFromScore(scoreTwo, (byte)-4):(scoreThree > scoreOne?TierLookup.selectQualityLevel(3, scoreThree, -1806337554):TierLookup.selectQualityLevel(1, scoreOne, 1235808874));
         }
      }
   }

   /**
    * Same read of the preferences file as readSavedSettings, returning defaults when any step
    * fails.
    */
   static ClientSettings readSavedSettingsAlt2() {
      FileHandle fileHandle = null;
      ClientSettings settings = new ClientSettings(client.gameInfo, 0);

      try {
         fileHandle = GameShell.openPreferences("", client.gameInfo.name, false);
         byte[] buffer = new byte[(int)fileHandle.length(-1411306353)];

         int i;
         // Any early end of stream aborts the read and keeps the defaults.
         for(int position = 0; position < buffer.length; position += i) {
            i = fileHandle.read(buffer, position, buffer.length - position, -1920240666);
            if(-1 == i) {
               throw new IOException();
            }
         }

         settings = new ClientSettings(new RSByteBuffer(buffer), client.gameInfo, 0);
      } catch (Exception e) {
         ;
      }

      try {
         if(null != fileHandle) {
            fileHandle.close(-1826846566);
         }
      } catch (Exception e) {
         ;
      }

      return settings;
   }

   /**
    * Writes a fixed set of preference values, with most toggles at 0 and mode and level index at
    * 2. It then refreshes the display mode and settings flags, marks the world environment for
    * reset and flags the settings as changed. updateDisplayMode runs before the last two values
    * are set, so it sees the earlier values but not the new modeValueState or levelIndexState.
    */
   public static void applyLayoutPresetA() {
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 0, 435905365);
      // The input setting is taken from InputConfig.DEFAULT rather than a fixed number, so it
      // follows whatever that default is.
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState, InputConfig.DEFAULT.id * -1799674679, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 0, 435905365);
      DualNode.updateDisplayMode((byte)122);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 2, 435905365);
      BufferPool.updateSettingsFlags(-513026226);
      // The environment reset and settingsChanged come last, after every value is in place.
      client.world.getEnvironment((byte) -102).markReset(638097449);
      client.settingsChanged = true;
   }

   /**
    * Maps a score to a tier, where a higher score means a higher tier number, the reverse of
    * applyDetectedTier. Bands: above 12009 tier 4, 5054 to 12009 tier 3, 2086 to 5053 tier 2,
    * otherwise tier 1. It then forces enabledState to index 2 and saves.
    */
   static int applyTierForValue(int score) {
      int tier;
      if(score > tierFourLimit) {
         GameShell.clearClientCaches(2129592818);
         tier = 4;
      } else if(score > 5053) {
         ProjectileOp.resetInterfaceStates(-1828846361);
         tier = 3;
      } else if(score > 2085) {
         ResourceCache.resetDefaultSettings(-246232386);
         tier = 2;
      } else {
         DisplayModeSetter.resetInterfaceState(true, (byte)-64);
         tier = 1;
      }

      // The toolkit switch to index 2 happens only when enabledState differs; an equal value is
      // just refreshed.
      if(ClientState.preferences.enabledState.getValueIndexed(681768959) != 2) {
         ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 2, 435905365);
         ClientDebugConsole.switchToolkit(2, false, 249041061);
      } else {
         ClientState.preferences.refreshAfterSend(ClientState.preferences.enabledState, true, 1388568235);
      }

      // Saved after the toolkit step so the file holds index 2.
      Variant.saveBufferToFile((byte)29);
      return tier;
   }

   /**
    * Same score bands and enabledState index 2 as applyTierForValue.
    */
   static int applyTierForValueAlt(int score) {
      int tier;
      // Negative and zero scores fall through every comparison to tier 1.
      if(score > tierFourLimit) {
         GameShell.clearClientCaches(-1410326147);
         tier = 4;
      } else if(score > 5053) {
         ProjectileOp.resetInterfaceStates(-1359156079);
         tier = 3;
      } else if(score > 2085) {
         ResourceCache.resetDefaultSettings(-984353005);
         tier = 2;
      } else {
         DisplayModeSetter.resetInterfaceState(true, (byte)-99);
         tier = 1;
      }

      if(ClientState.preferences.enabledState.getValueIndexed(681768959) != 2) {
         ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 2, 435905365);
         ClientDebugConsole.switchToolkit(2, false, 249041061);
      } else {
         ClientState.preferences.refreshAfterSend(ClientState.preferences.enabledState, true, 1388568235);
      }

      Variant.saveBufferToFile((byte)14);
      return tier;
   }

   /**
    * Third copy of the score-to-tier mapping; its bands and saving order match applyTierForValue.
    */
   static int applyTierForValueAlt2(int score) {
      int tier;
      if(score > tierFourLimit) {
         GameShell.clearClientCaches(261930138);
         tier = 4;
      } else if(score > 5053) {
         ProjectileOp.resetInterfaceStates(63443318);
         tier = 3;
      } else if(score > 2085) {
         ResourceCache.resetDefaultSettings(-593082775);
         tier = 2;
      } else {
         DisplayModeSetter.resetInterfaceState(true, (byte)-100);
         tier = 1;
      }

      // Only a real change of enabledState triggers switchToolkit.
      if(ClientState.preferences.enabledState.getValueIndexed(681768959) != 2) {
         ClientState.preferences.applyToBufferAlt(ClientState.preferences.enabledState, 2, 435905365);
         ClientDebugConsole.switchToolkit(2, false, 249041061);
      } else {
         ClientState.preferences.refreshAfterSend(ClientState.preferences.enabledState, true, 1388568235);
      }

      Variant.saveBufferToFile((byte)92);
      return tier;
   }

   /**
    * Preset with higher values than preset A: level and secondary mode at 2, several toggles at 1,
    * mode 0 and level index 4. It then runs the same refresh, environment reset and change flag.
    */
   public static void applyLayoutPresetB() {
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState, InputConfig.DEFAULT.id * -1799674679, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 1, 435905365);
      // Display mode is updated before modeValueState and levelIndexState are set, the same order
      // as every other preset.
      DualNode.updateDisplayMode((byte)98);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 4, 435905365);
      BufferPool.updateSettingsFlags(-278303939);
      // Marks the environment for reset after all values are applied.
      client.world.getEnvironment((byte) -16).markReset(638097449);
      client.settingsChanged = true;
   }

   /**
    * Preset with level and secondary mode at 2, most toggles at 1, lockedValue 0, mode 1 and level
    * index 3; presets D and E write the same values.
    */
   public static void applyLayoutPresetC() {
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState, InputConfig.DEFAULT.id * -1799674679, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 1, 435905365);
      // Runs between the toggle values and the final two values, as in every preset.
      DualNode.updateDisplayMode((byte)127);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 3, 435905365);
      BufferPool.updateSettingsFlags(1001926294);
      client.world.getEnvironment((byte) -8).markReset(638097449);
      client.settingsChanged = true;
   }

   /**
    * Another copy of the preferences save; failures in opening, encoding, writing or closing are
    * all ignored.
    */
   public static void uploadSettingsBufferAlt3() {
      FileHandle fileHandle = null;

      try {
         fileHandle = GameShell.openPreferences("", client.gameInfo.name, true);
         RSByteBuffer buffer = ClientState.preferences.encodeAlt(-1537634865);
         // Writes only the encoded bytes from offset 0 to the write position.
         fileHandle.write(buffer.data, 0, -463893485 * buffer.position, (byte)59);
      } catch (Exception e) {
         ;
      }

      try {
         if(null != fileHandle) {
            fileHandle.close(1433389227);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Writes the same values as applyLayoutPresetC, then the same refresh sequence.
    */
   public static void applyLayoutPresetD() {
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState, InputConfig.DEFAULT.id * -1799674679, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 1, 435905365);
      DualNode.updateDisplayMode((byte)76);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 3, 435905365);
      // Settings flags are refreshed only after all values, including mode and level index, are
      // set.
      BufferPool.updateSettingsFlags(1864026942);
      client.world.getEnvironment((byte) -93).markReset(638097449);
      client.settingsChanged = true;
   }

   /**
    * Writes the same values as applyLayoutPresetC and applyLayoutPresetD.
    */
   public static void applyLayoutPresetE() {
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState, InputConfig.DEFAULT.id * -1799674679, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 1, 435905365);
      DualNode.updateDisplayMode((byte)98);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 3, 435905365);
      BufferPool.updateSettingsFlags(218257399);
      // Each preset ends by resetting the environment and raising settingsChanged.
      client.world.getEnvironment((byte) -119).markReset(638097449);
      client.settingsChanged = true;
   }

   /**
    * Writes the same values as applyLayoutPresetA: level and secondary mode 1, the four early
    * toggles 1, the rest 0, mode and level index 2.
    */
   public static void applyLayoutPresetF() {
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState, InputConfig.DEFAULT.id * -1799674679, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 0, 435905365);
      // Only the argument to updateDisplayMode differs from preset A.
      DualNode.updateDisplayMode((byte)108);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 2, 435905365);
      BufferPool.updateSettingsFlags(-112621317);
      client.world.getEnvironment((byte) -122).markReset(638097449);
      client.settingsChanged = true;
   }

   /**
    * Another preset with the same values as applyLayoutPresetA and F.
    */
   public static void applyLayoutPresetG() {
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState, InputConfig.DEFAULT.id * -1799674679, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 0, 435905365);
      DualNode.updateDisplayMode((byte)109);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 2, 435905365);
      // The settings flags are recomputed from the values written above.
      BufferPool.updateSettingsFlags(-461321404);
      client.world.getEnvironment((byte) -48).markReset(638097449);
      client.settingsChanged = true;
   }

   /**
    * Lowest preset shown: only level and secondary mode at 1, every toggle at 0, mode 2 and level
    * index 1. The refresh sequence is the same as the other presets.
    */
   public static void applyLayoutPresetH(boolean useDefault) {
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 1, 435905365);
      // Unlike presets A to G, toggleState, stateIndexed and spriteState are set to 0 here.
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState, -1799674679 * InputConfig.DEFAULT.id, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 0, 435905365);
      DualNode.updateDisplayMode((byte)83);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 2, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 1, 435905365);
      BufferPool.updateSettingsFlags(423039470);
      client.world.getEnvironment((byte) -28).markReset(638097449);
      // Raised last so other code sees the change only after every value is applied.
      client.settingsChanged = true;
   }

   /**
    * Writes the same values as applyLayoutPresetH in the same order.
    */
   public static void applyLayoutPresetI(boolean useDefault) {
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.secondaryModeState, 1, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.toggleState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateIndexed, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.spriteState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.primaryState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.cycleState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stateSetting, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.storedValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.indexedState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.stubState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelValueState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.flaggedValue, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.valueByteState, -1799674679 * InputConfig.DEFAULT.id, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.extraState, 0, 435905365);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.rangeValueState, 0, 435905365);
      DualNode.updateDisplayMode((byte)115);
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.modeValueState, 2, 435905365);
      // Level index 1 is the lowest value any preset here writes to this setting.
      ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, 1, 435905365);
      BufferPool.updateSettingsFlags(-367334209);
      client.world.getEnvironment((byte) -80).markReset(638097449);
      client.settingsChanged = true;
   }

   /**
    * Sets clampedState to 4 when more than one processor is reported and to 2 otherwise, so a
    * single-core machine gets 2.
    */
   static void refreshSidebarMode() {
      if(-1845752707 * GameShell.processorCount > 1) {
         ClientState.preferences.applyToBufferAlt(ClientState.preferences.clampedState, 4, 435905365);
      } else {
         ClientState.preferences.applyToBufferAlt(ClientState.preferences.clampedState, 2, 435905365);
      }

   }

   /**
    * Same processor-count rule as refreshSidebarMode: 4 with two or more processors, 2 with one or
    * none.
    */
   static void refreshSidebarModeAlt() {
      if(-1845752707 * GameShell.processorCount > 1) {
         ClientState.preferences.applyToBufferAlt(ClientState.preferences.clampedState, 4, 435905365);
      } else {
         ClientState.preferences.applyToBufferAlt(ClientState.preferences.clampedState, 2, 435905365);
      }

   }

   /**
    * Chooses the alternate frame when altFrameActive is set and the main frame otherwise. Its
    * location and widget entries go to WorldEntity.setTargetOffsets with the stack itself.
    */
   static final void dispatchWidgetEvent(ScriptStack scriptStack, byte mode) {
      ScriptFrame frame = scriptStack.altFrameActive?scriptStack.altFrame:scriptStack.mainFrame;
      LocationDefinition location = frame.location;
      WidgetEntries entries = frame.widgets;
      WorldEntity.setTargetOffsets(location, entries, scriptStack, 1659760666);
   }

   /**
    * Pops one int from the script stack and uses it twice: the whole value looks up a cached
    * object, and its upper 16 bits index the widget entry table. For example, 327683 gives table
    * index 5. The formatted result is pushed back onto the same stack.
    */
   static final void popScriptArgumentAndDispatch(ScriptStack scriptStack, int operand) {
      // The stack pointer is lowered before indexing, so the read takes the top entry and removes
      // it in one step.
      int argument = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
      LocationDefinition location = VarBitCache.getCachedObject(argument, (byte) 22);
      // An argument whose upper 16 bits exceed the table length throws
      // ArrayIndexOutOfBoundsException, and so does a negative argument.
      WidgetEntries entries = ScriptTable.widgetEntries[argument >> 16];
      FormattedStringOp.pushFormattedString(location, entries, scriptStack, (byte) 6);
   }
}
