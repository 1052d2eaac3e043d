/**
 * Mixes every voice of a MusicStream into one stream. The controller decides when a voice
 * stops and handles each voice event. The mixer carries old sample segments that are still sliding
 * out after a voice's stream was replaced.
 */
public class VoiceMixStream extends AudioStream {
    /**
     * Holds old sample segments that were swapped out at a phase wrap but still have slide steps
     * left. Each fill and skip pass runs it over the same range before it turns to the live
     * voices.
     */
    SoundMixer mixer;
    /**
     * Active voices, walked with one cursor that all methods share. nextForward restarts the
     * cursor at the front and takeCursorForward moves it on, so a stream lookup and a mix pass
     * must not run through the list at the same time.
     */
    LinkedQueue voices = new LinkedQueue();
    /**
     * Supplies the per-channel flags, rates and modes read by the resampling methods. It also
     * decides whether a voice is stopped and handles each voice event.
     */
    MusicStream controller;
    static int sharedCounter;

    /**
     * Restarts the voice cursor and returns the first voice's stream. If that voice has no stream,
     * getNextLink walks on to the next voice that has one. Returns null only when the voice list
     * is empty.
     */
    @Override
    AudioStream getClone() {
        Voice voice = (Voice) this.voices.nextForward((byte) 87);
        if (voice == null) {
            return null;
        }
        if (voice.stream != null) {
            return voice.stream;
        }
        return getNextLink();
    }

    /**
     * Same lookup as getClone: the cursor is left on the voice whose stream was returned, so a
     * later getNextLink or getSibling carries on from there.
     */
    @Override
    AudioStream getLast() {
        Voice voice = (Voice) this.voices.nextForward((byte) 65);
        if (voice == null) {
            return null;
        }
        if (voice.stream != null) {
            return voice.stream;
        }
        return getNextLink();
    }

    /**
     * Mixes count samples into buffer from offset. The mixer's sliding segments go in first, then
     * each live voice. A voice's range is cut at its event boundaries, so the controller sees
     * every event at the sample where it falls.
     */
    @Override
    void fillBlock(int[] buffer, int offset, int count) {
        this.mixer.fillFromBuffer(buffer, offset, count);
        for (Voice voice = (Voice) this.voices.nextForward((byte) 96); voice
                != null; voice = (Voice) this.voices.takeCursorForward((byte) -94)) {
            // A voice the controller reports as stopped adds nothing to this block.
            if (!this.controller.isVoiceStopped(voice, -1108242156)) {
                int position = offset;
                int remaining = count;
                // Mix up to the voice's next event, then hand it to the controller.
                do {
                    // The remaining range fits before the next event: mix all of it, shorten the
                    // countdown by the same span and stop splitting.
                    if (remaining <= 1186416389 * voice.samplesUntilEvent) {
                        mixResampledRange(voice, buffer, position, remaining, position + remaining, -28007138);
                        voice.samplesUntilEvent -= remaining * 1882418637;
                        break;
                    }
                    // Otherwise mix only up to the event. The end argument stays at the full range
                    // end, so a segment swapped out in this call can slide out over the rest of
                    // the block.
                    mixResampledRange(voice, buffer, position, voice.samplesUntilEvent * 1186416389, remaining + position,
                            -297885428);
                    // Move past the mixed part so the controller gets the new position and
                    // remaining count. The loop repeats while processVoiceEvent returns false; a
                    // true result ends this voice's work for the block.
                    position += 1186416389 * voice.samplesUntilEvent;
                    remaining -= voice.samplesUntilEvent * 1186416389;
                } while (!this.controller.processVoiceEvent(voice, buffer, position, remaining, 1470799302));
            }
        }
    }

    @Override
    int getChannelCount() {
        return 0;
    }

    /**
     * Same first-voice lookup as getClone, with the same effect on the shared cursor.
     */
    @Override
    AudioStream getHead() {
        Voice voice = (Voice) this.voices.nextForward((byte) 75);
        if (voice == null) {
            return null;
        }
        if (voice.stream != null) {
            return voice.stream;
        }
        return getNextLink();
    }

    /**
     * Advances the mix by amount samples without writing output. The mixer skips its segments, and
     * each live voice is skipped event by event. The controller handles each event with a null
     * buffer and offset 0.
     */
    @Override
    void skip(int amount) {
        this.mixer.skip(amount);
        for (Voice voice = (Voice) this.voices.nextForward((byte) 64); voice
                != null; voice = (Voice) this.voices.takeCursorForward((byte) -94)) {
            if (!this.controller.isVoiceStopped(voice, -1108242156)) {
                int remaining = amount;
                do {
                    // The whole rest fits before the event; skipResampled may still swap in a new
                    // stream if the phase wraps inside this span.
                    if (remaining <= 1186416389 * voice.samplesUntilEvent) {
                        skipResampled(voice, remaining, -50478656);
                        voice.samplesUntilEvent -= remaining * 1882418637;
                        break;
                    }
                    // Skip only up to the event, then take off that span before the controller
                    // handles the event.
                    skipResampled(voice, 1186416389 * voice.samplesUntilEvent, -173941252);
                    remaining -= voice.samplesUntilEvent * 1186416389;
                } while (!this.controller.processVoiceEvent(voice, null, 0, remaining, 1470799302));
            }
        }
    }

    /**
     * Writes count samples of one voice at offset. When channel flag bit 4 is set and the release
     * counter is below zero, the phase moves by step per output sample. Each time it crosses
     * 1048576, the voice gets a fresh buffer of the same sample and the old one slides out.
     * Otherwise the current stream just fills the range. end is how far an outgoing segment may
     * write.
     */
    void mixResampledRange(Voice voice, int[] buffer, int offset, int count, int end, int unused) {
        if ((this.controller.channelFlags[voice.channel * -947346581] & 4) != 0
                && -1829254401 * voice.releaseCounter < 0) {
            // Phase increment per output sample, the channel rate divided by the output rate. For
            // example, a rate of 90316800 at 22050 gives 4096, so a wrap comes every 256 samples.
            int step = this.controller.channelRates[-947346581 * voice.channel]
                    / AudioSystem.sampleRate;
            // The phase is a 20-bit fraction; each wrap restarts the sample stream.
            while (true) {
                // Samples until the phase reaches 1048576, rounded up. With step 4096 and phase
                // 1000, (4096 + 1048575 - 1000) / 4096 = 256.
                int chunk = (step + 1048575 - -2013917117 * voice.phase) / step;
                // No wrap within the range: advance the phase by step for each sample and leave
                // the rest to the current stream below.
                if (chunk > count) {
                    voice.phase += -426591125 * (step * count);
                    break;
                }
                // Fill up to the wrap point from the outgoing stream before it is replaced.
                voice.stream.fillFromBuffer(buffer, offset, chunk);
                offset += chunk;
                count -= chunk;
                // Keeps the overshoot past the wrap. With step 4096, chunk 256 and phase 1000, the
                // phase becomes 1000 + 1048576 - 1048576 = 1000.
                voice.phase += (chunk * step - 1048576) * -426591125;
                // Slide length is a hundredth of the output rate, capped at 262144 / step. At
                // 22050 with step 4096 that is min(220, 64) = 64 samples.
                int slide = AudioSystem.sampleRate / 100;
                int maxSlide = 262144 / step;
                if (maxSlide < slide) {
                    slide = maxSlide;
                }
                // Keep the outgoing stream; after the swap it still writes the rest of the block.
                SampleStream segment = voice.stream;
                // Mode 0 starts the new buffer at the old segment's start. Other modes start at 0,
                // let the controller restart the voice, then call setRangeTo with the slide length
                // and the old segment's start.
                if (this.controller.channelModes[-947346581 * voice.channel] == 0) {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 83),
                            segment.getSegmentStart((byte) 70), segment.getSegmentEnd((byte) 8));
                } else {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 77),
                            0, segment.getSegmentEnd((byte) 8));
                    this.controller.restartVoice(voice,
                            voice.instrument.keyShifts[voice.noteIndex * -1927200749]
                            < 0, (byte) 0);
                    voice.stream.setRangeTo(slide,
                            segment.getSegmentStart((byte) 28), 81451009);
                }
                // A negative key shift for the voice's note gives the new stream a loop count of
                // -1.
                if (voice.instrument.keyShifts[voice.noteIndex * -1927200749] < 0) {
                    voice.stream.setLoopCountWith(-1, 1315236325);
                }
                // The old segment begins its slide and writes up to end, not just to the current
                // event, since it no longer follows the voice's events.
                segment.beginSlide(slide, 1056602163);
                segment.fillFromBuffer(buffer, offset, end - offset);
                // Only a segment with steps left after this block goes to the mixer, which keeps
                // writing it in later passes.
                if (segment.hasRemainingSteps((byte) -90)) {
                    this.mixer.addActive(segment);
                }
            }
        }
        // The part of count after the last wrap, or the whole range when the condition fails,
        // comes from the voice's current stream.
        voice.stream.fillFromBuffer(buffer, offset, count);
    }

    /**
     * Same pass as fillBlock: mixer segments first, then each live voice split at its event
     * boundaries through mixResampledRange.
     */
    @Override
    void fillFromBuffer(int[] buffer, int offset, int count) {
        this.mixer.fillFromBuffer(buffer, offset, count);
        for (Voice voice = (Voice) this.voices.nextForward((byte) 66); voice
                != null; voice = (Voice) this.voices.takeCursorForward((byte) 11)) {
            if (!this.controller.isVoiceStopped(voice, -1108242156)) {
                int position = offset;
                int remaining = count;
                do {
                    if (remaining <= 1186416389 * voice.samplesUntilEvent) {
                        mixResampledRange(voice, buffer, position, remaining, position + remaining, 449331981);
                        voice.samplesUntilEvent -= remaining * 1882418637;
                        break;
                    }
                    mixResampledRange(voice, buffer, position, voice.samplesUntilEvent * 1186416389, remaining + position,
                            338407246);
                    position += 1186416389 * voice.samplesUntilEvent;
                    remaining -= voice.samplesUntilEvent * 1186416389;
                } while (!this.controller.processVoiceEvent(voice, buffer, position, remaining, 1470799302));
            }
        }
    }

    /**
     * Same first-voice lookup as getClone.
     */
    @Override
    AudioStream getParent() {
        Voice voice = (Voice) this.voices.nextForward((byte) 17);
        if (voice == null) {
            return null;
        }
        if (voice.stream != null) {
            return voice.stream;
        }
        return getNextLink();
    }

    /**
     * Same resampling and segment swap as mixResampledRange, with no trailing int argument.
     */
    void mixResampledRangeB(Voice voice, int[] buffer, int offset, int count, int end) {
        if ((this.controller.channelFlags[voice.channel * -947346581] & 4) != 0
                && -1829254401 * voice.releaseCounter < 0) {
            int step = this.controller.channelRates[-947346581 * voice.channel]
                    / AudioSystem.sampleRate;
            while (true) {
                // Samples until the wrap, rounded up. With step 1000 and phase 0, (1000 + 1048575)
                // / 1000 = 1049, the ceiling of 1048.576.
                int chunk = (step + 1048575 - -2013917117 * voice.phase) / step;
                if (chunk > count) {
                    voice.phase += -426591125 * (step * count);
                    break;
                }
                voice.stream.fillFromBuffer(buffer, offset, chunk);
                offset += chunk;
                count -= chunk;
                // With step 1000 and chunk 1049, the phase gains 1049000 - 1048576 = 424, the
                // overshoot carried into the new buffer.
                voice.phase += (chunk * step - 1048576) * -426591125;
                int slide = AudioSystem.sampleRate / 100;
                // At 44100 with step 1000, slide is min(441, 262) = 262 samples.
                int maxSlide = 262144 / step;
                if (maxSlide < slide) {
                    slide = maxSlide;
                }
                SampleStream segment = voice.stream;
                if (this.controller.channelModes[-947346581 * voice.channel] == 0) {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 33),
                            segment.getSegmentStart((byte) 122), segment.getSegmentEnd((byte) 8));
                } else {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 22),
                            0, segment.getSegmentEnd((byte) 8));
                    this.controller.restartVoice(voice,
                            voice.instrument.keyShifts[voice.noteIndex * -1927200749]
                            < 0, (byte) 0);
                    voice.stream.setRangeTo(slide,
                            segment.getSegmentStart((byte) 87), -1095004969);
                }
                if (voice.instrument.keyShifts[voice.noteIndex * -1927200749] < 0) {
                    voice.stream.setLoopCountWith(-1, -85490869);
                }
                segment.beginSlide(slide, 864838166);
                // The outgoing segment writes from the wrap point up to end while its slide runs.
                segment.fillFromBuffer(buffer, offset, end - offset);
                if (segment.hasRemainingSteps((byte) -65)) {
                    this.mixer.addActive(segment);
                }
            }
        }
        voice.stream.fillFromBuffer(buffer, offset, count);
    }

    /**
     * Same first-voice lookup as getClone.
     */
    @Override
    AudioStream getNextStream() {
        Voice voice = (Voice) this.voices.nextForward((byte) 17);
        if (voice == null) {
            return null;
        }
        if (voice.stream != null) {
            return voice.stream;
        }
        return getNextLink();
    }

    /**
     * Moves the shared cursor past voices with no stream and returns the first stream it finds, or
     * null once the cursor runs off the end. It continues from wherever the last nextForward or
     * takeCursorForward left the cursor.
     */
    @Override
    AudioStream getNextLink() {
        for (; ; ) {
            Voice voice = (Voice) this.voices.takeCursorForward((byte) -78);
            if (voice == null) {
                return null;
            }
            if (voice.stream != null) {
                return voice.stream;
            }
        }
    }

    @Override
    int getFormat() {
        return 0;
    }

    /**
     * Same walk as getNextLink, from the cursor's current place.
     */
    @Override
    AudioStream getSibling() {
        for (; ; ) {
            Voice voice = (Voice) this.voices.takeCursorForward((byte) -33);
            if (voice == null) {
                return null;
            }
            if (voice.stream != null) {
                return voice.stream;
            }
        }
    }

    @Override
    int getSampleRate() {
        return 0;
    }

    /**
     * Same skip pass as skip: the mixer first, then each live voice event by event through
     * skipResampled.
     */
    @Override
    void skipFrames(int frames) {
        this.mixer.skip(frames);
        for (Voice voice = (Voice) this.voices.nextForward((byte) 110); voice
                != null; voice = (Voice) this.voices.takeCursorForward((byte) 8)) {
            if (!this.controller.isVoiceStopped(voice, -1108242156)) {
                int remaining = frames;
                do {
                    // The span fits before the next event: skip it and shorten the countdown
                    // without calling the controller.
                    if (remaining <= 1186416389 * voice.samplesUntilEvent) {
                        skipResampled(voice, remaining, 1224051467);
                        voice.samplesUntilEvent -= remaining * 1882418637;
                        break;
                    }
                    skipResampled(voice, 1186416389 * voice.samplesUntilEvent, 1853296534);
                    remaining -= voice.samplesUntilEvent * 1186416389;
                } while (!this.controller.processVoiceEvent(voice, null, 0, remaining, 1470799302));
            }
        }
    }

    /**
     * Same mixing pass as fillBlock and fillFromBuffer, splitting each live voice at its events.
     */
    @Override
    void fill(int[] buffer, int offset, int count) {
        this.mixer.fillFromBuffer(buffer, offset, count);
        for (Voice voice = (Voice) this.voices.nextForward((byte) 99); voice
                != null; voice = (Voice) this.voices.takeCursorForward((byte) -61)) {
            if (!this.controller.isVoiceStopped(voice, -1108242156)) {
                int position = offset;
                int remaining = count;
                do {
                    // The rest of the range fits before the event, so the voice is mixed in one
                    // call and the loop ends here.
                    if (remaining <= 1186416389 * voice.samplesUntilEvent) {
                        mixResampledRange(voice, buffer, position, remaining, position + remaining, 2040719363);
                        voice.samplesUntilEvent -= remaining * 1882418637;
                        break;
                    }
                    mixResampledRange(voice, buffer, position, voice.samplesUntilEvent * 1186416389, remaining + position,
                            -823513311);
                    position += 1186416389 * voice.samplesUntilEvent;
                    remaining -= voice.samplesUntilEvent * 1186416389;
                } while (!this.controller.processVoiceEvent(voice, buffer, position, remaining, 1470799302));
            }
        }
    }

    /**
     * Same mixing pass as fillBlock; mixer segments go in before any voice.
     */
    @Override
    void fillRange(int[] buffer, int offset, int count) {
        this.mixer.fillFromBuffer(buffer, offset, count);
        for (Voice voice = (Voice) this.voices.nextForward((byte) 26); voice
                != null; voice = (Voice) this.voices.takeCursorForward((byte) -90)) {
            if (!this.controller.isVoiceStopped(voice, -1108242156)) {
                int position = offset;
                int remaining = count;
                do {
                    // When remaining equals the countdown exactly, this branch is taken, so
                    // processVoiceEvent is not called in this block.
                    if (remaining <= 1186416389 * voice.samplesUntilEvent) {
                        mixResampledRange(voice, buffer, position, remaining, position + remaining, -637709093);
                        voice.samplesUntilEvent -= remaining * 1882418637;
                        break;
                    }
                    mixResampledRange(voice, buffer, position, voice.samplesUntilEvent * 1186416389, remaining + position,
                            1898072258);
                    position += 1186416389 * voice.samplesUntilEvent;
                    remaining -= voice.samplesUntilEvent * 1186416389;
                } while (!this.controller.processVoiceEvent(voice, buffer, position, remaining, 1470799302));
            }
        }
    }

    /**
     * Same first-voice lookup as getClone.
     */
    @Override
    AudioStream getTail() {
        Voice voice = (Voice) this.voices.nextForward((byte) 11);
        if (voice == null) {
            return null;
        }
        if (voice.stream != null) {
            return voice.stream;
        }
        return getNextLink();
    }

    /**
     * Same skip pass as skip and skipFrames.
     */
    @Override
    void skipBy(int amount) {
        this.mixer.skip(amount);
        for (Voice voice = (Voice) this.voices.nextForward((byte) 125); voice
                != null; voice = (Voice) this.voices.takeCursorForward((byte) 20)) {
            if (!this.controller.isVoiceStopped(voice, -1108242156)) {
                int remaining = amount;
                do {
                    if (remaining <= 1186416389 * voice.samplesUntilEvent) {
                        skipResampled(voice, remaining, -744237874);
                        voice.samplesUntilEvent -= remaining * 1882418637;
                        break;
                    }
                    skipResampled(voice, 1186416389 * voice.samplesUntilEvent, -1751312064);
                    remaining -= voice.samplesUntilEvent * 1186416389;
                } while (!this.controller.processVoiceEvent(voice, null, 0, remaining, 1470799302));
            }
        }
    }

    /**
     * Same skip pass as skip.
     */
    @Override
    void skipAhead(int amount) {
        this.mixer.skip(amount);
        for (Voice voice = (Voice) this.voices.nextForward((byte) 71); voice
                != null; voice = (Voice) this.voices.takeCursorForward((byte) 23)) {
            if (!this.controller.isVoiceStopped(voice, -1108242156)) {
                int remaining = amount;
                do {
                    if (remaining <= 1186416389 * voice.samplesUntilEvent) {
                        skipResampled(voice, remaining, 28926325);
                        voice.samplesUntilEvent -= remaining * 1882418637;
                        break;
                    }
                    skipResampled(voice, 1186416389 * voice.samplesUntilEvent, -407340596);
                    remaining -= voice.samplesUntilEvent * 1186416389;
                } while (!this.controller.processVoiceEvent(voice, null, 0, remaining, 1470799302));
            }
        }
    }

    /**
     * Skips count samples of one voice. Under the same condition as the mix methods, the phase
     * jumps ahead by step * count in one go and is masked with 0xfffff. If a wrap falls within the
     * span, the stream is replaced once, and only the samples after the last wrap are skipped on
     * the new stream.
     */
    void skipResampled(Voice voice, int count, int unused) {
        if ((this.controller.channelFlags[voice.channel * -947346581] & 4) != 0
                && -1829254401 * voice.releaseCounter < 0) {
            int step = this.controller.channelRates[-947346581 * voice.channel]
                    / AudioSystem.sampleRate;
            // Samples until the next wrap, rounded up, from the phase before this skip.
            int chunk = (1048575 + step - voice.phase * -2013917117) / step;
            // New phase modulo 1048576. With phase 0, step 4096 and count 300, 1228800 & 0xfffff =
            // 180224.
            voice.phase = (-2013917117 * voice.phase + step * count & 0xfffff) * -426591125;
            // A wrap falls within the span. The old segment is dropped without a slide and is not
            // handed to the mixer.
            if (chunk <= count) {
                SampleStream segment = voice.stream;
                if (this.controller.channelModes[voice.channel * -947346581] == 0) {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 8),
                            segment.getSegmentStart((byte) 7), segment.getSegmentEnd((byte) 8));
                } else {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 87),
                            0, segment.getSegmentEnd((byte) 8));
                    this.controller.restartVoice(voice,
                            voice.instrument.keyShifts[-1927200749 * voice.noteIndex]
                            < 0, (byte) 0);
                }
                if (voice.instrument.keyShifts[voice.noteIndex * -1927200749] < 0) {
                    voice.stream.setLoopCountWith(-1, 1438327015);
                }
                // Skip on the new stream only the part after the wrap: 180224 / 4096 = 44 samples
                // in the example above.
                count = -2013917117 * voice.phase / step;
            }
        }
        // With no wrap, count is unchanged and the whole span is skipped on the current stream.
        voice.stream.skip(count);
    }

    /**
     * Same resampling and segment swap as mixResampledRange, with no trailing int argument.
     */
    void mixResampledRangeC(Voice voice, int[] buffer, int offset, int count, int end) {
        if ((this.controller.channelFlags[voice.channel * -947346581] & 4) != 0
                && -1829254401 * voice.releaseCounter < 0) {
            int step = this.controller.channelRates[-947346581 * voice.channel]
                    / AudioSystem.sampleRate;
            while (true) {
                int chunk = (step + 1048575 - -2013917117 * voice.phase) / step;
                if (chunk > count) {
                    voice.phase += -426591125 * (step * count);
                    break;
                }
                voice.stream.fillFromBuffer(buffer, offset, chunk);
                offset += chunk;
                count -= chunk;
                voice.phase += (chunk * step - 1048576) * -426591125;
                int slide = AudioSystem.sampleRate / 100;
                // The cap keeps the slide short at high steps. Step 8192 allows at most 262144 /
                // 8192 = 32 samples.
                int maxSlide = 262144 / step;
                if (maxSlide < slide) {
                    slide = maxSlide;
                }
                SampleStream segment = voice.stream;
                if (this.controller.channelModes[-947346581 * voice.channel] == 0) {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 80),
                            segment.getSegmentStart((byte) 78), segment.getSegmentEnd((byte) 8));
                } else {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 44),
                            0, segment.getSegmentEnd((byte) 8));
                    this.controller.restartVoice(voice,
                            voice.instrument.keyShifts[voice.noteIndex * -1927200749]
                            < 0, (byte) 0);
                    voice.stream.setRangeTo(slide,
                            segment.getSegmentStart((byte) 70), 247955584);
                }
                if (voice.instrument.keyShifts[voice.noteIndex * -1927200749] < 0) {
                    voice.stream.setLoopCountWith(-1, 186823009);
                }
                segment.beginSlide(slide, 1979445463);
                segment.fillFromBuffer(buffer, offset, end - offset);
                // A segment whose slide ended within this block is dropped here rather than kept
                // in the mixer.
                if (segment.hasRemainingSteps((byte) -113)) {
                    this.mixer.addActive(segment);
                }
            }
        }
        voice.stream.fillFromBuffer(buffer, offset, count);
    }

    /**
     * The voice list starts empty from its field initializer. The controller is stored because
     * every pass reads its channel tables and calls it for stop checks and events.
     */
    VoiceMixStream(MusicStream controller) {
        this.mixer = new SoundMixer();
        this.controller = controller;
    }

    /**
     * Same resampling and segment swap as mixResampledRange, with no trailing int argument.
     */
    void mixResampledRangeD(Voice voice, int[] buffer, int offset, int count, int end) {
        if ((this.controller.channelFlags[voice.channel * -947346581] & 4) != 0
                && -1829254401 * voice.releaseCounter < 0) {
            int step = this.controller.channelRates[-947346581 * voice.channel]
                    / AudioSystem.sampleRate;
            while (true) {
                int chunk = (step + 1048575 - -2013917117 * voice.phase) / step;
                if (chunk > count) {
                    voice.phase += -426591125 * (step * count);
                    break;
                }
                voice.stream.fillFromBuffer(buffer, offset, chunk);
                offset += chunk;
                count -= chunk;
                voice.phase += (chunk * step - 1048576) * -426591125;
                int slide = AudioSystem.sampleRate / 100;
                int maxSlide = 262144 / step;
                if (maxSlide < slide) {
                    slide = maxSlide;
                }
                SampleStream segment = voice.stream;
                if (this.controller.channelModes[-947346581 * voice.channel] == 0) {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 114),
                            segment.getSegmentStart((byte) 105), segment.getSegmentEnd((byte) 8));
                } else {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 58),
                            0, segment.getSegmentEnd((byte) 8));
                    this.controller.restartVoice(voice,
                            voice.instrument.keyShifts[voice.noteIndex * -1927200749]
                            < 0, (byte) 0);
                    voice.stream.setRangeTo(slide,
                            segment.getSegmentStart((byte) 69), -1131744070);
                }
                if (voice.instrument.keyShifts[voice.noteIndex * -1927200749] < 0) {
                    voice.stream.setLoopCountWith(-1, -216608586);
                }
                segment.beginSlide(slide, 1183206626);
                segment.fillFromBuffer(buffer, offset, end - offset);
                if (segment.hasRemainingSteps((byte) -13)) {
                    this.mixer.addActive(segment);
                }
            }
        }
        voice.stream.fillFromBuffer(buffer, offset, count);
    }

    /**
     * Same single-step skip as skipResampled, with no trailing int argument. The stream is
     * replaced at most once, however many wraps the span covers.
     */
    void skipResampledB(Voice voice, int count) {
        if ((this.controller.channelFlags[voice.channel * -947346581] & 4) != 0
                && -1829254401 * voice.releaseCounter < 0) {
            int step = this.controller.channelRates[-947346581 * voice.channel]
                    / AudioSystem.sampleRate;
            int chunk = (1048575 + step - voice.phase * -2013917117) / step;
            voice.phase = (-2013917117 * voice.phase + step * count & 0xfffff) * -426591125;
            if (chunk <= count) {
                SampleStream segment = voice.stream;
                if (this.controller.channelModes[voice.channel * -947346581] == 0) {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 8),
                            segment.getSegmentStart((byte) 72), segment.getSegmentEnd((byte) 8));
                } else {
                    voice.stream = voice.sample.createBufferAt(segment.getRateMagnitude((byte) 127),
                            0, segment.getSegmentEnd((byte) 8));
                    this.controller.restartVoice(voice,
                            voice.instrument.keyShifts[-1927200749 * voice.noteIndex]
                            < 0, (byte) 0);
                }
                if (voice.instrument.keyShifts[voice.noteIndex * -1927200749] < 0) {
                    voice.stream.setLoopCountWith(-1, 574251051);
                }
                // Only the part after the last wrap is skipped on the new buffer, as in
                // skipResampled.
                count = -2013917117 * voice.phase / step;
            }
        }
        voice.stream.skip(count);
    }

    /**
     * Looks up or creates the entry for soundId through UrlCodec.getOrCreateEntry with first
     * argument 1, then calls reset on it.
     */
    public static void playSound(int soundId, int flags) {
        TypedCacheEntry sound = UrlCodec.getOrCreateEntry(1, soundId);
        sound.reset((byte) 1);
    }
}
