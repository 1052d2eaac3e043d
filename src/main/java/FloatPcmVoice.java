/**
 * Voice that resamples a float PCM sample and mixes it into an integer mix buffer.
 * Positions are kept in 24.8 fixed point.
 */
public class FloatPcmVoice extends SampleStream {
	static final int fixedPointScale = 128;

	/**
	 * Mixes one source sample per output frame, with no interpolation, into interleaved left and
	 * right ints. srcPos and targetEnd arrive as 24.8 positions and are cut to whole sample
	 * indices. The result is the frame index after the last frame written, and the voice cursor is
	 * left on the next unread sample. The incoming values of sample and loopLimit are never read,
	 * because both are assigned before any use.
	 */
	static int mixConstantStereoAlt(float sample, float[] samples, int[] out, int srcPos, int outPos, int gainL,
			int gainR, int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		// The gains are scaled by 4 and then by 128, which is 512 in all. A float sample times
		// this gain lands on the same scale that the interpolating mixers reach with their
		// 256-scaled sample, their 128 gain factor and the shift right by 6. For example, sample
		// 0.5 with gain 256 adds 0.5 * 131072 = 65536.
		gainL <<= 2;
		gainR <<= 2;
		gainL *= 128;
		gainR *= 128;
		// Counts the frames left before the source index reaches targetEnd, capped at the request
		// end count. For example, outPos 10, srcPos 100 and targetEnd 120 give 30, which is cut to
		// 25 when count is 25. If the result is at or below outPos, nothing is mixed.
		if ((loopLimit = outPos + targetEnd - srcPos) > count) {
			loopLimit = count;
		}
		// From here on, positions count interleaved ints, two per frame with the left channel
		// first, so the limit is doubled along with outPos.
		outPos <<= 1;
		loopLimit <<= 1;
		// The unrolled loop writes four frames, 8 ints, per pass. Lowering the limit by 6 makes it
		// run only while all 8 fit: outPos and the limit are both even, so outPos < limit - 6
		// means outPos <= limit - 8.
		loopLimit -= 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			// The compound assignment adds a float product to the int slot and narrows the sum
			// back to int, truncating toward zero and saturating at the int range.
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
		}
		// Restores the true limit so that the tail loop mixes the remaining zero to three frames
		// one at a time.
		loopLimit += 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
		}
		// Stores the next source index back as a 24.8 position, so the caller can compare it with
		// its target. The return value shifts from ints back to frames.
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Resamples with linear interpolation at any step, where step is the source advance per frame
	 * in 1/256 sample units, and writes both channels of each frame. It works in two phases. The
	 * first runs while the right-hand neighbour still lies inside the segment. The second covers
	 * frames whose position falls in the segment's last sample, where lastSample stands in for the
	 * sample just past targetEnd. Its computation matches mixInterpolatedStereo.
	 */
	static int mixInterpolatedStereoAlt(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gainL, int gainR, int loopLimit, int count, int targetEnd, FloatPcmVoice voice,
			int step, float lastSample) {
		// Only a factor of 128 is applied to the gains here. With the sample scaled by 256 and the
		// final shift right by 6, the net factor is 512, the same as in the constant mixers.
		gainL *= 128;
		gainR *= 128;
		// Counts the frames whose position lies at least one whole sample before targetEnd, so
		// that samples[index + 1] stays inside the segment. This is ceil((targetEnd - 256 -
		// position) / step), written as (targetEnd - position + step - 257) / step. A zero step
		// would divide by zero and never advance, so it fills to count instead.
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			// Interpolates in 1/256 units as s[i] * 256 + (s[i+1] - s[i]) * frac, where frac is
			// the low 8 bits of the position. For example, s[i] 0.2, s[i+1] 0.6 and frac 64 give
			// 51.2 + 25.6 = 76.8, which is 0.3 * 256.
			sample = sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff);
			// The cast truncates toward zero before the arithmetic shift, and the shift then
			// floors. Left and right share one interpolated value and differ only by gain.
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		// The second phase covers frames while position is still below targetEnd: ceil((targetEnd
		// - position) / step). outPos counts ints here, so it is halved before being added. For
		// example, with targetEnd 25600, position 25400 and step 128, the first phase gave (-129)
		// / 128 = -1 frames, and this phase gives 327 / 128 = 2 frames, at 25400 and 25528.
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			// Within the segment's last sample, the right neighbour is lastSample instead of the
			// array, so no index at or past targetEnd >> 8 is read.
			sample = sample * 256.0F + (lastSample - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		// The cursor keeps the full fractional position, here 25656 in the example above, so the
		// next call continues between samples.
		voice.cursor = position * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Mixes count frames of this voice into out, starting at frame offset, and stops the voice
	 * when it runs off either end of the sample. A loopCount below zero loops forever, a loopCount
	 * above zero loops that many times, and zero plays straight through. When looping is set,
	 * direction reverses at each loop end; otherwise playback jumps to the other end. Every
	 * mixSegment or mixReverseSegment call returns where it stopped. A cursor left short of its
	 * target means out is full, so the method returns with all state saved. The method is
	 * synchronized because the mixers rewrite cursor, rate, loopCount and the gain fields.
	 */
	@Override
	public synchronized void fillBlock(int[] out, int offset, int count) throws IllegalStateException {
		// When both segmentStart and remainingSteps are zero, the whole request goes to skip and
		// nothing is mixed.
		if (segmentStart * 330191449 == 0 && remainingSteps * 1406055841 == 0) {
			skip(count);
		} else {
			// The loop bounds and the data length are shifted into 24.8 positions so they can be
			// compared directly with the cursor.
			int loopStartPos = loopStart * -1176579207 << 8;
			int loopEndPos = loopEnd * 461169589 << 8;
			int sourceLength = ((FloatSoundSample) source).getDataLength() << 8;
			int loopSpan = loopEndPos - loopStartPos;
			// A loop span of zero or less would divide by zero in the wrap-around arithmetic
			// below, so loopCount is cleared and the sample plays straight through.
			if (loopSpan <= 0) {
				loopCount = 0;
			}
			int writePos = offset;
			// count turns from a length into an end index, the form every mixer compares outPos
			// against.
			count += offset;
			// A cursor before the first sample stops a voice whose rate is zero or negative. A
			// forward voice is instead clamped to 0.
			if (cursor * -1780334635 < 0) {
				if (rate * -270272405 <= 0) {
					cancelRamp(1264747841);
					unlink(850673351);
					return;
				}
				cursor = 0;
			}
			// A cursor at or past the end stops a voice whose rate is zero or positive. A backward
			// voice restarts one 1/256 step below the end.
			if (cursor * -1780334635 >= sourceLength) {
				if (rate * -270272405 >= 0) {
					cancelRamp(1264747841);
					unlink(-288641881);
					return;
				}
				cursor = (sourceLength - 1) * -1616182915;
			}
			if (loopCount * 998474485 < 0) {
				// loops forever
				if (looping) {
					// A voice already moving backward first plays down to the loop start.
					// lastSample is the loop start sample itself, so the final partial sample is
					// held flat rather than blended with anything below the loop.
					if (rate * -270272405 < 0) {
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
						// The mixer stops either at its target or at count. A cursor still at or
						// above loopStartPos means the buffer filled first.
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						// Reflects the overshoot back inside the loop: a position p below the
						// start becomes 2 * start - 1 - p. For example, start 2560 and cursor
						// 2500, which is 60 under, give 2619, which is 59 above. The rate is
						// negated so that playback turns forward.
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
					// Bounces between the loop ends until a mixer call leaves the cursor short of
					// its target, which happens only when out is full.
					while (true) {
						// The forward leg passes the last loop sample as lastSample, so the final
						// partial sample before the end is held flat.
						writePos = mixSegment(out, writePos, loopEndPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 < loopEndPos) {
							return;
						}
						// Mirrors at the end: with loopEndPos 5120, cursor 5130 becomes 10240 - 1
						// - 5130 = 5109.
						cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
				}
				// Backward wrap-around. Past the loop start in this direction comes the last loop
				// sample, so it is passed as lastSample to blend across the seam.
				if (rate * -270272405 < 0) {
					while (true) {
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						// Jumps to the same offset below the loop end, and the modulo absorbs an
						// overshoot longer than one loop. For example, with a loop of 2560..5120
						// and cursor 2500, the result is 5119 - (2619 % 2560) = 5060.
						cursor = (loopEndPos - 1 - (loopEndPos - 1 - cursor * -1780334635) % loopSpan) * -1616182915;
					}
				}
				// Forward wrap-around blends the final partial sample toward the loop start
				// sample, the next one heard after the jump.
				while (true) {
					writePos = mixSegment(out, writePos, loopEndPos, count,
							((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
					if (cursor * -1780334635 < loopEndPos) {
						return;
					}
					// Moves the cursor back by whole loop spans. For example, cursor 5200 with a
					// loop of 2560..5120 gives 2560 + 2640 % 2560 = 2640.
					cursor = (loopStartPos + (cursor * -1780334635 - loopStartPos) % loopSpan) * -1616182915;
				}
			}
			// Handles finite looping. Leaving this block, by break or by running out of loops,
			// goes on to play the rest of the sample.
			loopPhase: {
				if (loopCount * 998474485 > 0) {
					if (looping) {
						if (rate * -270272405 < 0) {
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 >= loopStartPos) {
								return;
							}
							cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							// Each reflection uses up one loop. At zero the voice leaves the loop
							// and plays on forward past the loop start.
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break loopPhase;
							}
						}
						// Each pass reflects at the end and then at the start. The end reflection
						// is charged inside the body and the start reflection in the do-while
						// condition.
						do {
							writePos = mixSegment(out, writePos, loopEndPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break;
							}
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 >= loopStartPos) {
								return;
							}
							cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
						} while ((loopCount -= 285317469) * 998474485 != 0);
					} else {
						if (rate * -270272405 < 0) {
							while (true) {
								writePos = mixReverseSegment(out, writePos, loopStartPos, count,
										((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
								if (cursor * -1780334635 >= loopStartPos) {
									return;
								}
								// Counts the whole spans the cursor is below the loop end. The
								// value is at least 1 here because the cursor is under
								// loopStartPos. For example, with a loop of 2560..5120 and cursor
								// 2500, (5119 - 2500) / 2560 = 1.
								int loopFit = (loopEndPos - 1 - cursor * -1780334635) / loopSpan;
								// When the overshoot covers the loops remaining, only loopCount
								// spans are added. The cursor then stays below the loop and the
								// tail carries on toward position 0.
								if (loopFit >= loopCount * 998474485) {
									cursor += loopSpan * (loopCount * 998474485) * -1616182915;
									loopCount = 0;
									break loopPhase;
								}
								// Otherwise every overshot span is applied and charged against
								// loopCount before the next pass is mixed.
								cursor += loopSpan * loopFit * -1616182915;
								loopCount -= loopFit * 285317469;
							}
						}
						while (true) {
							writePos = mixSegment(out, writePos, loopEndPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							// Counts the spans the cursor has passed beyond the loop start. The
							// value is at least 1 because the cursor is at or past loopEndPos. For
							// example, with a loop of 2560..5120 and cursor 5200, 2640 / 2560 = 1.
							int loopFit = (cursor * -1780334635 - loopStartPos) / loopSpan;
							// When the remaining loops are used up, the cursor moves back only
							// loopCount spans. For example, with loopCount 1 and cursor 5200, it
							// lands on 2640 and the tail plays from there to the end of the data.
							if (loopFit >= loopCount * 998474485) {
								cursor -= loopSpan * (loopCount * 998474485) * -1616182915;
								loopCount = 0;
								break;
							}
							cursor -= loopSpan * loopFit * -1616182915;
							loopCount -= loopFit * 285317469;
						}
					}
				}
			}
			// play out the rest of the sample after the loops are done
			if (rate * -270272405 < 0) {
				// A lastSample of 0 blends the first sample toward silence. After this, a cursor
				// below 0 means the data is finished and the voice is stopped.
				mixReverseSegment(out, writePos, 0, count, 0.0F);
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(-223654458);
				}
			} else {
				// Plays up to the end of the data, blending the last sample toward silence. A
				// cursor at or past sourceLength pins the cursor to the end and stops the voice.
				mixSegment(out, writePos, sourceLength, count, 0.0F);
				if (cursor * -1780334635 >= sourceLength) {
					cursor = sourceLength * -1616182915;
					cancelRamp(1264747841);
					unlink(-1356478504);
				}
			}
		}
	}

	/**
	 * Mixes backward from the cursor toward targetEnd, a 24.8 position below it, and returns the
	 * frame index reached. With no ramp pending, meaning remainingSteps is at or below zero, it
	 * makes one unramped mixer call. Otherwise it mixes at most remainingSteps frames with
	 * per-frame gain steps and counts them off. When the count reaches zero, it calls
	 * stepTowardTargets and repeats, or returns count if that call returns true.
	 */
	int mixReverseSegment(int[] out, int outPos, int targetEnd, int count, float lastSample) {
		do {
			if (remainingSteps * 1406055841 <= 0) {
				// A rate of exactly -256 on a whole position reads one sample per frame going
				// down, so the non-interpolating mixer gives the same output with fewer
				// operations.
				if (rate * -270272405 == -256 && (cursor * -1780334635 & 0xff) == 0) {
					// AudioSystem.stereo selects interleaved output with green and blue as the
					// left and right gains, or mono output with red.
					if (AudioSystem.stereo) {
						return mixConstantStereoBackward(0.0F, ((FloatSoundSample) source).getFloatBuffer(), out,
								cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
								targetEnd, this);
					}
					return mixConstantMonoBackward(((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this);
				}
				if (AudioSystem.stereo) {
					return mixInterpolatedStereoBackward(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
							targetEnd, this, rate * -270272405, lastSample);
				}
				return mixInterpolatedMonoBackward(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
						cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this,
						rate * -270272405, lastSample);
			}
			// The ramped chunk ends after remainingSteps frames or at count, whichever comes
			// first. For example, outPos 100, 30 steps left and count 120 give 120.
			int chunkEnd = outPos + remainingSteps * 1406055841;
			if (chunkEnd > count) {
				chunkEnd = count;
			}
			// Adding the start position now and subtracting the returned position afterwards
			// leaves remainingSteps reduced by exactly the frames mixed, even when the mixer stops
			// early at targetEnd.
			remainingSteps += outPos * -983404959;
			if (rate * -270272405 == -256 && (cursor * -1780334635 & 0xff) == 0) {
				if (AudioSystem.stereo) {
					outPos = mixConstantStereoBackwardRamped(0.0F, ((FloatSoundSample) source).getFloatBuffer(),
							out, cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
							greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this);
				} else {
					outPos = mixConstantMonoBackwardRamped(((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
							targetEnd, this);
				}
			} else if (AudioSystem.stereo) {
				outPos = mixInterpolatedStereoBackwardRamped(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(),
						out, cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
						greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this,
						rate * -270272405, lastSample);
			} else {
				outPos = mixInterpolatedMonoBackwardRamped(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(),
						out, cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
						targetEnd, this, rate * -270272405, lastSample);
			}
			remainingSteps -= outPos * -983404959;
			// Ramp frames left over mean the mixer stopped at targetEnd or at count, so the caller
			// gets that position and checks the cursor.
			if (remainingSteps * 1406055841 != 0) {
				return outPos;
			}
		} while (!stepTowardTargets((byte) 102));
		return count;
	}

	/**
	 * Mono mixer for one sample per frame. It adds samples[index] * gain * 512 to consecutive out
	 * slots, from the whole index of srcPos up to targetEnd or count, leaves the cursor on the
	 * next sample, and returns the frame index reached. The forward dispatchers use it when no
	 * ramp is pending, the rate is 256 and the cursor has no fraction.
	 */
	static int mixConstantMono(float[] samples, int[] out, int srcPos, int outPos, int gain, int loopLimit,
			int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
		gain *= 128;
		// The frame budget is the distance to the target index, capped at count. For example,
		// outPos 0, srcPos 40, targetEnd 44 and count 100 give 4 frames, all done in one unrolled
		// pass.
		if ((loopLimit = outPos + targetEnd - srcPos) > count) {
			loopLimit = count;
		}
		// Lowering the limit by 3 lets the four-way unrolled loop run only while four slots
		// remain, since outPos < limit - 3 means outPos <= limit - 4.
		loopLimit -= 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos++] * gain;
			out[outPos++] += samples[srcPos++] * gain;
			out[outPos++] += samples[srcPos++] * gain;
			out[outPos++] += samples[srcPos++] * gain;
		}
		loopLimit += 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos++] * gain;
		}
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos;
	}

	/**
	 * Stereo mixer for one sample per frame, with no ramp, called by mixSegment when the rate is
	 * 256 on a whole position. Each source sample is read once and added to the left slot with
	 * green's gain and to the right slot with blue's. The result is the frame index after the last
	 * frame written.
	 */
	static int mixConstantStereo(float sample, float[] samples, int[] out, int srcPos, int outPos, int gainL,
			int gainR, int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainL *= 128;
		gainR *= 128;
		// If the cursor already sits at or past targetEnd, the limit is at or below outPos and
		// both loops are skipped.
		if ((loopLimit = outPos + targetEnd - srcPos) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		// unrolled by four frames
		loopLimit -= 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
		}
		loopLimit += 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
		}
		// srcPos now points at the first unread sample, for example 120 after stopping on a
		// targetEnd of 120, and is stored as 120 << 8.
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Mono interpolating mixer whose gain moves by gainStep after every frame. The forward
	 * dispatchers use it while a ramp is running, with count set to the chunk end. Its two phases
	 * match mixInterpolatedMono. Afterwards the ramped gain is stored back in red, and green and
	 * blue are advanced by their own steps for each frame mixed, so all three gains follow the
	 * ramp.
	 */
	static int mixInterpolatedMonoRamped(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gain, int gainStep, int loopLimit, int count, int targetEnd, FloatPcmVoice voice,
			int step, float lastSample) {
		gain *= 128;
		gainStep *= 128;
		// Subtracting greenStep * outPos now and adding greenStep * final outPos at the end adds
		// greenStep once per frame mixed, whichever phase stopped the loops. The same holds for
		// blue.
		voice.green -= voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue -= voice.blueStep * -553120187 * outPos * 2031372751;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			out[outPos++] += (int) ((sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff))
					* gain) >> 6;
			// The gain is held in 128ths and steps once per frame. For example, a field gain of
			// 100 with step 2 over 10 frames ends at 120 once divided back.
			gain += gainStep;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			out[outPos++] += (int) ((sample * 256.0F + (lastSample - sample) * (position & 0xff)) * gain) >> 6;
			gain += gainStep;
			position += step;
		}
		voice.green += voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue += voice.blueStep * -553120187 * outPos * 2031372751;
		// gain / 128 undoes the scaling applied at entry. Integer division truncates toward zero
		// when the gain is negative.
		voice.red = gain / 128 * 1211211713;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Performs the same backward, ramped, interpolating stereo mix as
	 * mixInterpolatedStereoBackwardRamped. Each frame blends the sample below the position into
	 * the one at it. Left and right gains each move by their own step after their channel is
	 * written, and red is advanced by redStep once per frame mixed. The final gains go back to
	 * green and blue, and the fractional position goes to the cursor.
	 */
	static int mixInterpolatedStereoBackwardRampedAlt(float sample, int sampleIndex, float[] samples, int[] out,
			int position, int outPos, int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count,
			int targetEnd, FloatPcmVoice voice, int step, float lastSample) {
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		voice.red -= voice.redStep * 578812653 * outPos * 1211211713;
		// The first backward phase covers frames whose position is at least one whole sample above
		// targetEnd, so that samples[index - 1] stays at or above the target. With a negative step
		// this is floor((position - targetEnd - 256) / -step) + 1.
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			// Reads one sample behind the position. The blended value is s[i-1] * 256 + (s[i] -
			// s[i-1]) * frac.
			sample = samples[sampleIndex - 1];
			sample = sample * 256.0F + (samples[sampleIndex] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		// The second phase runs while the position is still at or above targetEnd, blending
		// lastSample, which stands for the sample below the target, into samples[index].
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = lastSample * 256.0F + (samples[position >> 8] - lastSample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		// Converts back from interleaved ints to frames before the red adjustment and the return.
		outPos >>= 1;
		voice.red += voice.redStep * 578812653 * outPos * 1211211713;
		voice.green = gainL / 128 * -2087540777;
		voice.blue = gainR / 128 * 2031372751;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Unramped mono resampler used by the forward dispatchers whenever the rate is not 256 or the
	 * cursor has a fraction. It adds each interpolated sample times the gain from outPos until the
	 * position reaches targetEnd or the frame reaches count. In the shown callers lastSample is
	 * the loop start sample, the last loop sample, or 0 at the end of the data.
	 */
	static int mixInterpolatedMono(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gain, int loopLimit, int count, int targetEnd, FloatPcmVoice voice, int step,
			float lastSample) {
		gain *= 128;
		// For example, position 0, step 384 (1.5 samples per frame) and targetEnd 2560 give (2560
		// + 384 - 257) / 384 = 6 frames, at positions 0 to 1920. The second phase then gives (2560
		// - 2304 + 383) / 384 = 1 frame at 2304, blended toward lastSample, and the position ends
		// at 2688.
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			out[outPos++] += (int) ((sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff))
					* gain) >> 6;
			position += step;
		}
		// the final frames interpolate towards lastSample
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			out[outPos++] += (int) ((sample * 256.0F + (lastSample - sample) * (position & 0xff)) * gain) >> 6;
			position += step;
		}
		// The cursor may end past targetEnd by less than one step. This is how the caller sees
		// that the target was passed and how far it overshot.
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Stereo counterpart of mixInterpolatedMono, called by mixSegment when no ramp is pending. The
	 * interpolated value is computed once per frame and added with green as the left gain and blue
	 * as the right.
	 */
	static int mixInterpolatedStereo(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gainL, int gainR, int loopLimit, int count, int targetEnd, FloatPcmVoice voice,
			int step, float lastSample) {
		gainL *= 128;
		gainR *= 128;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			sample = sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		// outPos counts ints here, so its frame index outPos >> 1 is used for the second limit,
		// and the limit is doubled again before the loop.
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			sample = sample * 256.0F + (lastSample - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Unramped mono resampler for negative steps, used by mixReverseSegment. The position falls
	 * from the cursor, and frames are mixed while it stays at or above targetEnd or until count.
	 * The second phase blends from lastSample, which in the shown callers is the loop start
	 * sample, the last loop sample, or 0 below the start of the data.
	 */
	static int mixInterpolatedMonoBackward(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gain, int loopLimit, int count, int targetEnd, FloatPcmVoice voice, int step,
			float lastSample) {
		gain *= 128;
		// For example, with targetEnd 2560, position 3000 and step -256: (2560 + 256 - 3000 - 256)
		// / -256 = 1 frame at 3000, reading samples 10 and 11 with frac 184. The second phase then
		// gives (2560 - 2744 - 256) / -256 = 1 frame at 2744, blending lastSample into sample 10,
		// and the position ends at 2488.
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			out[outPos++] += (int) ((sample * 256.0F + (samples[sampleIndex] - sample) * (position & 0xff))
					* gain) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		// lastSample is moved into sample for this phase, so the loop body uses it as the lower
		// neighbour on every frame.
		sample = lastSample;
		while (outPos < loopLimit) {
			out[outPos++] += (int) ((sample * 256.0F + (samples[position >> 8] - sample) * (position & 0xff))
					* gain) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Stereo version of mixInterpolatedMonoBackward, used by mixReverseSegment with green as the
	 * left gain and blue as the right. Like the mono version, it never reads below index targetEnd
	 * >> 8 and stores the fractional position back in the cursor.
	 */
	static int mixInterpolatedStereoBackward(float sample, int sampleIndex, float[] samples, int[] out,
			int position, int outPos, int gainL, int gainR, int loopLimit, int count, int targetEnd,
			FloatPcmVoice voice, int step, float lastSample) {
		gainL *= 128;
		gainR *= 128;
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			sample = sample * 256.0F + (samples[sampleIndex] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		// The second limit is measured from the frame index outPos >> 1, because outPos already
		// counts interleaved ints.
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = lastSample * 256.0F + (samples[position >> 8] - lastSample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Mono mixer for one sample per frame with a gain ramp, used by the forward dispatchers when
	 * the rate is 256 on a whole position during a ramp. gain and gainStep both get the 512 factor
	 * and the gain moves after every frame. The final gain goes back to red once that factor is
	 * undone.
	 */
	static int mixConstantMonoRamped(float[] samples, int[] out, int srcPos, int outPos, int gain, int gainStep,
			int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
		gainStep <<= 2;
		gain *= 128;
		gainStep *= 128;
		if ((loopLimit = outPos + targetEnd - srcPos) > count) {
			loopLimit = count;
		}
		// The loops below run exactly up to loopLimit, so the frame count loopLimit - outPos is
		// known before mixing. green and blue are advanced by their per-frame steps for all those
		// frames here.
		voice.green += voice.greenStep * -2002128225 * (loopLimit - outPos) * -2087540777;
		voice.blue += voice.blueStep * -553120187 * (loopLimit - outPos) * 2031372751;
		loopLimit -= 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos++] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos++] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos++] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos++] * gain;
			gain += gainStep;
		}
		loopLimit += 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos++] * gain;
			gain += gainStep;
		}
		// gain / 128 >> 2 reverses the * 128 and << 2 applied at entry. For example, an internal
		// 51200 maps back to 100.
		voice.red = (gain / 128 >> 2) * 1211211713;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos;
	}

	/**
	 * Stereo mixer for one sample per frame with a ramp. Left and right gains each move by their
	 * own step after their channel is written, and red advances by redStep for each frame. The
	 * final left and right gains go back to green and blue in field units.
	 */
	static int mixConstantStereoRamped(float sample, float[] samples, int[] out, int srcPos, int outPos, int gainL,
			int gainR, int gainStepL, int gainStepR, int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainStepL <<= 2;
		gainStepR <<= 2;
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		if ((loopLimit = outPos + targetEnd - srcPos) > count) {
			loopLimit = count;
		}
		// The frame count is fixed before the loops, so red is advanced for all of those frames in
		// one step.
		voice.red += voice.redStep * 578812653 * (loopLimit - outPos) * 1211211713;
		outPos <<= 1;
		loopLimit <<= 1;
		loopLimit -= 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		loopLimit += 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		voice.green = (gainL / 128 >> 2) * -2087540777;
		voice.blue = (gainR / 128 >> 2) * 2031372751;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Backward ramped mono mixer for a rate of -256 on a whole position. It reads samples from
	 * srcPos down to targetEnd inclusive, one per frame, while the gain moves by gainStep each
	 * frame. green and blue advance by their steps over the same frames.
	 */
	static int mixConstantMonoBackwardRamped(float[] samples, int[] out, int srcPos, int outPos, int gain,
			int gainStep, int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
		gainStep <<= 2;
		gain *= 128;
		gainStep *= 128;
		// Counts the frames from srcPos down to the target index inclusive. For example, srcPos 50
		// and targetEnd 40 give 11 frames reading 50 down to 40, after which srcPos is 39.
		if ((loopLimit = outPos + srcPos - (targetEnd - 1)) > count) {
			loopLimit = count;
		}
		voice.green += voice.greenStep * -2002128225 * (loopLimit - outPos) * -2087540777;
		voice.blue += voice.blueStep * -553120187 * (loopLimit - outPos) * 2031372751;
		loopLimit -= 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
		}
		loopLimit += 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
		}
		voice.red = (gain / 128 >> 2) * 1211211713;
		// srcPos ends one below the last sample read, so the stored cursor sits under the target
		// and the caller sees that it was passed.
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos;
	}

	/**
	 * Stereo version of the backward ramped mixer for one sample per frame. Each sample read going
	 * down is written to both channels. Gains ramp per channel, red advances once per frame, and
	 * green and blue receive the final gains.
	 */
	static int mixConstantStereoBackwardRamped(float sample, float[] samples, int[] out, int srcPos, int outPos,
			int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count, int targetEnd,
			FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainStepL <<= 2;
		gainStepR <<= 2;
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		// Frames are inclusive of the target index, so reading stops after targetEnd >> 8 unless
		// count comes first.
		if ((loopLimit = outPos + srcPos - (targetEnd - 1)) > count) {
			loopLimit = count;
		}
		voice.red += voice.redStep * 578812653 * (loopLimit - outPos) * 1211211713;
		outPos <<= 1;
		loopLimit <<= 1;
		loopLimit -= 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		loopLimit += 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		voice.green = (gainL / 128 >> 2) * -2087540777;
		voice.blue = (gainR / 128 >> 2) * 2031372751;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Builds a voice for a float sample. The loop bounds and the looping flag come from the
	 * sample's offsetX, extent and enabled. The rate, segmentStart and endOffset come from the
	 * arguments, and playback starts at position 0. refreshTargets is called last, after all these
	 * fields are set.
	 */
	FloatPcmVoice(FloatSoundSample sample, int initialRate, int initialSegmentStart, int initialPan) {
		source = sample;
		loopStart = sample.offsetX * -1123898219;
		loopEnd = sample.extent * -675426081;
		looping = sample.enabled;
		rate = initialRate * -1347357629;
		segmentStart = initialSegmentStart * 1376507369;
		endOffset = initialPan * -1320328759;
		cursor = 0;
		refreshTargets(-839826235);
	}

	/**
	 * Runs the same steps as fillBlock on the same state. It returns early when silent, clamps the
	 * cursor or stops the voice at the data ends, handles endless, counted or no looping, and then
	 * plays out the rest of the data.
	 */
	@Override
	public synchronized void fill(int[] out, int offset, int count) throws IllegalStateException {
		// The silent case leaves the cursor and loop state to skip.
		if (segmentStart * 330191449 == 0 && remainingSteps * 1406055841 == 0) {
			skip(count);
		} else {
			int loopStartPos = loopStart * -1176579207 << 8;
			int loopEndPos = loopEnd * 461169589 << 8;
			int sourceLength = ((FloatSoundSample) source).getDataLength() << 8;
			int loopSpan = loopEndPos - loopStartPos;
			if (loopSpan <= 0) {
				loopCount = 0;
			}
			int writePos = offset;
			// From here count is the end frame, and writePos carries each mixer's returned
			// position into the next call.
			count += offset;
			if (cursor * -1780334635 < 0) {
				if (rate * -270272405 <= 0) {
					cancelRamp(1264747841);
					unlink(1014372390);
					return;
				}
				cursor = 0;
			}
			if (cursor * -1780334635 >= sourceLength) {
				if (rate * -270272405 >= 0) {
					cancelRamp(1264747841);
					unlink(-1017173278);
					return;
				}
				cursor = (sourceLength - 1) * -1616182915;
			}
			// With an endless loop, every branch below either returns once out is full or keeps
			// looping, so the tail after the loops never runs.
			if (loopCount * 998474485 < 0) {
				if (looping) {
					if (rate * -270272405 < 0) {
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						// Mirror at the loop start. For example, with loopStartPos 1280 and cursor
						// 1200, 2559 - 1200 = 1359.
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
					while (true) {
						writePos = mixSegment(out, writePos, loopEndPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 < loopEndPos) {
							return;
						}
						cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
				}
				if (rate * -270272405 < 0) {
					while (true) {
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						// Backward wrap lands the same distance below the loop end as the cursor
						// went below the start, for any number of loop lengths.
						cursor = (loopEndPos - 1 - (loopEndPos - 1 - cursor * -1780334635) % loopSpan) * -1616182915;
					}
				}
				while (true) {
					writePos = mixSegment(out, writePos, loopEndPos, count,
							((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
					if (cursor * -1780334635 < loopEndPos) {
						return;
					}
					cursor = (loopStartPos + (cursor * -1780334635 - loopStartPos) % loopSpan) * -1616182915;
				}
			}
			loopPhase: {
				if (loopCount * 998474485 > 0) {
					if (looping) {
						if (rate * -270272405 < 0) {
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 >= loopStartPos) {
								return;
							}
							cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							// Counted ping-pong charges one loop per reflection. For example, a
							// loopCount of 2 allows a start reflection and an end reflection, then
							// breaks out.
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break loopPhase;
							}
						}
						do {
							writePos = mixSegment(out, writePos, loopEndPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break;
							}
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 >= loopStartPos) {
								return;
							}
							cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
						} while ((loopCount -= 285317469) * 998474485 != 0);
					} else {
						if (rate * -270272405 < 0) {
							while (true) {
								writePos = mixReverseSegment(out, writePos, loopStartPos, count,
										((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
								if (cursor * -1780334635 >= loopStartPos) {
									return;
								}
								int loopFit = (loopEndPos - 1 - cursor * -1780334635) / loopSpan;
								// Counted backward wrap stops looping once the overshot spans
								// reach the loops left. The cursor then keeps its offset below the
								// loop start.
								if (loopFit >= loopCount * 998474485) {
									cursor += loopSpan * (loopCount * 998474485) * -1616182915;
									loopCount = 0;
									break loopPhase;
								}
								cursor += loopSpan * loopFit * -1616182915;
								loopCount -= loopFit * 285317469;
							}
						}
						while (true) {
							writePos = mixSegment(out, writePos, loopEndPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							int loopFit = (cursor * -1780334635 - loopStartPos) / loopSpan;
							// For example, with loopCount 3, loop 2560..5120 and cursor 10300,
							// loopFit is (10300 - 2560) / 2560 = 3. The cursor moves back 7680 to
							// 2620 and looping ends.
							if (loopFit >= loopCount * 998474485) {
								cursor -= loopSpan * (loopCount * 998474485) * -1616182915;
								loopCount = 0;
								break;
							}
							cursor -= loopSpan * loopFit * -1616182915;
							loopCount -= loopFit * 285317469;
						}
					}
				}
			}
			if (rate * -270272405 < 0) {
				// The return value is not needed, since the mix ends here. Only the cursor is
				// checked, to stop the voice when the data start is passed.
				mixReverseSegment(out, writePos, 0, count, 0.0F);
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(-1875360657);
				}
			} else {
				// Forward tail to sourceLength with silence as the neighbour past the last sample.
				// The voice is stopped once the cursor reaches the end.
				mixSegment(out, writePos, sourceLength, count, 0.0F);
				if (cursor * -1780334635 >= sourceLength) {
					cursor = sourceLength * -1616182915;
					cancelRamp(1264747841);
					unlink(-708857558);
				}
			}
		}
	}

	/**
	 * Same mix as mixInterpolatedStereoBackwardRamped: a backward, interpolated stereo mix with
	 * per-channel gain ramps. red advances per frame, and green, blue and the cursor are rewritten
	 * at the end.
	 */
	static int mixInterpolatedStereoBackwardRampedAlt2(float sample, int sampleIndex, float[] samples, int[] out,
			int position, int outPos, int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count,
			int targetEnd, FloatPcmVoice voice, int step, float lastSample) {
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		// Removes redStep * start frame now, and the matching addition after the loops adds one
		// redStep per frame mixed.
		voice.red -= voice.redStep * 578812653 * outPos * 1211211713;
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			sample = sample * 256.0F + (samples[sampleIndex] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = lastSample * 256.0F + (samples[position >> 8] - lastSample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		outPos >>= 1;
		voice.red += voice.redStep * 578812653 * outPos * 1211211713;
		voice.green = gainL / 128 * -2087540777;
		voice.blue = gainR / 128 * 2031372751;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Same playback steps as fillBlock and fill, synchronized on the voice for the same reasons.
	 * It mixes into out from frame offset for count frames and stops the voice at the ends of the
	 * data.
	 */
	@Override
	public synchronized void fillFromBuffer(int[] out, int offset, int count) throws IllegalStateException {
		if (segmentStart * 330191449 == 0 && remainingSteps * 1406055841 == 0) {
			skip(count);
		} else {
			int loopStartPos = loopStart * -1176579207 << 8;
			int loopEndPos = loopEnd * 461169589 << 8;
			int sourceLength = ((FloatSoundSample) source).getDataLength() << 8;
			int loopSpan = loopEndPos - loopStartPos;
			// An empty loop is treated as no loop, so the modulo and division by loopSpan below
			// are never reached with zero.
			if (loopSpan <= 0) {
				loopCount = 0;
			}
			int writePos = offset;
			count += offset;
			if (cursor * -1780334635 < 0) {
				if (rate * -270272405 <= 0) {
					cancelRamp(1264747841);
					unlink(1165350117);
					return;
				}
				// A forward voice whose cursor has gone negative restarts from the first sample
				// rather than stopping.
				cursor = 0;
			}
			if (cursor * -1780334635 >= sourceLength) {
				if (rate * -270272405 >= 0) {
					cancelRamp(1264747841);
					unlink(-48771570);
					return;
				}
				cursor = (sourceLength - 1) * -1616182915;
			}
			if (loopCount * 998474485 < 0) {
				if (looping) {
					if (rate * -270272405 < 0) {
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						// The reflection keeps the mirrored position strictly inside the loop, and
						// the rate sign flip makes the next mixer call move forward.
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
					while (true) {
						writePos = mixSegment(out, writePos, loopEndPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 < loopEndPos) {
							return;
						}
						cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
				}
				if (rate * -270272405 < 0) {
					while (true) {
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						// Backward wrap with the modulo. For example, with a loop of 0..1024 and
						// cursor -300, the result is 1023 - (1323 % 1024) = 724.
						cursor = (loopEndPos - 1 - (loopEndPos - 1 - cursor * -1780334635) % loopSpan) * -1616182915;
					}
				}
				while (true) {
					writePos = mixSegment(out, writePos, loopEndPos, count,
							((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
					if (cursor * -1780334635 < loopEndPos) {
						return;
					}
					// Forward wrap with the modulo. For example, with a loop of 0..1024 and cursor
					// 2100, the result is 2100 % 1024 = 52.
					cursor = (loopStartPos + (cursor * -1780334635 - loopStartPos) % loopSpan) * -1616182915;
				}
			}
			loopPhase: {
				if (loopCount * 998474485 > 0) {
					if (looping) {
						if (rate * -270272405 < 0) {
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 >= loopStartPos) {
								return;
							}
							cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break loopPhase;
							}
						}
						do {
							writePos = mixSegment(out, writePos, loopEndPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							// Running out of loops at the end reflection leaves the voice moving
							// backward. The tail then plays down to position 0.
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break;
							}
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 >= loopStartPos) {
								return;
							}
							cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
						} while ((loopCount -= 285317469) * 998474485 != 0);
					} else {
						if (rate * -270272405 < 0) {
							while (true) {
								writePos = mixReverseSegment(out, writePos, loopStartPos, count,
										((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
								if (cursor * -1780334635 >= loopStartPos) {
									return;
								}
								// Whole spans between the loop end and the cursor, including the
								// loop just played.
								int loopFit = (loopEndPos - 1 - cursor * -1780334635) / loopSpan;
								if (loopFit >= loopCount * 998474485) {
									cursor += loopSpan * (loopCount * 998474485) * -1616182915;
									loopCount = 0;
									break loopPhase;
								}
								cursor += loopSpan * loopFit * -1616182915;
								loopCount -= loopFit * 285317469;
							}
						}
						while (true) {
							writePos = mixSegment(out, writePos, loopEndPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							// The forward overshot spans decide how many loops this jump consumes.
							int loopFit = (cursor * -1780334635 - loopStartPos) / loopSpan;
							if (loopFit >= loopCount * 998474485) {
								cursor -= loopSpan * (loopCount * 998474485) * -1616182915;
								loopCount = 0;
								break;
							}
							cursor -= loopSpan * loopFit * -1616182915;
							loopCount -= loopFit * 285317469;
						}
					}
				}
			}
			if (rate * -270272405 < 0) {
				mixReverseSegment(out, writePos, 0, count, 0.0F);
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(-1243654148);
				}
			} else {
				// Forward tail. A lastSample of 0 makes the final partial sample fade toward
				// silence instead of reading past the array.
				mixSegment(out, writePos, sourceLength, count, 0.0F);
				if (cursor * -1780334635 >= sourceLength) {
					cursor = sourceLength * -1616182915;
					cancelRamp(1264747841);
					unlink(361186185);
				}
			}
		}
	}

	/**
	 * Another copy of the fillBlock playback steps. It returns without mixing when the voice is
	 * silent, stops the voice at the data ends, handles endless, counted or no looping, and mixes
	 * the remaining data after the loops.
	 */
	@Override
	public synchronized void fillRange(int[] out, int offset, int count) throws IllegalStateException {
		if (segmentStart * 330191449 == 0 && remainingSteps * 1406055841 == 0) {
			skip(count);
		} else {
			int loopStartPos = loopStart * -1176579207 << 8;
			int loopEndPos = loopEnd * 461169589 << 8;
			int sourceLength = ((FloatSoundSample) source).getDataLength() << 8;
			int loopSpan = loopEndPos - loopStartPos;
			// A loopSpan at or below zero disables looping for this call by clearing loopCount.
			if (loopSpan <= 0) {
				loopCount = 0;
			}
			int writePos = offset;
			count += offset;
			if (cursor * -1780334635 < 0) {
				if (rate * -270272405 <= 0) {
					cancelRamp(1264747841);
					unlink(552215970);
					return;
				}
				cursor = 0;
			}
			// Only a backward voice may continue from the end. It restarts one 1/256 step below
			// sourceLength so the mixers stay inside the data.
			if (cursor * -1780334635 >= sourceLength) {
				if (rate * -270272405 >= 0) {
					cancelRamp(1264747841);
					unlink(-61541704);
					return;
				}
				cursor = (sourceLength - 1) * -1616182915;
			}
			// Negative loopCount: the voice keeps looping until the buffer is full and returns
			// inside the branch.
			if (loopCount * 998474485 < 0) {
				if (looping) {
					if (rate * -270272405 < 0) {
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
					while (true) {
						writePos = mixSegment(out, writePos, loopEndPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 < loopEndPos) {
							return;
						}
						// End reflection. For example, with loopEndPos 2048 and cursor 2100, 4095
						// - 2100 = 1995.
						cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
				}
				if (rate * -270272405 < 0) {
					while (true) {
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						// The backward wrap passes the last loop sample as lastSample, so the seam
						// blends the start into the end.
						cursor = (loopEndPos - 1 - (loopEndPos - 1 - cursor * -1780334635) % loopSpan) * -1616182915;
					}
				}
				while (true) {
					writePos = mixSegment(out, writePos, loopEndPos, count,
							((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
					if (cursor * -1780334635 < loopEndPos) {
						return;
					}
					cursor = (loopStartPos + (cursor * -1780334635 - loopStartPos) % loopSpan) * -1616182915;
				}
			}
			loopPhase: {
				if (loopCount * 998474485 > 0) {
					if (looping) {
						if (rate * -270272405 < 0) {
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 >= loopStartPos) {
								return;
							}
							cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							// The early break skips the do-while when a single loop remained after
							// the first reflection.
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break loopPhase;
							}
						}
						do {
							writePos = mixSegment(out, writePos, loopEndPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break;
							}
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 >= loopStartPos) {
								return;
							}
							cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
						} while ((loopCount -= 285317469) * 998474485 != 0);
					} else {
						if (rate * -270272405 < 0) {
							while (true) {
								writePos = mixReverseSegment(out, writePos, loopStartPos, count,
										((FloatSoundSample) source).getFloatBuffer()[loopEnd * 461169589 - 1]);
								if (cursor * -1780334635 >= loopStartPos) {
									return;
								}
								// Backward spans overshot. For example, with a loop of 1024..3072
								// and cursor 900, (3071 - 900) / 2048 = 1.
								int loopFit = (loopEndPos - 1 - cursor * -1780334635) / loopSpan;
								if (loopFit >= loopCount * 998474485) {
									cursor += loopSpan * (loopCount * 998474485) * -1616182915;
									loopCount = 0;
									break loopPhase;
								}
								cursor += loopSpan * loopFit * -1616182915;
								loopCount -= loopFit * 285317469;
							}
						}
						while (true) {
							writePos = mixSegment(out, writePos, loopEndPos, count,
									((FloatSoundSample) source).getFloatBuffer()[loopStart * -1176579207]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							// Forward spans overshot. For example, with a loop of 1024..3072 and
							// cursor 5200, (5200 - 1024) / 2048 = 2.
							int loopFit = (cursor * -1780334635 - loopStartPos) / loopSpan;
							if (loopFit >= loopCount * 998474485) {
								cursor -= loopSpan * (loopCount * 998474485) * -1616182915;
								loopCount = 0;
								break;
							}
							cursor -= loopSpan * loopFit * -1616182915;
							loopCount -= loopFit * 285317469;
						}
					}
				}
			}
			if (rate * -270272405 < 0) {
				// Backward tail to position 0. Below the first sample, silence stands in for the
				// missing neighbour.
				mixReverseSegment(out, writePos, 0, count, 0.0F);
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(278325875);
				}
			} else {
				mixSegment(out, writePos, sourceLength, count, 0.0F);
				if (cursor * -1780334635 >= sourceLength) {
					cursor = sourceLength * -1616182915;
					cancelRamp(1264747841);
					unlink(-1135730682);
				}
			}
		}
	}

	/**
	 * Same mix as mixInterpolatedStereoRamped: a forward, interpolated stereo mix whose left and
	 * right gains step after each channel write. red advances once per frame, and the final gains
	 * and fractional position are stored back in the voice.
	 */
	static int mixInterpolatedStereoRampedAlt(float sample, int sampleIndex, float[] samples, int[] out,
			int position, int outPos, int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count,
			int targetEnd, FloatPcmVoice voice, int step, float lastSample) {
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		voice.red -= voice.redStep * 578812653 * outPos * 1211211713;
		// The first phase keeps samples[index + 1] inside the segment. A zero step fills straight
		// to count instead of dividing.
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			sample = sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			sample = sample * 256.0F + (lastSample - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		// Halves outPos back to frames, so red's adjustment and the return value count frames, not
		// ints.
		outPos >>= 1;
		voice.red += voice.redStep * 578812653 * outPos * 1211211713;
		voice.green = gainL / 128 * -2087540777;
		voice.blue = gainR / 128 * 2031372751;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Stereo mixer for one sample per frame going backward with no ramp, used by mixReverseSegment
	 * when the rate is -256 on a whole position. It reads from srcPos down to targetEnd inclusive
	 * and writes each sample to both channels with green and blue gains. The cursor is left one
	 * sample below the last one read.
	 */
	static int mixConstantStereoBackward(float sample, float[] samples, int[] out, int srcPos, int outPos,
			int gainL, int gainR, int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainL *= 128;
		gainR *= 128;
		// For example, srcPos 20, targetEnd 16 and outPos 0 give 5 frames, reading samples 20 down
		// to 16.
		if ((loopLimit = outPos + srcPos - (targetEnd - 1)) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		loopLimit -= 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
		}
		loopLimit += 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
		}
		// srcPos ends one below the last sample read. For example, 15 after the example above,
		// stored as 15 << 8 and below the target.
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same forward dispatch as mixSegment. Without a ramp it makes one unramped call; with a ramp
	 * it mixes chunks of remainingSteps frames and calls stepTowardTargets each time the count
	 * reaches zero. It returns the frame index reached, or count when stepTowardTargets returns
	 * true.
	 */
	int mixSegmentAlt(int[] out, int outPos, int targetEnd, int count, float lastSample) {
		do {
			if (remainingSteps * 1406055841 <= 0) {
				if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
					if (AudioSystem.stereo) {
						return mixConstantStereo(0.0F, ((FloatSoundSample) source).getFloatBuffer(), out,
								cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
								targetEnd, this);
					}
					return mixConstantMono(((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this);
				}
				if (AudioSystem.stereo) {
					return mixInterpolatedStereo(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
							targetEnd, this, rate * -270272405, lastSample);
				}
				return mixInterpolatedMono(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
						cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this,
						rate * -270272405, lastSample);
			}
			int chunkEnd = outPos + remainingSteps * 1406055841;
			if (chunkEnd > count) {
				chunkEnd = count;
			}
			// The difference between the end and start positions is charged against
			// remainingSteps, so the count stays exact when the mixer stops short.
			remainingSteps += outPos * -983404959;
			if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
				if (AudioSystem.stereo) {
					outPos = mixConstantStereoRamped(0.0F, ((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
							greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this);
				} else {
					outPos = mixConstantMonoRamped(((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
							targetEnd, this);
				}
			} else if (AudioSystem.stereo) {
				outPos = mixInterpolatedStereoRamped(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
						cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
						greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this,
						rate * -270272405, lastSample);
			} else {
				outPos = mixInterpolatedMonoRamped(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
						cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
						targetEnd, this, rate * -270272405, lastSample);
			}
			remainingSteps -= outPos * -983404959;
			if (remainingSteps * 1406055841 != 0) {
				return outPos;
			}
		} while (!stepTowardTargets((byte) -108));
		return count;
	}

	/**
	 * Same forward dispatch as mixSegment. It picks the constant or interpolating mixer, mono or
	 * stereo, and ramped or unramped, from remainingSteps, the rate, the cursor fraction and
	 * AudioSystem.stereo.
	 */
	int mixSegmentAlt2(int[] out, int outPos, int targetEnd, int count, float lastSample) {
		do {
			if (remainingSteps * 1406055841 <= 0) {
				if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
					if (AudioSystem.stereo) {
						return mixConstantStereo(0.0F, ((FloatSoundSample) source).getFloatBuffer(), out,
								cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
								targetEnd, this);
					}
					return mixConstantMono(((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this);
				}
				if (AudioSystem.stereo) {
					return mixInterpolatedStereo(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
							targetEnd, this, rate * -270272405, lastSample);
				}
				return mixInterpolatedMono(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
						cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this,
						rate * -270272405, lastSample);
			}
			int chunkEnd = outPos + remainingSteps * 1406055841;
			if (chunkEnd > count) {
				chunkEnd = count;
			}
			remainingSteps += outPos * -983404959;
			// The constant mixers are chosen only for a rate of 256 on a whole position. Any
			// fraction or other rate needs interpolation.
			if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
				if (AudioSystem.stereo) {
					outPos = mixConstantStereoRamped(0.0F, ((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
							greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this);
				} else {
					outPos = mixConstantMonoRamped(((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
							targetEnd, this);
				}
			} else if (AudioSystem.stereo) {
				outPos = mixInterpolatedStereoRamped(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
						cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
						greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this,
						rate * -270272405, lastSample);
			} else {
				outPos = mixInterpolatedMonoRamped(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
						cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
						targetEnd, this, rate * -270272405, lastSample);
			}
			remainingSteps -= outPos * -983404959;
			if (remainingSteps * 1406055841 != 0) {
				return outPos;
			}
		} while (!stepTowardTargets((byte) -81));
		return count;
	}

	/**
	 * Same backward dispatch as mixReverseSegment. It mixes downward toward targetEnd with the
	 * constant mixers at a rate of -256 on a whole position and the interpolating ones otherwise,
	 * splitting ramps into chunks of remainingSteps frames.
	 */
	int mixReverseSegmentAlt(int[] out, int outPos, int targetEnd, int count, float lastSample) {
		do {
			if (remainingSteps * 1406055841 <= 0) {
				if (rate * -270272405 == -256 && (cursor * -1780334635 & 0xff) == 0) {
					if (AudioSystem.stereo) {
						return mixConstantStereoBackward(0.0F, ((FloatSoundSample) source).getFloatBuffer(), out,
								cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
								targetEnd, this);
					}
					return mixConstantMonoBackward(((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this);
				}
				if (AudioSystem.stereo) {
					return mixInterpolatedStereoBackward(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
							targetEnd, this, rate * -270272405, lastSample);
				}
				return mixInterpolatedMonoBackward(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
						cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this,
						rate * -270272405, lastSample);
			}
			// chunkEnd caps the ramped mixer at the frames still in the ramp, so the gains stop
			// exactly where the ramp ends.
			int chunkEnd = outPos + remainingSteps * 1406055841;
			if (chunkEnd > count) {
				chunkEnd = count;
			}
			remainingSteps += outPos * -983404959;
			if (rate * -270272405 == -256 && (cursor * -1780334635 & 0xff) == 0) {
				if (AudioSystem.stereo) {
					outPos = mixConstantStereoBackwardRamped(0.0F, ((FloatSoundSample) source).getFloatBuffer(),
							out, cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
							greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this);
				} else {
					outPos = mixConstantMonoBackwardRamped(((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
							targetEnd, this);
				}
			} else if (AudioSystem.stereo) {
				outPos = mixInterpolatedStereoBackwardRamped(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(),
						out, cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
						greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this,
						rate * -270272405, lastSample);
			} else {
				outPos = mixInterpolatedMonoBackwardRamped(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(),
						out, cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
						targetEnd, this, rate * -270272405, lastSample);
			}
			remainingSteps -= outPos * -983404959;
			if (remainingSteps * 1406055841 != 0) {
				return outPos;
			}
		} while (!stepTowardTargets((byte) 22));
		return count;
	}

	/**
	 * Same computation as mixConstantStereoBackward: one sample per frame, going down from srcPos
	 * to targetEnd inclusive, written to both channels with fixed gains.
	 */
	static int mixConstantStereoBackwardAlt(float sample, float[] samples, int[] out, int srcPos, int outPos,
			int gainL, int gainR, int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainL *= 128;
		gainR *= 128;
		if ((loopLimit = outPos + srcPos - (targetEnd - 1)) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		loopLimit -= 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
		}
		loopLimit += 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
		}
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same computation as mixConstantMonoBackward: one sample per frame, reading downward to the
	 * target index inclusive, with the gain scaled by 512.
	 */
	static int mixConstantMonoBackwardAlt(float[] samples, int[] out, int srcPos, int outPos, int gain,
			int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
		gain *= 128;
		// For example, outPos 4, srcPos 10, targetEnd 8 and count 100 give 4 + 10 - 7 = 7, so 3
		// frames read samples 10, 9 and 8.
		if ((loopLimit = outPos + srcPos - (targetEnd - 1)) > count) {
			loopLimit = count;
		}
		loopLimit -= 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
			out[outPos++] += samples[srcPos--] * gain;
			out[outPos++] += samples[srcPos--] * gain;
			out[outPos++] += samples[srcPos--] * gain;
		}
		loopLimit += 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
		}
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos;
	}

	/**
	 * Same computation as mixConstantMonoBackward. The cursor ends one below the last sample read.
	 */
	static int mixConstantMonoBackwardAlt2(float[] samples, int[] out, int srcPos, int outPos, int gain,
			int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
		gain *= 128;
		if ((loopLimit = outPos + srcPos - (targetEnd - 1)) > count) {
			loopLimit = count;
		}
		loopLimit -= 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
			out[outPos++] += samples[srcPos--] * gain;
			out[outPos++] += samples[srcPos--] * gain;
			out[outPos++] += samples[srcPos--] * gain;
		}
		loopLimit += 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
		}
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos;
	}

	/**
	 * Forward interpolating stereo mixer with gain ramps, called by the forward dispatchers while
	 * a ramp is pending, with count set to the chunk end. Each frame computes one interpolated
	 * value and adds it to the left and right slots, stepping each gain after its write. red
	 * advances by redStep once per frame, and green, blue and the cursor receive the final values.
	 */
	static int mixInterpolatedStereoRamped(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count, int targetEnd,
			FloatPcmVoice voice, int step, float lastSample) {
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		// Subtracts redStep times the start frame; the matching addition after the loops nets one
		// redStep per frame mixed.
		voice.red -= voice.redStep * 578812653 * outPos * 1211211713;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			sample = sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		// The second phase runs in the segment's last sample and blends toward lastSample, so the
		// array is never read at targetEnd >> 8.
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			sample = sample * 256.0F + (lastSample - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		outPos >>= 1;
		voice.red += voice.redStep * 578812653 * outPos * 1211211713;
		// gainL / 128 converts the internal 128ths back to the field's units. For example, 12800
		// becomes 100.
		voice.green = gainL / 128 * -2087540777;
		voice.blue = gainR / 128 * 2031372751;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Same computation as mixInterpolatedMono: a forward, linearly interpolated mono mix with a
	 * fixed gain, in two phases that keep reads inside the segment and blend toward lastSample at
	 * the end.
	 */
	static int mixInterpolatedMonoAlt(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gain, int loopLimit, int count, int targetEnd, FloatPcmVoice voice, int step,
			float lastSample) {
		gain *= 128;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			out[outPos++] += (int) ((sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff))
					* gain) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			out[outPos++] += (int) ((sample * 256.0F + (lastSample - sample) * (position & 0xff)) * gain) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Same computation as mixConstantStereoBackwardRamped: one sample per frame going down, with
	 * per-channel gain ramps. red advances once per frame, and green and blue receive the final
	 * gains.
	 */
	static int mixConstantStereoBackwardRampedAlt(float sample, float[] samples, int[] out, int srcPos, int outPos,
			int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count, int targetEnd,
			FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainStepL <<= 2;
		gainStepR <<= 2;
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		if ((loopLimit = outPos + srcPos - (targetEnd - 1)) > count) {
			loopLimit = count;
		}
		// The frame count is known before the loops because they run exactly to loopLimit, so red
		// is advanced for all of those frames at once.
		voice.red += voice.redStep * 578812653 * (loopLimit - outPos) * 1211211713;
		outPos <<= 1;
		loopLimit <<= 1;
		loopLimit -= 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		loopLimit += 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		voice.green = (gainL / 128 >> 2) * -2087540777;
		voice.blue = (gainR / 128 >> 2) * 2031372751;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same computation as mixInterpolatedMono. The result is the frame index reached, and the
	 * cursor holds the fractional position after the last frame.
	 */
	static int mixInterpolatedMonoAlt2(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gain, int loopLimit, int count, int targetEnd, FloatPcmVoice voice, int step,
			float lastSample) {
		gain *= 128;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			out[outPos++] += (int) ((sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff))
					* gain) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			out[outPos++] += (int) ((sample * 256.0F + (lastSample - sample) * (position & 0xff)) * gain) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Same computation as mixInterpolatedMono. A zero step skips both divisions and fills to count
	 * without moving through the source.
	 */
	static int mixInterpolatedMonoAlt3(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gain, int loopLimit, int count, int targetEnd, FloatPcmVoice voice, int step,
			float lastSample) {
		gain *= 128;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			out[outPos++] += (int) ((sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff))
					* gain) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			out[outPos++] += (int) ((sample * 256.0F + (lastSample - sample) * (position & 0xff)) * gain) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Same computation as mixInterpolatedStereo: forward interpolation with fixed left and right
	 * gains, taken from green and blue when called by the dispatchers.
	 */
	static int mixInterpolatedStereoAlt2(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gainL, int gainR, int loopLimit, int count, int targetEnd, FloatPcmVoice voice,
			int step, float lastSample) {
		gainL *= 128;
		gainR *= 128;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			sample = sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			sample = sample * 256.0F + (lastSample - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same computation as mixConstantMonoBackwardRamped: downward reads one per frame, a per-frame
	 * gain step stored back in red, and green and blue advanced by their steps for the same
	 * frames.
	 */
	static int mixConstantMonoBackwardRampedAlt(float[] samples, int[] out, int srcPos, int outPos, int gain,
			int gainStep, int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
		gainStep <<= 2;
		gain *= 128;
		gainStep *= 128;
		if ((loopLimit = outPos + srcPos - (targetEnd - 1)) > count) {
			loopLimit = count;
		}
		voice.green += voice.greenStep * -2002128225 * (loopLimit - outPos) * -2087540777;
		voice.blue += voice.blueStep * -553120187 * (loopLimit - outPos) * 2031372751;
		loopLimit -= 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
		}
		loopLimit += 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
		}
		// Converts the ramped gain back to the field's units by undoing the * 128 and << 2 applied
		// at entry.
		voice.red = (gain / 128 >> 2) * 1211211713;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos;
	}

	/**
	 * Same computation as mixInterpolatedStereo. Both channels get the same interpolated value,
	 * scaled by their own gains.
	 */
	static int mixInterpolatedStereoAlt3(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gainL, int gainR, int loopLimit, int count, int targetEnd, FloatPcmVoice voice,
			int step, float lastSample) {
		gainL *= 128;
		gainR *= 128;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			sample = sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			sample = sample * 256.0F + (lastSample - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same computation as mixInterpolatedStereo. It returns the frame index reached, after
	 * converting back from interleaved ints.
	 */
	static int mixInterpolatedStereoAlt4(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gainL, int gainR, int loopLimit, int count, int targetEnd, FloatPcmVoice voice,
			int step, float lastSample) {
		gainL *= 128;
		gainR *= 128;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			sample = sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			sample = sample * 256.0F + (lastSample - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same computation as mixInterpolatedMonoBackward: a backward interpolated mono mix that reads
	 * samples[index - 1] and samples[index], then blends lastSample into the target sample in the
	 * second phase.
	 */
	static int mixInterpolatedMonoBackwardAlt(float sample, int sampleIndex, float[] samples, int[] out,
			int position, int outPos, int gain, int loopLimit, int count, int targetEnd, FloatPcmVoice voice,
			int step, float lastSample) {
		gain *= 128;
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			out[outPos++] += (int) ((sample * 256.0F + (samples[sampleIndex] - sample) * (position & 0xff))
					* gain) >> 6;
			position += step;
		}
		// The second backward phase runs while the position is at or above targetEnd:
		// floor((position - targetEnd) / -step) + 1 frames.
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		sample = lastSample;
		while (outPos < loopLimit) {
			out[outPos++] += (int) ((sample * 256.0F + (samples[position >> 8] - sample) * (position & 0xff))
					* gain) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Same computation as mixInterpolatedStereoBackward: backward interpolation with fixed left
	 * and right gains.
	 */
	static int mixInterpolatedStereoBackwardAlt(float sample, int sampleIndex, float[] samples, int[] out,
			int position, int outPos, int gainL, int gainR, int loopLimit, int count, int targetEnd,
			FloatPcmVoice voice, int step, float lastSample) {
		gainL *= 128;
		gainR *= 128;
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			sample = sample * 256.0F + (samples[sampleIndex] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = lastSample * 256.0F + (samples[position >> 8] - lastSample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same computation as mixInterpolatedStereoBackward. The cursor is left below targetEnd once
	 * the target has been passed.
	 */
	static int mixInterpolatedStereoBackwardAlt2(float sample, int sampleIndex, float[] samples, int[] out,
			int position, int outPos, int gainL, int gainR, int loopLimit, int count, int targetEnd,
			FloatPcmVoice voice, int step, float lastSample) {
		gainL *= 128;
		gainR *= 128;
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			sample = sample * 256.0F + (samples[sampleIndex] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = lastSample * 256.0F + (samples[position >> 8] - lastSample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			out[outPos++] += (int) (sample * gainR) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same computation as mixConstantStereoRamped: forward reads one per frame with per-channel
	 * gain ramps, red advanced per frame, and the final gains stored in green and blue.
	 */
	static int mixConstantStereoRampedAlt(float sample, float[] samples, int[] out, int srcPos, int outPos,
			int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count, int targetEnd,
			FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainStepL <<= 2;
		gainStepR <<= 2;
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		// The distance to the target index, capped at count, gives the frames this call mixes.
		if ((loopLimit = outPos + targetEnd - srcPos) > count) {
			loopLimit = count;
		}
		voice.red += voice.redStep * 578812653 * (loopLimit - outPos) * 1211211713;
		outPos <<= 1;
		loopLimit <<= 1;
		loopLimit -= 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		loopLimit += 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		voice.green = (gainL / 128 >> 2) * -2087540777;
		voice.blue = (gainR / 128 >> 2) * 2031372751;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same computation as mixConstantStereoRamped. The unrolled loop handles four frames per pass
	 * and the tail handles the last zero to three.
	 */
	static int mixConstantStereoRampedAlt2(float sample, float[] samples, int[] out, int srcPos, int outPos,
			int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count, int targetEnd,
			FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainStepL <<= 2;
		gainStepR <<= 2;
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		if ((loopLimit = outPos + targetEnd - srcPos) > count) {
			loopLimit = count;
		}
		voice.red += voice.redStep * 578812653 * (loopLimit - outPos) * 1211211713;
		outPos <<= 1;
		loopLimit <<= 1;
		loopLimit -= 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		loopLimit += 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		voice.green = (gainL / 128 >> 2) * -2087540777;
		voice.blue = (gainR / 128 >> 2) * 2031372751;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same computation as mixConstantStereoRamped. gainL, gainR and both steps get the same 512
	 * factor, so the ramp is linear in field units.
	 */
	static int mixConstantStereoRampedAlt3(float sample, float[] samples, int[] out, int srcPos, int outPos,
			int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count, int targetEnd,
			FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainStepL <<= 2;
		gainStepR <<= 2;
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		if ((loopLimit = outPos + targetEnd - srcPos) > count) {
			loopLimit = count;
		}
		voice.red += voice.redStep * 578812653 * (loopLimit - outPos) * 1211211713;
		outPos <<= 1;
		loopLimit <<= 1;
		loopLimit -= 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		loopLimit += 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos++];
			out[outPos++] += sample * gainL;
			gainL += gainStepL;
			out[outPos++] += sample * gainR;
			gainR += gainStepR;
		}
		voice.green = (gainL / 128 >> 2) * -2087540777;
		voice.blue = (gainR / 128 >> 2) * 2031372751;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same computation as mixConstantMonoBackwardRamped. It reads downward to the target index
	 * inclusive and ends with srcPos one below it.
	 */
	static int mixConstantMonoBackwardRampedAlt2(float[] samples, int[] out, int srcPos, int outPos, int gain,
			int gainStep, int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
		gainStep <<= 2;
		gain *= 128;
		gainStep *= 128;
		if ((loopLimit = outPos + srcPos - (targetEnd - 1)) > count) {
			loopLimit = count;
		}
		voice.green += voice.greenStep * -2002128225 * (loopLimit - outPos) * -2087540777;
		voice.blue += voice.blueStep * -553120187 * (loopLimit - outPos) * 2031372751;
		loopLimit -= 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
		}
		loopLimit += 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
			gain += gainStep;
		}
		voice.red = (gain / 128 >> 2) * 1211211713;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos;
	}

	/**
	 * Same computation as mixInterpolatedMonoRamped: a forward interpolated mono mix with a
	 * per-frame gain step, red set from the final gain, and green and blue advanced for the frames
	 * mixed.
	 */
	static int mixInterpolatedMonoRampedAlt(float sample, int sampleIndex, float[] samples, int[] out, int position,
			int outPos, int gain, int gainStep, int loopLimit, int count, int targetEnd, FloatPcmVoice voice,
			int step, float lastSample) {
		gain *= 128;
		gainStep *= 128;
		voice.green -= voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue -= voice.blueStep * -553120187 * outPos * 2031372751;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			out[outPos++] += (int) ((sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff))
					* gain) >> 6;
			gain += gainStep;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			out[outPos++] += (int) ((sample * 256.0F + (lastSample - sample) * (position & 0xff)) * gain) >> 6;
			gain += gainStep;
			position += step;
		}
		voice.green += voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue += voice.blueStep * -553120187 * outPos * 2031372751;
		voice.red = gain / 128 * 1211211713;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Mono mixer for one sample per frame going backward with no ramp, used by mixReverseSegment
	 * when the rate is -256 on a whole position. It adds samples[index] * gain * 512 from srcPos
	 * down to targetEnd inclusive, or until count. The cursor is left one sample below the last
	 * one read.
	 */
	static int mixConstantMonoBackward(float[] samples, int[] out, int srcPos, int outPos, int gain, int loopLimit,
			int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
		gain *= 128;
		// For example, srcPos 30, targetEnd 28 and outPos 0 give 3 frames reading 30, 29 and 28;
		// the cursor ends at 27 << 8.
		if ((loopLimit = outPos + srcPos - (targetEnd - 1)) > count) {
			loopLimit = count;
		}
		loopLimit -= 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
			out[outPos++] += samples[srcPos--] * gain;
			out[outPos++] += samples[srcPos--] * gain;
			out[outPos++] += samples[srcPos--] * gain;
		}
		loopLimit += 3;
		while (outPos < loopLimit) {
			out[outPos++] += samples[srcPos--] * gain;
		}
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos;
	}

	/**
	 * Backward interpolating mono mixer with a gain ramp, called by the backward dispatchers
	 * during a ramp, with count set to the chunk end. Both phases match
	 * mixInterpolatedMonoBackward. The gain steps once per frame and is stored back in red, and
	 * green and blue advance by their steps for the same frames.
	 */
	static int mixInterpolatedMonoBackwardRamped(float sample, int sampleIndex, float[] samples, int[] out,
			int position, int outPos, int gain, int gainStep, int loopLimit, int count, int targetEnd,
			FloatPcmVoice voice, int step, float lastSample) {
		gain *= 128;
		gainStep *= 128;
		// The subtraction here and the addition after the loops net one greenStep and one blueStep
		// per frame mixed.
		voice.green -= voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue -= voice.blueStep * -553120187 * outPos * 2031372751;
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			out[outPos++] += (int) ((sample * 256.0F + (samples[sampleIndex] - sample) * (position & 0xff))
					* gain) >> 6;
			gain += gainStep;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		sample = lastSample;
		while (outPos < loopLimit) {
			out[outPos++] += (int) ((sample * 256.0F + (samples[position >> 8] - sample) * (position & 0xff))
					* gain) >> 6;
			gain += gainStep;
			position += step;
		}
		voice.green += voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue += voice.blueStep * -553120187 * outPos * 2031372751;
		voice.red = gain / 128 * 1211211713;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Same computation as mixInterpolatedMonoRamped: forward interpolation with a per-frame gain
	 * ramp, a final gain stored in red, and the fractional position stored in the cursor.
	 */
	static int mixInterpolatedMonoRampedAlt2(float sample, int sampleIndex, float[] samples, int[] out,
			int position, int outPos, int gain, int gainStep, int loopLimit, int count, int targetEnd,
			FloatPcmVoice voice, int step, float lastSample) {
		gain *= 128;
		gainStep *= 128;
		voice.green -= voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue -= voice.blueStep * -553120187 * outPos * 2031372751;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			out[outPos++] += (int) ((sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff))
					* gain) >> 6;
			gain += gainStep;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			out[outPos++] += (int) ((sample * 256.0F + (lastSample - sample) * (position & 0xff)) * gain) >> 6;
			gain += gainStep;
			position += step;
		}
		voice.green += voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue += voice.blueStep * -553120187 * outPos * 2031372751;
		voice.red = gain / 128 * 1211211713;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Same computation as mixConstantStereoBackward: one sample per frame read downward and
	 * written to both channels with fixed gains.
	 */
	static int mixConstantStereoBackwardAlt2(float sample, float[] samples, int[] out, int srcPos, int outPos,
			int gainL, int gainR, int loopLimit, int count, int targetEnd, FloatPcmVoice voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainL *= 128;
		gainR *= 128;
		if ((loopLimit = outPos + srcPos - (targetEnd - 1)) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		loopLimit -= 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
		}
		loopLimit += 6;
		while (outPos < loopLimit) {
			sample = samples[srcPos--];
			out[outPos++] += sample * gainL;
			out[outPos++] += sample * gainR;
		}
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	/**
	 * Same computation as mixInterpolatedStereoRamped: a forward interpolated stereo mix whose
	 * left and right gains each ramp by their own step. red advances once per frame.
	 */
	static int mixInterpolatedStereoRampedAlt2(float sample, int sampleIndex, float[] samples, int[] out,
			int position, int outPos, int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count,
			int targetEnd, FloatPcmVoice voice, int step, float lastSample) {
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		voice.red -= voice.redStep * 578812653 * outPos * 1211211713;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			sample = sample * 256.0F + (samples[sampleIndex + 1] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			sample = sample * 256.0F + (lastSample - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		outPos >>= 1;
		voice.red += voice.redStep * 578812653 * outPos * 1211211713;
		voice.green = gainL / 128 * -2087540777;
		voice.blue = gainR / 128 * 2031372751;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Backward interpolating stereo mixer with gain ramps, called by mixReverseSegment during a
	 * ramp. Each frame blends the sample below the position into the one at it, and each channel's
	 * gain steps after its write. red advances once per frame, and green, blue and the cursor
	 * receive the final values.
	 */
	static int mixInterpolatedStereoBackwardRamped(float sample, int sampleIndex, float[] samples, int[] out,
			int position, int outPos, int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count,
			int targetEnd, FloatPcmVoice voice, int step, float lastSample) {
		gainL *= 128;
		gainStepL *= 128;
		gainR *= 128;
		gainStepR *= 128;
		voice.red -= voice.redStep * 578812653 * outPos * 1211211713;
		// This first-phase limit keeps samples[index - 1] at or above the target index. For
		// example, targetEnd 2560, position 3000 and step -256 give one frame.
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			sample = sample * 256.0F + (samples[sampleIndex] - sample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = lastSample * 256.0F + (samples[position >> 8] - lastSample) * (position & 0xff);
			out[outPos++] += (int) (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (int) (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		// outPos returns to frames before red's matching addition, so red moves by exactly redStep
		// per frame.
		outPos >>= 1;
		voice.red += voice.redStep * 578812653 * outPos * 1211211713;
		voice.green = gainL / 128 * -2087540777;
		voice.blue = gainR / 128 * 2031372751;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	/**
	 * Mixes forward from the cursor toward targetEnd, a 24.8 position above it, and returns the
	 * frame index reached. Without a pending ramp it makes one unramped call. During a ramp it
	 * mixes chunks of at most remainingSteps frames, charges them off, and calls stepTowardTargets
	 * whenever the count reaches zero. It returns count when that call returns true.
	 */
	int mixSegment(int[] out, int outPos, int targetEnd, int count, float lastSample) {
		do {
			if (remainingSteps * 1406055841 <= 0) {
				// a rate of exactly one sample per frame on a whole position needs no interpolation
				if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
					if (AudioSystem.stereo) {
						return mixConstantStereo(0.0F, ((FloatSoundSample) source).getFloatBuffer(), out,
								cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
								targetEnd, this);
					}
					return mixConstantMono(((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this);
				}
				if (AudioSystem.stereo) {
					return mixInterpolatedStereo(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
							targetEnd, this, rate * -270272405, lastSample);
				}
				return mixInterpolatedMono(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
						cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this,
						rate * -270272405, lastSample);
			}
			// The ramp chunk ends after the remaining ramp frames or at count, whichever is
			// earlier.
			int chunkEnd = outPos + remainingSteps * 1406055841;
			if (chunkEnd > count) {
				chunkEnd = count;
			}
			// Before the call, remainingSteps gets the start position added. After it, the
			// returned position is subtracted, which nets the frames actually mixed.
			remainingSteps += outPos * -983404959;
			if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
				if (AudioSystem.stereo) {
					outPos = mixConstantStereoRamped(0.0F, ((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
							greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this);
				} else {
					outPos = mixConstantMonoRamped(((FloatSoundSample) source).getFloatBuffer(), out,
							cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
							targetEnd, this);
				}
			} else if (AudioSystem.stereo) {
				outPos = mixInterpolatedStereoRamped(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
						cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
						greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this,
						rate * -270272405, lastSample);
			} else {
				outPos = mixInterpolatedMonoRamped(0.0F, 0, ((FloatSoundSample) source).getFloatBuffer(), out,
						cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
						targetEnd, this, rate * -270272405, lastSample);
			}
			remainingSteps -= outPos * -983404959;
			// A ramp still unfinished means the mixer stopped on targetEnd or count, so the caller
			// receives that position.
			if (remainingSteps * 1406055841 != 0) {
				return outPos;
			}
		} while (!stepTowardTargets((byte) -30));
		return count;
	}
}
