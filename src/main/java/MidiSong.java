/**
 * Converts a compact song encoding, in which each kind of value is stored in its own stream, into
 * MIDI file bytes held in trackData. It can later scan those bytes to record which keys each
 * program plays. The constructor makes two passes over the input. The first counts events by type,
 * which gives the output size and the start of every value stream. The second replays the opcodes,
 * takes deltas, keys, velocities and controller values from their streams, and writes MIDI events.
 * The build methods parse trackData with MidiTrack and fill noteMap only when it is null; the
 * reset methods set it to null so the next build runs again. The static loaders read the input
 * through ArchiveCache and return null when readFile yields null.
 */
public class MidiSong extends RSBitsBuffer {

	/**
	 * MIDI output built by the constructor: a header chunk followed by one chunk per track. The
	 * note-map builders read it again.
	 */
	byte[] trackData;
	/**
	 * Maps a program number (bank plus program) to a byte[128] in which 1 marks each key that has
	 * a note-on with velocity above zero. It is null until a build method runs.
	 */
	LinkedNodeTable noteMap;

	/**
	 * Returns null when readFile returns null; otherwise it converts the bytes at once.
	 */
	static MidiSong loadTrack(ArchiveCache cache, int archiveId, int fileId) {
		byte[] data = cache.readFile(archiveId, fileId, (byte) 77);
		return data == null ? null : new MidiSong(new RSByteBuffer(data));
	}

	MidiSong(RSByteBuffer buffer) {
		// the track count and the time division are stored in the last three bytes
		buffer.position = (buffer.data.length - 3) * -1614012901;

		// Read from the tail; the position is then reset to 0 because the opcode stream starts at
		// the first byte.
		int trackCount = buffer.readUnsignedByte();
		int division = buffer.readUnsignedShort(-978961776);
		// Fourteen header bytes, plus ten bytes per track for the chunk tag, the chunk length and
		// the end marker's two data bytes. The end marker's status byte is counted in the loop
		// like any other status byte.
		int size = 14 + trackCount * 10;
		buffer.position = 0;
		int tempoCount = 0;
		int noteOnCount = 0;
		int noteOffCount = 0;
		int controllerCount = 0;
		int pitchBendCount = 0;
		int channelPressureCount = 0;
		int keyPressureCount = 0;
		int programChangeCount = 0;

		int i;
		for (i = 0; i < trackCount; ++i) {
			int previousOpcode = -1;

			while (true) {
				int opcode = buffer.readUnsignedByte();
				// Mirrors the write pass, where a status byte is written only when the opcode
				// differs from the previous low nibble. For example, opcode 48 after a note-on
				// costs a byte, but a following opcode 0 does not.
				if (opcode != previousOpcode) {
					++size;
				}

				// The low nibble selects the event type; the high nibble is XORed into the channel
				// during the write pass.
				previousOpcode = opcode & 15;
				// Opcode 7 ends the current track. Opcode 23 is a tempo change; any other opcode
				// with a low nibble of 7 or more falls through to the throw.
				if (opcode == 7) {
					break;
				}

				if (opcode == 23) {
					++tempoCount;
				} else {
					if (previousOpcode == 0) {
						++noteOnCount;
						continue;
					}

					if (previousOpcode == 1) {
						++noteOffCount;
						continue;
					}

					if (previousOpcode == 2) {
						++controllerCount;
						continue;
					}

					if (previousOpcode == 3) {
						++pitchBendCount;
						continue;
					}

					if (previousOpcode == 4) {
						++channelPressureCount;
						continue;
					}

					if (previousOpcode == 5) {
						++keyPressureCount;
						continue;
					}

					if (previousOpcode != 6) {
						throw new RuntimeException();
					}

					++programChangeCount;
				}
			}
		}

		// Tempo events take five bytes besides the status: the type byte, the length 3 and three
		// data bytes.
		size += 5 * tempoCount;
		// These event types carry two data bytes each; channel pressure and program change carry
		// one.
		size += 2 * (noteOnCount + noteOffCount + controllerCount + pitchBendCount + keyPressureCount);
		size += channelPressureCount + programChangeCount;
		// The delta-time stream follows the opcode stream directly, so the first pass ends at its
		// start.
		int eventsStart = buffer.position * -463893485;
		// One delta per event, and trackCount adds the end-of-track event of each track.
		int eventCount = trackCount + tempoCount + controllerCount + noteOnCount + noteOffCount + pitchBendCount + channelPressureCount + keyPressureCount + programChangeCount;

		// skip over the delta times
		for (i = 0; i < eventCount; ++i) {
			buffer.readVarInt(1955444257);
		}

		// Delta varints are copied to the output unchanged, so their byte length is added to the
		// size as it is.
		size += buffer.position * -463893485 - eventsStart;
		// Controller numbers come next: one signed delta per controller event, added up modulo
		// 128.
		int controllerNumberPosition = buffer.position * -463893485;
		int modulationMsbCount = 0;
		int modulationLsbCount = 0;
		int volumeMsbCount = 0;
		int volumeLsbCount = 0;
		int panMsbCount = 0;
		int panLsbCount = 0;
		int nrpnMsbCount = 0;
		int nrpnLsbCount = 0;
		int rpnMsbCount = 0;
		int rpnLsbCount = 0;
		int switchCount = 0;
		int otherControllerCount = 0;
		int controller = 0;

		for (i = 0; i < controllerCount; ++i) {
			controller += buffer.readUnsignedByte();
			controller &= 127;
			// Bank-select MSB and LSB (controllers 0 and 32) take their values from the
			// program-change stream. That stream is therefore enlarged here, after the size was
			// already counted with two bytes per controller event.
			if (controller == 0 || controller == 32) {
				++programChangeCount;
			} else if (controller == 1) {
				++modulationMsbCount;
			} else if (controller == 33) {
				++modulationLsbCount;
			} else if (controller == 7) {
				++volumeMsbCount;
			} else if (controller == 39) {
				++volumeLsbCount;
			} else if (controller == 10) {
				++panMsbCount;
			} else if (controller == 42) {
				++panLsbCount;
			} else if (controller == 99) {
				++nrpnMsbCount;
			} else if (controller == 98) {
				++nrpnLsbCount;
			} else if (controller == 101) {
				++rpnMsbCount;
			} else if (controller == 100) {
				++rpnLsbCount;
			} else if (controller == 64 || controller == 65 || controller == 120 || controller == 121 || controller == 123) {
				++switchCount;
			} else {
				++otherControllerCount;
			}
		}

		// The second pass reads opcodes again from index 0 directly out of buffer.data, while
		// buffer.position walks the delta stream.
		int opcodePosition = 0;
		// The positions below lay out the value streams back to back in this fixed order; the
		// write pass must consume them in the same order and amounts.
		int switchPosition = buffer.position * -463893485;
		buffer.position += switchCount * -1614012901;
		int keyPressurePosition = buffer.position * -463893485;
		buffer.position += keyPressureCount * -1614012901;
		int channelPressurePosition = buffer.position * -463893485;
		buffer.position += channelPressureCount * -1614012901;
		int pitchBendMsbPosition = buffer.position * -463893485;
		buffer.position += pitchBendCount * -1614012901;
		int modulationMsbPosition = buffer.position * -463893485;
		buffer.position += modulationMsbCount * -1614012901;
		int volumeMsbPosition = buffer.position * -463893485;
		buffer.position += volumeMsbCount * -1614012901;
		int panMsbPosition = buffer.position * -463893485;
		buffer.position += panMsbCount * -1614012901;
		int keyPosition = buffer.position * -463893485;
		// One key stream is shared by note-on, note-off and key pressure, since all three change
		// the same running key.
		buffer.position += (noteOnCount + noteOffCount + keyPressureCount) * -1614012901;
		int noteOnVelocityPosition = buffer.position * -463893485;
		buffer.position += noteOnCount * -1614012901;
		int otherControllerPosition = buffer.position * -463893485;
		buffer.position += otherControllerCount * -1614012901;
		int noteOffVelocityPosition = buffer.position * -463893485;
		buffer.position += noteOffCount * -1614012901;
		int modulationLsbPosition = buffer.position * -463893485;
		buffer.position += modulationLsbCount * -1614012901;
		int volumeLsbPosition = buffer.position * -463893485;
		buffer.position += volumeLsbCount * -1614012901;
		int panLsbPosition = buffer.position * -463893485;
		buffer.position += panLsbCount * -1614012901;
		int programChangePosition = buffer.position * -463893485;
		buffer.position += programChangeCount * -1614012901;
		int pitchBendLsbPosition = buffer.position * -463893485;
		buffer.position += pitchBendCount * -1614012901;
		int nrpnMsbPosition = buffer.position * -463893485;
		buffer.position += nrpnMsbCount * -1614012901;
		int nrpnLsbPosition = buffer.position * -463893485;
		buffer.position += nrpnLsbCount * -1614012901;
		int rpnMsbPosition = buffer.position * -463893485;
		buffer.position += rpnMsbCount * -1614012901;
		int rpnLsbPosition = buffer.position * -463893485;
		buffer.position += rpnLsbCount * -1614012901;
		int tempoPosition = buffer.position * -463893485;
		// three bytes per tempo change
		buffer.position += tempoCount * -547071407;
		// The counting above must match the bytes written exactly, or the writes below run past
		// the array.
		trackData = new byte[size];
		RSByteBuffer out = new RSByteBuffer(trackData);
		out.writeInt(1297377380, 1130997123);
		out.writeInt(6, 22906631);
		// MIDI format 1 when there are several tracks, format 0 for a single one.
		out.writeShort(trackCount > 1 ? 1 : 0, 1931782796);
		out.writeShort(trackCount, 1515654397);
		out.writeShort(division, -663936279);
		// Back to the start of the delta stream for the write pass.
		buffer.position = eventsStart * -1614012901;
		int channel = 0;
		int key = 0;
		int noteOnVelocity = 0;
		int noteOffVelocity = 0;
		int pitchBend = 0;
		int channelPressure = 0;
		int keyPressure = 0;
		// Running value per controller number, shared by all channels; each stored byte is a
		// difference from the last value.
		int[] controllerValues = new int[128];
		controller = 0;

		for (int track = 0; track < trackCount; ++track) {
			out.writeInt(1297379947, 1547141582);
			// leave room for the chunk length
			out.position += 2133882988;
			int trackStart = out.position * -463893485;
			int previousOpcode = -1;

			while (true) {
				int delta = buffer.readVarInt(2138153001);
				out.writeVarInt(delta, 19444797);
				// The opcode is masked to 0..255, but the value-stream bytes below are signed, so
				// they can step down as well as up.
				int opcode = buffer.data[opcodePosition++] & 255;
				boolean statusChanged = opcode != previousOpcode;
				previousOpcode = opcode & 15;
				if (opcode == 7) {
					// The 255 byte is written only when the status changed, as counted in the
					// first pass.
					if (statusChanged) {
						out.writeByte(255, -2042290286);
					}

					out.writeByte(47, -1307751179);
					out.writeByte(0, -1374972446);
					// Gives writeIntLength the number of bytes written since the slot reserved
					// after the chunk tag.
					out.writeIntLength(out.position * -463893485 - trackStart, 2147144242);
					break;
				}

				int value;
				if (opcode == 23) {
					if (statusChanged) {
						out.writeByte(255, -914396631);
					}

					out.writeByte(81, -814538470);
					out.writeByte(3, -2025984054);
					out.writeByte(buffer.data[tempoPosition++], -220307144);
					out.writeByte(buffer.data[tempoPosition++], -1621514205);
					out.writeByte(buffer.data[tempoPosition++], -550742690);
				} else {
					// The channel is kept as XOR differences. For example, with channel 0, opcode
					// 48 gives channel 3 and note-on; a later opcode 0 keeps channel 3.
					channel ^= opcode >> 4;
					if (previousOpcode == 0) {
						if (statusChanged) {
							out.writeByte(144 + channel, -808618371);
						}

						// Delta-coded key. For example, a running key of 60 and a stored byte of
						// -2 give key 58, and 58 & 127 is written.
						key += buffer.data[keyPosition++];
						noteOnVelocity += buffer.data[noteOnVelocityPosition++];
						out.writeByte(key & 127, -1835805297);
						out.writeByte(noteOnVelocity & 127, -2089607207);
					} else if (previousOpcode == 1) {
						if (statusChanged) {
							out.writeByte(128 + channel, -683887813);
						}

						key += buffer.data[keyPosition++];
						noteOffVelocity += buffer.data[noteOffVelocityPosition++];
						out.writeByte(key & 127, -1619147979);
						out.writeByte(noteOffVelocity & 127, -530035543);
					} else if (previousOpcode == 2) {
						if (statusChanged) {
							out.writeByte(176 + channel, -1975739683);
						}

						controller += buffer.data[controllerNumberPosition++];
						controller &= 127;
						out.writeByte(controller, -1426972887);
						// Controllers 0 and 32 read the program-change stream, as laid out in the
						// counting loop.
						if (controller != 0 && controller != 32) {
							if (controller == 1) {
								value = buffer.data[modulationMsbPosition++];
							} else if (controller == 33) {
								value = buffer.data[modulationLsbPosition++];
							} else if (controller == 7) {
								value = buffer.data[volumeMsbPosition++];
							} else if (controller == 39) {
								value = buffer.data[volumeLsbPosition++];
							} else if (controller == 10) {
								value = buffer.data[panMsbPosition++];
							} else if (controller == 42) {
								value = buffer.data[panLsbPosition++];
							} else if (controller == 99) {
								value = buffer.data[nrpnMsbPosition++];
							} else if (controller == 98) {
								value = buffer.data[nrpnLsbPosition++];
							} else if (controller == 101) {
								value = buffer.data[rpnMsbPosition++];
							} else if (controller == 100) {
								value = buffer.data[rpnLsbPosition++];
							} else if (controller == 64 || controller == 65 || controller == 120 || controller == 121 || controller == 123) {
								value = buffer.data[switchPosition++];
							} else {
								value = buffer.data[otherControllerPosition++];
							}
						} else {
							value = buffer.data[programChangePosition++];
						}

						// Adds the stored difference to the last value of this controller number
						// and stores the sum, then writes its low seven bits.
						value += controllerValues[controller];
						controllerValues[controller] = value;
						out.writeByte(value & 127, -2134541259);
					} else if (previousOpcode == 3) {
						if (statusChanged) {
							out.writeByte(224 + channel, -1797331026);
						}

						// The 14-bit bend value is built from two separate streams. For example, 0
						// plus LSB 0 plus MSB 64 shifted by 7 gives 8192, written as bytes 0 and
						// 64.
						pitchBend += buffer.data[pitchBendLsbPosition++];
						pitchBend += buffer.data[pitchBendMsbPosition++] << 7;
						out.writeByte(pitchBend & 127, -234243460);
						out.writeByte(pitchBend >> 7 & 127, -1692810435);
					} else if (previousOpcode == 4) {
						if (statusChanged) {
							out.writeByte(208 + channel, -1474869328);
						}

						// Channel pressure also accumulates differences and is written as seven
						// bits.
						channelPressure += buffer.data[channelPressurePosition++];
						out.writeByte(channelPressure & 127, -1915122823);
					} else if (previousOpcode == 5) {
						if (statusChanged) {
							out.writeByte(160 + channel, -1370737879);
						}

						// Key pressure changes the same running key as note events, but it has its
						// own running pressure value.
						key += buffer.data[keyPosition++];
						keyPressure += buffer.data[keyPressurePosition++];
						out.writeByte(key & 127, -299852102);
						out.writeByte(keyPressure & 127, -2100753087);
					} else {
						// The low nibbles 0 to 6 are handled above; any other value aborts the
						// conversion.
						if (previousOpcode != 6) {
							throw new RuntimeException();
						}

						if (statusChanged) {
							out.writeByte(192 + channel, -964841334);
						}

						// Program numbers are written as raw bytes with no running sum, unlike the
						// other streams.
						out.writeByte(buffer.data[programChangePosition++], -1530329047);
					}
				}
			}
		}

	}

	/**
	 * Scans trackData in time order, tracks bank and program for each of the 16 channels, and
	 * marks every key sounded with velocity above zero under the active program. It does nothing
	 * if noteMap already exists. A fetchEvent result of 1 moves the scan to the next earliest
	 * track; the method returns once isFinished reports true. Events are unpacked with the status
	 * in the low byte, the first data byte in bits 8 to 14 and the second in bits 16 to 22.
	 * Controller 0 replaces the bank's field shifted by 14, controller 32 replaces the field
	 * shifted by 7, and a program change sets the program to bank plus program number. Channel 9
	 * starts with bank and program 128 rather than 0.
	 */
	void buildNoteMap() {
		if (noteMap == null) {
			noteMap = new LinkedNodeTable(16);
			int[] banks = new int[16];
			int[] programs = new int[16];
			int[] bankAlias = banks;
			programs[9] = 128;
			bankAlias[9] = 128;
			MidiTrack midi = new MidiTrack(trackData);
			int trackCount = midi.numTracks();

			int track;
			for (track = 0; track < trackCount; ++track) {
				midi.seekTrack(track);
				midi.readTrackDelay(track);
				midi.saveTrackPosition(track);
			}

			while (true) {
				track = midi.findEarliestTrack();
				int time = midi.trackDelays[track];

				while (time == midi.trackDelays[track]) {
					midi.seekTrack(track);
					int event = midi.fetchEvent(track);
					if (event == 1) {
						midi.resetBuffer();
						midi.saveTrackPosition(track);
						if (!midi.isFinished()) {
							break;

						}

						return;
					}

					int command = event & 240;
					int channel;
					int firstData;
					int secondData;
					if (command == 176) {
						channel = event & 15;
						firstData = event >> 8 & 127;
						secondData = event >> 16 & 127;
						if (firstData == 0) {
							banks[channel] = (banks[channel] & -2080769) + (secondData << 14);
						}

						if (firstData == 32) {
							banks[channel] = (banks[channel] & -16257) + (secondData << 7);
						}
					}

					if (command == 192) {
						channel = event & 15;
						firstData = event >> 8 & 127;
						programs[channel] = banks[channel] + firstData;
					}

					if (command == 144) {
						channel = event & 15;
						firstData = event >> 8 & 127;
						secondData = event >> 16 & 127;
						if (secondData > 0) {
							int program = programs[channel];
							ObjectNode node = (ObjectNode) noteMap.findNode(program);
							if (node == null) {
								node = new ObjectNode(new byte[128]);
								noteMap.put(node, program);
							}

							((byte[]) node.value)[firstData] = 1;
						}
					}

					midi.readTrackDelay(track);
					midi.saveTrackPosition(track);
				}
			}
		}
	}

	/**
	 * The next build call rebuilds the map from trackData.
	 */
	void resetNoteMap() {
		noteMap = null;
	}

	/**
	 * Same scan and result as buildNoteMap.
	 */
	void buildNoteMapSecond() {
		if (noteMap == null) {
			noteMap = new LinkedNodeTable(16);
			int[] banks = new int[16];
			int[] programs = new int[16];
			int[] bankAlias = banks;
			programs[9] = 128;
			bankAlias[9] = 128;
			MidiTrack midi = new MidiTrack(trackData);
			int trackCount = midi.numTracks();

			int track;
			for (track = 0; track < trackCount; ++track) {
				midi.seekTrack(track);
				midi.readTrackDelay(track);
				midi.saveTrackPosition(track);
			}

			while (true) {
				track = midi.findEarliestTrack();
				int time = midi.trackDelays[track];

				while (time == midi.trackDelays[track]) {
					midi.seekTrack(track);
					int event = midi.fetchEvent(track);
					if (event == 1) {
						midi.resetBuffer();
						midi.saveTrackPosition(track);
						if (!midi.isFinished()) {
							break;

						}

						return;
					}

					int command = event & 240;
					int channel;
					int firstData;
					int secondData;
					if (command == 176) {
						channel = event & 15;
						firstData = event >> 8 & 127;
						secondData = event >> 16 & 127;
						if (firstData == 0) {
							banks[channel] = (banks[channel] & -2080769) + (secondData << 14);
						}

						if (firstData == 32) {
							banks[channel] = (banks[channel] & -16257) + (secondData << 7);
						}
					}

					if (command == 192) {
						channel = event & 15;
						firstData = event >> 8 & 127;
						programs[channel] = banks[channel] + firstData;
					}

					if (command == 144) {
						channel = event & 15;
						firstData = event >> 8 & 127;
						secondData = event >> 16 & 127;
						if (secondData > 0) {
							int program = programs[channel];
							ObjectNode node = (ObjectNode) noteMap.findNode(program);
							if (node == null) {
								node = new ObjectNode(new byte[128]);
								noteMap.put(node, program);
							}

							((byte[]) node.value)[firstData] = 1;
						}
					}

					midi.readTrackDelay(track);
					midi.saveTrackPosition(track);
				}
			}
		}
	}

	/**
	 * Same as loadTrack, except for the byte passed to readFile.
	 */
	static MidiSong loadTrackSecond(ArchiveCache cache, int archiveId, int fileId) {
		byte[] data = cache.readFile(archiveId, fileId, (byte) 70);
		return data == null ? null : new MidiSong(new RSByteBuffer(data));
	}

	/**
	 * Same as loadTrack, except for the byte passed to readFile.
	 */
	static MidiSong loadTrackThird(ArchiveCache cache, int archiveId, int fileId) {
		byte[] data = cache.readFile(archiveId, fileId, (byte) 95);
		return data == null ? null : new MidiSong(new RSByteBuffer(data));
	}

	/**
	 * Same as loadTrack, except for the byte passed to readFile.
	 */
	static MidiSong loadTrackFourth(ArchiveCache cache, int archiveId, int fileId) {
		byte[] data = cache.readFile(archiveId, fileId, (byte) 104);
		return data == null ? null : new MidiSong(new RSByteBuffer(data));
	}

	/**
	 * Same scan and result as buildNoteMap: it fills noteMap only when it is null.
	 */
	void buildNoteMapThird() {
		if (noteMap == null) {
			noteMap = new LinkedNodeTable(16);
			int[] banks = new int[16];
			int[] programs = new int[16];
			int[] bankAlias = banks;
			programs[9] = 128;
			bankAlias[9] = 128;
			MidiTrack midi = new MidiTrack(trackData);
			int trackCount = midi.numTracks();

			int track;
			for (track = 0; track < trackCount; ++track) {
				midi.seekTrack(track);
				midi.readTrackDelay(track);
				midi.saveTrackPosition(track);
			}

			while (true) {
				track = midi.findEarliestTrack();
				int time = midi.trackDelays[track];

				while (time == midi.trackDelays[track]) {
					midi.seekTrack(track);
					int event = midi.fetchEvent(track);
					if (event == 1) {
						midi.resetBuffer();
						midi.saveTrackPosition(track);
						if (!midi.isFinished()) {
							break;

						}

						return;
					}

					int command = event & 240;
					int channel;
					int firstData;
					int secondData;
					if (command == 176) {
						channel = event & 15;
						firstData = event >> 8 & 127;
						secondData = event >> 16 & 127;
						if (firstData == 0) {
							banks[channel] = (banks[channel] & -2080769) + (secondData << 14);
						}

						if (firstData == 32) {
							banks[channel] = (banks[channel] & -16257) + (secondData << 7);
						}
					}

					if (command == 192) {
						channel = event & 15;
						firstData = event >> 8 & 127;
						programs[channel] = banks[channel] + firstData;
					}

					if (command == 144) {
						channel = event & 15;
						firstData = event >> 8 & 127;
						secondData = event >> 16 & 127;
						if (secondData > 0) {
							int program = programs[channel];
							ObjectNode node = (ObjectNode) noteMap.findNode(program);
							if (node == null) {
								node = new ObjectNode(new byte[128]);
								noteMap.put(node, program);
							}

							((byte[]) node.value)[firstData] = 1;
						}
					}

					midi.readTrackDelay(track);
					midi.saveTrackPosition(track);
				}
			}
		}
	}

	/**
	 * Same effect as resetNoteMap.
	 */
	void resetNoteMapSecond() {
		noteMap = null;
	}

}
