/*
 * Queues PCM buffers for one audio source and feeds them to the mixer. Producers append
 * AudioBuffer objects, with the oldest dropped past 100 queued. The fill and mix overrides copy
 * frames from the head buffer, scaled by a volume per side, and advance readOffset. Each exhausted
 * buffer is unlinked and put into the shared sampleCache, where obtainBuffer and its twins can
 * hand out a buffer of the same shape again. The skip overrides walk the queue the same way
 * without writing output; pause halts both paths, and a finished, drained stream unlinks itself
 * and clears the cache. The class also holds static helpers for minimap polygons, world reset,
 * rasterizer timing and script stack operations.
 */
import java.awt.Canvas;

public class BufferedAudioStream extends AudioStream 
{
	int channelCount;
	/**
	 * Static, so every instance shares one cache of recycled buffers; a finished stream that
	 * clears it empties it for all of them.
	 */
	static ObjectCache sampleCache = new ObjectCache(64, CacheMode.defaultMode);
	
	public static int instanceCount = 0;
	
	/**
	 * FIFO of pending buffers: the add methods append at the tail, and only the head is read,
	 * starting at readOffset.
	 */
	CircularNodeList sampleQueue = new CircularNodeList();
	
	/**
	 * Frame position inside the head buffer, reset to 0 whenever the head is removed; every read
	 * and every step use the same paired constants seen in the loops, so change them together.
	 */
	int readOffset;
	
	/**
	 * Count of queued buffers; the add methods and the removals change it with constants of
	 * opposite sign, and getQueuedCount reads it through the matching multiplier.
	 */
	int queuedCount = 0;
	
	/**
	 * Set by markFinished or finish; once the queue has drained, the next fill or skip unlinks
	 * this stream.
	 */
	boolean finished;
	
	/**
	 * Volume factors for the two sides: in stereo each multiplies its own output sample, in mono
	 * the two products are summed into one slot.
	 */
	int leftVolume = -880075520;
	
	int rightVolume;
	
	/**
	 * While true, every fill and skip returns at once and leaves the queue and readOffset
	 * untouched, so playback resumes at the same frame.
	 */
	boolean paused;
	
	static final int maxQueued = 100;
	
	/**
	 * Drops length frames without output. Example: head of 300 frames, readOffset 250, length 100:
	 * the 50 left are not more than 100, so length becomes 50 and the head is removed; a next
	 * buffer of 400 frames then gets readOffset 50. skip, skipAhead and skipSamples run the same
	 * steps.
	 */
	@Override
	synchronized void skipBy(int length) {
		if (paused) {
			return;
		}
		
		while (true) {
			AudioBuffer sample = peekSample(512768543);
			if (sample == null) {
				// An empty queue on a live stream just waits for more data; only a finished one
				// detaches.
				if (finished) {
					unlink(-2049350044);
					sampleCache.clear(-2141596016);
				}
				return;
			}
			
			// Strictly greater: when the remaining frames equal length, the head is removed
			// instead of leaving readOffset at its end.
			if (sample.samples[0].length - (readOffset * -1201825401) > length) {
				readOffset += 426564663 * length;
				return;
			}
			
			length -= sample.samples[0].length - (readOffset * -1201825401);
			removeHeadSample(-497024931);
		}
	}
	
	/**
	 * Reads the head buffer; the consuming paths unlink it themselves through removeHeadSample, as
	 * do peekSample, pollSample and takeSample callers.
	 */
	synchronized AudioBuffer getHeadSample() {
		return (AudioBuffer) sampleQueue.first((byte) 46);
	}
	
	/**
	 * Stereo writes two ints per frame, left then right, overwriting what is there; mono adds left
	 * plus right onto the existing int, mixing over it. fillFromBuffer, fill and mix repeat these
	 * steps.
	 */
	@Override
	synchronized void fillRange(int[] samples, int startIndex, int length) {
		if (paused) {
			return;
		}
		
		if (peekSample(512768543) == null) {
			if (finished) {
				unlink(-1109751448);
				sampleCache.clear(-2137651890);
			}
			return;
		}
		
		int endIndex = length + startIndex;
		// Stereo output is interleaved, so the end index doubles: start 0 with length 256 gives
		// end 512.
		if (AudioSystem.stereo) {
			endIndex <<= 1;
		}
		
		int offset2 = 0;
		int offset3 = 0;
		// Only a two-channel source reads its right side from channel 1; any other count plays
		// channel 0 on both sides.
		if (channelCount * 1400612083 == 2) {
			offset3 = 1;
		}
		
		while (true) {
			while (startIndex < endIndex) {
				AudioBuffer sample = peekSample(512768543);
				if (sample == null) {
					return;
				}
				
				short[][] buf2 = sample.samples;
				while (startIndex < endIndex && readOffset * -1201825401 < buf2[0].length) {
					if (AudioSystem.stereo) {
						samples[startIndex++] = leftVolume * 1091800885 * buf2[offset2][-1201825401 * readOffset];
						samples[startIndex++] = 1723505327 * rightVolume * buf2[offset3][readOffset * -1201825401];
					} else {
						samples[startIndex++] += (1091800885 * leftVolume) * buf2[offset2][readOffset * -1201825401] + 1723505327 * rightVolume * buf2[offset3][-1201825401 * readOffset];
					}
					
					readOffset += 426564663;
				}
				
				// An exhausted head is recycled, and the next pass starts on the following buffer
				// with readOffset back at 0.
				if (readOffset * -1201825401 >= buf2[0].length) {
					removeHeadSample(-497024931);
				}
			}
			
			// Reached once the output range is full; a drained queue returns earlier, from inside
			// the loop.
			return;
		}
	}
	
	/**
	 * Draws one map element around the widget centre at x, y: polygon fill and edges first, then
	 * an icon, then a name label, each drawn only when the definition supplies it.
	 */
	static void drawOverlay(Renderer toolkit, ScriptOpHelper mask, LocationDefinition widget, int x, int y, int localX, int localY, int elementId, byte opaque) {
		NpcDefinition element = CacheHolder.cacheManager.loadEntry(elementId, 857449502);
		// The map element definition: boundsPairs is its polygon, extraIds its colours and
		// extraBytes each edge's colour index.
		// Elements that are missing, disabled or whose var conditions fail draw nothing at all,
		// neither outline, icon nor label.
		if (element == null || !element.alwaysVisible || !element.meetsVarConditions(ShaderDefinition.bitStore, 1574674582)) {
			return;
		}
		
		if (element.boundsPairs != null) {
			int[] points = new int[element.boundsPairs.length];
			for (int index = 0; index < points.length / 2; index++) {
				int angle;
				// When the counter equals 5 the camera offset is left out here, and no zoom
				// scaling is applied below; the mask wraps the angle to 0..16383, so 16400 becomes
				// 16.
				if (ClientDebugConsole.sharedCounter * -1346993731 == 5) {
					angle = (int) client.minimapAngle & 16383;
				} else {
					angle = client.cameraOffset * 1665644177 + (int) client.minimapAngle & 16383;
				}
				
				int sin = AngleTables.sinTable[angle];
				int cos = AngleTables.cosTable[angle];
				if (-1346993731 * ClientDebugConsole.sharedCounter != 5) {
					// The rotation factors are divided by (zoom term + 256) / 256, so a zoom term
					// of 256 halves every point's distance from the centre.
					sin = sin * 256 / (client.zoomLevel * -1189425383 + 256);
					cos = cos * 256 / (-1189425383 * client.zoomLevel + 256);
				}
				
				// rotate and scale the polygon point around the widget centre
				points[index * 2] = (sin * (localY + element.boundsPairs[1 + index * 2] * 4) + cos * (localX + element.boundsPairs[2 * index] * 4) >> 14) + (x + -712446247 * widget.width / 2);
				points[1 + index * 2] = widget.height * -1603618007 / 2 + y - ((4 * element.boundsPairs[1 + index * 2] + localY) * cos - (4 * element.boundsPairs[index * 2] + localX) * sin >> 14);
			}
			
			// The fill is clipped to the widget's range table; with no table the interior is
			// skipped and only the edges are drawn.
			IntRangeTable clip = widget.getMinimapIcon(toolkit, 780203421);
			if (clip != null) {
				EdgeRasterizer.drawEdgesWithRange(toolkit, points, -640351407 * element.lightFalloff, clip.starts, clip.lengths);
			}
			
			// A positive red tint selects tinted patterned lines; otherwise the edges are plain
			// masked lines.
			if (element.tintR * -604522417 > 0) {
				for (int segment = 0; segment < points.length / 2 - 1; segment++) {
					int startX = points[segment * 2];
					int startY = points[2 * segment + 1];
					int endX = points[2 * (segment + 1)];
					int endY = points[(1 + segment) * 2 + 1];
					
					// drawPatternedLine always receives the endpoint with the smaller x first, or
					// the smaller y for a vertical edge.
					if (endX < startX) {
						int tmpX = startX;
						int tmpY = startY;
						startX = endX;
						startY = endY;
						endX = tmpX;
						endY = tmpY;
					} else if (endX == startX && endY < startY) {
						int tmpY = startY;
						startY = endY;
						endY = tmpY;
					}
					
					// extraBytes holds an index into extraIds read as unsigned: the & 255 turns a
					// byte of -1 into 255.
					toolkit.drawPatternedLine(startX, startY, endX, endY, element.extraIds[element.extraBytes[segment] & 255], 1, mask, x, y, element.tintR * -604522417, element.tintG * 1423338587, 2109540555 * element.tintB);
				}
				
				// The closing edge, from the last point back to the first, is drawn separately
				// with the colour index from the last extraBytes entry.
				int lastX = points[points.length - 2];
				int lastY = points[points.length - 1];
				int firstX = points[0];
				int firstY = points[1];
				
				if (firstX < lastX) {
					int tmpX = lastX;
					int tmpY = lastY;
					lastX = firstX;
					lastY = firstY;
					firstX = tmpX;
					firstY = tmpY;
				} else if (lastX == firstX && firstY < lastY) {
					int tmpY = lastY;
					lastY = firstY;
					firstY = tmpY;
				}
				
				toolkit.drawPatternedLine(lastX, lastY, firstX, firstY, element.extraIds[element.extraBytes[element.extraBytes.length - 1] & 255], 1, mask, x, y, element.tintR * -604522417, element.tintG * 1423338587, 2109540555 * element.tintB);
			} else {
				for (int segment = 0; segment < points.length / 2 - 1; segment++) {
					toolkit.drawMaskedLine(points[2 * segment], points[2 * segment + 1], points[(segment + 1) * 2], points[(segment + 1) * 2 + 1], element.extraIds[element.extraBytes[segment] & 255], 1, mask, x, y);
				}
				
				toolkit.drawMaskedLine(points[points.length - 2], points[points.length - 1], points[0], points[1], element.extraIds[element.extraBytes[element.extraBytes.length - 1] & 255], 1, mask, x, y);
			}
		}
		
		AbstractCanvas sprite = null;
		// A model id of -1 means no icon; a failed load also leaves sprite null, so the label then
		// gets no offset.
		if (-96070693 * element.modelId != -1) {
			sprite = element.loadModelVariant(toolkit, false, 1975238073);
			if (sprite != null) {
				LevelSetting.drawMinimapMarker(widget, mask, x, y, localX, localY, sprite, (byte) 2);
			}
		}
		
		if (element.name != null) {
			int iconOffset = 0;
			if (sprite != null) {
				// The icon's clip X is passed to the label as an offset.
				iconOffset = sprite.getClipX();
			}
			
			TextRenderer font = FontStore.smallFont;
			RenderContext metrics = MetricsStore.smallMetrics;
			// sizeIndex 1 picks the medium font and 2 the large one; any other value keeps the
			// small font.
			if (element.sizeIndex * -374762733 == 1) {
				font = MediumFontStore.mediumFont;
				metrics = MediumMetricsStore.mediumMetrics;
			}
			
			if (-374762733 * element.sizeIndex == 2) {
				font = LargeFontStore.largeFont;
				metrics = VarBitCache.b12Metrics;
			}
			
			RenderContextLabel.drawEntityLabel(widget, mask, x, y, localX, localY, iconOffset, element.name, font, metrics, element.modelScaleX * 504582779, -1469835501);
		}
	}
	
	/**
	 * channels sets how many rows obtainBuffer allocates, and only a value of 2 gives a separate
	 * right channel when mixing.
	 */
	BufferedAudioStream(int channels) {
		rightVolume = -1157869824;
		channelCount = channels * 1063916603;
	}
	
	synchronized int getQueuedCount(int opaque) {
		return queuedCount * 1612734741;
	}
	
	/**
	 * Consumes the head: unlinks it, resets readOffset so the next buffer starts at frame 0,
	 * lowers the count and caches the buffer under its own key. releaseHeadSample, flushSamples,
	 * resetSamples and discardHeadSample do the same.
	 */
	synchronized void removeHeadSample(int opaque) {
		AudioBuffer sample = peekSample(512768543);
		if (sample == null) {
			return;
		}
		
		sample.unlink(-2059510951);
		readOffset = 0;
		queuedCount -= -1596922307;
		sampleCache.put(sample.getCacheKey(2143224351), sample, (byte) 99);
	}
	
	synchronized void queueSample(AudioBuffer sample) {
		// At 100 or more queued, the oldest buffers are popped until the count is under the cap,
		// so a producer ahead of playback loses the earliest audio; popped buffers are not put in
		// sampleCache. enqueueSample, addSample, pushSample, appendSample and offerSample match
		// this.
		while (queuedCount * 1612734741 >= 100) {
			sampleQueue.popFirst((byte) 0);
			queuedCount -= -1596922307;
		}
		sampleQueue.addLast(sample, (byte) -38);
		queuedCount -= 1596922307;
	}
	
	/**
	 * Both sides get the same value, each stored with its own multiplier; setVolume, setLevel and
	 * setOutputVolume do the same.
	 */
	public void setGain(int value) {
		leftVolume = value * 130779933;
		rightVolume = value * -1749353393;
	}
	
	/**
	 * The actor reference is cleared first, so a pooled record holds nothing; the pool keeps at
	 * most 20 records, and extra ones are just dropped.
	 */
	static void releaseRecord(ActorRecord record, int opaque) {
		record.actor = null;
		if (5833827 * ActorRecord.poolSize < 20) {
			ActorRecord.pool.add(record, -2074310315);
			ActorRecord.poolSize += 441032011;
		}
	}
	
	synchronized void markFinished() {
		finished = true;
	}
	
	synchronized void setSuspended(boolean suspended, int opaque) {
		paused = suspended;
	}
	
	/**
	 * This stream has no children, so every iterator override below returns null and the count
	 * overrides report 1.
	 */
	@Override
	int getOutputCount() {
		return 1;
	}
	
	@Override
	AudioStream firstSubStream() {
		return null;
	}
	
	@Override
	AudioStream nextSubStream() {
		return null;
	}
	
	@Override
	AudioStream firstChildStream() {
		return null;
	}
	
	@Override
	AudioStream nextChildStream() {
		return null;
	}
	
	@Override
	AudioStream headStream() {
		return null;
	}
	
	@Override
	AudioStream followingStream() {
		return null;
	}
	
	@Override
	AudioStream firstSource() {
		return null;
	}
	
	@Override
	AudioStream nextSource() {
		return null;
	}
	
	@Override
	int getSourceCount() {
		return 1;
	}
	
	/**
	 * Gives the start time of the head buffer: its timestamp minus its frame count over the sample
	 * rate, so 10.0 with 22050 frames at 22050 Hz gives 9.0. It returns -1.0 when nothing is
	 * queued. getBufferedTime, getBufferedDuration and getRemainingTime match this.
	 */
	synchronized double getBufferedSeconds() {
		if (queuedCount * 1612734741 < 1) {
			return -1.0;
		}
		
		AudioBuffer sample = (AudioBuffer) sampleQueue.first((byte) 12);
		if (sample == null) {
			return -1.0;
		}
		
		// The division runs in float before the subtraction widens to double, so the result
		// carries float precision.
		return sample.timestamp - (float) sample.samples[0].length / (float) AudioSystem.sampleRate;
	}
	
	@Override
	synchronized void fillFromBuffer(int[] buf, int offset, int length) {
		if (paused) {
			return;
		}
		
		if (peekSample(512768543) == null) {
			if (finished) {
				unlink(-1590805674);
				sampleCache.clear(-2141963885);
			}
			return;
		}
		
		int dstEndIndex = length + offset;
		if (AudioSystem.stereo) {
			dstEndIndex <<= 1;
		}
		
		int srcLeftIndex = 0;
		int srcRightIndex = 0;
		if (channelCount * 1400612083 == 2) {
			srcRightIndex = 1;
		}
		
		while (true) {
			while (offset < dstEndIndex) {
				AudioBuffer sample = peekSample(512768543);
				if (sample == null) {
					return;
				}
				
				short[][] buf2 = sample.samples;
				while (offset < dstEndIndex && readOffset * -1201825401 < buf2[0].length) {
					if (AudioSystem.stereo) {
						buf[offset++] = leftVolume * 1091800885 * buf2[srcLeftIndex][-1201825401 * readOffset];
						buf[offset++] = 1723505327 * rightVolume * buf2[srcRightIndex][readOffset * -1201825401];
					} else {
						buf[offset++] += (1091800885 * leftVolume) * buf2[srcLeftIndex][readOffset * -1201825401] + 1723505327 * rightVolume * buf2[srcRightIndex][-1201825401 * readOffset];
					}
					
					readOffset += 426564663;
				}
				
				if (readOffset * -1201825401 >= buf2[0].length) {
					removeHeadSample(-497024931);
				}
			}
			
			return;
		}
	}
	
	synchronized double getBufferedTime() {
		if (queuedCount * 1612734741 < 1) {
			return -1.0;
		}
		
		AudioBuffer sample = (AudioBuffer) sampleQueue.first((byte) 118);
		if (sample == null) {
			return -1.0;
		}
		
		return sample.timestamp - (float) sample.samples[0].length / (float) AudioSystem.sampleRate;
	}
	
	@Override
	synchronized void fill(int[] buf, int offset, int length) {
		if (paused) {
			return;
		}
		
		if (peekSample(512768543) == null) {
			if (finished) {
				unlink(-1865332235);
				sampleCache.clear(-2140162740);
			}
			return;
		}
		
		int dstEndIndex = length + offset;
		if (AudioSystem.stereo) {
			dstEndIndex <<= 1;
		}
		
		int srcLeftIndex = 0;
		int srcRightIndex = 0;
		if (channelCount * 1400612083 == 2) {
			srcRightIndex = 1;
		}
		
		while (true) {
			while (offset < dstEndIndex) {
				AudioBuffer sample = peekSample(512768543);
				if (sample == null) {
					return;
				}
				
				short[][] buf2 = sample.samples;
				while (offset < dstEndIndex && readOffset * -1201825401 < buf2[0].length) {
					if (AudioSystem.stereo) {
						buf[offset++] = leftVolume * 1091800885 * buf2[srcLeftIndex][-1201825401 * readOffset];
						buf[offset++] = 1723505327 * rightVolume * buf2[srcRightIndex][readOffset * -1201825401];
					} else {
						buf[offset++] += (1091800885 * leftVolume) * buf2[srcLeftIndex][readOffset * -1201825401] + 1723505327 * rightVolume * buf2[srcRightIndex][-1201825401 * readOffset];
					}
					
					readOffset += 426564663;
				}
				
				if (readOffset * -1201825401 >= buf2[0].length) {
					removeHeadSample(-497024931);
				}
			}
			
			return;
		}
	}
	
	@Override
	synchronized void skip(int length) {
		if (paused) {
			return;
		}
		
		while (true) {
			AudioBuffer sample = peekSample(512768543);
			if (sample == null) {
				if (finished) {
					unlink(521201873);
					sampleCache.clear(-2142229616);
				}
				return;
			}
			
			if (sample.samples[0].length - (readOffset * -1201825401) > length) {
				readOffset += 426564663 * length;
				return;
			}
			
			length -= sample.samples[0].length - (readOffset * -1201825401);
			removeHeadSample(-497024931);
		}
	}
	
	@Override
	synchronized void skipAhead(int length) {
		if (paused) {
			return;
		}
		
		while (true) {
			AudioBuffer sample = peekSample(512768543);
			if (sample == null) {
				if (finished) {
					unlink(-801189482);
					sampleCache.clear(-2146929732);
				}
				return;
			}
			
			if (sample.samples[0].length - (readOffset * -1201825401) > length) {
				readOffset += 426564663 * length;
				return;
			}
			
			length -= sample.samples[0].length - (readOffset * -1201825401);
			removeHeadSample(-497024931);
		}
	}
	
	@Override
	synchronized void skipSamples(int length) {
		if (paused) {
			return;
		}
		
		while (true) {
			AudioBuffer sample = peekSample(512768543);
			if (sample == null) {
				if (finished) {
					unlink(487083633);
					sampleCache.clear(-2138082526);
				}
				return;
			}
			
			if (sample.samples[0].length - (readOffset * -1201825401) > length) {
				readOffset += 426564663 * length;
				return;
			}
			
			length -= sample.samples[0].length - (readOffset * -1201825401);
			removeHeadSample(-497024931);
		}
	}
	
	synchronized void releaseHeadSample() {
		AudioBuffer sample = peekSample(512768543);
		if (sample == null) {
			return;
		}
		
		sample.unlink(818407777);
		readOffset = 0;
		queuedCount -= -1596922307;
		sampleCache.put(sample.getCacheKey(2144273789), sample, (byte) 32);
	}
	
	public void setVolume(int volume) {
		leftVolume = volume * 130779933;
		rightVolume = volume * -1749353393;
	}
	
	public void setLevel(int level) {
		leftVolume = level * 130779933;
		rightVolume = level * -1749353393;
	}
	
	synchronized AudioBuffer peekSample(int opaque) {
		return (AudioBuffer) sampleQueue.first((byte) 120);
	}
	
	synchronized AudioBuffer pollSample() {
		return (AudioBuffer) sampleQueue.first((byte) 104);
	}
	
	synchronized AudioBuffer takeSample() {
		return (AudioBuffer) sampleQueue.first((byte) 36);
	}
	
	synchronized void flushSamples() {
		AudioBuffer sample = peekSample(512768543);
		if (sample == null) {
			return;
		}
		
		sample.unlink(-1425380579);
		readOffset = 0;
		queuedCount -= -1596922307;
		sampleCache.put(sample.getCacheKey(2147012186), sample, (byte) 15);
	}
	
	synchronized void resetSamples() {
		AudioBuffer sample = peekSample(512768543);
		if (sample == null) {
			return;
		}
		
		sample.unlink(1747507028);
		readOffset = 0;
		queuedCount -= -1596922307;
		sampleCache.put(sample.getCacheKey(2141858697), sample, (byte) 38);
	}
	
	synchronized void discardHeadSample() {
		AudioBuffer sample = peekSample(512768543);
		if (sample == null) {
			return;
		}
		
		sample.unlink(1014084081);
		readOffset = 0;
		queuedCount -= -1596922307;
		sampleCache.put(sample.getCacheKey(2147399221), sample, (byte) 7);
	}
	
	/**
	 * The key puts the channel count in the high 32 bits and the length in the low ones: 2
	 * channels of 512 frames give 0x0000000200000200. A hit is removed from the cache so it cannot
	 * be handed out twice; a miss allocates channels by length shorts. acquireBuffer and
	 * fetchBuffer match this.
	 */
	AudioBuffer obtainBuffer(int length, double timestamp) {
		// reuse a cached buffer of the same shape when one is available
		long key = (long) (channelCount * 1400612083) << 32 | length;
		AudioBuffer buffer = (AudioBuffer) sampleCache.get(key, (byte) 40);
		if (buffer != null) {
			buffer.timestamp = timestamp;
			sampleCache.remove(key, 1469860913);
		} else {
			buffer = new AudioBuffer(new short[channelCount * 1400612083][length], timestamp);
		}
		return buffer;
	}
	
	@Override
	int getLayerCount() {
		return 1;
	}
	
	AudioBuffer acquireBuffer(int length, double timestamp) {
		long key = (long) (channelCount * 1400612083) << 32 | length;
		AudioBuffer buffer = (AudioBuffer) sampleCache.get(key, (byte) 39);
		if (buffer != null) {
			buffer.timestamp = timestamp;
			sampleCache.remove(key, -248693274);
		} else {
			buffer = new AudioBuffer(new short[channelCount * 1400612083][length], timestamp);
		}
		return buffer;
	}
	
	/**
	 * Returns client-wide scene, entity, interface, menu and counter state to fresh defaults;
	 * interfaces are unloaded before their queued script events and pending opens are cleared.
	 */
	static void resetWorldState(int opaque) {
		if (12 == client.gameState * 1342406391) {
			SessionState.exitState(358833614);
		}
		SceneManager.clear(-2049130117);
		client.eventTracker.reset(1469367357);
		RenderState.dirty = true;
		LocalizedString.reset(-1944492058);
		for (int i = 0; i < client.slots.length; i++) {
			client.slots[i] = null;
		}
		client.sceneActive = false;
		ObjectCache.clearAll(239693474);
		// Each reset draws fresh random offsets: X in -50..49, Y -55..54, yaw -40..39, camera
		// -60..59, zoom -20..9, each stored with its own multiplier.
		client.randomOffsetX = ((int) (Math.random() * 100.0) - 50) * 1884211553;
		client.randomOffsetY = ((int) (Math.random() * 110.0) - 55) * 1627284533;
		client.cameraYawOffset = ((int) (Math.random() * 80.0) - 40) * -1088942865;
		client.cameraOffset = ((int) (Math.random() * 120.0) - 60) * 732613233;
		client.zoomLevel = ((int) (Math.random() * 30.0) - 20) * 639049001;
		// The value in -80..79 is masked to 14 bits, so negative values wrap: -5 becomes 16379.
		client.minimapAngle = (int) (Math.random() * 160.0) - 80 & 0x3fff;
		CameraState.reset(758830841);
		for (int i = 0; i < 2048; i++) {
			client.players[i] = null;
		}
		ClientUtils.localPlayer = null;
		client.trackedCount = 0;
		client.pendingCount = 0;
		client.npcTable.clear((byte) 0);
		client.projectiles.clear((byte) 79);
		client.spawnMap.clear((byte) 0);
		ObjectSpawn.pendingObjects.clear(-2104736894);
		client.spotAnimNodes.clear((byte) 0);
		EventLists.pendingNodes = new CircularNodeList();
		EventLists.activeNodes = new CircularNodeList();
		ShaderDefinition.bitStore.clear();
		CacheCleaner.clear(-1762056699);
		TickTimer.elapsed = 0;
		FrameStats.frames = 0;
		DrawStats.drawn = 0;
		ActorRecord.activeCount = 0;
		TextureStats.loaded = 0;
		LoadStats.loaded = 0;
		ModelStats.loaded = 0;
		SpriteStats.loaded = 0;
		SoundStats.played = 0;
		PlayerState.updates = 0;
		// Only vars not marked editable go back to -1; editable ones keep their values.
		for (int i = 0; i < CircularNodeList.varValues.length; i++) {
			if (!LocModelCache.varEditable[i]) {
				CircularNodeList.varValues[i] = -1;
			}
		}
		if (-1 != client.rootInterfaceId * 388111525) {
			InterfaceLoader.unload(388111525 * client.rootInterfaceId, 523767729);
		}
		// removeEntityGroup can unlink the node the walk stands on, so an unlinked node restarts
		// the walk from the first entry; it ends once the table is empty.
		for (InterfaceNode node = (InterfaceNode) client.openInterfaces.first(1910160475); node
				!= null; node = (InterfaceNode) client.openInterfaces.next(-233125164)) {
			if (!node.isLinked(994633727)) {
				node = (InterfaceNode) client.openInterfaces.first(1872282293);
				if (node == null) {
					break;
				}
			}
			LocationShape.removeEntityGroup(node, true, false, -1699146013);
		}
		client.rootInterfaceId = 1033344211;
		client.openInterfaces = new HashTable(8);
		// Events and opens still queued for the interfaces let go above would run against unloaded components.
		client.scriptEvents.unlinkAll((byte) 0);
		InterfaceManager.pendingOpens.clear();
		ContextMenu.reset((byte) 104);
		client.selectedWidget = null;
		// Clears all eight menu slots: no option, no priority, slot id -1.
		for (int i = 0; i < 8; i++) {
			client.menuOptions[i] = null;
			client.menuPriorityFlags[i] = false;
			client.menuSlotIds[i] = -1;
		}
		SessionState.resetState(-91649447);
		client.needsRedraw = true;
		for (int i = 0; i < 101; i++) {
			client.redrawFlags[i] = true;
		}
		for (int i = 0; i < client.hintIcons.length; i++) {
			client.hintIcons[i] = null;
		}
		client.world.getEnvironment((byte) -80).markReset(638097449);
		client.settingsDirty = true;
		// One 256-entry array is shared by four tables, so a write through any of them is seen by
		// all.
		short[] table = new short[256];
		TextureStats.textureTable = table;
		ColorTables.colorTable = table;
		ShadeTables.shadeTable = table;
		MapElementLoader.elementTable = table;
		StatusText.text = LocalizedString.title.get(IcmpHolder.language, -588802873);
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.lockedValueCopy,
				ClientState.preferences.lockedValue.getValue((byte) 55), 435905365);
		client.idleTicks = 0;
		MinimapRenderer.clearMinimapCache();
		ChatMember.clearAll(-1844724791);
		QueuedTask.current = null;
		TimeState.lastTime = 0L;
	}
	
	synchronized void enqueueSample(AudioBuffer sample) {
		while (queuedCount * 1612734741 >= 100) {
			sampleQueue.popFirst((byte) 0);
			queuedCount -= -1596922307;
		}
		sampleQueue.addLast(sample, (byte) -55);
		queuedCount -= 1596922307;
	}
	
	synchronized void addSample(AudioBuffer sample) {
		while (queuedCount * 1612734741 >= 100) {
			sampleQueue.popFirst((byte) 0);
			queuedCount -= -1596922307;
		}
		sampleQueue.addLast(sample, (byte) 10);
		queuedCount -= 1596922307;
	}
	
	synchronized void pushSample(AudioBuffer sample) {
		while (queuedCount * 1612734741 >= 100) {
			sampleQueue.popFirst((byte) 0);
			queuedCount -= -1596922307;
		}
		sampleQueue.addLast(sample, (byte) 8);
		queuedCount -= 1596922307;
	}
	
	synchronized void appendSample(AudioBuffer sample) {
		while (queuedCount * 1612734741 >= 100) {
			sampleQueue.popFirst((byte) 0);
			queuedCount -= -1596922307;
		}
		sampleQueue.addLast(sample, (byte) 10);
		queuedCount -= 1596922307;
	}
	
	synchronized double getBufferedDuration() {
		if (queuedCount * 1612734741 < 1) {
			return -1.0;
		}
		
		AudioBuffer sample = (AudioBuffer) sampleQueue.first((byte) 34);
		if (sample == null) {
			return -1.0;
		}
		
		return sample.timestamp - (float) sample.samples[0].length / (float) AudioSystem.sampleRate;
	}
	
	public void setOutputVolume(int volume, byte opaque) {
		leftVolume = volume * 130779933;
		rightVolume = volume * -1749353393;
	}
	
	synchronized void finish(int opaque) {
		finished = true;
	}
	
	@Override
	synchronized void mix(int[] buf, int offset, int length) {
		if (paused) {
			return;
		}
		
		if (peekSample(512768543) == null) {
			if (finished) {
				unlink(-247227640);
				sampleCache.clear(-2137209387);
			}
			return;
		}
		
		int dstEndIndex = length + offset;
		if (AudioSystem.stereo) {
			dstEndIndex <<= 1;
		}
		
		int srcLeftIndex = 0;
		int srcRightIndex = 0;
		if (channelCount * 1400612083 == 2) {
			srcRightIndex = 1;
		}
		
		while (true) {
			while (offset < dstEndIndex) {
				AudioBuffer sample = peekSample(512768543);
				if (sample == null) {
					return;
				}
				
				short[][] buf2 = sample.samples;
				while (offset < dstEndIndex && readOffset * -1201825401 < buf2[0].length) {
					if (AudioSystem.stereo) {
						buf[offset++] = leftVolume * 1091800885 * buf2[srcLeftIndex][-1201825401 * readOffset];
						buf[offset++] = 1723505327 * rightVolume * buf2[srcRightIndex][readOffset * -1201825401];
					} else {
						buf[offset++] += (1091800885 * leftVolume) * buf2[srcLeftIndex][readOffset * -1201825401] + 1723505327 * rightVolume * buf2[srcRightIndex][-1201825401 * readOffset];
					}
					
					readOffset += 426564663;
				}
				
				if (readOffset * -1201825401 >= buf2[0].length) {
					removeHeadSample(-497024931);
				}
			}
			
			return;
		}
	}
	
	synchronized void setPaused(boolean value) {
		paused = value;
	}
	
	AudioBuffer fetchBuffer(int length, double timestamp) {
		long key = (long) (channelCount * 1400612083) << 32 | length;
		AudioBuffer buffer = (AudioBuffer) sampleCache.get(key, (byte) 126);
		if (buffer != null) {
			buffer.timestamp = timestamp;
			sampleCache.remove(key, 609678421);
		} else {
			buffer = new AudioBuffer(new short[channelCount * 1400612083][length], timestamp);
		}
		return buffer;
	}
	
	/**
	 * Times 10000 Gouraud triangles on an off-screen 100 by 100 canvas and returns the elapsed
	 * Clock2 time; the clear and dispose come after the timing, so they are not counted.
	 */
	public static int benchmarkRasterizer(int opaque) {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		Renderer rasterizer2D = ScreenMode.createCanvasContext(0, canvas, null, null, 0, -1349627525);
		
		long timeStart = Clock2.currentTime(1059247639);
		for (int i = 0; i < 10000; i++) {
			rasterizer2D.drawGouraudTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 1);
		}
		// The long difference is narrowed to int.
		int timeEnd = (int) (Clock2.currentTime(1963689831) - timeStart);
		
		rasterizer2D.fillRect(0, 0, 100, 100, 0xFF000000, 16711935);
		rasterizer2D.dispose(-1546627282);
		return timeEnd;
	}
	
	synchronized double getRemainingTime(int opaque) {
		if (queuedCount * 1612734741 < 1) {
			return -1.0;
		}
		
		AudioBuffer sample = (AudioBuffer) sampleQueue.first((byte) 34);
		if (sample == null) {
			return -1.0;
		}
		
		return sample.timestamp - (float) sample.samples[0].length / (float) AudioSystem.sampleRate;
	}
	
	/**
	 * Pops one int index and always pushes exactly one object, which keeps the script stack
	 * balanced for the next operation.
	 */
	static final void pushClientName(ScriptStack stack, byte opaque) {
		int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		
		// A name is pushed only in game mode 2 with the index below the friend count; otherwise
		// the empty string goes on the stack.
		if (2 == client.gameMode * -1538747589 && index < client.friendCount * 1674655335) {
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = client.friends[index].name;
		} else {
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
		}
	}
	
	synchronized void offerSample(AudioBuffer sample, int opaque) {
		while (queuedCount * 1612734741 >= 100) {
			sampleQueue.popFirst((byte) 0);
			queuedCount -= -1596922307;
		}
		sampleQueue.addLast(sample, (byte) -16);
		queuedCount -= 1596922307;
	}
	
	/**
	 * Pops the top of the object stack; a value that is not a String throws ClassCastException.
	 */
	static final void popWidgetText(LocationDefinition location, WidgetEntries widgetEntries, ScriptStack stack, byte opaque) {
		location.text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
	}
	
	/**
	 * The high 16 bits of the popped id select the entries table, and the full id loads the
	 * definition: 0x00050003 picks widgetEntries[5].
	 */
	static final void dispatchWidgetScript(ScriptStack stack, int opaque) {
		int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		
		LocationDefinition location = VarBitCache.getCachedObject(index, (byte) 85);
		WidgetEntries entries = ScriptTable.widgetEntries[index >> 16];
		SceneLocation.setComponentLayout(location, entries, stack, 231873195);
	}
}
