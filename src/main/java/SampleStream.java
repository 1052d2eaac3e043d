/**
 * Holds the playback state of one sample: a read cursor in 1/256 units of a sample index, a signed
 * rate, loop bounds with a loop count, and three levels (red, green, blue). The levels either sit
 * at values derived from segmentStart and endOffset or ramp toward them over remainingSteps.
 * Setters such as setSegment snap the levels at once. slideToPoint and its copies start a ramp
 * toward a new target, and beginSlide and its copies start a fade to zero. advance, skip,
 * skipAhead and skipFrames step any ramp, move the cursor by count times rate, wrap or reflect it
 * at the loop bounds, and call unlink when a fade ends or playback runs off the sample with no
 * loop passes left.
 */
public abstract class SampleStream extends AudioStream {
	/** The sample played. */
	SoundNode source;
	// Each int field is stored multiplied by a fixed odd constant; every read multiplies by the matching inverse.
	int endOffset;
	/**
	 * Like loopStart, this is a sample index. The advance methods shift it left by 8 to compare it
	 * with cursor, so loopEnd 300 becomes 76800. Any new access to these fields must reuse the
	 * constants seen at the existing reads and writes.
	 */
	int loopEnd;
	/**
	 * Target for red, and the position argument of computeGain and scaleBySqrt when green and blue
	 * are derived. Integer.MIN_VALUE is a sentinel set by beginSlide and its copies meaning "fade
	 * to zero, then unlink". The getters report it as 0.
	 */
	int segmentStart;
	/**
	 * Signed number of cursor units added per step. The sign is the playback direction, so
	 * setRateAbs and its copies change the magnitude but keep the sign.
	 */
	int rate;
	/**
	 * red follows segmentStart, while green and blue come from computeGain and SqrtScaler
	 * applied to segmentStart and endOffset.
	 */
	int red;
	int green;
	int blue;
	/**
	 * Per-step increments of red, green and blue, used only while remainingSteps is positive.
	 * Slides set each one to that level's change divided by the step count.
	 */
	int redStep;
	int greenStep;
	int blueStep;
	/**
	 * A negative value loops forever and zero plays to the sample end. A positive value is the
	 * number of wraps, or of bounces when looping is set, still allowed.
	 */
	int loopCount;
	/**
	 * Sample index where the loop begins. The volume getters also use it while loop passes remain.
	 */
	int loopStart;
	/**
	 * Read position in 1/256 sample units, so sample index 10 is 2560. Values below 0, or at or
	 * above getDataLength() << 8, count as out of range.
	 */
	int cursor;
	/**
	 * When set, the cursor bounces between the loop bounds and rate flips sign at each bound. When
	 * clear, the cursor wraps from one bound to the other.
	 */
	boolean looping;
	/**
	 * Steps left in the current ramp. Zero means the levels already sit at their targets.
	 */
	int remainingSteps;

	/**
	 * Multiplies position by 64 before storing it, so 100 becomes 6400, and keeps the current end.
	 * Because setSegment is used, the levels jump at once and any ramp is dropped.
	 */
	public final synchronized void seekScaled(int position) {
		setSegment(position << 6, getSegmentEnd((byte) 8), -357176297);
	}

	/**
	 * Does the same as setSegment: stores both targets, clears the ramp, then lets refreshTargets
	 * snap the levels to the new values.
	 */
	final synchronized void initSegment(int start, int end) {
		segmentStart = start * 1376507369;
		endOffset = end * -1320328759;
		remainingSteps = 0;
		refreshTargets(-1870362813);
	}

	@Override
	final AudioStream getParent() {
		return null;
	}

	/**
	 * Subclasses write the samples. The advance methods in this class only move the cursor and the
	 * levels, and never touch a buffer.
	 */
	@Override
	public abstract void fillFromBuffer(int[] buffer, int offset, int count);

	@Override
	public abstract void fillBlock(int[] buffer, int offset, int count);

	@Override
	public abstract void fillRange(int[] buffer, int offset, int count);

	/**
	 * True while a ramp or fade is in progress. The byte argument is ignored.
	 */
	public final synchronized boolean hasRemainingSteps(byte unused) {
		if (remainingSteps * 1406055841 != 0)
			return true;
		return false;
	}

	/**
	 * Same test as hasRemainingSteps.
	 */
	public final synchronized boolean isSliding() {
		if (remainingSteps * 1406055841 != 0)
			return true;
		return false;
	}

	/**
	 * Same test as hasRemainingSteps.
	 */
	public final synchronized boolean isRamping() {
		if (remainingSteps * 1406055841 != 0)
			return true;
		return false;
	}

	/**
	 * Same multiply-by-64 as seekScaled.
	 */
	public final synchronized void seekCoarse(int position, int unused) {
		setSegment(position << 6, getSegmentEnd((byte) 8), 460242558);
	}

	/**
	 * Same multiply-by-64 as seekScaled.
	 */
	public final synchronized void seekShifted(int position) {
		setSegment(position << 6, getSegmentEnd((byte) 8), -2058020623);
	}

	/**
	 * Keeps the current start and changes only the end. The start is read through getSegmentStart,
	 * so a pending fade sentinel comes back as 0: the fade is cancelled and unlink will not
	 * follow.
	 */
	public final synchronized void setEnd(int end, int unused) {
		setSegment(getSegmentStart((byte) 16), end, -1552164373);
	}

	/**
	 * Delegates to setLoopCountWith. See loopCount for what each sign means.
	 */
	public final void setLoops(int count, int unused) {
		setLoopCountWith(count, unused);
	}

	public final synchronized void setLoopCountWith(int count, int unused) {
		loopCount = 285317469 * count;
	}

	/**
	 * Stores position as given, unlike seekScaled, which multiplies it by 64 first.
	 */
	final synchronized void seekExact(int position, byte unused) {
		setSegment(position, getSegmentEnd((byte) 8), -479803246);
	}

	/**
	 * Reports the sentinel Integer.MIN_VALUE as 0, so callers never see the fade marker.
	 */
	public final synchronized int getSegmentStart(byte unused) {
		return Integer.MIN_VALUE == segmentStart * 330191449 ? 0 : 330191449 * segmentStart;
	}

	/**
	 * Clearing remainingSteps before refreshTargets makes the change immediate. The levels jump to
	 * values derived from the new targets, and any slide or pending fade is dropped because the
	 * sentinel is overwritten.
	 */
	final synchronized void setSegment(int start, int end, int unused) {
		segmentStart = start * 1376507369;
		endOffset = end * -1320328759;
		remainingSteps = 0;
		refreshTargets(1209169242);
	}

	/**
	 * Every negative end is reported as -1. computeGain treats any negative attenuation the same
	 * way and returns the level unchanged, so the collapse loses nothing.
	 */
	public final synchronized int getSegmentEnd(byte unused) {
		return endOffset * 1873447033 < 0 ? -1 : endOffset * 1873447033;
	}

	/**
	 * Takes the absolute value of rate without a branch. For -512, (x >>> 31) is 1 and (x ^ x >>
	 * 31) is 511, which sum to 512. It then negates the result when reverse is true, so the
	 * direction is set while the speed is kept. Integer.MIN_VALUE has no positive counterpart and
	 * stays negative.
	 */
	public final synchronized void applyRateSign(boolean reverse, int unused) {
		rate = ((-270272405 * rate >>> 31) + (-270272405 * rate ^ -270272405 * rate >> 31)) * -1347357629;
		if (reverse) {
			rate = -(1 * rate);
		}
	}

	/**
	 * Clamps to -1 .. getDataLength() << 8. For a 1000-index sample the limit is 256000, so 300000
	 * is stored as 256000 and -5 as -1. Both end values are ones isPositionUnset reports as out of
	 * range.
	 */
	public final synchronized void setPlayPosition(int position, int unused) {
		int limit = ((SoundSample) source).getDataLength() << 8;
		if (position < -1) {
			position = -1;
		}
		if (position > limit) {
			position = limit;
		}
		cursor = -1616182915 * position;
	}

	@Override
	final AudioStream getHead() {
		return null;
	}

	/**
	 * True when cursor lies outside 0 .. limit - 1, for example -1 after playback ran off the
	 * start.
	 */
	public final synchronized boolean isPositionUnset(int unused) {
		if (cursor * -1780334635 >= 0 && cursor * -1780334635 < ((SoundSample) source).getDataLength() << 8)
			return false;
		return true;
	}

	/**
	 * Starts a slide of duration steps toward position, keeping the current end.
	 */
	public final synchronized void setRangeAt(int duration, int position) {
		slideToPoint(duration, position, getSegmentEnd((byte) 8), -695086281);
	}

	@Override
	final AudioStream getNextStream() {
		return null;
	}

	/**
	 * Fades every level to zero. With duration 0 it snaps to a zero target and calls unlink at
	 * once. If green and blue are already 0, it clears red and the ramp and calls unlink.
	 */
	public final synchronized void beginSlide(int duration, int unused) {
		if (duration == 0) {
			seekExact(0, (byte) -82);
			unlink(-1686157377);
		} else if (644103143 * green == 0 && -1258939089 * blue == 0) {
			remainingSteps = 0;
			segmentStart = 0;
			red = 0;
			unlink(60942980);
		} else {
			// maxSteps ends as the largest absolute level among red, green and blue. Capping
			// duration there keeps the largest level moving at least 1 per step. Example: red
			// 1000, green 400, blue 0 and duration 2000 give 1000 steps, with redStep -1 and
			// greenStep -400/1000 = 0 after integer division.
			int maxSteps = -(906129473 * red);
			if (red * 906129473 > maxSteps)
				maxSteps = red * 906129473;
			if (-(green * 644103143) > maxSteps)
				maxSteps = -(green * 644103143);
			if (green * 644103143 > maxSteps)
				maxSteps = green * 644103143;
			if (-(blue * -1258939089) > maxSteps)
				maxSteps = -(-1258939089 * blue);
			if (-1258939089 * blue > maxSteps)
				maxSteps = -1258939089 * blue;
			if (duration > maxSteps)
				duration = maxSteps;
			remainingSteps = -983404959 * duration;
			// The sentinel tells the advance methods to zero all levels and call unlink once the
			// steps run out. This also covers any level whose step truncated to 0.
			segmentStart = Integer.MIN_VALUE;
			redStep = 1761833701 * (-(red * 906129473) / duration);
			greenStep = 901556575 * (-(644103143 * green) / duration);
			blueStep = -516696947 * (-(-1258939089 * blue) / duration);
		}
	}

	/**
	 * Returns 0 only when the target is 0 and no ramp is running, and 1 otherwise. getSampleRate
	 * and getFormat use the same test.
	 */
	@Override
	final int getChannelCount() {
		if (segmentStart * 330191449 == 0 && 1406055841 * remainingSteps == 0)
			return 0;
		return 1;
	}

	@Override
	final int getSampleRate() {
		if (segmentStart * 330191449 == 0 && 1406055841 * remainingSteps == 0)
			return 0;
		return 1;
	}

	@Override
	public abstract void fill(int[] buffer, int offset, int count);

	@Override
	public final synchronized void advance(int count) {
		// Ramp handling comes first, so a fade that ends inside this block can shorten how far the
		// cursor moves.
		if (remainingSteps * 1406055841 > 0) {
			if (count >= remainingSteps * 1406055841) {
				// A fade that ends here clears the levels and calls unlink. count is then cut to
				// the steps the fade had left, so the cursor moves only that far.
				if (Integer.MIN_VALUE == segmentStart * 330191449) {
					segmentStart = 0;
					blue = 0;
					green = 0;
					red = 0;
					unlink(1362450161);
					count = 1406055841 * remainingSteps;
				}
				remainingSteps = 0;
				// With no ramp left, the levels snap to the targets. This makes up for any step
				// that integer division truncated.
				refreshTargets(-190868625);
			} else {
				// The ramp is still running: each level moves by its step times count. For
				// example, red with step -1 and count 64 drops by 64.
				red += redStep * 578812653 * count * 1211211713;
				green += greenStep * -2002128225 * count * -2087540777;
				blue += 2031372751 * (-553120187 * blueStep * count);
				remainingSteps -= count * -983404959;
			}
		}
		// Loop bounds and the sample end in cursor units. loopStart 100 and loopEnd 300 give 25600
		// and 76800, a loopLength of 51200.
		int loopStartPos = loopStart * -1176579207 << 8;
		int loopEndPos = loopEnd * 461169589 << 8;
		int sourceLimit = ((SoundSample) source).getDataLength() << 8;
		int loopLength = loopEndPos - loopStartPos;
		// An empty or inverted loop disables looping by forcing loopCount to 0.
		if (loopLength <= 0)
			loopCount = 0;
		// A cursor below 0 ends the stream unless the rate points forward; in that case it
		// restarts at 0.
		if (cursor * -1780334635 < 0) {
			if (rate * -270272405 <= 0) {
				cancelRamp(1264747841);
				unlink(-1621084438);
				return;
			}
			cursor = 0;
		}
		// A cursor at or past the end ends the stream unless the rate points backward; in that
		// case it restarts at the last unit, limit - 1.
		if (-1780334635 * cursor >= sourceLimit) {
			if (-270272405 * rate >= 0) {
				cancelRamp(1264747841);
				unlink(-417057412);
				return;
			}
			cursor = (sourceLimit - 1) * -1616182915;
		}
		// 64 steps at rate 256 add 16384 units, which is 64 sample indexes.
		cursor += -1616182915 * (count * (rate * -270272405));
		// Endless looping: no counter is spent and the stream never ends in this branch.
		if (998474485 * loopCount < 0) {
			if (looping) {
				if (-270272405 * rate < 0) {
					if (-1780334635 * cursor >= loopStartPos)
						return;
					// Reflects about the bound: the new position is 2 * bound - 1 - cursor, and
					// rate changes sign. A cursor at 25000 below loopStart 25600 comes back to
					// 26199.
					cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - -1780334635 * cursor);
					rate = -(1 * rate);
				}
				// Keeps bouncing until the cursor is inside the loop. This matters when one
				// block's movement is longer than the loop.
				while (-1780334635 * cursor >= loopEndPos) {
					cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
					rate = -(rate * 1);
					if (cursor * -1780334635 >= loopStartPos)
						return;
					cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - cursor * -1780334635);
					rate = -(rate * 1);
				}
			} else if (-270272405 * rate < 0) {
				// Wraps by modulo instead of bouncing. Backward, 20000 in loop 25600..76800
				// becomes 76799 - (56799 % 51200) = 71200. In the forward case that follows, 80000
				// becomes 25600 + (54400 % 51200) = 28800.
				if (cursor * -1780334635 < loopStartPos)
					cursor = -1616182915 * (loopEndPos - 1 - (loopEndPos - 1 - -1780334635 * cursor) % loopLength);
			} else if (cursor * -1780334635 >= loopEndPos)
				cursor = (loopStartPos + (-1780334635 * cursor - loopStartPos) % loopLength) * -1616182915;
		} else if (998474485 * loopCount <= 0) {
			// No loop passes remain, so running off either end of the sample ends the stream.
			if (-270272405 * rate < 0) {
				if (cursor * -1780334635 < 0) {
					// 1616182915 is -1 under the multiplier setCursor uses, so the cursor parks
					// just before the start. Running off the far end parks it at the limit
					// instead.
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(521854434);
				}
			} else if (-1780334635 * cursor >= sourceLimit) {
				cursor = sourceLimit * -1616182915;
				cancelRamp(1264747841);
				unlink(123749769);
			}
		} else if (looping) {
			// Bouncing with a finite count: each reflection spends one pass. When the count
			// reaches zero, the cursor drops into the same end-of-sample checks as the loopCount 0
			// case.
			if (-270272405 * rate < 0) {
				if (-1780334635 * cursor >= loopStartPos)
					return;
				cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - cursor * -1780334635);
				rate = -(rate * 1);
				if ((loopCount -= 285317469) * 998474485 == 0) {
					if (-270272405 * rate < 0) {
						if (cursor * -1780334635 < 0) {
							cursor = 1616182915;
							cancelRamp(1264747841);
							unlink(521854434);
						}
					} else if (-1780334635 * cursor >= sourceLimit) {
						cursor = sourceLimit * -1616182915;
						cancelRamp(1264747841);
						unlink(123749769);
					}
					return;
				}
			}
			// Alternates reflections off loopEnd and loopStart until the cursor is inside the loop
			// or the passes run out.
			for (;;) {
				if (cursor * -1780334635 < loopEndPos)
					return;
				cursor = -1616182915 * (loopEndPos + loopEndPos - 1 - cursor * -1780334635);
				rate = -(rate * 1);
				if ((loopCount -= 285317469) * 998474485 == 0)
					break;
				if (-1780334635 * cursor >= loopStartPos)
					return;
				cursor = (loopStartPos + loopStartPos - 1 - -1780334635 * cursor) * -1616182915;
				rate = -(1 * rate);
				if ((loopCount -= 285317469) * 998474485 == 0)
					break;
			}
			// Passes exhausted: the cursor keeps its reflected direction and ends the stream only
			// if it already lies outside the sample.
			if (-270272405 * rate < 0) {
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(521854434);
				}
			} else if (-1780334635 * cursor >= sourceLimit) {
				cursor = sourceLimit * -1616182915;
				cancelRamp(1264747841);
				unlink(123749769);
			}
		} else if (-270272405 * rate < 0) {
			// Wrapping backward with a finite count. stepsToEnd is the number of whole loop
			// lengths the cursor has fallen below loopEnd. For 20000 that is 56799 / 51200 = 1, so
			// it moves up to 71200 and spends one pass.
			if (cursor * -1780334635 < loopStartPos) {
				int stepsToEnd = (loopEndPos - 1 - -1780334635 * cursor) / loopLength;
				if (stepsToEnd < 998474485 * loopCount) {
					cursor += -1616182915 * (loopLength * stepsToEnd);
					loopCount -= stepsToEnd * 285317469;
				} else {
					// Too few passes remain: the cursor moves up by exactly the passes left,
					// loopCount becomes 0, and a cursor still before the start ends the stream.
					cursor += loopCount * 998474485 * loopLength * -1616182915;
					loopCount = 0;
					if (-270272405 * rate < 0) {
						if (cursor * -1780334635 < 0) {
							cursor = 1616182915;
							cancelRamp(1264747841);
							unlink(521854434);
						}
					} else if (-1780334635 * cursor >= sourceLimit) {
						cursor = sourceLimit * -1616182915;
						cancelRamp(1264747841);
						unlink(123749769);
					}
				}
			}
		} else if (-1780334635 * cursor >= loopEndPos) {
			// Forward counterpart. For 80000 this gives (80000 - 25600) / 51200 = 1 wrap, which
			// lands at 28800 and spends one pass. With fewer passes left, it steps back only that
			// many lengths and may then run off the sample end.
			int stepsToStart = (cursor * -1780334635 - loopStartPos) / loopLength;
			if (stepsToStart < loopCount * 998474485) {
				cursor -= -1616182915 * (loopLength * stepsToStart);
				loopCount -= 285317469 * stepsToStart;
			} else {
				cursor -= -1616182915 * (998474485 * loopCount * loopLength);
				loopCount = 0;
				if (-270272405 * rate < 0) {
					if (cursor * -1780334635 < 0) {
						cursor = 1616182915;
						cancelRamp(1264747841);
						unlink(521854434);
					}
				} else if (-1780334635 * cursor >= sourceLimit) {
					cursor = sourceLimit * -1616182915;
					cancelRamp(1264747841);
					unlink(123749769);
				}
			}
		}
	}

	@Override
	public final synchronized void skip(int count) {
		// A fade finishing inside count shortens the move to its remaining steps.
		if (remainingSteps * 1406055841 > 0) {
			if (count >= remainingSteps * 1406055841) {
				if (Integer.MIN_VALUE == segmentStart * 330191449) {
					segmentStart = 0;
					blue = 0;
					green = 0;
					red = 0;
					unlink(841096985);
					count = 1406055841 * remainingSteps;
				}
				remainingSteps = 0;
				refreshTargets(-1451897368);
			} else {
				red += redStep * 578812653 * count * 1211211713;
				green += greenStep * -2002128225 * count * -2087540777;
				blue += 2031372751 * (-553120187 * blueStep * count);
				remainingSteps -= count * -983404959;
			}
		}
		// Loop and sample limits, shifted left by 8 to match the cursor's fixed-point units.
		int loopStartPos = loopStart * -1176579207 << 8;
		int loopEndPos = loopEnd * 461169589 << 8;
		int sourceLimit = ((SoundSample) source).getDataLength() << 8;
		int loopLength = loopEndPos - loopStartPos;
		if (loopLength <= 0)
			loopCount = 0;
		if (cursor * -1780334635 < 0) {
			if (rate * -270272405 <= 0) {
				cancelRamp(1264747841);
				unlink(-360917479);
				return;
			}
			cursor = 0;
		}
		if (-1780334635 * cursor >= sourceLimit) {
			if (-270272405 * rate >= 0) {
				cancelRamp(1264747841);
				unlink(1651448304);
				return;
			}
			cursor = (sourceLimit - 1) * -1616182915;
		}
		// count times rate is added in one step, so a large count can carry the cursor several
		// loop lengths at once. The branches below handle that.
		cursor += -1616182915 * (count * (rate * -270272405));
		// Negative loopCount: wrap or bounce without limit.
		if (998474485 * loopCount < 0) {
			if (looping) {
				if (-270272405 * rate < 0) {
					if (-1780334635 * cursor >= loopStartPos)
						return;
					cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - -1780334635 * cursor);
					rate = -(1 * rate);
				}
				while (-1780334635 * cursor >= loopEndPos) {
					cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
					rate = -(rate * 1);
					if (cursor * -1780334635 >= loopStartPos)
						return;
					cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - cursor * -1780334635);
					rate = -(rate * 1);
				}
			} else if (-270272405 * rate < 0) {
				if (cursor * -1780334635 < loopStartPos)
					cursor = -1616182915 * (loopEndPos - 1 - (loopEndPos - 1 - -1780334635 * cursor) % loopLength);
			} else if (cursor * -1780334635 >= loopEndPos)
				cursor = (loopStartPos + (-1780334635 * cursor - loopStartPos) % loopLength) * -1616182915;
		} else if (998474485 * loopCount <= 0) {
			if (-270272405 * rate < 0) {
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(949937433);
				}
			} else if (-1780334635 * cursor >= sourceLimit) {
				cursor = sourceLimit * -1616182915;
				cancelRamp(1264747841);
				unlink(-895715990);
			}
		} else if (looping) {
			if (-270272405 * rate < 0) {
				if (-1780334635 * cursor >= loopStartPos)
					return;
				cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - cursor * -1780334635);
				rate = -(rate * 1);
				if ((loopCount -= 285317469) * 998474485 == 0) {
					if (-270272405 * rate < 0) {
						if (cursor * -1780334635 < 0) {
							cursor = 1616182915;
							cancelRamp(1264747841);
							unlink(949937433);
						}
					} else if (-1780334635 * cursor >= sourceLimit) {
						cursor = sourceLimit * -1616182915;
						cancelRamp(1264747841);
						unlink(-895715990);
					}
					return;
				}
			}
			for (;;) {
				if (cursor * -1780334635 < loopEndPos)
					return;
				cursor = -1616182915 * (loopEndPos + loopEndPos - 1 - cursor * -1780334635);
				rate = -(rate * 1);
				if ((loopCount -= 285317469) * 998474485 == 0)
					break;
				if (-1780334635 * cursor >= loopStartPos)
					return;
				cursor = (loopStartPos + loopStartPos - 1 - -1780334635 * cursor) * -1616182915;
				rate = -(1 * rate);
				if ((loopCount -= 285317469) * 998474485 == 0)
					break;
			}
			if (-270272405 * rate < 0) {
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(949937433);
				}
			} else if (-1780334635 * cursor >= sourceLimit) {
				cursor = sourceLimit * -1616182915;
				cancelRamp(1264747841);
				unlink(-895715990);
			}
		} else if (-270272405 * rate < 0) {
			if (cursor * -1780334635 < loopStartPos) {
				int stepsToEnd = (loopEndPos - 1 - -1780334635 * cursor) / loopLength;
				if (stepsToEnd < 998474485 * loopCount) {
					cursor += -1616182915 * (loopLength * stepsToEnd);
					loopCount -= stepsToEnd * 285317469;
				} else {
					cursor += loopCount * 998474485 * loopLength * -1616182915;
					loopCount = 0;
					if (-270272405 * rate < 0) {
						if (cursor * -1780334635 < 0) {
							cursor = 1616182915;
							cancelRamp(1264747841);
							unlink(949937433);
						}
					} else if (-1780334635 * cursor >= sourceLimit) {
						cursor = sourceLimit * -1616182915;
						cancelRamp(1264747841);
						unlink(-895715990);
					}
				}
			}
		} else if (-1780334635 * cursor >= loopEndPos) {
			int stepsToStart = (cursor * -1780334635 - loopStartPos) / loopLength;
			if (stepsToStart < loopCount * 998474485) {
				cursor -= -1616182915 * (loopLength * stepsToStart);
				loopCount -= 285317469 * stepsToStart;
			} else {
				cursor -= -1616182915 * (998474485 * loopCount * loopLength);
				loopCount = 0;
				if (-270272405 * rate < 0) {
					if (cursor * -1780334635 < 0) {
						cursor = 1616182915;
						cancelRamp(1264747841);
						unlink(949937433);
					}
				} else if (-1780334635 * cursor >= sourceLimit) {
					cursor = sourceLimit * -1616182915;
					cancelRamp(1264747841);
					unlink(-895715990);
				}
			}
		}
	}

	@Override
	public final synchronized void skipAhead(int count) {
		// Ramp first: either the ramp finishes and the levels snap, or each level advances by
		// count steps.
		if (remainingSteps * 1406055841 > 0) {
			if (count >= remainingSteps * 1406055841) {
				if (Integer.MIN_VALUE == segmentStart * 330191449) {
					segmentStart = 0;
					blue = 0;
					green = 0;
					red = 0;
					unlink(1370969061);
					count = 1406055841 * remainingSteps;
				}
				remainingSteps = 0;
				refreshTargets(532281397);
			} else {
				red += redStep * 578812653 * count * 1211211713;
				green += greenStep * -2002128225 * count * -2087540777;
				blue += 2031372751 * (-553120187 * blueStep * count);
				remainingSteps -= count * -983404959;
			}
		}
		// Converts the loop bounds and the sample length to cursor units, 256 per index.
		int loopStartPos = loopStart * -1176579207 << 8;
		int loopEndPos = loopEnd * 461169589 << 8;
		int sourceLimit = ((SoundSample) source).getDataLength() << 8;
		int loopLength = loopEndPos - loopStartPos;
		if (loopLength <= 0)
			loopCount = 0;
		// Out-of-range start positions are either clamped or end the stream, depending on the
		// rate's direction.
		if (cursor * -1780334635 < 0) {
			if (rate * -270272405 <= 0) {
				cancelRamp(1264747841);
				unlink(-785834634);
				return;
			}
			cursor = 0;
		}
		if (-1780334635 * cursor >= sourceLimit) {
			if (-270272405 * rate >= 0) {
				cancelRamp(1264747841);
				unlink(-1822437957);
				return;
			}
			cursor = (sourceLimit - 1) * -1616182915;
		}
		cursor += -1616182915 * (count * (rate * -270272405));
		// Endless loop branch: bounce when looping is set, otherwise wrap by modulo.
		if (998474485 * loopCount < 0) {
			if (looping) {
				if (-270272405 * rate < 0) {
					if (-1780334635 * cursor >= loopStartPos)
						return;
					cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - -1780334635 * cursor);
					rate = -(1 * rate);
				}
				while (-1780334635 * cursor >= loopEndPos) {
					cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
					rate = -(rate * 1);
					if (cursor * -1780334635 >= loopStartPos)
						return;
					cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - cursor * -1780334635);
					rate = -(rate * 1);
				}
			} else if (-270272405 * rate < 0) {
				if (cursor * -1780334635 < loopStartPos)
					cursor = -1616182915 * (loopEndPos - 1 - (loopEndPos - 1 - -1780334635 * cursor) % loopLength);
			} else if (cursor * -1780334635 >= loopEndPos)
				cursor = (loopStartPos + (-1780334635 * cursor - loopStartPos) % loopLength) * -1616182915;
		} else if (998474485 * loopCount <= 0) {
			if (-270272405 * rate < 0) {
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(285480115);
				}
			} else if (-1780334635 * cursor >= sourceLimit) {
				cursor = sourceLimit * -1616182915;
				cancelRamp(1264747841);
				unlink(147172713);
			}
		} else if (looping) {
			if (-270272405 * rate < 0) {
				if (-1780334635 * cursor >= loopStartPos)
					return;
				cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - cursor * -1780334635);
				rate = -(rate * 1);
				if ((loopCount -= 285317469) * 998474485 == 0) {
					if (-270272405 * rate < 0) {
						if (cursor * -1780334635 < 0) {
							cursor = 1616182915;
							cancelRamp(1264747841);
							unlink(285480115);
						}
					} else if (-1780334635 * cursor >= sourceLimit) {
						cursor = sourceLimit * -1616182915;
						cancelRamp(1264747841);
						unlink(147172713);
					}
					return;
				}
			}
			for (;;) {
				if (cursor * -1780334635 < loopEndPos)
					return;
				cursor = -1616182915 * (loopEndPos + loopEndPos - 1 - cursor * -1780334635);
				rate = -(rate * 1);
				if ((loopCount -= 285317469) * 998474485 == 0)
					break;
				if (-1780334635 * cursor >= loopStartPos)
					return;
				cursor = (loopStartPos + loopStartPos - 1 - -1780334635 * cursor) * -1616182915;
				rate = -(1 * rate);
				if ((loopCount -= 285317469) * 998474485 == 0)
					break;
			}
			if (-270272405 * rate < 0) {
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(285480115);
				}
			} else if (-1780334635 * cursor >= sourceLimit) {
				cursor = sourceLimit * -1616182915;
				cancelRamp(1264747841);
				unlink(147172713);
			}
		} else if (-270272405 * rate < 0) {
			if (cursor * -1780334635 < loopStartPos) {
				int stepsToEnd = (loopEndPos - 1 - -1780334635 * cursor) / loopLength;
				if (stepsToEnd < 998474485 * loopCount) {
					cursor += -1616182915 * (loopLength * stepsToEnd);
					loopCount -= stepsToEnd * 285317469;
				} else {
					cursor += loopCount * 998474485 * loopLength * -1616182915;
					loopCount = 0;
					if (-270272405 * rate < 0) {
						if (cursor * -1780334635 < 0) {
							cursor = 1616182915;
							cancelRamp(1264747841);
							unlink(285480115);
						}
					} else if (-1780334635 * cursor >= sourceLimit) {
						cursor = sourceLimit * -1616182915;
						cancelRamp(1264747841);
						unlink(147172713);
					}
				}
			}
		} else if (-1780334635 * cursor >= loopEndPos) {
			int stepsToStart = (cursor * -1780334635 - loopStartPos) / loopLength;
			if (stepsToStart < loopCount * 998474485) {
				cursor -= -1616182915 * (loopLength * stepsToStart);
				loopCount -= 285317469 * stepsToStart;
			} else {
				cursor -= -1616182915 * (998474485 * loopCount * loopLength);
				loopCount = 0;
				if (-270272405 * rate < 0) {
					if (cursor * -1780334635 < 0) {
						cursor = 1616182915;
						cancelRamp(1264747841);
						unlink(285480115);
					}
				} else if (-1780334635 * cursor >= sourceLimit) {
					cursor = sourceLimit * -1616182915;
					cancelRamp(1264747841);
					unlink(147172713);
				}
			}
		}
	}

	/**
	 * Uses the same clamp to -1 .. getDataLength() << 8 as setPlayPosition.
	 */
	public final synchronized void setReadPosition(int position) {
		int limit = ((SoundSample) source).getDataLength() << 8;
		if (position < -1) {
			position = -1;
		}
		if (position > limit) {
			position = limit;
		}
		cursor = -1616182915 * position;
	}

	@Override
	final AudioStream getSibling() {
		return null;
	}

	/**
	 * Ramps to a new target over duration steps; duration 0 snaps through setSegment instead.
	 */
	public final synchronized void slideTowardPoint(int duration, int position, int targetEnd) {
		if (duration == 0) {
			setSegment(position, targetEnd, -1808430826);
		} else {
			int targetGreen = computeGain(position, targetEnd);
			int targetBlue = SqrtScaler.scaleBySqrt(position, targetEnd, 1080798540);
			// When green and blue already equal what the new target gives, only remainingSteps is
			// cleared.
			if (targetGreen == green * 644103143 && -1258939089 * blue == targetBlue) {
				remainingSteps = 0;
			} else {
				// maxStep ends as the largest absolute change among the three levels, and capping
				// duration there keeps that change at 1 or more per step. Example: red 0 to 256,
				// green 100 to 300, blue 100 to 50 and duration 1000 give 256 steps, with redStep
				// 1, greenStep 200/256 = 0 and blueStep -50/256 = 0.
				int maxStep = position - red * 906129473;
				if (906129473 * red - position > maxStep)
					maxStep = 906129473 * red - position;
				if (targetGreen - 644103143 * green > maxStep)
					maxStep = targetGreen - 644103143 * green;
				if (644103143 * green - targetGreen > maxStep)
					maxStep = 644103143 * green - targetGreen;
				if (targetBlue - -1258939089 * blue > maxStep)
					maxStep = targetBlue - -1258939089 * blue;
				if (-1258939089 * blue - targetBlue > maxStep)
					maxStep = -1258939089 * blue - targetBlue;
				if (duration > maxStep)
					duration = maxStep;
				remainingSteps = -983404959 * duration;
				segmentStart = 1376507369 * position;
				endOffset = -1320328759 * targetEnd;
				// Steps that integer division truncates still end at their targets, because the
				// advance methods call refreshTargets when the ramp finishes.
				redStep = 1761833701 * ((position - red * 906129473) / duration);
				greenStep = (targetGreen - green * 644103143) / duration * 901556575;
				blueStep = -516696947 * ((targetBlue - -1258939089 * blue) / duration);
			}
		}
	}

	@Override
	final AudioStream getClone() {
		return null;
	}

	/**
	 * Sets the speed but keeps the direction. With rate -300, magnitude 400 stores -400; with rate
	 * 0 or above, it stores 400.
	 */
	public final synchronized void setRateAbs(int magnitude, int unused) {
		if (-270272405 * rate < 0) {
			rate = -1347357629 * -magnitude;
		} else {
			rate = magnitude * -1347357629;
		}
	}

	/**
	 * Absolute value of rate. Integer.MIN_VALUE stays negative under Java negation.
	 */
	public final synchronized int getRateMagnitude(byte unused) {
		return rate * -270272405 < 0 ? -(-270272405 * rate) : rate * -270272405;
	}

	/**
	 * Same as getSegmentStart: the sentinel reads as 0.
	 */
	public final synchronized int getStartOffset() {
		return Integer.MIN_VALUE == segmentStart * 330191449 ? 0 : 330191449 * segmentStart;
	}

	@Override
	final int getFormat() {
		if (segmentStart * 330191449 == 0 && 1406055841 * remainingSteps == 0)
			return 0;
		return 1;
	}

	@Override
	final int getVolumeFloor() {
		int volume = -1576578877 * red >> 6;
		// Branchless absolute value, the same trick applyRateSign uses.
		volume = (volume ^ volume >> 31) + (volume >>> 31);
		if (998474485 * loopCount == 0)
			volume -= volume * (-1780334635 * cursor) / (((SoundSample) source).getDataLength() << 8);
		else if (998474485 * loopCount >= 0)
			volume -= loopStart * -1176579207 * volume / ((SoundSample) source).getDataLength();
		return volume > 255 ? 255 : volume;
	}

	/**
	 * Stores the count as given. See loopCount for what each sign means.
	 */
	public final synchronized void setLoopCounter(int count) {
		loopCount = 285317469 * count;
	}

	@Override
	final AudioStream getTail() {
		return null;
	}

	@Override
	final AudioStream getNextStream2() {
		return null;
	}

	/**
	 * Scales volume by the square root of (16384 - attenuation) / 8192, rounding by adding 0.5
	 * before the cast; negative attenuation returns volume unchanged. Attenuation 8192 keeps
	 * volume, 0 gives volume 100 -> (int)(141.42 + 0.5) = 141, and 16384 gives 0. Above 16384 the
	 * root is NaN, which the int cast turns into 0.
	 */
	static final int computeGain(int volume, int attenuation) {
		if (attenuation < 0)
			return volume;
		return (int) (volume * Math.sqrt((16384 - attenuation) * 0.0001220703125) + 0.5);
	}

	/**
	 * Same as refreshTargets except for the last argument passed to scaleBySqrt.
	 */
	final void refreshTargetA() {
		red = -426091495 * segmentStart;
		green = computeGain(segmentStart * 330191449, endOffset * 1873447033)
				* -2087540777;
		blue = SqrtScaler.scaleBySqrt(segmentStart * 330191449, endOffset * 1873447033, -1409164666) * 2031372751;
	}

	/**
	 * Same as refreshTargets except for the last argument passed to scaleBySqrt.
	 */
	final void refreshTargetB() {
		red = -426091495 * segmentStart;
		green = computeGain(segmentStart * 330191449, endOffset * 1873447033)
				* -2087540777;
		blue = SqrtScaler.scaleBySqrt(segmentStart * 330191449, endOffset * 1873447033, -1850960704) * 2031372751;
	}

	/**
	 * Same as refreshTargets except for the last argument passed to scaleBySqrt.
	 */
	final void refreshTargetC() {
		red = -426091495 * segmentStart;
		green = computeGain(segmentStart * 330191449, endOffset * 1873447033)
				* -2087540777;
		blue = SqrtScaler.scaleBySqrt(segmentStart * 330191449, endOffset * 1873447033, -1577726888) * 2031372751;
	}

	/**
	 * Sets up unit steps toward the current targets, one unit per step for each level that
	 * differs. Returns true only when a finished fade has just cleared the levels and called
	 * unlink.
	 */
	final boolean stepTowardTargets(byte unused) {
		int targetRed = 330191449 * segmentStart;
		int targetBlue;
		int targetGreen;
		// A sentinel target means fade, so all three targets become 0.
		if (targetRed == Integer.MIN_VALUE) {
			targetBlue = 0;
			targetGreen = 0;
			targetRed = 0;
		} else {
			targetGreen = computeGain(targetRed, 1873447033 * endOffset);
			targetBlue = SqrtScaler.scaleBySqrt(targetRed, endOffset * 1873447033, -1761626745);
		}
		// At the target, a fade finishes by clearing the levels and calling unlink. Otherwise the
		// levels are resynced and false is returned.
		if (red * 906129473 == targetRed && green * 644103143 == targetGreen && targetBlue == blue * -1258939089) {
			if (Integer.MIN_VALUE == segmentStart * 330191449) {
				segmentStart = 0;
				blue = 0;
				green = 0;
				red = 0;
				unlink(1360465282);
				return true;
			}
			refreshTargets(-1357995786);
			return false;
		}
		// 1761833701, 901556575 and -516696947 are +1 under the multipliers the slides use for
		// redStep, greenStep and blueStep; their negations are -1.
		if (906129473 * red < targetRed) {
			redStep = 1761833701;
			// Red's distance sets remainingSteps. The green and blue checks replace it when it is
			// 0 or larger than their own distance. Example: red 10 to 13 and green 50 to 48 give
			// redStep +1, greenStep -1 and 2 steps.
			remainingSteps = -983404959 * (targetRed - 906129473 * red);
		} else if (906129473 * red > targetRed) {
			redStep = -1761833701;
			remainingSteps = -983404959 * (red * 906129473 - targetRed);
		} else
			redStep = 0;
		if (644103143 * green < targetGreen) {
			greenStep = 901556575;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > targetGreen - green * 644103143)
				remainingSteps = -983404959 * (targetGreen - green * 644103143);
		} else if (green * 644103143 > targetGreen) {
			greenStep = -901556575;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > 644103143 * green - targetGreen)
				remainingSteps = -983404959 * (green * 644103143 - targetGreen);
		} else
			greenStep = 0;
		if (-1258939089 * blue < targetBlue) {
			blueStep = -516696947;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > targetBlue - -1258939089 * blue)
				remainingSteps = -983404959 * (targetBlue - -1258939089 * blue);
		} else if (-1258939089 * blue > targetBlue) {
			blueStep = 516696947;
			if (1406055841 * remainingSteps == 0 || 1406055841 * remainingSteps > -1258939089 * blue - targetBlue)
				remainingSteps = (-1258939089 * blue - targetBlue) * -983404959;
		} else
			blueStep = 0;
		return false;
	}

	@Override
	public final synchronized void skipFrames(int count) {
		// Ramp step: it finishes and snaps, or it moves every level by count increments.
		if (remainingSteps * 1406055841 > 0) {
			if (count >= remainingSteps * 1406055841) {
				if (Integer.MIN_VALUE == segmentStart * 330191449) {
					segmentStart = 0;
					blue = 0;
					green = 0;
					red = 0;
					unlink(-955474851);
					count = 1406055841 * remainingSteps;
				}
				remainingSteps = 0;
				refreshTargets(-666953195);
			} else {
				red += redStep * 578812653 * count * 1211211713;
				green += greenStep * -2002128225 * count * -2087540777;
				blue += 2031372751 * (-553120187 * blueStep * count);
				remainingSteps -= count * -983404959;
			}
		}
		int loopStartPos = loopStart * -1176579207 << 8;
		int loopEndPos = loopEnd * 461169589 << 8;
		// Sample end in cursor units. A 1000-index sample gives 256000.
		int sourceLimit = ((SoundSample) source).getDataLength() << 8;
		int loopLength = loopEndPos - loopStartPos;
		if (loopLength <= 0)
			loopCount = 0;
		if (cursor * -1780334635 < 0) {
			if (rate * -270272405 <= 0) {
				cancelRamp(1264747841);
				unlink(1334539588);
				return;
			}
			cursor = 0;
		}
		if (-1780334635 * cursor >= sourceLimit) {
			if (-270272405 * rate >= 0) {
				cancelRamp(1264747841);
				unlink(199725260);
				return;
			}
			cursor = (sourceLimit - 1) * -1616182915;
		}
		cursor += -1616182915 * (count * (rate * -270272405));
		// Infinite looping, with no pass counting.
		if (998474485 * loopCount < 0) {
			if (looping) {
				if (-270272405 * rate < 0) {
					if (-1780334635 * cursor >= loopStartPos)
						return;
					cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - -1780334635 * cursor);
					rate = -(1 * rate);
				}
				while (-1780334635 * cursor >= loopEndPos) {
					cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
					rate = -(rate * 1);
					if (cursor * -1780334635 >= loopStartPos)
						return;
					cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - cursor * -1780334635);
					rate = -(rate * 1);
				}
			} else if (-270272405 * rate < 0) {
				if (cursor * -1780334635 < loopStartPos)
					cursor = -1616182915 * (loopEndPos - 1 - (loopEndPos - 1 - -1780334635 * cursor) % loopLength);
			} else if (cursor * -1780334635 >= loopEndPos)
				cursor = (loopStartPos + (-1780334635 * cursor - loopStartPos) % loopLength) * -1616182915;
		} else if (998474485 * loopCount <= 0) {
			if (-270272405 * rate < 0) {
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(-1119822841);
				}
			} else if (-1780334635 * cursor >= sourceLimit) {
				cursor = sourceLimit * -1616182915;
				cancelRamp(1264747841);
				unlink(-2064640996);
			}
		} else if (looping) {
			if (-270272405 * rate < 0) {
				if (-1780334635 * cursor >= loopStartPos)
					return;
				cursor = -1616182915 * (loopStartPos + loopStartPos - 1 - cursor * -1780334635);
				rate = -(rate * 1);
				if ((loopCount -= 285317469) * 998474485 == 0) {
					if (-270272405 * rate < 0) {
						if (cursor * -1780334635 < 0) {
							cursor = 1616182915;
							cancelRamp(1264747841);
							unlink(-1119822841);
						}
					} else if (-1780334635 * cursor >= sourceLimit) {
						cursor = sourceLimit * -1616182915;
						cancelRamp(1264747841);
						unlink(-2064640996);
					}
					return;
				}
			}
			for (;;) {
				if (cursor * -1780334635 < loopEndPos)
					return;
				cursor = -1616182915 * (loopEndPos + loopEndPos - 1 - cursor * -1780334635);
				rate = -(rate * 1);
				if ((loopCount -= 285317469) * 998474485 == 0)
					break;
				if (-1780334635 * cursor >= loopStartPos)
					return;
				cursor = (loopStartPos + loopStartPos - 1 - -1780334635 * cursor) * -1616182915;
				rate = -(1 * rate);
				if ((loopCount -= 285317469) * 998474485 == 0)
					break;
			}
			if (-270272405 * rate < 0) {
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(-1119822841);
				}
			} else if (-1780334635 * cursor >= sourceLimit) {
				cursor = sourceLimit * -1616182915;
				cancelRamp(1264747841);
				unlink(-2064640996);
			}
		} else if (-270272405 * rate < 0) {
			if (cursor * -1780334635 < loopStartPos) {
				int stepsToEnd = (loopEndPos - 1 - -1780334635 * cursor) / loopLength;
				if (stepsToEnd < 998474485 * loopCount) {
					cursor += -1616182915 * (loopLength * stepsToEnd);
					loopCount -= stepsToEnd * 285317469;
				} else {
					cursor += loopCount * 998474485 * loopLength * -1616182915;
					loopCount = 0;
					if (-270272405 * rate < 0) {
						if (cursor * -1780334635 < 0) {
							cursor = 1616182915;
							cancelRamp(1264747841);
							unlink(-1119822841);
						}
					} else if (-1780334635 * cursor >= sourceLimit) {
						cursor = sourceLimit * -1616182915;
						cancelRamp(1264747841);
						unlink(-2064640996);
					}
				}
			}
		} else if (-1780334635 * cursor >= loopEndPos) {
			int stepsToStart = (cursor * -1780334635 - loopStartPos) / loopLength;
			if (stepsToStart < loopCount * 998474485) {
				cursor -= -1616182915 * (loopLength * stepsToStart);
				loopCount -= 285317469 * stepsToStart;
			} else {
				cursor -= -1616182915 * (998474485 * loopCount * loopLength);
				loopCount = 0;
				if (-270272405 * rate < 0) {
					if (cursor * -1780334635 < 0) {
						cursor = 1616182915;
						cancelRamp(1264747841);
						unlink(-1119822841);
					}
				} else if (-1780334635 * cursor >= sourceLimit) {
					cursor = sourceLimit * -1616182915;
					cancelRamp(1264747841);
					unlink(-2064640996);
				}
			}
		}
	}

	@Override
	final int getVolumeCap() {
		int volume = -1576578877 * red >> 6;
		volume = (volume ^ volume >> 31) + (volume >>> 31);
		if (998474485 * loopCount == 0)
			volume -= volume * (-1780334635 * cursor) / (((SoundSample) source).getDataLength() << 8);
		else if (998474485 * loopCount >= 0)
			volume -= loopStart * -1176579207 * volume / ((SoundSample) source).getDataLength();
		return volume > 255 ? 255 : volume;
	}

	/**
	 * Stops a ramp where it stands and snaps the levels to the targets. A pending fade sentinel is
	 * first turned into a 0 target, so refreshTargets never reads the sentinel and unlink is not
	 * called.
	 */
	final void cancelSlide() {
		if (remainingSteps * 1406055841 != 0) {
			if (Integer.MIN_VALUE == segmentStart * 330191449)
				segmentStart = 0;
			remainingSteps = 0;
			refreshTargets(-1420533151);
		}
	}

	/**
	 * Same as refreshTargets except for the last argument passed to scaleBySqrt.
	 */
	final void refreshTargetD() {
		red = -426091495 * segmentStart;
		green = computeGain(segmentStart * 330191449, endOffset * 1873447033)
				* -2087540777;
		blue = SqrtScaler.scaleBySqrt(segmentStart * 330191449, endOffset * 1873447033, -1434465120) * 2031372751;
	}

	/**
	 * Stores position unscaled and keeps the end, like seekExact.
	 */
	final synchronized void seekStart(int position) {
		setSegment(position, getSegmentEnd((byte) 8), -536622422);
	}

	/**
	 * Stores position unscaled and keeps the end, like seekExact.
	 */
	final synchronized void seekBegin(int position) {
		setSegment(position, getSegmentEnd((byte) 8), -982998666);
	}

	/**
	 * Same sizing and step rules as slideTowardPoint.
	 */
	public final synchronized void glideToPoint(int duration, int position, int end) {
		if (duration == 0)
			setSegment(position, end, 568564073);
		else {
			int targetGreen = computeGain(position, end);
			int targetBlue = SqrtScaler.scaleBySqrt(position, end, 1902204566);
			if (targetGreen == green * 644103143 && -1258939089 * blue == targetBlue)
				remainingSteps = 0;
			else {
				int maxStep = position - red * 906129473;
				if (906129473 * red - position > maxStep)
					maxStep = 906129473 * red - position;
				if (targetGreen - 644103143 * green > maxStep)
					maxStep = targetGreen - 644103143 * green;
				if (644103143 * green - targetGreen > maxStep)
					maxStep = 644103143 * green - targetGreen;
				if (targetBlue - -1258939089 * blue > maxStep)
					maxStep = targetBlue - -1258939089 * blue;
				if (-1258939089 * blue - targetBlue > maxStep)
					maxStep = -1258939089 * blue - targetBlue;
				if (duration > maxStep)
					duration = maxStep;
				remainingSteps = -983404959 * duration;
				segmentStart = 1376507369 * position;
				endOffset = -1320328759 * end;
				redStep = 1761833701 * ((position - red * 906129473) / duration);
				greenStep = (targetGreen - green * 644103143) / duration * 901556575;
				blueStep = -516696947 * ((targetBlue - -1258939089 * blue) / duration);
			}
		}
	}

	/**
	 * Same as setEnd: keeps the start, or uses 0 when a fade is pending.
	 */
	public final synchronized void setEndPosition(int end) {
		setSegment(getSegmentStart((byte) 22), end, -56361705);
	}

	/**
	 * Same result as getRateMagnitude.
	 */
	public final synchronized int getRateAbsolute() {
		return rate * -270272405 < 0 ? -(-270272405 * rate) : rate * -270272405;
	}

	/**
	 * Same as setEnd.
	 */
	public final synchronized void setEndMarker(int end) {
		setSegment(getSegmentStart((byte) 77), end, 186936873);
	}

	@Override
	final AudioStream getNextLink() {
		return null;
	}

	/**
	 * Same as getSegmentStart.
	 */
	public final synchronized int getFirstOffset() {
		return Integer.MIN_VALUE == segmentStart * 330191449 ? 0 : 330191449 * segmentStart;
	}

	/**
	 * Same as getSegmentStart.
	 */
	public final synchronized int getBaseOffset() {
		return Integer.MIN_VALUE == segmentStart * 330191449 ? 0 : 330191449 * segmentStart;
	}

	@Override
	final int getDefaultVolume() {
		int volume = -1576578877 * red >> 6;
		volume = (volume ^ volume >> 31) + (volume >>> 31);
		if (998474485 * loopCount == 0)
			volume -= volume * (-1780334635 * cursor) / (((SoundSample) source).getDataLength() << 8);
		else if (998474485 * loopCount >= 0)
			volume -= loopStart * -1176579207 * volume / ((SoundSample) source).getDataLength();
		return volume > 255 ? 255 : volume;
	}

	/**
	 * Same as getSegmentStart.
	 */
	public final synchronized int getOriginOffset() {
		return Integer.MIN_VALUE == segmentStart * 330191449 ? 0 : 330191449 * segmentStart;
	}

	/**
	 * Same as getSegmentEnd: any negative end reads as -1.
	 */
	public final synchronized int getEndPosition() {
		return endOffset * 1873447033 < 0 ? -1 : endOffset * 1873447033;
	}

	/**
	 * Same as applyRateSign: keeps the speed and sets the direction from reverse.
	 */
	public final synchronized void updateRate(boolean reverse) {
		rate = ((-270272405 * rate >>> 31) + (-270272405 * rate ^ -270272405 * rate >> 31)) * -1347357629;
		if (reverse) {
			rate = -(1 * rate);
		}
	}

	/**
	 * Same as setRateAbs.
	 */
	public final synchronized void setRateDirected(int magnitude) {
		if (-270272405 * rate < 0)
			rate = -1347357629 * -magnitude;
		else
			rate = magnitude * -1347357629;
	}

	/**
	 * Same as applyRateSign.
	 */
	public final synchronized void refreshRate(boolean reverse) {
		rate = ((-270272405 * rate >>> 31) + (-270272405 * rate ^ -270272405 * rate >> 31)) * -1347357629;
		if (reverse) {
			rate = -(1 * rate);
		}
	}

	/**
	 * Same as getSegmentEnd.
	 */
	public final synchronized int getEndIndex() {
		return endOffset * 1873447033 < 0 ? -1 : endOffset * 1873447033;
	}

	/**
	 * Same test as isPositionUnset.
	 */
	public final synchronized boolean isPositionOutOfRange() {
		if (cursor * -1780334635 >= 0 && cursor * -1780334635 < ((SoundSample) source).getDataLength() << 8)
			return false;
		return true;
	}

	/**
	 * Same test as isPositionUnset.
	 */
	public final synchronized boolean isCursorOutOfRange() {
		if (cursor * -1780334635 >= 0 && cursor * -1780334635 < ((SoundSample) source).getDataLength() << 8)
			return false;
		return true;
	}

	/**
	 * Clamps like setPlayPosition: for a 1000-index sample, 300000 becomes 256000 and -5 becomes
	 * -1.
	 */
	public final synchronized void setCursor(int position) {
		int limit = ((SoundSample) source).getDataLength() << 8;
		if (position < -1) {
			position = -1;
		}
		if (position > limit) {
			position = limit;
		}
		cursor = -1616182915 * position;
	}

	/**
	 * Snaps the levels to the values derived from segmentStart and endOffset, with no ramp. It
	 * reads segmentStart as is, so the sentinel must be replaced first, as cancelRamp and the
	 * advance methods do.
	 */
	final void refreshTargets(int unused) {
		red = -426091495 * segmentStart;
		green = computeGain(segmentStart * 330191449, endOffset * 1873447033)
				* -2087540777;
		blue = SqrtScaler.scaleBySqrt(segmentStart * 330191449, endOffset * 1873447033, 1087621773) * 2031372751;
	}

	/**
	 * Uses the same clamp as setPlayPosition.
	 */
	public final synchronized void setHeadPosition(int position) {
		int limit = ((SoundSample) source).getDataLength() << 8;
		if (position < -1) {
			position = -1;
		}
		if (position > limit) {
			position = limit;
		}
		cursor = -1616182915 * position;
	}

	/**
	 * Same as setLoopCounter.
	 */
	public final synchronized void setLoopTotal(int count) {
		loopCount = 285317469 * count;
	}

	/**
	 * Same fade-out as beginSlide, including the cap on duration and the sentinel that leads to
	 * unlink.
	 */
	public final synchronized void queueSlide(int duration) {
		if (duration == 0) {
			seekExact(0, (byte) -90);
			unlink(-61730343);
		} else if (644103143 * green == 0 && -1258939089 * blue == 0) {
			remainingSteps = 0;
			segmentStart = 0;
			red = 0;
			unlink(1091404230);
		} else {
			int maxSteps = -(906129473 * red);
			if (red * 906129473 > maxSteps)
				maxSteps = red * 906129473;
			if (-(green * 644103143) > maxSteps)
				maxSteps = -(green * 644103143);
			if (green * 644103143 > maxSteps)
				maxSteps = green * 644103143;
			if (-(blue * -1258939089) > maxSteps)
				maxSteps = -(-1258939089 * blue);
			if (-1258939089 * blue > maxSteps)
				maxSteps = -1258939089 * blue;
			if (duration > maxSteps)
				duration = maxSteps;
			remainingSteps = -983404959 * duration;
			segmentStart = Integer.MIN_VALUE;
			redStep = 1761833701 * (-(red * 906129473) / duration);
			greenStep = 901556575 * (-(644103143 * green) / duration);
			blueStep = -516696947 * (-(-1258939089 * blue) / duration);
		}
	}

	/**
	 * Same fade-out as beginSlide.
	 */
	public final synchronized void armSlide(int duration) {
		if (duration == 0) {
			seekExact(0, (byte) -126);
			unlink(-1857272220);
		} else if (644103143 * green == 0 && -1258939089 * blue == 0) {
			remainingSteps = 0;
			segmentStart = 0;
			red = 0;
			unlink(-1794438357);
		} else {
			int maxSteps = -(906129473 * red);
			if (red * 906129473 > maxSteps)
				maxSteps = red * 906129473;
			if (-(green * 644103143) > maxSteps)
				maxSteps = -(green * 644103143);
			if (green * 644103143 > maxSteps)
				maxSteps = green * 644103143;
			if (-(blue * -1258939089) > maxSteps)
				maxSteps = -(-1258939089 * blue);
			if (-1258939089 * blue > maxSteps)
				maxSteps = -1258939089 * blue;
			if (duration > maxSteps)
				duration = maxSteps;
			remainingSteps = -983404959 * duration;
			segmentStart = Integer.MIN_VALUE;
			redStep = 1761833701 * (-(red * 906129473) / duration);
			greenStep = 901556575 * (-(644103143 * green) / duration);
			blueStep = -516696947 * (-(-1258939089 * blue) / duration);
		}
	}

	/**
	 * Same as cancelSlide.
	 */
	final void cancelMotion() {
		if (remainingSteps * 1406055841 != 0) {
			if (Integer.MIN_VALUE == segmentStart * 330191449)
				segmentStart = 0;
			remainingSteps = 0;
			refreshTargets(-922919680);
		}
	}

	/**
	 * Same as setRangeAt: slides toward position and keeps the current end.
	 */
	public final synchronized void setRangeTo(int duration, int position, int unused) {
		slideToPoint(duration, position, getSegmentEnd((byte) 8), -695086281);
	}

	/**
	 * Same sizing and step rules as slideTowardPoint.
	 */
	public final synchronized void fadeToPoint(int duration, int position, int end) {
		if (duration == 0)
			setSegment(position, end, -671835736);
		else {
			int targetGreen = computeGain(position, end);
			int targetBlue = SqrtScaler.scaleBySqrt(position, end, -546340229);
			if (targetGreen == green * 644103143 && -1258939089 * blue == targetBlue)
				remainingSteps = 0;
			else {
				int maxStep = position - red * 906129473;
				if (906129473 * red - position > maxStep)
					maxStep = 906129473 * red - position;
				if (targetGreen - 644103143 * green > maxStep)
					maxStep = targetGreen - 644103143 * green;
				if (644103143 * green - targetGreen > maxStep)
					maxStep = 644103143 * green - targetGreen;
				if (targetBlue - -1258939089 * blue > maxStep)
					maxStep = targetBlue - -1258939089 * blue;
				if (-1258939089 * blue - targetBlue > maxStep)
					maxStep = -1258939089 * blue - targetBlue;
				if (duration > maxStep)
					duration = maxStep;
				remainingSteps = -983404959 * duration;
				segmentStart = 1376507369 * position;
				endOffset = -1320328759 * end;
				redStep = 1761833701 * ((position - red * 906129473) / duration);
				greenStep = (targetGreen - green * 644103143) / duration * 901556575;
				blueStep = -516696947 * ((targetBlue - -1258939089 * blue) / duration);
			}
		}
	}

	/**
	 * Same as cancelSlide. The advance methods call it before unlink whenever playback runs off
	 * the sample.
	 */
	final void cancelRamp(int unused) {
		if (remainingSteps * 1406055841 != 0) {
			if (Integer.MIN_VALUE == segmentStart * 330191449)
				segmentStart = 0;
			remainingSteps = 0;
			refreshTargets(1818210125);
		}
	}

	/**
	 * Every field starts at its default. Zero encodes to zero, so levels, rate, cursor and
	 * loopCount all read as 0.
	 */
	SampleStream() {
	}

	/**
	 * Same as setSegment: stores the targets and snaps the levels immediately.
	 */
	final synchronized void resetSegment(int start, int end) {
		segmentStart = start * 1376507369;
		endOffset = end * -1320328759;
		remainingSteps = 0;
		refreshTargets(1395811564);
	}

	/**
	 * Same as setRateAbs.
	 */
	public final synchronized void setRateSign(int magnitude) {
		if (-270272405 * rate < 0)
			rate = -1347357629 * -magnitude;
		else
			rate = magnitude * -1347357629;
	}

	/**
	 * Same as setRateAbs.
	 */
	public final synchronized void setRateSigned(int magnitude) {
		if (-270272405 * rate < 0)
			rate = -1347357629 * -magnitude;
		else
			rate = magnitude * -1347357629;
	}

	/**
	 * Same result as getRateMagnitude.
	 */
	public final synchronized int getRateValue() {
		return rate * -270272405 < 0 ? -(-270272405 * rate) : rate * -270272405;
	}

	/**
	 * Same sizing and step rules as slideTowardPoint. setRangeAt and setRangeTo call it with the
	 * current end.
	 */
	public final synchronized void slideToPoint(int duration, int position, int end, int unused) {
		if (duration == 0)
			setSegment(position, end, 1254796567);
		else {
			int targetGreen = computeGain(position, end);
			int targetBlue = SqrtScaler.scaleBySqrt(position, end, 1229153771);
			if (targetGreen == green * 644103143 && -1258939089 * blue == targetBlue)
				remainingSteps = 0;
			else {
				int maxStep = position - red * 906129473;
				if (906129473 * red - position > maxStep)
					maxStep = 906129473 * red - position;
				if (targetGreen - 644103143 * green > maxStep)
					maxStep = targetGreen - 644103143 * green;
				if (644103143 * green - targetGreen > maxStep)
					maxStep = 644103143 * green - targetGreen;
				if (targetBlue - -1258939089 * blue > maxStep)
					maxStep = targetBlue - -1258939089 * blue;
				if (-1258939089 * blue - targetBlue > maxStep)
					maxStep = -1258939089 * blue - targetBlue;
				if (duration > maxStep)
					duration = maxStep;
				remainingSteps = -983404959 * duration;
				segmentStart = 1376507369 * position;
				endOffset = -1320328759 * end;
				redStep = 1761833701 * ((position - red * 906129473) / duration);
				greenStep = (targetGreen - green * 644103143) / duration * 901556575;
				blueStep = -516696947 * ((targetBlue - -1258939089 * blue) / duration);
			}
		}
	}

	/**
	 * Same as stepTowardTargets, but the local names are swapped. targetBlue holds computeGain's
	 * result and is compared with green; targetGreen holds scaleBySqrt's result and is compared
	 * with blue. Each level therefore still heads to the same value.
	 */
	final boolean stepTowardPoint() {
		int targetRed = 330191449 * segmentStart;
		int targetGreen;
		int targetBlue;
		if (targetRed == Integer.MIN_VALUE) {
			targetGreen = 0;
			targetBlue = 0;
			targetRed = 0;
		} else {
			targetBlue = computeGain(targetRed, 1873447033 * endOffset);
			targetGreen = SqrtScaler.scaleBySqrt(targetRed, endOffset * 1873447033, -680177287);
		}
		if (red * 906129473 == targetRed && green * 644103143 == targetBlue && targetGreen == blue * -1258939089) {
			if (Integer.MIN_VALUE == segmentStart * 330191449) {
				segmentStart = 0;
				blue = 0;
				green = 0;
				red = 0;
				unlink(-1662353435);
				return true;
			}
			refreshTargets(209487338);
			return false;
		}
		if (906129473 * red < targetRed) {
			redStep = 1761833701;
			remainingSteps = -983404959 * (targetRed - 906129473 * red);
		} else if (906129473 * red > targetRed) {
			redStep = -1761833701;
			remainingSteps = -983404959 * (red * 906129473 - targetRed);
		} else
			redStep = 0;
		if (644103143 * green < targetBlue) {
			greenStep = 901556575;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > targetBlue - green * 644103143)
				remainingSteps = -983404959 * (targetBlue - green * 644103143);
		} else if (green * 644103143 > targetBlue) {
			greenStep = -901556575;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > 644103143 * green - targetBlue)
				remainingSteps = -983404959 * (green * 644103143 - targetBlue);
		} else
			greenStep = 0;
		if (-1258939089 * blue < targetGreen) {
			blueStep = -516696947;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > targetGreen - -1258939089 * blue)
				remainingSteps = -983404959 * (targetGreen - -1258939089 * blue);
		} else if (-1258939089 * blue > targetGreen) {
			blueStep = 516696947;
			if (1406055841 * remainingSteps == 0 || 1406055841 * remainingSteps > -1258939089 * blue - targetGreen)
				remainingSteps = (-1258939089 * blue - targetGreen) * -983404959;
		} else
			blueStep = 0;
		return false;
	}

	/**
	 * Same as stepTowardTargets except for the last argument passed to scaleBySqrt.
	 */
	final boolean stepTowardGoal() {
		int targetRed = 330191449 * segmentStart;
		int targetBlue;
		int targetGreen;
		if (targetRed == Integer.MIN_VALUE) {
			targetBlue = 0;
			targetGreen = 0;
			targetRed = 0;
		} else {
			targetGreen = computeGain(targetRed, 1873447033 * endOffset);
			targetBlue = SqrtScaler.scaleBySqrt(targetRed, endOffset * 1873447033, 1849440285);
		}
		if (red * 906129473 == targetRed && green * 644103143 == targetGreen && targetBlue == blue * -1258939089) {
			if (Integer.MIN_VALUE == segmentStart * 330191449) {
				segmentStart = 0;
				blue = 0;
				green = 0;
				red = 0;
				unlink(423791906);
				return true;
			}
			refreshTargets(299044783);
			return false;
		}
		if (906129473 * red < targetRed) {
			redStep = 1761833701;
			remainingSteps = -983404959 * (targetRed - 906129473 * red);
		} else if (906129473 * red > targetRed) {
			redStep = -1761833701;
			remainingSteps = -983404959 * (red * 906129473 - targetRed);
		} else
			redStep = 0;
		if (644103143 * green < targetGreen) {
			greenStep = 901556575;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > targetGreen - green * 644103143)
				remainingSteps = -983404959 * (targetGreen - green * 644103143);
		} else if (green * 644103143 > targetGreen) {
			greenStep = -901556575;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > 644103143 * green - targetGreen)
				remainingSteps = -983404959 * (green * 644103143 - targetGreen);
		} else
			greenStep = 0;
		if (-1258939089 * blue < targetBlue) {
			blueStep = -516696947;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > targetBlue - -1258939089 * blue)
				remainingSteps = -983404959 * (targetBlue - -1258939089 * blue);
		} else if (-1258939089 * blue > targetBlue) {
			blueStep = 516696947;
			if (1406055841 * remainingSteps == 0 || 1406055841 * remainingSteps > -1258939089 * blue - targetBlue)
				remainingSteps = (-1258939089 * blue - targetBlue) * -983404959;
		} else
			blueStep = 0;
		return false;
	}

	/**
	 * Same as stepTowardPoint, with the same swapped local names.
	 */
	final boolean stepTowardEnd() {
		int targetRed = 330191449 * segmentStart;
		int targetGreen;
		int targetBlue;
		if (targetRed == Integer.MIN_VALUE) {
			targetGreen = 0;
			targetBlue = 0;
			targetRed = 0;
		} else {
			targetBlue = computeGain(targetRed, 1873447033 * endOffset);
			targetGreen = SqrtScaler.scaleBySqrt(targetRed, endOffset * 1873447033, -1102603723);
		}
		if (red * 906129473 == targetRed && green * 644103143 == targetBlue && targetGreen == blue * -1258939089) {
			if (Integer.MIN_VALUE == segmentStart * 330191449) {
				segmentStart = 0;
				blue = 0;
				green = 0;
				red = 0;
				unlink(-377564362);
				return true;
			}
			refreshTargets(1735468820);
			return false;
		}
		if (906129473 * red < targetRed) {
			redStep = 1761833701;
			remainingSteps = -983404959 * (targetRed - 906129473 * red);
		} else if (906129473 * red > targetRed) {
			redStep = -1761833701;
			remainingSteps = -983404959 * (red * 906129473 - targetRed);
		} else
			redStep = 0;
		if (644103143 * green < targetBlue) {
			greenStep = 901556575;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > targetBlue - green * 644103143)
				remainingSteps = -983404959 * (targetBlue - green * 644103143);
		} else if (green * 644103143 > targetBlue) {
			greenStep = -901556575;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > 644103143 * green - targetBlue)
				remainingSteps = -983404959 * (green * 644103143 - targetBlue);
		} else
			greenStep = 0;
		if (-1258939089 * blue < targetGreen) {
			blueStep = -516696947;
			if (remainingSteps * 1406055841 == 0 || remainingSteps * 1406055841 > targetGreen - -1258939089 * blue)
				remainingSteps = -983404959 * (targetGreen - -1258939089 * blue);
		} else if (-1258939089 * blue > targetGreen) {
			blueStep = 516696947;
			if (1406055841 * remainingSteps == 0 || 1406055841 * remainingSteps > -1258939089 * blue - targetGreen)
				remainingSteps = (-1258939089 * blue - targetGreen) * -983404959;
		} else
			blueStep = 0;
		return false;
	}
}
