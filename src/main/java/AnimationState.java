/**
 * Tracks playback of one animation sequence that is fetched through the shared static loader: the
 * current frame, the ticks spent in it, a start delay, a loop count and whether playback has
 * finished. Every play or start method goes through applySequence. It loads the definition, resets
 * the counters and fires onFrameChanged unless a delay is pending. The advance methods then spend
 * elapsed ticks, first on the delay and then on frame durations, wrapping into the trailing
 * looping frames and setting finished when the loop limit or the frame range is passed. Whenever
 * the position changes, clearPartStates resets the primary and optional secondary PathStepper, and
 * each draw method calls isPartsValid so the steppers resolve buffers for frameStep and frameIndex
 * before they go to a Model. Many public methods are aliases that forward to these paths with
 * fixed arguments, and a static decodeSequences collects incoming bytes in a shared buffer until a
 * decoding call builds the entry list.
 */
public class AnimationState {
   // Integer fields are stored multiplied by fixed constants and decoded at every read.
   static DefinitionLoader7 loader;
   /**
    * Mode 1: the trailing frames still repeat after the last frame, but loopCount is never raised,
    * either on a wrap or on the fast path.
    */
   public static final int MODE_LOOP_UNCOUNTED = 1;
   /**
    * Mode 0, the mode all fixed-mode play methods pass: each wrap back into the looping frames
    * adds one to loopCount, and the fast path in the advance methods adds whole loops at once.
    */
   public static final int MODE_LOOP_COUNTED = 0;
   /**
    * Mode 2: stepping past the last frame does not go back into the loop, so frameStep reaches
    * frames.length and the range check sets finished.
    */
   public static final int MODE_NO_LOOP = 2;
   /**
    * Definition being played, or null when nothing plays; the advance methods read frames,
    * frameDurations, scaleX as the length of the repeating tail and translucency as the loop
    * limit.
    */
   ObjectDefinition6 sequence;
   /**
    * Current frame, used as an index into both sequence.frames and sequence.frameDurations.
    */
   int frameStep;
   /**
    * Second frame handed with frameStep to resolveFlagsAt; initialize sets it to 1 when frameStep
    * is 0, and the advance methods recompute it and wrap it after each step.
    */
   int frameIndex;
   /**
    * Set by an advance method when the loop limit is reached or frameStep leaves the frame range;
    * cleared when a sequence starts or is rewound.
    */
   boolean finished = false;
   /**
    * Ticks still to wait before the sequence moves; the advance methods spend elapsed ticks here
    * before any frame time.
    */
   int delay;
   /**
    * Counted loops in mode 0, compared with sequence.translucency to end playback.
    */
   int loopCount;
   /**
    * One of the MODE_ constants, set only by applySequence; copyFrom does not carry it over.
    */
   int playMode = 0;
   /**
    * Ticks already spent in the current frame; the advance methods carry it between calls, and the
    * render methods pass it to Model together with that frame's duration.
    */
   int frameTime;
   /**
    * Decides whether secondaryPath is resolved, reset and drawn; it is only ever true when
    * secondaryPath was built.
    */
   boolean hasSecondary = false;
   /**
    * Only consulted when the sequence has no looping tail (scaleX is -1): an overflowing
    * frameIndex then restarts at 0 instead of being shifted back.
    */
   boolean restartAtEnd = false;
   /**
    * Resolves and holds the buffers for sequence.frames at the current position.
    */
   PathStepper primaryPath;
   /**
    * Does the same for sequence.secondaryFrames; it is null unless the constructor was asked for a
    * secondary.
    */
   PathStepper secondaryPath;

   /**
    * Starts sequenceId at once in mode 0 with restartAtEnd cleared; randomStart picks a random
    * frame and an offset inside it.
    */
   public final void startSequenceBool(int sequenceId, boolean randomStart) {
      this.playSequence(sequenceId, 0, 0, randomStart, (byte)37);
   }

   /**
    * Starts at once in mode 0 and passes restart through to restartAtEnd.
    */
   public final void startLoopedAlt(int sequenceId, boolean randomStart, boolean restart) {
      this.applySequence(sequenceId, 0, 0, randomStart, restart, 1082004396);
   }

   /**
    * Returns 0 when the primary parts cannot be resolved. Otherwise it ORs the primary stepper's
    * flags with the secondary's, the latter only when a secondary exists and the sequence has
    * secondary frames. The second isPartsValid call resolves both steppers again before their
    * flags are read.
    */
   public final int getFlags() {
      if(!this.isPartsValid((byte)-76)) {
         return 0;
      } else {
         int flags = 0;
         if(this.isPartsValid((byte)-60)) {
            flags |= this.primaryPath.flags * 510493319;
            if(this.hasSecondary && this.sequence.secondaryFrames != null) {
               flags |= this.secondaryPath.flags * 510493319;
            }
         }

         return flags;
      }
   }

   /**
    * True while a start delay is pending; until the delay is used up no advance call moves the
    * frame.
    */
   public final boolean hasDelay() {
      return 1803737413 * this.delay != 0;
   }

   /**
    * Ticks left before playback moves; 0 once the delay has been used up.
    */
   public final int getDelayCount() {
      return 1803737413 * this.delay;
   }

   /**
    * Full form of playSequence, with delay, mode and random start; restartAtEnd is cleared.
    */
   public final void playAlt(int sequenceId, int startDelay, int mode, boolean randomStart) {
      this.applySequence(sequenceId, startDelay, mode, randomStart, false, 975707908);
   }

   /**
    * Same as playAlt.
    */
   public final void playFull(int sequenceId, int startDelay, int mode, boolean randomStart) {
      this.applySequence(sequenceId, startDelay, mode, randomStart, false, 1006088687);
   }

   /**
    * Spends ticks of elapsed time and returns whether the shown frame changed. The delay is paid
    * first, then the leftover ticks are added to frameTime and spent on frame durations. Example
    * with durations 4, 4, 4, frameStep 0, frameTime 0 and no delay: 9 ticks move to frame 1 with 5
    * left, then to frame 2 with 1 left, so frameTime becomes 1 and the result is true.
    */
   public final boolean advanceAlt(int ticks) {
      // With no sequence or zero ticks it returns false and changes nothing.
      if(this.sequence != null && ticks != 0) {
         if(this.delay * 1803737413 > 0) {
            // Example: a delay of 5 and 3 ticks leave a delay of 2 and return false; 8 ticks clear
            // the delay and carry 3 ticks on to the frames.
            if(this.delay * 1803737413 >= ticks) {
               this.delay -= 1537855885 * ticks;
               return false;
            }

            ticks -= this.delay * 1803737413;
            this.delay = 0;
            // The first frame's hook fires here because applySequence skipped it while the delay
            // was pending.
            this.onFrameChanged(this.sequence, this.frameStep * -1525229331, (byte)-95);
         }

         ticks += this.frameTime * 740322033;
         // A sequence flagged looping, or the static alwaysAdvance switch, reports a change even
         // when no frame boundary is crossed.
         boolean changed = this.sequence.looping | ObjectDefinition6.alwaysAdvance;
         // Fast path for more than 100 ticks on a sequence with a looping tail: it jumps over
         // whole loops instead of stepping through every frame.
         if(ticks > 100 && this.sequence.scaleX * 275801129 > 0) {
            // With 5 frames and scaleX 2, the loop starts at frame 3.
            int loopStart = this.sequence.frames.length - this.sequence.scaleX * 275801129;

            // Skip whole frames up to the start of the looping section.
            while(this.frameStep * -1525229331 < loopStart && ticks > this.sequence.frameDurations[this.frameStep * -1525229331]) {
               ticks -= this.sequence.frameDurations[this.frameStep * -1525229331];
               this.frameStep += 462767333;
            }

            if(this.frameStep * -1525229331 >= loopStart) {
               // Sum of the looping frames' durations; with the example tail of two 10-tick frames
               // it is 20.
               int loopLength = 0;
               for(int frame = loopStart; frame < this.sequence.frames.length; ++frame) {
                  loopLength += this.sequence.frameDurations[frame];
               }

               // Only mode 0 counts the skipped loops. Example with five 10-tick frames: 250 ticks
               // from frame 0 spend 30 reaching frame 3, which leaves 220, so loopCount rises by
               // 11 and 0 ticks remain.
               if(this.playMode * -541283609 == 0) {
                  this.loopCount += 1938745463 * (ticks / loopLength);
               }

               ticks %= loopLength;
            }

            // frameIndex is recomputed from the new frameStep. Past the end it is shifted back by
            // the tail length, or set to 0 when the sequence has no loop and restartAtEnd is set.
            this.frameIndex = this.frameStep * -313219739 + -1284520103;
            if(this.frameIndex * -1652682519 >= this.sequence.frames.length) {
               if(-1 == this.sequence.scaleX * 275801129 && this.restartAtEnd) {
                  this.frameIndex = 0;
               } else {
                  this.frameIndex -= this.sequence.scaleX * 766882113;
               }

               // An index still out of range falls back to the stored value that initialize uses
               // for a single-frame sequence.
               if(this.frameIndex * -1652682519 < 0 || this.frameIndex * -1652682519 >= this.sequence.frames.length) {
                  this.frameIndex = 1284520103;
               }
            }

            // Taking the fast path always counts as a change, even when no whole frame was
            // skipped.
            changed = true;
         }

         // Steps one frame at a time while the ticks exceed the current frame's duration; ticks
         // equal to the duration keep the current frame.
         while(ticks > this.sequence.frameDurations[-1525229331 * this.frameStep]) {
            changed = true;
            ticks -= this.sequence.frameDurations[this.frameStep * -1525229331];
            this.frameStep += 462767333;
            // Past the last frame, frameStep steps back by the tail length unless the sequence has
            // no loop (scaleX -1) or the mode is 2, and mode 0 counts the loop. Example: with 5
            // frames and scaleX 2, stepping from 4 to 5 goes back to 3.
            if(this.frameStep * -1525229331 >= this.sequence.frames.length) {
               if(-1 != this.sequence.scaleX * 275801129 && 2 != this.playMode * -541283609) {
                  this.frameStep -= this.sequence.scaleX * 771849389;
                  if(this.playMode * -541283609 == 0) {
                     this.loopCount += 1938745463;
                  }
               }

               // Ends playback when loopCount reaches translucency or frameStep is still outside
               // the frames. The break skips the hook, and the remaining ticks still become
               // frameTime below.
               if(this.loopCount * -125341369 >= this.sequence.translucency * -2082650039 || this.frameStep * -1525229331 < 0 || this.frameStep * -1525229331 >= this.sequence.frames.length) {
                  this.finished = true;
                  break;
               }
            }

            // Fires for each frame entered, before frameIndex is updated for it.
            this.onFrameChanged(this.sequence, -1525229331 * this.frameStep, (byte)-91);
            this.frameIndex = this.frameStep * -313219739 - 1284520103;
            if(this.frameIndex * -1652682519 >= this.sequence.frames.length) {
               if(-1 == this.sequence.scaleX * 275801129 && this.restartAtEnd) {
                  this.frameIndex = 0;
               } else {
                  this.frameIndex -= this.sequence.scaleX * 766882113;
               }

               if(-1652682519 * this.frameIndex < 0 || this.frameIndex * -1652682519 >= this.sequence.frames.length) {
                  this.frameIndex = 1284520103;
               }
            }
         }

         // Leftover ticks become the offset into the current frame, for the next advance and for
         // rendering.
         this.frameTime = ticks * -531937775;
         // A change resets the steppers so the next draw resolves buffers for the new position.
         if(changed) {
            this.clearPartStates((byte)-44);
         }

         return changed;
      } else {
         return false;
      }
   }

   void onNewSequence(ObjectDefinition6 definition, int frame) {
   }

   /**
    * Draws only the current frame's first buffer from each stepper, with no second buffer or
    * timing; the secondary is drawn only when it is active. Expects a non-null sequence.
    */
   public final void renderBase(Model model) {
      if(this.sequence.frames != null && this.isPartsValid((byte)-113)) {
         model.draw(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.draw(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479);
         }

      }
   }

   /**
    * Hands Model.drawLit both resolved buffers and indices, frameTime, the current frame's
    * duration, value and sequence.smooth; the secondary stepper gets the same call when it is
    * active. It does nothing if the sequence, its frames or the primary parts are missing.
    */
   public final void renderPlain(Model model, int value) {
      if(this.sequence != null && this.sequence.frames != null && this.isPartsValid((byte)-49)) {
         model.drawLit(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479, this.primaryPath.secondBuffer, this.primaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[-1525229331 * this.frameStep], value, this.sequence.smooth);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.drawLit(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479, this.secondaryPath.secondBuffer, this.secondaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[this.frameStep * -1525229331], value, this.sequence.smooth);
         }

      }
   }

   /**
    * Same as renderPlain.
    */
   public final void renderPlainAlt(Model model, int value) {
      if(this.sequence != null && this.sequence.frames != null && this.isPartsValid((byte)-26)) {
         model.drawLit(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479, this.primaryPath.secondBuffer, this.primaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[-1525229331 * this.frameStep], value, this.sequence.smooth);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.drawLit(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479, this.secondaryPath.secondBuffer, this.secondaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[this.frameStep * -1525229331], value, this.sequence.smooth);
         }

      }
   }

   /**
    * Same as renderPlain.
    */
   public final void renderPlainPair(Model model, int value) {
      if(this.sequence != null && this.sequence.frames != null && this.isPartsValid((byte)-43)) {
         model.drawLit(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479, this.primaryPath.secondBuffer, this.primaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[-1525229331 * this.frameStep], value, this.sequence.smooth);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.drawLit(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479, this.secondaryPath.secondBuffer, this.secondaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[this.frameStep * -1525229331], value, this.sequence.smooth);
         }

      }
   }

   /**
    * Same as renderPlain; the byte argument is not read.
    */
   public final void renderScaled(Model model, int value, byte unused) {
      if(this.sequence != null && this.sequence.frames != null && this.isPartsValid((byte)-97)) {
         model.drawLit(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479, this.primaryPath.secondBuffer, this.primaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[-1525229331 * this.frameStep], value, this.sequence.smooth);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.drawLit(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479, this.secondaryPath.secondBuffer, this.secondaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[this.frameStep * -1525229331], value, this.sequence.smooth);
         }

      }
   }

   /**
    * Plays in mode 0 from frame 0 after startDelay ticks.
    */
   public final void playWithDelay(int sequenceId, int startDelay) {
      this.playSequence(sequenceId, startDelay, 0, false, (byte)-70);
   }

   /**
    * Rewinds the current sequence to frame 0 with no delay; a sequence must be set.
    */
   public final void reset() {
      this.initialize(0, 2055789865);
   }

   /**
    * Resets the primary stepper and, when hasSecondary is set, the secondary, so the next
    * isPartsValid resolves them afresh for the current frames.
    */
   final void clearPartStates(byte unused) {
      this.primaryPath.resetState(-2030611735);
      if(this.hasSecondary) {
         this.secondaryPath.resetState(413455749);
      }

   }

   /**
    * Like renderPlain, but it goes through Model.drawPart, passes extra on and puts null as the
    * last argument; expects a non-null sequence.
    */
   public final void drawAt(Model model, int value, int extra) {
      if(this.sequence.frames != null && this.isPartsValid((byte)-97)) {
         model.drawPart(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479, this.primaryPath.secondBuffer, this.primaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[-1525229331 * this.frameStep], value, extra, this.sequence.smooth, null);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.drawPart(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479, this.secondaryPath.secondBuffer, this.secondaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[this.frameStep * -1525229331], value, extra, this.sequence.smooth, null);
         }

      }
   }

   /**
    * Same as startLoopedAlt; the short argument is not read.
    */
   public final void startLooped(int sequenceId, boolean randomStart, boolean restart, short unused) {
      this.applySequence(sequenceId, 0, 0, randomStart, restart, -852161983);
   }

   /**
    * Same as startLoopedAlt.
    */
   public final void startLoopedPair(int sequenceId, boolean randomStart, boolean restart) {
      this.applySequence(sequenceId, 0, 0, randomStart, restart, -1092599738);
   }

   public final boolean hasSequenceB() {
      return this.sequence != null;
   }

   /**
    * Same as drawAt.
    */
   public final void drawFramed(Model model, int value, int extra) {
      if(this.sequence.frames != null && this.isPartsValid((byte)-71)) {
         model.drawPart(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479, this.primaryPath.secondBuffer, this.primaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[-1525229331 * this.frameStep], value, extra, this.sequence.smooth, null);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.drawPart(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479, this.secondaryPath.secondBuffer, this.secondaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[this.frameStep * -1525229331], value, extra, this.sequence.smooth, null);
         }

      }
   }

   public final boolean hasSequenceA() {
      return this.sequence != null;
   }

   /**
    * Same as playWithDelay.
    */
   public final void startSequenceAt(int sequenceId, int startDelay, int unused) {
      this.playSequence(sequenceId, startDelay, 0, false, (byte)74);
   }

   public final int getDelayCountAlt() {
      return 1803737413 * this.delay;
   }

   /**
    * Takes over another state's sequence and position. The definition object is shared, and the
    * counters are copied in their stored form, so nothing needs decoding. playMode and
    * restartAtEnd keep this instance's values, and the steppers are reset rather than copied.
    */
   public final void copyFrom(AnimationState other, int unused) {
      this.sequence = other.sequence;
      this.finished = other.finished;
      // The secondary stays on only if this instance built a secondary stepper.
      this.hasSecondary = other.hasSecondary && this.secondaryPath != null;
      this.delay = 1 * other.delay;
      this.loopCount = 1 * other.loopCount;
      this.frameStep = 1 * other.frameStep;
      this.frameIndex = other.frameIndex * 1;
      this.frameTime = 1 * other.frameTime;
      this.clearPartStates((byte)-8);
   }

   /**
    * Follows the same steps as advanceAlt. Example of a wrap: five 10-tick frames, scaleX 2, mode
    * 0, at frame 4 with frameTime 5, and 10 new ticks. The total of 15 exceeds 10, so 5 ticks
    * remain, the step past frame 4 returns to frame 3 and loopCount rises by one.
    */
   public final boolean advance(int ticks, int unused) {
      if(this.sequence != null && ticks != 0) {
         if(this.delay * 1803737413 > 0) {
            if(this.delay * 1803737413 >= ticks) {
               this.delay -= 1537855885 * ticks;
               return false;
            }

            ticks -= this.delay * 1803737413;
            this.delay = 0;
            this.onFrameChanged(this.sequence, this.frameStep * -1525229331, (byte)-76);
         }

         ticks += this.frameTime * 740322033;
         boolean changed = this.sequence.looping | ObjectDefinition6.alwaysAdvance;
         if(ticks > 100 && this.sequence.scaleX * 275801129 > 0) {
            int loopStart = this.sequence.frames.length - this.sequence.scaleX * 275801129;

            // Skip whole frames up to the start of the looping section.
            while(this.frameStep * -1525229331 < loopStart && ticks > this.sequence.frameDurations[this.frameStep * -1525229331]) {
               ticks -= this.sequence.frameDurations[this.frameStep * -1525229331];
               this.frameStep += 462767333;
            }

            if(this.frameStep * -1525229331 >= loopStart) {
               int loopLength = 0;
               for(int frame = loopStart; frame < this.sequence.frames.length; ++frame) {
                  loopLength += this.sequence.frameDurations[frame];
               }

               if(this.playMode * -541283609 == 0) {
                  this.loopCount += 1938745463 * (ticks / loopLength);
               }

               ticks %= loopLength;
            }

            this.frameIndex = this.frameStep * -313219739 + -1284520103;
            if(this.frameIndex * -1652682519 >= this.sequence.frames.length) {
               if(-1 == this.sequence.scaleX * 275801129 && this.restartAtEnd) {
                  this.frameIndex = 0;
               } else {
                  this.frameIndex -= this.sequence.scaleX * 766882113;
               }

               if(this.frameIndex * -1652682519 < 0 || this.frameIndex * -1652682519 >= this.sequence.frames.length) {
                  this.frameIndex = 1284520103;
               }
            }

            changed = true;
         }

         while(ticks > this.sequence.frameDurations[-1525229331 * this.frameStep]) {
            changed = true;
            ticks -= this.sequence.frameDurations[this.frameStep * -1525229331];
            this.frameStep += 462767333;
            if(this.frameStep * -1525229331 >= this.sequence.frames.length) {
               if(-1 != this.sequence.scaleX * 275801129 && 2 != this.playMode * -541283609) {
                  this.frameStep -= this.sequence.scaleX * 771849389;
                  if(this.playMode * -541283609 == 0) {
                     this.loopCount += 1938745463;
                  }
               }

               // Continuing the example, a translucency of 1 makes that first counted loop end
               // playback, and frameStep stays at 3.
               if(this.loopCount * -125341369 >= this.sequence.translucency * -2082650039 || this.frameStep * -1525229331 < 0 || this.frameStep * -1525229331 >= this.sequence.frames.length) {
                  this.finished = true;
                  break;
               }
            }

            this.onFrameChanged(this.sequence, -1525229331 * this.frameStep, (byte)-101);
            this.frameIndex = this.frameStep * -313219739 - 1284520103;
            if(this.frameIndex * -1652682519 >= this.sequence.frames.length) {
               if(-1 == this.sequence.scaleX * 275801129 && this.restartAtEnd) {
                  this.frameIndex = 0;
               } else {
                  this.frameIndex -= this.sequence.scaleX * 766882113;
               }

               if(-1652682519 * this.frameIndex < 0 || this.frameIndex * -1652682519 >= this.sequence.frames.length) {
                  this.frameIndex = 1284520103;
               }
            }
         }

         this.frameTime = ticks * -531937775;
         if(changed) {
            this.clearPartStates((byte)-82);
         }

         return changed;
      } else {
         return false;
      }
   }

   /**
    * Starts at once in mode 0, optionally at a random frame.
    */
   public final void playLooped(int sequenceId, boolean randomStart) {
      this.playSequence(sequenceId, 0, 0, randomStart, (byte)13);
   }

   /**
    * The loaded sequence's id, or -1 when none plays.
    */
   public final int currentSequenceId() {
      return this.sequence != null?this.sequence.rawBits * 2038697921:-1;
   }

   public final boolean hasSequenceC() {
      return this.sequence != null;
   }

   /**
    * Shared path of every play and start method. A request for the sequence already playing
    * changes nothing, so repeated calls do not restart it. -1 stops playback, and any other id is
    * loaded and started from its first or a random frame.
    */
   final void applySequence(int sequenceId, int startDelay, int mode, boolean randomStart, boolean restart, int unused) {
      if(sequenceId != this.getSequenceId((byte)-76)) {
         if(-1 != sequenceId) {
            if(this.sequence != null && sequenceId == this.sequence.rawBits * 2038697921) {
               if(this.sequence.lightMode * 383773123 == 0) {
                  return;
               }
            } else {
               // Fetched through the shared loader, so setLoader must have run first.
               this.sequence = loader.getDefinition(sequenceId, 1213365523);
               // A sequence whose file is still on its way has no frames yet: it does not start,
               // and the next start reads it again.
               if(this.sequence.frames == null) {
                  this.sequence = null;
                  return;
               }
            }

            // Loop count, delay, mode and restart flag all start fresh for the new sequence.
            this.loopCount = 0;
            this.delay = 1537855885 * startDelay;
            this.playMode = mode * -1682388777;
            this.restartAtEnd = restart;
            // Example: with 4 frames and Math.random giving 0.6, the frame is 2; with a 10-tick
            // duration and 0.35, the offset into it is 3.
            if(randomStart) {
               this.frameStep = (int)(Math.random() * this.sequence.frames.length) * 462767333;
               this.frameTime = (int)(Math.random() * this.sequence.frameDurations[this.frameStep * -1525229331]) * -531937775;
            } else {
               this.frameStep = 0;
               this.frameTime = 0;
            }

            // frameIndex is derived from the chosen frame and range-checked the same way as in the
            // advance methods.
            this.frameIndex = this.frameStep * -313219739 + -1284520103;
            if(this.frameIndex * -1652682519 < 0 || this.frameIndex * -1652682519 >= this.sequence.frames.length) {
               this.frameIndex = 1284520103;
            }

            // With a delay pending, the first frame's hook waits for the advance call that uses up
            // the delay.
            if(this.delay * 1803737413 == 0) {
               this.onFrameChanged(this.sequence, this.frameStep * -1525229331, (byte)-20);
            }

            this.finished = false;
         } else {
            // Playback stops, and getSequenceId then reports -1.
            this.sequence = null;
         }

         // Reached for both started and stopped sequences, but not when the load returned no
         // frames.
         this.clearPartStates((byte)-120);
      }

   }

   /**
    * restartAtEnd is always cleared here; only the startLooped methods set it.
    */
   public final void playSequence(int sequenceId, int startDelay, int mode, boolean randomStart, byte unused) {
      this.applySequence(sequenceId, startDelay, mode, randomStart, false, 1313241048);
   }

   /**
    * Same as clearPartStates.
    */
   final void rewindParts() {
      this.primaryPath.resetState(-824756988);
      if(this.hasSecondary) {
         this.secondaryPath.resetState(-1939485231);
      }

   }

   /**
    * Same as playDefault.
    */
   public final void playDefaultAlt(int sequenceId) {
      this.playSequence(sequenceId, 0, 0, false, (byte)-8);
   }

   /**
    * Same as drawAt; the byte argument is not read.
    */
   public final void renderAt(Model model, int value, int extra, byte unused) {
      if(this.sequence.frames != null && this.isPartsValid((byte)-25)) {
         model.drawPart(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479, this.primaryPath.secondBuffer, this.primaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[-1525229331 * this.frameStep], value, extra, this.sequence.smooth, null);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.drawPart(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479, this.secondaryPath.secondBuffer, this.secondaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[this.frameStep * -1525229331], value, extra, this.sequence.smooth, null);
         }

      }
   }

   public final boolean hasDelayC() {
      return this.delay * 1803737413 != 0;
   }

   /**
    * Same as drawAt.
    */
   public final void drawSpriteAlt(Model model, int value, int extra) {
      if(this.sequence.frames != null && this.isPartsValid((byte)-127)) {
         model.drawPart(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479, this.primaryPath.secondBuffer, this.primaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[-1525229331 * this.frameStep], value, extra, this.sequence.smooth, null);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.drawPart(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479, this.secondaryPath.secondBuffer, this.secondaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[this.frameStep * -1525229331], value, extra, this.sequence.smooth, null);
         }

      }
   }

   /**
    * Plays sequenceId at once from frame 0 in mode 0.
    */
   public final void playDefault(int sequenceId) {
      this.playSequence(sequenceId, 0, 0, false, (byte)79);
   }

   /**
    * Same as playDefault.
    */
   public final void startSequence(int sequenceId, byte unused) {
      this.playSequence(sequenceId, 0, 0, false, (byte)-52);
   }

   /**
    * Overwrites the remaining delay without restarting; a positive value holds the frame until the
    * advance methods spend it.
    */
   public final void setDelay(int ticks) {
      this.delay = ticks * 1537855885;
   }

   public final boolean hasSequence(int unused) {
      return this.sequence != null;
   }

   /**
    * The playing definition, or null.
    */
   public final ObjectDefinition6 getSequence(int unused) {
      return this.sequence;
   }

   void onFrameEnd(ObjectDefinition6 definition, int frame) {
   }

   void onSequenceStart(ObjectDefinition6 definition, int frame) {
   }

   /**
    * Same as setLoader.
    */
   public static void setLoaderBackup(DefinitionLoader7 definitionLoader) {
      setLoader(definitionLoader);
   }

   /**
    * Resets the counted loops, so a mode 0 sequence gets its full translucency count again.
    */
   public final void clearLoopCount(int unused) {
      this.loopCount = 0;
   }

   public final void clearLoopCountAlt() {
      this.loopCount = 0;
   }

   /**
    * Same as copyFrom.
    */
   public final void copyFromAlt(AnimationState other) {
      this.sequence = other.sequence;
      this.finished = other.finished;
      this.hasSecondary = other.hasSecondary && this.secondaryPath != null;
      this.delay = 1 * other.delay;
      this.loopCount = 1 * other.loopCount;
      this.frameStep = 1 * other.frameStep;
      this.frameIndex = other.frameIndex * 1;
      this.frameTime = 1 * other.frameTime;
      this.clearPartStates((byte)-124);
   }

   public final boolean isFinished(int unused) {
      return this.finished;
   }

   /**
    * Same as renderBase.
    */
   public final void drawBase(Model model) {
      if(this.sequence.frames != null && this.isPartsValid((byte)-50)) {
         model.draw(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.draw(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479);
         }

      }
   }

   /**
    * Same as clearPartStates.
    */
   final void clearParts() {
      this.primaryPath.resetState(850842032);
      if(this.hasSecondary) {
         this.secondaryPath.resetState(-205960718);
      }

   }

   /**
    * Same as reset.
    */
   public final void resetWithDelay(int unused) {
      this.initialize(0, -636814449);
   }

   /**
    * The secondary stepper exists only when withSecondary is true, and hasSecondary starts with
    * the same value.
    */
   AnimationState(boolean withSecondary) {
      this.hasSecondary = withSecondary;
      this.primaryPath = new PathStepper();
      if(this.hasSecondary) {
         this.secondaryPath = new PathStepper();
      } else {
         this.secondaryPath = null;
      }

   }

   /**
    * Tells, without changing state, whether advancing by ticks would leave the current frame. The
    * delay is taken off first, and once any ticks remain a looping sequence always answers true.
    * Example: a delay of 2 and 5 ticks leave 3; with frameTime 4 and a 6-tick frame, 7 exceeds 6,
    * so the result is true.
    */
   public final boolean wouldOverflowAlt(int ticks) {
      if(this.sequence != null && (ticks -= 1803737413 * this.delay) > 0) {
         // The comparison binds before the |, so the OR joins looping with its boolean result.
         return this.sequence.looping | this.frameTime * 740322033 + ticks > this.sequence.frameDurations[-1525229331 * this.frameStep];
      } else {
         return false;
      }
   }

   /**
    * Same steps as initialize, with startDelay as the new delay.
    */
   public final void resetSequenceTo(int startDelay) {
      this.frameStep = 0;
      this.frameIndex = (this.sequence.frames.length > 1?1:-1) * -1284520103;
      this.frameTime = 0;
      this.finished = false;
      this.delay = startDelay * 1537855885;
      this.loopCount = 0;
      if(this.sequence != null & this.sequence.frames != null) {
         this.onFrameChanged(this.sequence, -1525229331 * this.frameStep, (byte)-40);
         this.clearPartStates((byte)-8);
      }

   }

   /**
    * Same as reset.
    */
   public final void resetA() {
      this.initialize(0, 1437230619);
   }

   public final boolean hasDelayAlt() {
      return this.delay * 1803737413 != 0;
   }

   /**
    * Same as reset.
    */
   public final void restart() {
      this.initialize(0, -200543624);
   }

   /**
    * Same as wouldOverflowAlt.
    */
   public final boolean wouldOverflow(int ticks, int unused) {
      if(this.sequence != null && (ticks -= 1803737413 * this.delay) > 0) {
         return this.sequence.looping | this.frameTime * 740322033 + ticks > this.sequence.frameDurations[-1525229331 * this.frameStep];
      } else {
         return false;
      }
   }

   public final boolean hasDelayB() {
      return this.delay * 1803737413 != 0;
   }

   /**
    * Same as reset.
    */
   public final void resetB() {
      this.initialize(0, 718248878);
   }

   /**
    * Same as setDelay.
    */
   public final void setDelayB(int ticks) {
      this.delay = ticks * 1537855885;
   }

   /**
    * Rewinds the current sequence to frame 0 with startDelay ticks of delay, no loops and finished
    * cleared; it reads sequence.frames first, so a sequence must be set.
    */
   public final void initialize(int startDelay, int unused) {
      this.frameStep = 0;
      // The next-frame index is 1 when there is more than one frame and -1 otherwise.
      this.frameIndex = (this.sequence.frames.length > 1?1:-1) * -1284520103;
      this.frameTime = 0;
      this.finished = false;
      this.delay = startDelay * 1537855885;
      this.loopCount = 0;
      // The hook for frame 0 fires right away even when a delay is set, and the advance methods
      // fire it again when that delay runs out.
      if(this.sequence != null & this.sequence.frames != null) {
         this.onFrameChanged(this.sequence, -1525229331 * this.frameStep, (byte)-103);
         this.clearPartStates((byte)-4);
      }

   }

   /**
    * Same as getDelayCount.
    */
   public final int getDelayLength() {
      return 1803737413 * this.delay;
   }

   /**
    * Resolves the primary stepper from sequence.frames for frameStep and frameIndex and returns
    * whether that worked. The secondary is resolved from secondaryFrames only after the primary
    * succeeds, and its result is not part of the answer, so the draw methods check
    * secondaryPath.active themselves. Returns false with no sequence.
    */
   final boolean isPartsValid(byte unused) {
      if(this.sequence != null) {
         boolean valid = this.primaryPath.resolveFlagsAt(loader, this.sequence, this.frameStep * -1525229331, this.frameIndex * -1652682519, this.sequence.frames, -1731744200);
         if(valid && this.hasSecondary && this.sequence.secondaryFrames != null) {
            this.secondaryPath.resolveFlagsAt(loader, this.sequence, -1525229331 * this.frameStep, this.frameIndex * -1652682519, this.sequence.secondaryFrames, -1193228136);
         }

         return valid;
      } else {
         return false;
      }
   }

   public final boolean hasDelayAlt(short unused) {
      return this.delay * 1803737413 != 0;
   }

   /**
    * Same as renderPlain.
    */
   public final void drawLit(Model model, int value) {
      if(this.sequence != null && this.sequence.frames != null && this.isPartsValid((byte)-120)) {
         model.drawLit(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479, this.primaryPath.secondBuffer, this.primaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[-1525229331 * this.frameStep], value, this.sequence.smooth);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.drawLit(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479, this.secondaryPath.secondBuffer, this.secondaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[this.frameStep * -1525229331], value, this.sequence.smooth);
         }

      }
   }

   /**
    * Same as setDelay.
    */
   public final void setDelayAt(int ticks, int unused) {
      this.delay = ticks * 1537855885;
   }

   public final boolean isFinishedB() {
      return this.finished;
   }

   /**
    * Same steps as initialize.
    */
   public final void initializeAlt(int startDelay) {
      this.frameStep = 0;
      this.frameIndex = (this.sequence.frames.length > 1?1:-1) * -1284520103;
      this.frameTime = 0;
      this.finished = false;
      this.delay = startDelay * 1537855885;
      this.loopCount = 0;
      if(this.sequence != null & this.sequence.frames != null) {
         this.onFrameChanged(this.sequence, -1525229331 * this.frameStep, (byte)-38);
         this.clearPartStates((byte)-111);
      }

   }

   /**
    * Sets the loader shared by every instance.
    */
   public static void setLoader(DefinitionLoader7 definitionLoader) {
      loader = definitionLoader;
   }

   /**
    * Same as renderBase.
    */
   public final void drawBaseAlt(Model model, int unused) {
      if(this.sequence.frames != null && this.isPartsValid((byte)-23)) {
         model.draw(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.draw(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479);
         }

      }
   }

   /**
    * Same as clearPartStates.
    */
   final void clearPartsAlt() {
      this.primaryPath.resetState(2094546699);
      if(this.hasSecondary) {
         this.secondaryPath.resetState(-745232792);
      }

   }

   /**
    * Same as copyFrom.
    */
   public final void copyFrom(AnimationState other) {
      this.sequence = other.sequence;
      this.finished = other.finished;
      this.hasSecondary = other.hasSecondary && this.secondaryPath != null;
      this.delay = 1 * other.delay;
      this.loopCount = 1 * other.loopCount;
      this.frameStep = 1 * other.frameStep;
      this.frameIndex = other.frameIndex * 1;
      this.frameTime = 1 * other.frameTime;
      this.clearPartStates((byte)-43);
   }

   /**
    * Empty, non-final hook called with the frame just entered: when a sequence starts with no
    * delay, when a delay runs out, at each frame step and when a sequence is rewound.
    */
   void onFrameChanged(ObjectDefinition6 definition, int frame, byte unused) {
   }

   /**
    * Same as playLooped.
    */
   public final void playWithFlag(int sequenceId, boolean randomStart, byte unused) {
      this.playSequence(sequenceId, 0, 0, randomStart, (byte)42);
   }

   public final boolean isFinishedC() {
      return this.finished;
   }

   /**
    * Same as setLoader.
    */
   public static void setLoaderAlt(DefinitionLoader7 definitionLoader) {
      setLoader(definitionLoader);
   }

   /**
    * Same steps as initialize.
    */
   public final void initializeBackup(int startDelay) {
      this.frameStep = 0;
      this.frameIndex = (this.sequence.frames.length > 1?1:-1) * -1284520103;
      this.frameTime = 0;
      this.finished = false;
      this.delay = startDelay * 1537855885;
      this.loopCount = 0;
      if(this.sequence != null & this.sequence.frames != null) {
         this.onFrameChanged(this.sequence, -1525229331 * this.frameStep, (byte)-72);
         this.clearPartStates((byte)-2);
      }

   }

   /**
    * Same as getDelayCount.
    */
   public final int getDelayValue(byte unused) {
      return 1803737413 * this.delay;
   }

   /**
    * Same as currentSequenceId; applySequence compares the requested id with it.
    */
   public final int getSequenceId(byte unused) {
      return this.sequence != null?this.sequence.rawBits * 2038697921:-1;
   }

   /**
    * Same as drawAt.
    */
   public final void renderAt(Model model, int value, int extra) {
      if(this.sequence.frames != null && this.isPartsValid((byte)-32)) {
         model.drawPart(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479, this.primaryPath.secondBuffer, this.primaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[-1525229331 * this.frameStep], value, extra, this.sequence.smooth, null);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.drawPart(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479, this.secondaryPath.secondBuffer, this.secondaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[this.frameStep * -1525229331], value, extra, this.sequence.smooth, null);
         }

      }
   }

   /**
    * Appends bytes to the shared buffer and, when decode is true, decodes everything gathered so
    * far and rebuilds EntryList.entries.
    */
   public static void decodeSequences(boolean decode, byte[] bytes, byte unused) {
      // The buffer is created on first use and kept until a decoding call drops it, so bytes from
      // several calls build up before one decode.
      if(EntryList.sharedBuffer == null) {
         EntryList.sharedBuffer = new RSByteBuffer(20000);
      }

      EntryList.sharedBuffer.writeBytes(bytes, 0, bytes.length, -980456389);
      if(decode) {
         OpcodeType.decodeConfigPacket(EntryList.sharedBuffer.data, 839204606);
         // The array size comes from DefinitionLoader4.sharedCount; slots after the last entry
         // found stay null.
         EntryList.entries = new ListEntry[DefinitionLoader4.sharedCount * -1759629425];
         int count = 0;

         // Collect every non-null entry in the index range.
         for(int index = CacheIndexTable.lowestIndex * -1853543219; index <= CacheIndexTable.highestIndex * -680691629; ++index) {
            ListEntry entry = StringEncoder.getEntry(index, -791838709);
            if(entry != null) {
               EntryList.entries[count++] = entry;
            }
         }

         EntryList.pending = false;
         // Records when this decode finished.
         LastTime.timestamp = Clock2.currentTime(1694679080) * -610213823720152887L;
         // Dropping the buffer makes the next call start a fresh one.
         EntryList.sharedBuffer = null;
      }

   }

   /**
    * Same as drawAt.
    */
   public final void drawSprite(Model model, int value, int extra) {
      if(this.sequence.frames != null && this.isPartsValid((byte)-74)) {
         model.drawPart(this.primaryPath.firstBuffer, this.primaryPath.firstIndex * 1346692479, this.primaryPath.secondBuffer, this.primaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[-1525229331 * this.frameStep], value, extra, this.sequence.smooth, null);
         if(this.hasSecondary && this.sequence.secondaryFrames != null && this.secondaryPath.active) {
            model.drawPart(this.secondaryPath.firstBuffer, this.secondaryPath.firstIndex * 1346692479, this.secondaryPath.secondBuffer, this.secondaryPath.secondIndex * 1089724153, this.frameTime * 740322033, this.sequence.frameDurations[this.frameStep * -1525229331], value, extra, this.sequence.smooth, null);
         }

      }
   }

   public final boolean isFinishedAlt() {
      return this.finished;
   }

   /**
    * Follows the same steps as advanceAlt.
    */
   public final boolean advanceChecked(int ticks) {
      if(this.sequence != null && ticks != 0) {
         if(this.delay * 1803737413 > 0) {
            if(this.delay * 1803737413 >= ticks) {
               this.delay -= 1537855885 * ticks;
               return false;
            }

            ticks -= this.delay * 1803737413;
            this.delay = 0;
            this.onFrameChanged(this.sequence, this.frameStep * -1525229331, (byte)-10);
         }

         ticks += this.frameTime * 740322033;
         boolean changed = this.sequence.looping | ObjectDefinition6.alwaysAdvance;
         if(ticks > 100 && this.sequence.scaleX * 275801129 > 0) {
            int loopStart = this.sequence.frames.length - this.sequence.scaleX * 275801129;

            // Skip whole frames up to the start of the looping section.
            while(this.frameStep * -1525229331 < loopStart && ticks > this.sequence.frameDurations[this.frameStep * -1525229331]) {
               ticks -= this.sequence.frameDurations[this.frameStep * -1525229331];
               this.frameStep += 462767333;
            }

            if(this.frameStep * -1525229331 >= loopStart) {
               int loopLength = 0;
               for(int frame = loopStart; frame < this.sequence.frames.length; ++frame) {
                  loopLength += this.sequence.frameDurations[frame];
               }

               if(this.playMode * -541283609 == 0) {
                  this.loopCount += 1938745463 * (ticks / loopLength);
               }

               ticks %= loopLength;
            }

            this.frameIndex = this.frameStep * -313219739 + -1284520103;
            if(this.frameIndex * -1652682519 >= this.sequence.frames.length) {
               if(-1 == this.sequence.scaleX * 275801129 && this.restartAtEnd) {
                  this.frameIndex = 0;
               } else {
                  this.frameIndex -= this.sequence.scaleX * 766882113;
               }

               if(this.frameIndex * -1652682519 < 0 || this.frameIndex * -1652682519 >= this.sequence.frames.length) {
                  this.frameIndex = 1284520103;
               }
            }

            changed = true;
         }

         while(ticks > this.sequence.frameDurations[-1525229331 * this.frameStep]) {
            changed = true;
            ticks -= this.sequence.frameDurations[this.frameStep * -1525229331];
            this.frameStep += 462767333;
            // In mode 2 there is no step back here, so frameStep equals frames.length and the
            // range check below ends playback.
            if(this.frameStep * -1525229331 >= this.sequence.frames.length) {
               if(-1 != this.sequence.scaleX * 275801129 && 2 != this.playMode * -541283609) {
                  this.frameStep -= this.sequence.scaleX * 771849389;
                  if(this.playMode * -541283609 == 0) {
                     this.loopCount += 1938745463;
                  }
               }

               // In mode 1 loopCount stays 0, so playback ends here only through the range check
               // or a translucency of 0 or less.
               if(this.loopCount * -125341369 >= this.sequence.translucency * -2082650039 || this.frameStep * -1525229331 < 0 || this.frameStep * -1525229331 >= this.sequence.frames.length) {
                  this.finished = true;
                  break;
               }
            }

            this.onFrameChanged(this.sequence, -1525229331 * this.frameStep, (byte)-116);
            this.frameIndex = this.frameStep * -313219739 - 1284520103;
            if(this.frameIndex * -1652682519 >= this.sequence.frames.length) {
               if(-1 == this.sequence.scaleX * 275801129 && this.restartAtEnd) {
                  this.frameIndex = 0;
               } else {
                  this.frameIndex -= this.sequence.scaleX * 766882113;
               }

               if(-1652682519 * this.frameIndex < 0 || this.frameIndex * -1652682519 >= this.sequence.frames.length) {
                  this.frameIndex = 1284520103;
               }
            }
         }

         this.frameTime = ticks * -531937775;
         if(changed) {
            this.clearPartStates((byte)-79);
         }

         return changed;
      } else {
         return false;
      }
   }

   /**
    * Set by an advance method once the loop limit or the frame range is passed.
    */
   public final boolean isFinished() {
      return this.finished;
   }

   /**
    * Same as getDelayCount.
    */
   public final int getDelayAmount() {
      return 1803737413 * this.delay;
   }

   /**
    * Same as getFlags.
    */
   public final int getFlagMask(int unused) {
      if(!this.isPartsValid((byte)-123)) {
         return 0;
      } else {
         int flags = 0;
         if(this.isPartsValid((byte)-107)) {
            flags |= this.primaryPath.flags * 510493319;
            if(this.hasSecondary && this.sequence.secondaryFrames != null) {
               flags |= this.secondaryPath.flags * 510493319;
            }
         }

         return flags;
      }
   }

   /**
    * Same as clearPartStates.
    */
   final void resetParts() {
      this.primaryPath.resetState(-1641867073);
      if(this.hasSecondary) {
         this.secondaryPath.resetState(-1076935406);
      }

   }

   /**
    * Same as clearLoopCount.
    */
   public final void resetLoopCounterB() {
      this.loopCount = 0;
   }

   /**
    * Same as clearLoopCount.
    */
   public final void resetLoopCounter() {
      this.loopCount = 0;
   }
	/**
	 * Forwards to the four-argument renderAt, so mask reaches Model.drawPart as its extra
	 * argument.
	 */
	public void applyMasked(Model model, int value, int mask, byte dummy) {
		renderAt(model, value, mask, dummy);
	}
	/**
	 * Same as getFlags().
	 */
	public int getFlagsAlt(int dummy) {
		return getFlags();
	}
	/**
	 * Same as getFlags().
	 */
	public final int getFlags(int dummy) {
		return getFlags();
	}
	/**
	 * Always returns null.
	 */
	public SlotOverride getSlotOverride(int arg0) {
		return null;
	}
	public boolean hasDelayShort(short dummy) {
		return hasDelay();
	}
	/**
	 * Same as isFinished().
	 */
	public boolean isFinishedD(int dummy) {
		return isFinished(0);
	}
	/** The same as ModelDefinition.setAnimationState. */
	public static void setAnimationState(int entryId, int sequence, byte dummy) {
		ModelDefinition.setAnimationState(entryId, sequence, dummy);
	}
	public ObjectDefinition6 definition;
	public Object parts;
	/**
	 * True while a sequence is set and has not finished; a pending delay still counts as playing.
	 */
	public boolean isPlaying(int dummy) {
		return this.sequence != null && !this.finished;
	}
	/**
	 * True when a sequence is set and its smooth flag, which the render methods pass to Model, is
	 * on.
	 */
	public boolean isBlended(short dummy) {
		return this.sequence != null && this.sequence.smooth;
	}
	/** The same as playSequence, under the name the spot animation handler calls. */
	public void play(int sequenceId, int startDelay, int mode, boolean randomStart, byte dummy) {
		playSequence(sequenceId, startDelay, mode, randomStart, dummy);
	}

	/**
	 * Same as playDefault.
	 */
	public void play(int sequenceId, byte dummy) {
		playDefault(sequenceId);
	}
	/**
	 * Current frame of the sequence, read from frameStep.
	 */
	public int getCurrentFrame(byte dummy) {
		return this.frameStep * -1525229331;
	}
	public boolean stopped;
	public int getId(byte dummy) {
		return currentSequenceId();
	}
	/**
	 * Same as getCurrentFrame.
	 */
	public int getFrame(int dummy) {
		return this.frameStep * -1525229331;
	}
	/**
	 * Same as renderPlain.
	 */
	public void apply(Model model, int value, byte dummy) {
		renderPlain(model, value);
	}
	/**
	 * Same as setDelay; the loop count is left alone.
	 */
	public void setDelayWithLoop(int ticks, int dummy) {
		setDelay(ticks);
	}
	// Set while the pose is the stance's own idle pick: it gives way to a main animation and stops
	// when the stance no longer lists it.
	public boolean sequenceActive;
	/** The sequence playing (-1 for none); the same as currentSequenceId. */
	public int getState(byte dummy) {
		return currentSequenceId();
	}
	/** The start delay left; the same as getDelayCount. */
	public int getTarget(byte dummy) {
		return getDelayCount();
	}
	/** Plays sequenceId after startDelay ticks; the same as playWithDelay. */
	public void setState(int sequenceId, int startDelay, int dummy) {
		playWithDelay(sequenceId, startDelay);
	}
}
