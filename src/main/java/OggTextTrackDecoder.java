/*
 * Decodes a subtitle stream carried in Ogg into a language, a format, and the text with start and
 * end times of the latest cue. The four packet hooks run identical parsing. While the packet
 * counter reads 0, the packet sets the granule rate and the 16-byte language and format fields.
 * Later packets are parsed only when the format is "SUB", and type 0 packets read once the counter
 * is above 8 give cue text and times. Results stay in fields until overwritten, several accessors
 * return the same three values, and the lifecycle hooks have empty bodies.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

public class OggTextTrackDecoder extends OggDecoderBase {
	/**
	 * Cue state from the latest type 0 packet; null and 0 until one has been parsed.
	 */
	String text;
	float startTime;
	float endTime;
	/**
	 * Set from the header's second 16-byte field; the value "SUB" keeps later packets being
	 * parsed.
	 */
	String format;
	String language;

	/**
	 * Both granule fields are stored scaled, and each use multiplies by a second constant to get
	 * the term used in the time maths. A zero term in either is rejected when the header is read.
	 */
	int granuleNumerator;

	int granuleDenominator;

	static final int MAX_BUFFER_SIZE = 128;

	static final int DEFAULT_OFFSET = 0;

	String getLanguage() {
		return this.language;
	}

	/**
	 * Parses the packet in place. packetCount, kept by OggDecoderBase, is only compared here and
	 * never changed.
	 */
	@Override
	void readHeaderPacket(OggPacket packet, byte dummy) {
		// The first packet is always parsed. After that, only streams whose header named the
		// format "SUB" are parsed, so for any other format all later packets are ignored.
		if (this.packetCount * -1936302219 <= 0 || "SUB".equals(this.format)) {
			RSByteBuffer buffer = new RSByteBuffer(packet.getData());
			int packetType = buffer.readUnsignedByte();

			if (this.packetCount * -1936302219 <= 8) {
				if ((packetType | 0x80) != 0) {
					switch (this.packetCount * -1936302219) {
					// Only the first header packet carries data. Counter values 1 to 8 fall to the
					// default and return without reading further.
					case 0:
						// Moves past leading header bytes to reach the rate fields.
						buffer.position += 1532408941;
						this.granuleDenominator = buffer.readInt(1588080133) * -249476225;
						this.granuleNumerator = buffer.readInt(-214342524) * -679013989;
						if (-1866828673 * this.granuleDenominator == 0 || 570616979 * this.granuleNumerator == 0)
							throw new IllegalStateException();
						// One 16-byte scratch buffer receives the language field. Its position is
						// then reset to 0 so the same buffer can be refilled and read again for
						// the format.
						RSByteBuffer temp = new RSByteBuffer(16);
						buffer.readBytes(temp.data, 0, 16, (byte) -77);
						this.language = temp.readString(2010348583);
						temp.position = 0;
						buffer.readBytes(temp.data, 0, 16, (byte) 108);
						this.format = temp.readString(2010348583);
						break;
					default:
					}
					return;
				}
				throw new IllegalStateException();
			}

			// Past the header packets, only type 0 carries a cue; other types leave text and times
			// unchanged.
			if (packetType == 0) {
				long granulePosition = buffer.readLong((byte) 50);
				long startGranule = buffer.readLong((byte) -84);
				long endGranule = buffer.readLong((byte) -21);
				// Rejects negative values and an end granule beyond the granule position before
				// any field is changed, so a bad packet leaves the previous cue intact.
				if (granulePosition < 0L || startGranule < 0L || endGranule < 0L || endGranule > granulePosition) {
					throw new IllegalStateException();
				}
				// startTime is granulePosition times the numerator term over the denominator term,
				// computed as a long and then as a float. For example, terms 1 and 1000 with
				// position 5000 give 5.0, and a start granule of 2000 makes endTime (2000 + 5000)
				// / 1000 = 7.0. Very large granules lose precision in the float cast.
				this.startTime = (float) (granulePosition * (570616979 * this.granuleNumerator)) / (this.granuleDenominator * -1866828673);
				this.endTime = (float) (570616979 * this.granuleNumerator * (startGranule + granulePosition))
						/ (this.granuleDenominator * -1866828673);
				int textLength = buffer.readInt(406487089);
				// The length must fit in the bytes left after the current position. For example,
				// 40 remaining bytes allow lengths 0 to 40, and anything else throws before text
				// changes.
				if (textLength < 0 || textLength > buffer.data.length - buffer.position * -463893485) {
					throw new IllegalStateException();
				}
				this.text = SocketStream.decodeUtf8(buffer.data, -463893485 * buffer.position, textLength, 1361133827);
			}
			if ((packetType | 0x80) != 0);
		}
	}

	public String getText(int dummy) {
		return this.text;
	}

	public float getStartTime(int dummy) {
		return this.startTime;
	}

	public float getEndTime(int dummy) {
		return this.endTime;
	}

	String getLanguageTag() {
		return this.language;
	}

	/**
	 * Seeking clears nothing, so the last cue's text and times stay readable until another type 0
	 * packet replaces them.
	 */
	@Override
	void onSeek(int dummy) {
	}

	/**
	 * Same parsing and checks as readHeaderPacket, writing the same fields.
	 */
	@Override
	void readPacketData(OggPacket packet) {
		if (this.packetCount * -1936302219 <= 0 || "SUB".equals(this.format)) {
			RSByteBuffer buffer = new RSByteBuffer(packet.getData());
			int packetType = buffer.readUnsignedByte();

			if (this.packetCount * -1936302219 <= 8) {
				if ((packetType | 0x80) != 0) {
					switch (this.packetCount * -1936302219) {
					case 0:
						buffer.position += 1532408941;
						this.granuleDenominator = buffer.readInt(-360608931) * -249476225;
						this.granuleNumerator = buffer.readInt(-1966156380) * -679013989;
						if (-1866828673 * this.granuleDenominator == 0 || 570616979 * this.granuleNumerator == 0)
							throw new IllegalStateException();
						RSByteBuffer temp = new RSByteBuffer(16);
						buffer.readBytes(temp.data, 0, 16, (byte) -1);
						this.language = temp.readString(2010348583);
						temp.position = 0;
						buffer.readBytes(temp.data, 0, 16, (byte) -39);
						this.format = temp.readString(2010348583);
						break;
					default:
					}
					return;
				}
				throw new IllegalStateException();
			}

			if (packetType == 0) {
				long granulePosition = buffer.readLong((byte) -85);
				long startGranule = buffer.readLong((byte) -120);
				long endGranule = buffer.readLong((byte) -34);
				if (granulePosition < 0L || startGranule < 0L || endGranule < 0L || endGranule > granulePosition) {
					throw new IllegalStateException();
				}
				this.startTime = (float) (granulePosition * (570616979 * this.granuleNumerator)) / (this.granuleDenominator * -1866828673);
				this.endTime = (float) (570616979 * this.granuleNumerator * (startGranule + granulePosition))
						/ (this.granuleDenominator * -1866828673);
				int textLength = buffer.readInt(690731096);
				if (textLength < 0 || textLength > buffer.data.length - buffer.position * -463893485) {
					throw new IllegalStateException();
				}
				this.text = SocketStream.decodeUtf8(buffer.data, -463893485 * buffer.position, textLength, 1899299439);

			}
			if ((packetType | 0x80) != 0);
		}
	}

	/**
	 * Identical to readHeaderPacket; a change to the packet layout has to be made in all four
	 * packet hooks to keep them in step.
	 */
	@Override
	void readTextPacket(OggPacket packet) {
		if (this.packetCount * -1936302219 <= 0 || "SUB".equals(this.format)) {
			RSByteBuffer buffer = new RSByteBuffer(packet.getData());
			int packetType = buffer.readUnsignedByte();

			if (this.packetCount * -1936302219 <= 8) {
				if ((packetType | 0x80) != 0) {
					switch (this.packetCount * -1936302219) {
					case 0:
						buffer.position += 1532408941;
						this.granuleDenominator = buffer.readInt(-911875849) * -249476225;
						this.granuleNumerator = buffer.readInt(2025395364) * -679013989;
						if (-1866828673 * this.granuleDenominator == 0 || 570616979 * this.granuleNumerator == 0)
							throw new IllegalStateException();
						RSByteBuffer temp = new RSByteBuffer(16);
						buffer.readBytes(temp.data, 0, 16, (byte) -75);
						this.language = temp.readString(2010348583);
						temp.position = 0;
						buffer.readBytes(temp.data, 0, 16, (byte) -5);
						this.format = temp.readString(2010348583);
						break;
					default:
					}
					return;
				}
				throw new IllegalStateException();
			}

			if (packetType == 0) {
				long granulePosition = buffer.readLong((byte) -21);
				long startGranule = buffer.readLong((byte) -31);
				long endGranule = buffer.readLong((byte) -12);
				if (granulePosition < 0L || startGranule < 0L || endGranule < 0L || endGranule > granulePosition) {
					throw new IllegalStateException();
				}
				this.startTime = (float) (granulePosition * (570616979 * this.granuleNumerator)) / (this.granuleDenominator * -1866828673);
				this.endTime = (float) (570616979 * this.granuleNumerator * (startGranule + granulePosition))
						/ (this.granuleDenominator * -1866828673);
				int textLength = buffer.readInt(-1769773852);
				if (textLength < 0 || textLength > buffer.data.length - buffer.position * -463893485) {
					throw new IllegalStateException();
				}
				this.text = SocketStream.decodeUtf8(buffer.data, -463893485 * buffer.position, textLength, 1402746414);
			}
			if ((packetType | 0x80) != 0);
		}
	}

	
	
	@Override
	void flush() {
	}

	@Override
	void reset() {
		
	}

	@Override
	void close() {
		
	}

	public float getEndTimeValue() {
		return this.endTime;
	}

	@Override
	void finish() {
		
		
	}

	/**
	 * Prints to standard output after the "Error: " prefix, with "%0a" in the message replaced by
	 * a newline through StringNode.replaceAllSubstrings.
	 */
	static final void logError(String string, byte b) {
		System.out.println("Error: " + StringNode.replaceAllSubstrings(string, "%0a", "\n", 864359094));
	}

	public String getTextValue() {
		return this.text;
	}

	/**
	 * Repeats readHeaderPacket's parsing step for step.
	 */
	@Override
	void readEventPacket(OggPacket packet) {
		if (this.packetCount * -1936302219 <= 0 || "SUB".equals(this.format)) {
			RSByteBuffer buffer = new RSByteBuffer(packet.getData());
			int packetType = buffer.readUnsignedByte();

			if (this.packetCount * -1936302219 <= 8) {
				if ((packetType | 0x80) != 0) {
					switch (this.packetCount * -1936302219) {
					case 0:
						buffer.position += 1532408941;
						this.granuleDenominator = buffer.readInt(1726864031) * -249476225;
						this.granuleNumerator = buffer.readInt(-432475745) * -679013989;
						if (-1866828673 * this.granuleDenominator == 0 || 570616979 * this.granuleNumerator == 0)
							throw new IllegalStateException();
						RSByteBuffer temp = new RSByteBuffer(16);
						buffer.readBytes(temp.data, 0, 16, (byte) -22);
						this.language = temp.readString(2010348583);
						temp.position = 0;
						buffer.readBytes(temp.data, 0, 16, (byte) 26);
						this.format = temp.readString(2010348583);
						break;
					default:
					}
					return;
				}
				throw new IllegalStateException();
			}

			if (packetType == 0) {
				long granulePosition = buffer.readLong((byte) 11);
				long startGranule = buffer.readLong((byte) 22);
				long endGranule = buffer.readLong((byte) 87);
				if (granulePosition < 0L || startGranule < 0L || endGranule < 0L || endGranule > granulePosition) {
					throw new IllegalStateException();
				}
				this.startTime = (float) (granulePosition * (570616979 * this.granuleNumerator)) / (this.granuleDenominator * -1866828673);
				this.endTime = (float) (570616979 * this.granuleNumerator * (startGranule + granulePosition))
						/ (this.granuleDenominator * -1866828673);
				int textLength = buffer.readInt(1277041570);
				if (textLength < 0 || textLength > buffer.data.length - buffer.position * -463893485) {
					throw new IllegalStateException();
				}
				this.text = SocketStream.decodeUtf8(buffer.data, -463893485 * buffer.position, textLength, 1990677125);
			}
			if ((packetType | 0x80) != 0);
		}
	}

	public float getStartTimeValue() {
			return this.startTime;
	}

	String getLanguage(int dummy) {
		return this.language;
	}

	public float getStartTimeSeconds() {
		return this.startTime;
	}

	
public float getEndTime() {
		return this.endTime;
	}

	public String getText() {
		return this.text;
	}

	public float getStartTime() {
		return this.startTime;
	}

	OggTextTrackDecoder(OggStreamState state) {
		super(state);
	}
}
