/**
 * Voice that resamples an 8-bit sample and mixes it into an integer mix buffer; the byte
 * counterpart of FloatPcmVoice. A byte sample is a float sample times 128, so the gains here go
 * without the 128 factor the float mixers apply. Positions are kept in 24.8 fixed point.
 */
public class ByteSoundStream extends SampleStream {

	@Override
	public synchronized void fillBlock(int[] out, int offset, int count) throws IllegalStateException {
		if (segmentStart * 330191449 == 0 && remainingSteps * 1406055841 == 0) {
			skip(count);
		} else {
			int loopStartPos = loopStart * -1176579207 << 8;
			int loopEndPos = loopEnd * 461169589 << 8;
			int sourceLength = ((ByteSoundSample) source).getDataLength() << 8;
			int loopSpan = loopEndPos - loopStartPos;
			if (loopSpan <= 0) {
				loopCount = 0;
			}
			int writePos = offset;
			count += offset;
			if (cursor * -1780334635 < 0) {
				if (rate * -270272405 <= 0) {
					cancelRamp(1264747841);
					unlink(850673351);
					return;
				}
				cursor = 0;
			}
			if (cursor * -1780334635 >= sourceLength) {
				if (rate * -270272405 >= 0) {
					cancelRamp(1264747841);
					unlink(-288641881);
					return;
				}
				cursor = (sourceLength - 1) * -1616182915;
			}
			if (loopCount * 998474485 < 0) {
				if (looping) {
					if (rate * -270272405 < 0) {
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((ByteSoundSample) source).bytes[loopStart * -1176579207]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
					while (true) {
						writePos = mixSegment(out, writePos, loopEndPos, count,
								((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 < loopEndPos) {
							return;
						}
						cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
								((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopEndPos - 1 - (loopEndPos - 1 - cursor * -1780334635) % loopSpan) * -1616182915;
					}
				}
				while (true) {
					writePos = mixSegment(out, writePos, loopEndPos, count,
							((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
									((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break;
							}
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
										((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
								if (cursor * -1780334635 >= loopStartPos) {
									return;
								}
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
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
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
				mixReverseSegment(out, writePos, 0, count, 0);
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(-223654458);
				}
			} else {
				mixSegment(out, writePos, sourceLength, count, 0);
				if (cursor * -1780334635 >= sourceLength) {
					cursor = sourceLength * -1616182915;
					cancelRamp(1264747841);
					unlink(-1356478504);
				}
			}
		}
	}

	int mixReverseSegment(int[] out, int outPos, int targetEnd, int count, int lastSample) {
		do {
			if (remainingSteps * 1406055841 <= 0) {
				if (rate * -270272405 == -256 && (cursor * -1780334635 & 0xff) == 0) {
					if (AudioSystem.stereo) {
						return mixConstantStereoBackward(0, ((ByteSoundSample) source).bytes, out,
								cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
								targetEnd, this);
					}
					return mixConstantMonoBackward(((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this);
				}
				if (AudioSystem.stereo) {
					return mixInterpolatedStereoBackward(0, 0, ((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
							targetEnd, this, rate * -270272405, lastSample);
				}
				return mixInterpolatedMonoBackward(0, 0, ((ByteSoundSample) source).bytes, out,
						cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this,
						rate * -270272405, lastSample);
			}
			int chunkEnd = outPos + remainingSteps * 1406055841;
			if (chunkEnd > count) {
				chunkEnd = count;
			}
			remainingSteps += outPos * -983404959;
			if (rate * -270272405 == -256 && (cursor * -1780334635 & 0xff) == 0) {
				if (AudioSystem.stereo) {
					outPos = mixConstantStereoBackwardRamped(0, ((ByteSoundSample) source).bytes,
							out, cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
							greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this);
				} else {
					outPos = mixConstantMonoBackwardRamped(((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
							targetEnd, this);
				}
			} else if (AudioSystem.stereo) {
				outPos = mixInterpolatedStereoBackwardRamped(0, 0, ((ByteSoundSample) source).bytes,
						out, cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
						greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this,
						rate * -270272405, lastSample);
			} else {
				outPos = mixInterpolatedMonoBackwardRamped(0, 0, ((ByteSoundSample) source).bytes,
						out, cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
						targetEnd, this, rate * -270272405, lastSample);
			}
			remainingSteps -= outPos * -983404959;
			if (remainingSteps * 1406055841 != 0) {
				return outPos;
			}
		} while (!stepTowardTargets((byte) 102));
		return count;
	}

	static int mixConstantMono(byte[] samples, int[] out, int srcPos, int outPos, int gain, int loopLimit,
			int count, int targetEnd, ByteSoundStream voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
		if ((loopLimit = outPos + targetEnd - srcPos) > count) {
			loopLimit = count;
		}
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

	static int mixConstantStereo(int sample, byte[] samples, int[] out, int srcPos, int outPos, int gainL,
			int gainR, int loopLimit, int count, int targetEnd, ByteSoundStream voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		if ((loopLimit = outPos + targetEnd - srcPos) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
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
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	static int mixInterpolatedMonoRamped(int sample, int sampleIndex, byte[] samples, int[] out, int position,
			int outPos, int gain, int gainStep, int loopLimit, int count, int targetEnd, ByteSoundStream voice,
			int step, int lastSample) {
		voice.green -= voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue -= voice.blueStep * -553120187 * outPos * 2031372751;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			out[outPos++] += ((sample * 256 + (samples[sampleIndex + 1] - sample) * (position & 0xff))
					* gain) >> 6;
			gain += gainStep;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			out[outPos++] += ((sample * 256 + (lastSample - sample) * (position & 0xff)) * gain) >> 6;
			gain += gainStep;
			position += step;
		}
		voice.green += voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue += voice.blueStep * -553120187 * outPos * 2031372751;
		voice.red = gain * 1211211713;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	static int mixInterpolatedMono(int sample, int sampleIndex, byte[] samples, int[] out, int position,
			int outPos, int gain, int loopLimit, int count, int targetEnd, ByteSoundStream voice, int step,
			int lastSample) {
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			out[outPos++] += ((sample * 256 + (samples[sampleIndex + 1] - sample) * (position & 0xff))
					* gain) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			out[outPos++] += ((sample * 256 + (lastSample - sample) * (position & 0xff)) * gain) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos;
	}

	static int mixInterpolatedStereo(int sample, int sampleIndex, byte[] samples, int[] out, int position,
			int outPos, int gainL, int gainR, int loopLimit, int count, int targetEnd, ByteSoundStream voice,
			int step, int lastSample) {
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			sample = sample * 256 + (samples[sampleIndex + 1] - sample) * (position & 0xff);
			out[outPos++] += (sample * gainL) >> 6;
			out[outPos++] += (sample * gainR) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			sample = sample * 256 + (lastSample - sample) * (position & 0xff);
			out[outPos++] += (sample * gainL) >> 6;
			out[outPos++] += (sample * gainR) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos >> 1;
	}

	static int mixInterpolatedMonoBackward(int sample, int sampleIndex, byte[] samples, int[] out, int position,
			int outPos, int gain, int loopLimit, int count, int targetEnd, ByteSoundStream voice, int step,
			int lastSample) {
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			out[outPos++] += ((sample * 256 + (samples[sampleIndex] - sample) * (position & 0xff))
					* gain) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		sample = lastSample;
		while (outPos < loopLimit) {
			out[outPos++] += ((sample * 256 + (samples[position >> 8] - sample) * (position & 0xff))
					* gain) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos;
	}

	static int mixInterpolatedStereoBackward(int sample, int sampleIndex, byte[] samples, int[] out,
			int position, int outPos, int gainL, int gainR, int loopLimit, int count, int targetEnd,
			ByteSoundStream voice, int step, int lastSample) {
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			sample = sample * 256 + (samples[sampleIndex] - sample) * (position & 0xff);
			out[outPos++] += (sample * gainL) >> 6;
			out[outPos++] += (sample * gainR) >> 6;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = lastSample * 256 + (samples[position >> 8] - lastSample) * (position & 0xff);
			out[outPos++] += (sample * gainL) >> 6;
			out[outPos++] += (sample * gainR) >> 6;
			position += step;
		}
		voice.cursor = position * -1616182915;
		return outPos >> 1;
	}

	static int mixConstantMonoRamped(byte[] samples, int[] out, int srcPos, int outPos, int gain, int gainStep,
			int loopLimit, int count, int targetEnd, ByteSoundStream voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
		gainStep <<= 2;
		if ((loopLimit = outPos + targetEnd - srcPos) > count) {
			loopLimit = count;
		}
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
		voice.red = (gain >> 2) * 1211211713;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos;
	}

	static int mixConstantStereoRamped(int sample, byte[] samples, int[] out, int srcPos, int outPos, int gainL,
			int gainR, int gainStepL, int gainStepR, int loopLimit, int count, int targetEnd, ByteSoundStream voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainStepL <<= 2;
		gainStepR <<= 2;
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
		voice.green = (gainL >> 2) * -2087540777;
		voice.blue = (gainR >> 2) * 2031372751;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	static int mixConstantMonoBackwardRamped(byte[] samples, int[] out, int srcPos, int outPos, int gain,
			int gainStep, int loopLimit, int count, int targetEnd, ByteSoundStream voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
		gainStep <<= 2;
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
		voice.red = (gain >> 2) * 1211211713;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos;
	}

	static int mixConstantStereoBackwardRamped(int sample, byte[] samples, int[] out, int srcPos, int outPos,
			int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count, int targetEnd,
			ByteSoundStream voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
		gainStepL <<= 2;
		gainStepR <<= 2;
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
		voice.green = (gainL >> 2) * -2087540777;
		voice.blue = (gainR >> 2) * 2031372751;
		voice.cursor = (srcPos << 8) * -1616182915;
		return outPos >> 1;
	}

	ByteSoundStream(ByteSoundSample sample, int initialRate, int initialSegmentStart, int initialPan) {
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

	@Override
	public synchronized void fill(int[] out, int offset, int count) throws IllegalStateException {
		if (segmentStart * 330191449 == 0 && remainingSteps * 1406055841 == 0) {
			skip(count);
		} else {
			int loopStartPos = loopStart * -1176579207 << 8;
			int loopEndPos = loopEnd * 461169589 << 8;
			int sourceLength = ((ByteSoundSample) source).getDataLength() << 8;
			int loopSpan = loopEndPos - loopStartPos;
			if (loopSpan <= 0) {
				loopCount = 0;
			}
			int writePos = offset;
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
			if (loopCount * 998474485 < 0) {
				if (looping) {
					if (rate * -270272405 < 0) {
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((ByteSoundSample) source).bytes[loopStart * -1176579207]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
					while (true) {
						writePos = mixSegment(out, writePos, loopEndPos, count,
								((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 < loopEndPos) {
							return;
						}
						cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
								((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopEndPos - 1 - (loopEndPos - 1 - cursor * -1780334635) % loopSpan) * -1616182915;
					}
				}
				while (true) {
					writePos = mixSegment(out, writePos, loopEndPos, count,
							((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
									((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break;
							}
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
										((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
								if (cursor * -1780334635 >= loopStartPos) {
									return;
								}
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
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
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
				mixReverseSegment(out, writePos, 0, count, 0);
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(-1875360657);
				}
			} else {
				mixSegment(out, writePos, sourceLength, count, 0);
				if (cursor * -1780334635 >= sourceLength) {
					cursor = sourceLength * -1616182915;
					cancelRamp(1264747841);
					unlink(-708857558);
				}
			}
		}
	}

	@Override
	public synchronized void fillFromBuffer(int[] out, int offset, int count) throws IllegalStateException {
		if (segmentStart * 330191449 == 0 && remainingSteps * 1406055841 == 0) {
			skip(count);
		} else {
			int loopStartPos = loopStart * -1176579207 << 8;
			int loopEndPos = loopEnd * 461169589 << 8;
			int sourceLength = ((ByteSoundSample) source).getDataLength() << 8;
			int loopSpan = loopEndPos - loopStartPos;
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
								((ByteSoundSample) source).bytes[loopStart * -1176579207]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
					while (true) {
						writePos = mixSegment(out, writePos, loopEndPos, count,
								((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 < loopEndPos) {
							return;
						}
						cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
								((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopEndPos - 1 - (loopEndPos - 1 - cursor * -1780334635) % loopSpan) * -1616182915;
					}
				}
				while (true) {
					writePos = mixSegment(out, writePos, loopEndPos, count,
							((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
									((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break;
							}
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
										((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
								if (cursor * -1780334635 >= loopStartPos) {
									return;
								}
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
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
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
				mixReverseSegment(out, writePos, 0, count, 0);
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(-1243654148);
				}
			} else {
				mixSegment(out, writePos, sourceLength, count, 0);
				if (cursor * -1780334635 >= sourceLength) {
					cursor = sourceLength * -1616182915;
					cancelRamp(1264747841);
					unlink(361186185);
				}
			}
		}
	}

	@Override
	public synchronized void fillRange(int[] out, int offset, int count) throws IllegalStateException {
		if (segmentStart * 330191449 == 0 && remainingSteps * 1406055841 == 0) {
			skip(count);
		} else {
			int loopStartPos = loopStart * -1176579207 << 8;
			int loopEndPos = loopEnd * 461169589 << 8;
			int sourceLength = ((ByteSoundSample) source).getDataLength() << 8;
			int loopSpan = loopEndPos - loopStartPos;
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
			if (cursor * -1780334635 >= sourceLength) {
				if (rate * -270272405 >= 0) {
					cancelRamp(1264747841);
					unlink(-61541704);
					return;
				}
				cursor = (sourceLength - 1) * -1616182915;
			}
			if (loopCount * 998474485 < 0) {
				if (looping) {
					if (rate * -270272405 < 0) {
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((ByteSoundSample) source).bytes[loopStart * -1176579207]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopStartPos + loopStartPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
					}
					while (true) {
						writePos = mixSegment(out, writePos, loopEndPos, count,
								((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 < loopEndPos) {
							return;
						}
						cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
						rate = -(rate * 1);
						writePos = mixReverseSegment(out, writePos, loopStartPos, count,
								((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
								((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
						if (cursor * -1780334635 >= loopStartPos) {
							return;
						}
						cursor = (loopEndPos - 1 - (loopEndPos - 1 - cursor * -1780334635) % loopSpan) * -1616182915;
					}
				}
				while (true) {
					writePos = mixSegment(out, writePos, loopEndPos, count,
							((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
									((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
							cursor = (loopEndPos + loopEndPos - 1 - cursor * -1780334635) * -1616182915;
							rate = -(rate * 1);
							if ((loopCount -= 285317469) * 998474485 == 0) {
								break;
							}
							writePos = mixReverseSegment(out, writePos, loopStartPos, count,
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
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
										((ByteSoundSample) source).bytes[loopEnd * 461169589 - 1]);
								if (cursor * -1780334635 >= loopStartPos) {
									return;
								}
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
									((ByteSoundSample) source).bytes[loopStart * -1176579207]);
							if (cursor * -1780334635 < loopEndPos) {
								return;
							}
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
				mixReverseSegment(out, writePos, 0, count, 0);
				if (cursor * -1780334635 < 0) {
					cursor = 1616182915;
					cancelRamp(1264747841);
					unlink(278325875);
				}
			} else {
				mixSegment(out, writePos, sourceLength, count, 0);
				if (cursor * -1780334635 >= sourceLength) {
					cursor = sourceLength * -1616182915;
					cancelRamp(1264747841);
					unlink(-1135730682);
				}
			}
		}
	}

	static int mixConstantStereoBackward(int sample, byte[] samples, int[] out, int srcPos, int outPos,
			int gainL, int gainR, int loopLimit, int count, int targetEnd, ByteSoundStream voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gainL <<= 2;
		gainR <<= 2;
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

	int mixSegmentAlt(int[] out, int outPos, int targetEnd, int count, int lastSample) {
		do {
			if (remainingSteps * 1406055841 <= 0) {
				if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
					if (AudioSystem.stereo) {
						return mixConstantStereo(0, ((ByteSoundSample) source).bytes, out,
								cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
								targetEnd, this);
					}
					return mixConstantMono(((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this);
				}
				if (AudioSystem.stereo) {
					return mixInterpolatedStereo(0, 0, ((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
							targetEnd, this, rate * -270272405, lastSample);
				}
				return mixInterpolatedMono(0, 0, ((ByteSoundSample) source).bytes, out,
						cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this,
						rate * -270272405, lastSample);
			}
			int chunkEnd = outPos + remainingSteps * 1406055841;
			if (chunkEnd > count) {
				chunkEnd = count;
			}
			remainingSteps += outPos * -983404959;
			if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
				if (AudioSystem.stereo) {
					outPos = mixConstantStereoRamped(0, ((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
							greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this);
				} else {
					outPos = mixConstantMonoRamped(((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
							targetEnd, this);
				}
			} else if (AudioSystem.stereo) {
				outPos = mixInterpolatedStereoRamped(0, 0, ((ByteSoundSample) source).bytes, out,
						cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
						greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this,
						rate * -270272405, lastSample);
			} else {
				outPos = mixInterpolatedMonoRamped(0, 0, ((ByteSoundSample) source).bytes, out,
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

	int mixSegmentAlt2(int[] out, int outPos, int targetEnd, int count, int lastSample) {
		do {
			if (remainingSteps * 1406055841 <= 0) {
				if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
					if (AudioSystem.stereo) {
						return mixConstantStereo(0, ((ByteSoundSample) source).bytes, out,
								cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
								targetEnd, this);
					}
					return mixConstantMono(((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this);
				}
				if (AudioSystem.stereo) {
					return mixInterpolatedStereo(0, 0, ((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
							targetEnd, this, rate * -270272405, lastSample);
				}
				return mixInterpolatedMono(0, 0, ((ByteSoundSample) source).bytes, out,
						cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this,
						rate * -270272405, lastSample);
			}
			int chunkEnd = outPos + remainingSteps * 1406055841;
			if (chunkEnd > count) {
				chunkEnd = count;
			}
			remainingSteps += outPos * -983404959;
			if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
				if (AudioSystem.stereo) {
					outPos = mixConstantStereoRamped(0, ((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
							greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this);
				} else {
					outPos = mixConstantMonoRamped(((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
							targetEnd, this);
				}
			} else if (AudioSystem.stereo) {
				outPos = mixInterpolatedStereoRamped(0, 0, ((ByteSoundSample) source).bytes, out,
						cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
						greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this,
						rate * -270272405, lastSample);
			} else {
				outPos = mixInterpolatedMonoRamped(0, 0, ((ByteSoundSample) source).bytes, out,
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

	int mixReverseSegmentAlt(int[] out, int outPos, int targetEnd, int count, int lastSample) {
		do {
			if (remainingSteps * 1406055841 <= 0) {
				if (rate * -270272405 == -256 && (cursor * -1780334635 & 0xff) == 0) {
					if (AudioSystem.stereo) {
						return mixConstantStereoBackward(0, ((ByteSoundSample) source).bytes, out,
								cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
								targetEnd, this);
					}
					return mixConstantMonoBackward(((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this);
				}
				if (AudioSystem.stereo) {
					return mixInterpolatedStereoBackward(0, 0, ((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
							targetEnd, this, rate * -270272405, lastSample);
				}
				return mixInterpolatedMonoBackward(0, 0, ((ByteSoundSample) source).bytes, out,
						cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this,
						rate * -270272405, lastSample);
			}
			int chunkEnd = outPos + remainingSteps * 1406055841;
			if (chunkEnd > count) {
				chunkEnd = count;
			}
			remainingSteps += outPos * -983404959;
			if (rate * -270272405 == -256 && (cursor * -1780334635 & 0xff) == 0) {
				if (AudioSystem.stereo) {
					outPos = mixConstantStereoBackwardRamped(0, ((ByteSoundSample) source).bytes,
							out, cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
							greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this);
				} else {
					outPos = mixConstantMonoBackwardRamped(((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
							targetEnd, this);
				}
			} else if (AudioSystem.stereo) {
				outPos = mixInterpolatedStereoBackwardRamped(0, 0, ((ByteSoundSample) source).bytes,
						out, cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
						greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this,
						rate * -270272405, lastSample);
			} else {
				outPos = mixInterpolatedMonoBackwardRamped(0, 0, ((ByteSoundSample) source).bytes,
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

	static int mixInterpolatedStereoRamped(int sample, int sampleIndex, byte[] samples, int[] out, int position,
			int outPos, int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count, int targetEnd,
			ByteSoundStream voice, int step, int lastSample) {
		voice.red -= voice.redStep * 578812653 * outPos * 1211211713;
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step - 257) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex];
			sample = sample * 256 + (samples[sampleIndex + 1] - sample) * (position & 0xff);
			out[outPos++] += (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step - 1) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = samples[position >> 8];
			sample = sample * 256 + (lastSample - sample) * (position & 0xff);
			out[outPos++] += (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		outPos >>= 1;
		voice.red += voice.redStep * 578812653 * outPos * 1211211713;
		voice.green = gainL * -2087540777;
		voice.blue = gainR * 2031372751;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	static int mixConstantMonoBackward(byte[] samples, int[] out, int srcPos, int outPos, int gain, int loopLimit,
			int count, int targetEnd, ByteSoundStream voice) {
		srcPos >>= 8;
		targetEnd >>= 8;
		gain <<= 2;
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

	static int mixInterpolatedMonoBackwardRamped(int sample, int sampleIndex, byte[] samples, int[] out,
			int position, int outPos, int gain, int gainStep, int loopLimit, int count, int targetEnd,
			ByteSoundStream voice, int step, int lastSample) {
		voice.green -= voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue -= voice.blueStep * -553120187 * outPos * 2031372751;
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			out[outPos++] += ((sample * 256 + (samples[sampleIndex] - sample) * (position & 0xff))
					* gain) >> 6;
			gain += gainStep;
			position += step;
		}
		if (step == 0 || (loopLimit = outPos + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		sample = lastSample;
		while (outPos < loopLimit) {
			out[outPos++] += ((sample * 256 + (samples[position >> 8] - sample) * (position & 0xff))
					* gain) >> 6;
			gain += gainStep;
			position += step;
		}
		voice.green += voice.greenStep * -2002128225 * outPos * -2087540777;
		voice.blue += voice.blueStep * -553120187 * outPos * 2031372751;
		voice.red = gain * 1211211713;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	static int mixInterpolatedStereoBackwardRamped(int sample, int sampleIndex, byte[] samples, int[] out,
			int position, int outPos, int gainL, int gainR, int gainStepL, int gainStepR, int loopLimit, int count,
			int targetEnd, ByteSoundStream voice, int step, int lastSample) {
		voice.red -= voice.redStep * 578812653 * outPos * 1211211713;
		if (step == 0 || (loopLimit = outPos + (targetEnd + 256 - position + step) / step) > count) {
			loopLimit = count;
		}
		outPos <<= 1;
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sampleIndex = position >> 8;
			sample = samples[sampleIndex - 1];
			sample = sample * 256 + (samples[sampleIndex] - sample) * (position & 0xff);
			out[outPos++] += (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		if (step == 0 || (loopLimit = (outPos >> 1) + (targetEnd - position + step) / step) > count) {
			loopLimit = count;
		}
		loopLimit <<= 1;
		while (outPos < loopLimit) {
			sample = lastSample * 256 + (samples[position >> 8] - lastSample) * (position & 0xff);
			out[outPos++] += (sample * gainL) >> 6;
			gainL += gainStepL;
			out[outPos++] += (sample * gainR) >> 6;
			gainR += gainStepR;
			position += step;
		}
		outPos >>= 1;
		voice.red += voice.redStep * 578812653 * outPos * 1211211713;
		voice.green = gainL * -2087540777;
		voice.blue = gainR * 2031372751;
		voice.cursor = position * -1616182915;
		return outPos;
	}

	int mixSegment(int[] out, int outPos, int targetEnd, int count, int lastSample) {
		do {
			if (remainingSteps * 1406055841 <= 0) {
				if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
					if (AudioSystem.stereo) {
						return mixConstantStereo(0, ((ByteSoundSample) source).bytes, out,
								cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
								targetEnd, this);
					}
					return mixConstantMono(((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this);
				}
				if (AudioSystem.stereo) {
					return mixInterpolatedStereo(0, 0, ((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089, 0, count,
							targetEnd, this, rate * -270272405, lastSample);
				}
				return mixInterpolatedMono(0, 0, ((ByteSoundSample) source).bytes, out,
						cursor * -1780334635, outPos, red * 906129473, 0, count, targetEnd, this,
						rate * -270272405, lastSample);
			}
			int chunkEnd = outPos + remainingSteps * 1406055841;
			if (chunkEnd > count) {
				chunkEnd = count;
			}
			remainingSteps += outPos * -983404959;
			if (rate * -270272405 == 256 && (cursor * -1780334635 & 0xff) == 0) {
				if (AudioSystem.stereo) {
					outPos = mixConstantStereoRamped(0, ((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
							greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this);
				} else {
					outPos = mixConstantMonoRamped(((ByteSoundSample) source).bytes, out,
							cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
							targetEnd, this);
				}
			} else if (AudioSystem.stereo) {
				outPos = mixInterpolatedStereoRamped(0, 0, ((ByteSoundSample) source).bytes, out,
						cursor * -1780334635, outPos, green * 644103143, blue * -1258939089,
						greenStep * -2002128225, blueStep * -553120187, 0, chunkEnd, targetEnd, this,
						rate * -270272405, lastSample);
			} else {
				outPos = mixInterpolatedMonoRamped(0, 0, ((ByteSoundSample) source).bytes, out,
						cursor * -1780334635, outPos, red * 906129473, redStep * 578812653, 0, chunkEnd,
						targetEnd, this, rate * -270272405, lastSample);
			}
			remainingSteps -= outPos * -983404959;
			if (remainingSteps * 1406055841 != 0) {
				return outPos;
			}
		} while (!stepTowardTargets((byte) -30));
		return count;
	}
}
