/*
 * Stores numbered byte records in two files: an index file with one 6-byte entry per id, and a
 * data file cut into 520-byte sectors, each holding a small header and part of a record, chained
 * together by next-sector numbers. A writer first picks the start sector: either the one already
 * recorded for the id, or the first sector past the end of the data file. It then rewrites the
 * index entry and walks the chain, writing a header and payload into each sector. Readers follow
 * the same chain and check each header's id, part number and store byte before copying the
 * payload. All of this runs under a lock on dataFile and uses the static buffer as scratch space;
 * the public write tries to overwrite the id's chain and falls back to appending a new one.
 */
import java.io.EOFException;
import java.io.IOException;

public final class FileStore {
	/**
	 * Store number, kept as a product; each use multiplies it by 1975806577. The low byte of that
	 * product is written as the last byte of every sector header and compared on every read, so a
	 * sector tagged with a different byte is rejected.
	 */
	int indexId;
	/**
	 * Data file of 520-byte sectors, where sector n starts at byte n*520. It is also the lock
	 * object for every read and write in this class.
	 */
	CachedFileBuffer dataFile = null;
	/**
	 * Scratch space for index entries (6 bytes), sector headers (8 or 10 bytes) and whole sectors
	 * on reads. 520 bytes fits a header plus the largest payload, 8+512 or 10+510. Being static,
	 * it is shared by all instances.
	 */
	static byte[] buffer = new byte[520];
	/**
	 * Record size limit, used as 1308207517 * maxSize in write, readData and readEntry; a length
	 * outside 0 to that value is refused.
	 */
	int maxSize;
	/**
	 * Index file holding the entry for id at byte offset 6*id.
	 */
	CachedFileBuffer indexFile = null;

	/**
	 * Writes length bytes of source under id as a sector chain. When appendOnNewSector is true, it
	 * reuses the chain recorded in the index and reads each old header to find the next sector;
	 * when false, it starts at the end of the data file. Returns false if the index entry is
	 * absent or out of range, if an old header does not match, or on an IOException.
	 */
	boolean writeBlocks(int id, byte[] source, int length, boolean appendOnNewSector) {
		synchronized (dataFile) {
			try {
				int sector;

				if (appendOnNewSector) {
					// The entry for id covers bytes 6*id to 6*id+5, so the index must be at least
					// 6+6*id long; for example, id 3 needs 24 bytes.
					if (indexFile.getLength(-430402115) < 6 + id * 6) {
						boolean result = false;

						return result;
					}

					indexFile.setPosition(6 * id);
					indexFile.readFullyAt(buffer, 0, 6, (byte) -4);
					// Bytes 3 to 5 of the entry hold the big-endian first sector. The stored
					// length in bytes 0 to 2 is not needed because the entry is rewritten below.
					sector = (buffer[5] & 255) + ((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16);
					// Sector 0 never starts a record, and a start beyond data length/520 cannot be
					// an existing chain. With a 1560-byte data file the largest accepted start is
					// 3.
					if (sector <= 0 || sector > dataFile.getLength(-430402115) / 520L) {
						boolean result = false;

						return result;
					}
				} else
					sector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

				// When appending, the start is the data length rounded up to whole sectors: 1040
				// bytes gives (1040+519)/520 = 2, and 1041 gives 3. An empty file gives 0, but 0
				// marks the end of a chain, so sector 1 is used instead.
				if (sector == 0)
					sector = 1;

				// index entry: 3-byte length followed by the 3-byte first sector
				buffer[0] = (byte) (length >> 16);
				buffer[1] = (byte) (length >> 8);
				buffer[2] = (byte) length;
				buffer[3] = (byte) (sector >> 16);
				buffer[4] = (byte) (sector >> 8);
				buffer[5] = (byte) sector;

				// The index entry is written before any payload, so it points at the start sector
				// while the chain is still being laid down.
				indexFile.setPosition(6 * id);
				indexFile.writeAt(buffer, 0, 6, (short) 128);

				int dataOffset = 0;
				int part = 0;

				// Each pass fills one sector with a header followed by up to 512 payload bytes
				// (510 for ids above 65535). A 1000-byte record with a small id takes two sectors,
				// holding 512 and then 488 bytes.
				while (dataOffset < length) {
					// Zero means no successor is known yet; on the append path it stays zero and
					// is replaced below.
					int nextSector = 0;

					if (appendOnNewSector) {
						// Reads the old header stored at this sector to find where the existing
						// chain goes next, so the rewrite reuses the same sectors.
						dataFile.setPosition(sector * 520);

						int headerFile;
						int headerPart;
						int headerSector;
						int headerIndex;
						// ids above 65535 use a 10-byte sector header with a 4-byte id
						if (id > 65535) {
							try {
								dataFile.readFullyAt(buffer, 0, 10, (byte) -58);
							} catch (EOFException eofexception) {
								boolean result = true;

								return result;
							}

							headerFile = (buffer[0] & 255) << 24 | (buffer[1] & 255) << 16 | (buffer[2] & 255) << 8 | buffer[3] & 255;
							headerPart = (buffer[5] & 255) + ((buffer[4] & 255) << 8);
							headerSector = (buffer[8] & 255) + ((buffer[7] & 255) << 8) + ((buffer[6] & 255) << 16);
							headerIndex = buffer[9] & 255;
						} else {
							try {
								dataFile.readFullyAt(buffer, 0, 8, (byte) -91);
							} catch (EOFException eofexception) {
								boolean result = true;

								return result;
							}

							headerFile = (buffer[1] & 255) + ((buffer[0] & 255) << 8);
							headerPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
							headerSector = (buffer[6] & 255) + ((buffer[5] & 255) << 8) + ((buffer[4] & 255) << 16);
							headerIndex = buffer[7] & 255;
						}

						// The old sector must belong to this id, sit at the expected part number
						// and carry this store's byte; otherwise it is not the chain being
						// overwritten, and the write returns false.
						if (id != headerFile || part != headerPart || headerIndex != indexId * 1975806577) {
							boolean result = false;

							return result;
						}

						// A successor beyond data length/520 cannot lie inside the file. Zero
						// passes this check and means the old chain ends here.
						if (headerSector < 0 || headerSector > dataFile.getLength(-430402115) / 520L) {
							boolean result = false;

							return result;
						}

						nextSector = headerSector;
					}

					// When the old chain runs out, or on the append path, the write switches to
					// appending: later sectors come from the end of the data file and no more old
					// headers are read.
					if (nextSector == 0) {
						appendOnNewSector = false;
						// The first free sector is the data length rounded up to whole sectors, as
						// for the start sector.
						nextSector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

						// Sector 0 is skipped because a successor of 0 means end of chain.
						if (nextSector == 0)
							nextSector++;

						// If the current sector is the last one in the file, the rounded count
						// equals it, because this sector has not been written yet. The next free
						// sector is then one further on.
						if (nextSector == sector)
							nextSector++;
					}

					// When the remaining bytes fit in this sector, the successor is written as 0
					// so that readers stop here.
					if (length - dataOffset <= 512)
						nextSector = 0;

					// Ids above 65535 need a 4-byte id field, which makes the header 10 bytes and
					// leaves 510 payload bytes.
					if (id > 65535) {
						buffer[0] = (byte) (id >> 24);
						buffer[1] = (byte) (id >> 16);
						buffer[2] = (byte) (id >> 8);
						buffer[3] = (byte) id;
						buffer[4] = (byte) (part >> 8);
						buffer[5] = (byte) part;
						buffer[6] = (byte) (nextSector >> 16);
						buffer[7] = (byte) (nextSector >> 8);
						buffer[8] = (byte) nextSector;
						// Only the low 8 bits of the product reach the file, while readers compare
						// buffer & 255 against the full product, so a match needs the product to
						// lie in 0 to 255.
						buffer[9] = (byte) (1975806577 * indexId);

						// Seeks again because reading the old header moved the file position past
						// it.
						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 10, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 510)
							chunk = 510;

						// The payload follows the header directly, so header and payload together
						// fill one 520-byte sector.
						dataFile.writeAt(source, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					} else {
						buffer[0] = (byte) (id >> 8);
						buffer[1] = (byte) id;
						buffer[2] = (byte) (part >> 8);
						buffer[3] = (byte) part;
						buffer[4] = (byte) (nextSector >> 16);
						buffer[5] = (byte) (nextSector >> 8);
						buffer[6] = (byte) nextSector;
						buffer[7] = (byte) (indexId * 1975806577);

						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 8, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 512)
							chunk = 512;

						dataFile.writeAt(source, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					}

					// Moves to the successor and advances the part number, which is stored in 16
					// bits.
					sector = nextSector;
					part++;
				}

				boolean success = true;

				return success;
			} catch (IOException ioexception) {
				// Any IOException ends the write with false, including one thrown by the index
				// write; sectors already written stay as they are.
				boolean result = false;

				return result;
			}
		}
	}

	/**
	 * Keeps both files and stores indexId and maxSize as products of the given values, which the
	 * other methods multiply back before use.
	 */
	public FileStore(int indexId, CachedFileBuffer dataFile, CachedFileBuffer indexFile, int maxSize) {
		this.maxSize = 2121278728;
		this.indexId = -1657137519 * indexId;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxSize = 1070933173 * maxSize;
	}

	/**
	 * Throws IllegalArgumentException if length lies outside 0 to the size limit. It then tries to
	 * overwrite the id's current chain and, if that returns false, writes a fresh chain at the end
	 * of the data file. Both attempts run under one lock on dataFile, so no other call on that
	 * file can slip between them.
	 */
	public boolean write(int id, byte[] data, int length, int dummy) {
		boolean result;
		synchronized (dataFile) {
			if (length < 0 || length > 1308207517 * maxSize)
				throw new IllegalArgumentException();

			boolean written = writeSectors(id, data, length, true, 855345827);
			// The fallback ignores the old chain and starts at the end of the data file. Its index
			// write replaces whatever entry the first attempt left.
			if (!written)
				written = writeSectors(id, data, length, false, 439720242);

			result = written;
		}
		return result;
	}

	/**
	 * Writes a chain with the same steps as writeBlocks and is the method write calls; exists
	 * selects overwriting the recorded chain or appending. Here the successor from each old header
	 * is read straight into nextSector.
	 */
	boolean writeSectors(int id, byte[] data, int length, boolean exists, int dummy) {
		synchronized (dataFile) {
			try {
				int sector;

				if (exists) {
					if (indexFile.getLength(-430402115) < 6 + id * 6) {
						boolean result = false;

						return result;
					}

					indexFile.setPosition(6 * id);
					indexFile.readFullyAt(buffer, 0, 6, (byte) -67);
					sector = (buffer[5] & 255) + ((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16);
					if (sector <= 0 || sector > dataFile.getLength(-430402115) / 520L) {
						boolean result = false;

						return result;
					}
				} else
					sector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

				// As in writeBlocks, an empty data file would give start sector 0, which is
				// reserved for end of chain.
				if (sector == 0)
					sector = 1;

				buffer[0] = (byte) (length >> 16);
				buffer[1] = (byte) (length >> 8);
				buffer[2] = (byte) length;
				buffer[3] = (byte) (sector >> 16);
				buffer[4] = (byte) (sector >> 8);
				buffer[5] = (byte) sector;

				indexFile.setPosition(6 * id);
				indexFile.writeAt(buffer, 0, 6, (short) 128);

				int dataOffset = 0;
				int part = 0;

				while (dataOffset < length) {
					int nextSector = 0;
					boolean result;

					if (exists) {
						dataFile.setPosition(sector * 520);

						int headerFile;
						int headerPart;
						int headerIndex;
						if (id > 65535) {
							try {
								dataFile.readFullyAt(buffer, 0, 10, (byte) -85);
							} catch (EOFException eofexception) {
								result = true;

								return result;
							}

							// A 10-byte header holds a 4-byte big-endian id, a 2-byte part number,
							// a 3-byte successor and the store byte.
							headerFile = ((buffer[0] & 255) << 24 | (buffer[1] & 255) << 16
									| (buffer[2] & 255) << 8 | buffer[3] & 255);
							headerPart = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
							nextSector = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
							headerIndex = buffer[9] & 255;
						} else {
							try {
								dataFile.readFullyAt(buffer, 0, 8, (byte) -78);
							} catch (EOFException eofexception) {
								result = true;

								return result;
							}

							headerFile = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
							headerPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
							nextSector = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
							headerIndex = buffer[7] & 255;
						}

						if (id != headerFile || headerPart != part || headerIndex != indexId * 1975806577) {
							result = false;

							return result;
						}

						if (nextSector < 0 || nextSector > dataFile.getLength(-430402115) / 520L) {
							result = false;

							return result;
						}
					}

					if (nextSector == 0) {
						exists = false;
						nextSector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

						if (nextSector == 0)
							nextSector++;

						if (nextSector == sector)
							nextSector++;
					}

					// The chain ends once the remaining bytes fit this sector's payload: 510 with
					// the 10-byte header, 512 with the 8-byte one. A 600-byte record with id 70000
					// takes 510 and then 90 bytes.
					if (length - dataOffset <= (id > 65535 ? 510 : 512))
						nextSector = 0;

					if (id > 65535) {
						buffer[0] = (byte) (id >> 24);
						buffer[1] = (byte) (id >> 16);
						buffer[2] = (byte) (id >> 8);
						buffer[3] = (byte) id;
						buffer[4] = (byte) (part >> 8);
						buffer[5] = (byte) part;
						buffer[6] = (byte) (nextSector >> 16);
						buffer[7] = (byte) (nextSector >> 8);
						buffer[8] = (byte) nextSector;
						buffer[9] = (byte) (indexId * 1975806577);

						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 10, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 510)
							chunk = 510;

						dataFile.writeAt(data, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					} else {
						buffer[0] = (byte) (id >> 8);
						buffer[1] = (byte) id;
						buffer[2] = (byte) (part >> 8);
						buffer[3] = (byte) part;
						buffer[4] = (byte) (nextSector >> 16);
						buffer[5] = (byte) (nextSector >> 8);
						buffer[6] = (byte) nextSector;
						buffer[7] = (byte) (indexId * 1975806577);

						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 8, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 512)
							chunk = 512;

						dataFile.writeAt(data, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					}

					// The successor becomes the sector to fill next; once the last chunk is
					// written, dataOffset reaches length and the loop stops.
					sector = nextSector;
					part++;
				}

				boolean success = true;

				return success;
			} catch (IOException ioexception) {
				boolean result = false;

				return result;
			}
		}
	}

	/**
	 * Writes a chain with the same steps as writeSectors: it overwrites the recorded chain when
	 * exists is true and appends otherwise. Returns false on a bad index entry, a mismatched old
	 * header or an IOException.
	 */
	boolean writeRecords(int id, byte[] data, int length, boolean exists) {
		synchronized (dataFile) {
			try {
				int sector;

				if (exists) {
					if (indexFile.getLength(-430402115) < 6 + id * 6) {
						boolean result = false;

						return result;
					}

					indexFile.setPosition(6 * id);
					indexFile.readFullyAt(buffer, 0, 6, (byte) -114);
					sector = (buffer[5] & 255) + ((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16);
					if (sector <= 0 || sector > dataFile.getLength(-430402115) / 520L) {
						boolean result = false;

						return result;
					}
				} else
					sector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

				if (sector == 0)
					sector = 1;

				buffer[0] = (byte) (length >> 16);
				buffer[1] = (byte) (length >> 8);
				buffer[2] = (byte) length;
				buffer[3] = (byte) (sector >> 16);
				buffer[4] = (byte) (sector >> 8);
				buffer[5] = (byte) sector;

				indexFile.setPosition(6 * id);
				indexFile.writeAt(buffer, 0, 6, (short) 128);

				int dataOffset = 0;
				int part = 0;

				while (dataOffset < length) {
					int nextSector = 0;
					boolean result;

					if (exists) {
						dataFile.setPosition(sector * 520);

						int headerFile;
						int headerPart;
						int headerIndex;
						if (id > 65535) {
							try {
								dataFile.readFullyAt(buffer, 0, 10, (byte) -69);
							} catch (EOFException eofexception) {
								result = true;

								return result;
							}

							headerFile = ((buffer[0] & 255) << 24 | (buffer[1] & 255) << 16
									| (buffer[2] & 255) << 8 | buffer[3] & 255);
							headerPart = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
							nextSector = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
							headerIndex = buffer[9] & 255;
						} else {
							try {
								dataFile.readFullyAt(buffer, 0, 8, (byte) -43);
							} catch (EOFException eofexception) {
								result = true;

								return result;
							}

							headerFile = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
							headerPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
							nextSector = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
							headerIndex = buffer[7] & 255;
						}

						if (id != headerFile || headerPart != part || headerIndex != indexId * 1975806577) {
							result = false;

							return result;
						}

						if (nextSector < 0 || nextSector > dataFile.getLength(-430402115) / 520L) {
							result = false;

							return result;
						}
					}

					if (nextSector == 0) {
						exists = false;
						nextSector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

						if (nextSector == 0)
							nextSector++;

						if (nextSector == sector)
							nextSector++;
					}

					// The successor is set to 0 once at most 512 bytes remain, for both header
					// sizes.
					if (length - dataOffset <= 512)
						nextSector = 0;

					if (id > 65535) {
						buffer[0] = (byte) (id >> 24);
						buffer[1] = (byte) (id >> 16);
						buffer[2] = (byte) (id >> 8);
						buffer[3] = (byte) id;
						buffer[4] = (byte) (part >> 8);
						buffer[5] = (byte) part;
						buffer[6] = (byte) (nextSector >> 16);
						buffer[7] = (byte) (nextSector >> 8);
						buffer[8] = (byte) nextSector;
						buffer[9] = (byte) (indexId * 1975806577);

						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 10, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 510)
							chunk = 510;

						dataFile.writeAt(data, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					} else {
						buffer[0] = (byte) (id >> 8);
						buffer[1] = (byte) id;
						buffer[2] = (byte) (part >> 8);
						buffer[3] = (byte) part;
						buffer[4] = (byte) (nextSector >> 16);
						buffer[5] = (byte) (nextSector >> 8);
						buffer[6] = (byte) nextSector;
						buffer[7] = (byte) (indexId * 1975806577);

						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 8, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 512)
							chunk = 512;

						dataFile.writeAt(data, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					}

					sector = nextSector;
					part++;
				}

				boolean success = true;

				return success;
			} catch (IOException ioexception) {
				boolean result = false;

				return result;
			}
		}
	}

	/**
	 * Returns the store number as decimal text, the same product whose low byte tags every sector
	 * header; toString returns the same text.
	 */
	public String getIdText() {
		return "" + 1975806577 * indexId;
	}

	/**
	 * Reads the record for id: it takes the length and first sector from the index, allocates that
	 * many bytes, then follows the chain and copies each sector's payload. Returns null if the
	 * entry is missing or out of range, if the chain ends early, if a header belongs elsewhere, or
	 * on an IOException.
	 */
	public byte[] readData(int id) {
		synchronized (dataFile) {
			try {
				if (indexFile.getLength(-430402115) < 6 + 6 * id) {
					byte[] result = null;

					return result;
				}

				indexFile.setPosition(6 * id);
				indexFile.readFullyAt(buffer, 0, 6, (byte) -39);

				// Length and first sector are 3-byte big-endian values, so neither can exceed
				// 16777215 or be negative.
				int size = ((buffer[0] & 255) << 16) + ((buffer[1] & 255) << 8) + (buffer[2] & 255);
				int sector = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);

				// Stops before the allocation below if the stored length is above the limit.
				if (size < 0 || size > 1308207517 * maxSize) {
					byte[] result = null;

					return result;
				}

				if (sector <= 0 || sector > dataFile.getLength(-430402115) / 520L) {
					byte[] result = null;

					return result;
				}

				// A zero-length entry yields an empty array without reading any sector, because
				// the loop never runs.
				byte[] data = new byte[size];

				int offset = 0;
				int part = 0;

				while (offset < size) {
					// A successor of 0 before size bytes have been copied means the chain is
					// shorter than the index entry says.
					if (sector == 0) {
						byte[] result = null;

						return result;
					}

					dataFile.setPosition(520 * sector);

					// Reads only the header plus the bytes still needed, so the last sector may be
					// partly filled or end the file. For example, 1000 bytes with an 8-byte header
					// reads 520 bytes and then 496.
					int chunk = size - offset;
					int headerSize;
					int headerFile;
					int headerPart;
					int headerIndex;
					// sector header: file id, part number, next sector, index id
					if (id > 65535) {
						if (chunk > 510)
							chunk = 510;

						headerSize = 10;
						dataFile.readFullyAt(buffer, 0, chunk + headerSize, (byte) -3);

						headerFile = ((buffer[0] & 255) << 24 | (buffer[1] & 255) << 16 | (buffer[2] & 255) << 8
								| buffer[3] & 255);
						headerPart = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
						// sector now holds this sector's successor, which the next pass reads.
						sector = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
						headerIndex = buffer[9] & 255;
					} else {
						if (chunk > 512)
							chunk = 512;

						headerSize = 8;
						dataFile.readFullyAt(buffer, 0, headerSize + chunk, (byte) -126);

						headerFile = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
						headerPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
						sector = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
						headerIndex = buffer[7] & 255;
					}

					// Rejects a sector that belongs to another id, is out of part order (part
					// numbers run 0, 1, 2 along the chain), or carries another store's byte.
					if (id != headerFile || part != headerPart || headerIndex != indexId * 1975806577) {
						byte[] result = null;

						return result;
					}

					// The successor must fit within the data file; 0 is allowed here and only
					// fails at the top of the loop if more bytes are still needed.
					if (sector < 0 || sector > dataFile.getLength(-430402115) / 520L) {
						byte[] result = null;

						return result;
					}

					// Copies the payload after the header into data, advancing offset.
					for (int pos = headerSize; pos < headerSize + chunk; pos++)
						data[offset++] = buffer[pos];

					part++;
				}

				byte[] result = data;

				return result;
			} catch (IOException ioexception) {
				byte[] result = null;

				return result;
			}
		}
	}

	/**
	 * Writes a chain with the same steps as writeRecords, including the 512-byte end test; it
	 * returns true on success and false otherwise.
	 */
	boolean writeSequence(int id, byte[] data, int length, boolean exists) {
		synchronized (dataFile) {
			try {
				int sector;

				if (exists) {
					if (indexFile.getLength(-430402115) < 6 + id * 6) {
						boolean result = false;

						return result;
					}

					indexFile.setPosition(6 * id);
					indexFile.readFullyAt(buffer, 0, 6, (byte) -62);
					sector = (buffer[5] & 255) + ((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16);
					if (sector <= 0 || sector > dataFile.getLength(-430402115) / 520L) {
						boolean result = false;

						return result;
					}
				} else
					sector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

				if (sector == 0)
					sector = 1;

				buffer[0] = (byte) (length >> 16);
				buffer[1] = (byte) (length >> 8);
				buffer[2] = (byte) length;
				buffer[3] = (byte) (sector >> 16);
				buffer[4] = (byte) (sector >> 8);
				buffer[5] = (byte) sector;

				indexFile.setPosition(6 * id);
				indexFile.writeAt(buffer, 0, 6, (short) 128);

				int dataOffset = 0;
				int part = 0;

				while (dataOffset < length) {
					int nextSector = 0;
					boolean result;

					// Reads the old header only while the recorded chain continues; after the
					// first end-of-chain this branch is skipped.
					if (exists) {
						dataFile.setPosition(sector * 520);

						int headerFile;
						int headerPart;
						int headerIndex;
						if (id > 65535) {
							try {
								dataFile.readFullyAt(buffer, 0, 10, (byte) -23);
							} catch (EOFException eofexception) {
								result = true;

								return result;
							}

							headerFile = ((buffer[0] & 255) << 24 | (buffer[1] & 255) << 16
									| (buffer[2] & 255) << 8 | buffer[3] & 255);
							headerPart = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
							nextSector = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
							headerIndex = buffer[9] & 255;
						} else {
							try {
								dataFile.readFullyAt(buffer, 0, 8, (byte) -34);
							} catch (EOFException eofexception) {
								result = true;

								return result;
							}

							headerFile = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
							headerPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
							nextSector = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
							headerIndex = buffer[7] & 255;
						}

						if (id != headerFile || headerPart != part || headerIndex != indexId * 1975806577) {
							result = false;

							return result;
						}

						if (nextSector < 0 || nextSector > dataFile.getLength(-430402115) / 520L) {
							result = false;

							return result;
						}
					}

					if (nextSector == 0) {
						exists = false;
						nextSector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

						if (nextSector == 0)
							nextSector++;

						if (nextSector == sector)
							nextSector++;
					}

					// The chain ends here once at most 512 bytes remain.
					if (length - dataOffset <= 512)
						nextSector = 0;

					if (id > 65535) {
						buffer[0] = (byte) (id >> 24);
						buffer[1] = (byte) (id >> 16);
						buffer[2] = (byte) (id >> 8);
						buffer[3] = (byte) id;
						buffer[4] = (byte) (part >> 8);
						buffer[5] = (byte) part;
						buffer[6] = (byte) (nextSector >> 16);
						buffer[7] = (byte) (nextSector >> 8);
						buffer[8] = (byte) nextSector;
						buffer[9] = (byte) (indexId * 1975806577);

						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 10, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 510)
							chunk = 510;

						dataFile.writeAt(data, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					} else {
						buffer[0] = (byte) (id >> 8);
						buffer[1] = (byte) id;
						buffer[2] = (byte) (part >> 8);
						buffer[3] = (byte) part;
						buffer[4] = (byte) (nextSector >> 16);
						buffer[5] = (byte) (nextSector >> 8);
						buffer[6] = (byte) nextSector;
						buffer[7] = (byte) (indexId * 1975806577);

						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 8, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 512)
							chunk = 512;

						dataFile.writeAt(data, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					}

					sector = nextSector;
					part++;
				}

				boolean success = true;

				return success;
			} catch (IOException ioexception) {
				boolean result = false;

				return result;
			}
		}
	}

	@Override
	public String toString() {
		// Same decimal text of the store number as getIdText.
		return "" + 1975806577 * indexId;
	}

	/**
	 * Writes a chain with the same steps as writeRecords: it overwrites the recorded chain when
	 * exists is true and appends at the end of the data file otherwise.
	 */
	boolean writeBlockRecords(int id, byte[] data, int length, boolean exists) {
		synchronized (dataFile) {
			try {
				int sector;

				if (exists) {
					if (indexFile.getLength(-430402115) < 6 + id * 6) {
						boolean result = false;

						return result;
					}

					indexFile.setPosition(6 * id);
					indexFile.readFullyAt(buffer, 0, 6, (byte) -17);
					sector = (buffer[5] & 255) + ((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16);
					if (sector <= 0 || sector > dataFile.getLength(-430402115) / 520L) {
						boolean result = false;

						return result;
					}
				} else
					sector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

				if (sector == 0)
					sector = 1;

				buffer[0] = (byte) (length >> 16);
				buffer[1] = (byte) (length >> 8);
				buffer[2] = (byte) length;
				buffer[3] = (byte) (sector >> 16);
				buffer[4] = (byte) (sector >> 8);
				buffer[5] = (byte) sector;

				indexFile.setPosition(6 * id);
				indexFile.writeAt(buffer, 0, 6, (short) 128);

				int dataOffset = 0;
				int part = 0;

				while (dataOffset < length) {
					int nextSector = 0;
					boolean result;

					if (exists) {
						dataFile.setPosition(sector * 520);

						int headerFile;
						int headerPart;
						int headerIndex;
						if (id > 65535) {
							try {
								dataFile.readFullyAt(buffer, 0, 10, (byte) -86);
							} catch (EOFException eofexception) {
								result = true;

								return result;
							}

							headerFile = ((buffer[0] & 255) << 24 | (buffer[1] & 255) << 16
									| (buffer[2] & 255) << 8 | buffer[3] & 255);
							headerPart = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
							nextSector = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
							headerIndex = buffer[9] & 255;
						} else {
							try {
								dataFile.readFullyAt(buffer, 0, 8, (byte) -124);
							} catch (EOFException eofexception) {
								result = true;

								return result;
							}

							headerFile = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
							headerPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
							nextSector = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
							headerIndex = buffer[7] & 255;
						}

						if (id != headerFile || headerPart != part || headerIndex != indexId * 1975806577) {
							result = false;

							return result;
						}

						if (nextSector < 0 || nextSector > dataFile.getLength(-430402115) / 520L) {
							result = false;

							return result;
						}
					}

					// The old chain has ended, so later sectors are appended past the end of the
					// data file.
					if (nextSector == 0) {
						exists = false;
						nextSector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

						if (nextSector == 0)
							nextSector++;

						if (nextSector == sector)
							nextSector++;
					}

					if (length - dataOffset <= 512)
						nextSector = 0;

					if (id > 65535) {
						buffer[0] = (byte) (id >> 24);
						buffer[1] = (byte) (id >> 16);
						buffer[2] = (byte) (id >> 8);
						buffer[3] = (byte) id;
						buffer[4] = (byte) (part >> 8);
						buffer[5] = (byte) part;
						buffer[6] = (byte) (nextSector >> 16);
						buffer[7] = (byte) (nextSector >> 8);
						buffer[8] = (byte) nextSector;
						buffer[9] = (byte) (indexId * 1975806577);

						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 10, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 510)
							chunk = 510;

						dataFile.writeAt(data, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					} else {
						buffer[0] = (byte) (id >> 8);
						buffer[1] = (byte) id;
						buffer[2] = (byte) (part >> 8);
						buffer[3] = (byte) part;
						buffer[4] = (byte) (nextSector >> 16);
						buffer[5] = (byte) (nextSector >> 8);
						buffer[6] = (byte) nextSector;
						buffer[7] = (byte) (indexId * 1975806577);

						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 8, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 512)
							chunk = 512;

						dataFile.writeAt(data, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					}

					sector = nextSector;
					part++;
				}

				boolean success = true;

				return success;
			} catch (IOException ioexception) {
				boolean result = false;

				return result;
			}
		}
	}

	/**
	 * Reads a record by following its index entry and sector chain exactly as readData does,
	 * returning the bytes or null on any mismatch or IOException.
	 */
	public byte[] readEntry(int id, int dummy) {
		synchronized (dataFile) {
			try {
				if (indexFile.getLength(-430402115) < 6 + 6 * id) {
					byte[] result = null;

					return result;
				}

				indexFile.setPosition(6 * id);
				indexFile.readFullyAt(buffer, 0, 6, (byte) -99);

				int size = ((buffer[0] & 255) << 16) + ((buffer[1] & 255) << 8) + (buffer[2] & 255);
				int sector = ((buffer[3] & 255) << 16) + ((buffer[4] & 255) << 8) + (buffer[5] & 255);

				if (size < 0 || size > 1308207517 * maxSize) {
					byte[] result = null;

					return result;
				}

				if (sector <= 0 || sector > dataFile.getLength(-430402115) / 520L) {
					byte[] result = null;

					return result;
				}

				byte[] data = new byte[size];

				int offset = 0;
				int part = 0;

				// Each pass copies one sector's payload and takes its successor from the header.
				while (offset < size) {
					if (sector == 0) {
						byte[] result = null;

						return result;
					}

					dataFile.setPosition(520 * sector);

					int chunk = size - offset;
					int headerSize;
					int headerFile;
					int headerPart;
					int headerIndex;
					if (id > 65535) {
						if (chunk > 510)
							chunk = 510;

						headerSize = 10;
						dataFile.readFullyAt(buffer, 0, chunk + headerSize, (byte) -89);

						headerFile = ((buffer[0] & 255) << 24 | (buffer[1] & 255) << 16 | (buffer[2] & 255) << 8
								| buffer[3] & 255);
						headerPart = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
						sector = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
						headerIndex = buffer[9] & 255;
					} else {
						if (chunk > 512)
							chunk = 512;

						headerSize = 8;
						dataFile.readFullyAt(buffer, 0, headerSize + chunk, (byte) -24);

						headerFile = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
						headerPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
						sector = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
						headerIndex = buffer[7] & 255;
					}

					if (id != headerFile || part != headerPart || headerIndex != indexId * 1975806577) {
						byte[] result = null;

						return result;
					}

					// The successor must lie within data length/520; 0 ends the walk only when no
					// bytes remain.
					if (sector < 0 || sector > dataFile.getLength(-430402115) / 520L) {
						byte[] result = null;

						return result;
					}

					for (int pos = headerSize; pos < headerSize + chunk; pos++)
						data[offset++] = buffer[pos];

					part++;
				}

				byte[] result = data;

				return result;
			} catch (IOException ioexception) {
				byte[] result = null;

				return result;
			}
		}
	}

	/**
	 * Writes a chain with the same steps as writeRecords; the index entry is rewritten first, then
	 * each sector gets its header and payload.
	 */
	boolean writeChunks(int id, byte[] data, int length, boolean exists) {
		synchronized (dataFile) {
			try {
				int sector;

				if (exists) {
					if (indexFile.getLength(-430402115) < 6 + id * 6) {
						boolean result = false;

						return result;
					}

					indexFile.setPosition(6 * id);
					indexFile.readFullyAt(buffer, 0, 6, (byte) -45);
					sector = (buffer[5] & 255) + ((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16);
					if (sector <= 0 || sector > dataFile.getLength(-430402115) / 520L) {
						boolean result = false;

						return result;
					}
				} else
					sector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

				if (sector == 0)
					sector = 1;

				buffer[0] = (byte) (length >> 16);
				buffer[1] = (byte) (length >> 8);
				buffer[2] = (byte) length;
				buffer[3] = (byte) (sector >> 16);
				buffer[4] = (byte) (sector >> 8);
				buffer[5] = (byte) sector;

				indexFile.setPosition(6 * id);
				indexFile.writeAt(buffer, 0, 6, (short) 128);

				int dataOffset = 0;
				int part = 0;

				while (dataOffset < length) {
					int nextSector = 0;
					boolean result;

					if (exists) {
						dataFile.setPosition(sector * 520);

						int headerFile;
						int headerPart;
						int headerIndex;
						if (id > 65535) {
							try {
								dataFile.readFullyAt(buffer, 0, 10, (byte) -73);
							} catch (EOFException eofexception) {
								result = true;

								return result;
							}

							headerFile = ((buffer[0] & 255) << 24 | (buffer[1] & 255) << 16
									| (buffer[2] & 255) << 8 | buffer[3] & 255);
							headerPart = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
							nextSector = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
							headerIndex = buffer[9] & 255;
						} else {
							try {
								dataFile.readFullyAt(buffer, 0, 8, (byte) -20);
							} catch (EOFException eofexception) {
								result = true;

								return result;
							}

							headerFile = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
							headerPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
							nextSector = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
							headerIndex = buffer[7] & 255;
						}

						if (id != headerFile || headerPart != part || headerIndex != indexId * 1975806577) {
							result = false;

							return result;
						}

						if (nextSector < 0 || nextSector > dataFile.getLength(-430402115) / 520L) {
							result = false;

							return result;
						}
					}

					if (nextSector == 0) {
						exists = false;
						nextSector = (int) ((dataFile.getLength(-430402115) + 519L) / 520L);

						if (nextSector == 0)
							nextSector++;

						if (nextSector == sector)
							nextSector++;
					}

					// The successor is written as 0 once at most 512 bytes remain, which marks the
					// last sector.
					if (length - dataOffset <= 512)
						nextSector = 0;

					if (id > 65535) {
						buffer[0] = (byte) (id >> 24);
						buffer[1] = (byte) (id >> 16);
						buffer[2] = (byte) (id >> 8);
						buffer[3] = (byte) id;
						buffer[4] = (byte) (part >> 8);
						buffer[5] = (byte) part;
						buffer[6] = (byte) (nextSector >> 16);
						buffer[7] = (byte) (nextSector >> 8);
						buffer[8] = (byte) nextSector;
						buffer[9] = (byte) (indexId * 1975806577);

						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 10, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 510)
							chunk = 510;

						dataFile.writeAt(data, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					} else {
						buffer[0] = (byte) (id >> 8);
						buffer[1] = (byte) id;
						buffer[2] = (byte) (part >> 8);
						buffer[3] = (byte) part;
						buffer[4] = (byte) (nextSector >> 16);
						buffer[5] = (byte) (nextSector >> 8);
						buffer[6] = (byte) nextSector;
						buffer[7] = (byte) (indexId * 1975806577);

						dataFile.setPosition(sector * 520);
						dataFile.writeAt(buffer, 0, 8, (short) 128);

						int chunk = length - dataOffset;

						if (chunk > 512)
							chunk = 512;

						dataFile.writeAt(data, dataOffset, chunk, (short) 128);

						dataOffset += chunk;
					}

					// Moves to the successor and numbers the next part, which readers require to
					// rise by one per sector.
					sector = nextSector;
					part++;
				}

				boolean success = true;

				return success;
			} catch (IOException ioexception) {
				boolean result = false;

				return result;
			}
		}
	}

	/**
	 * Uses altFrame when altFrameActive is set, otherwise mainFrame, and passes that frame's
	 * location and widgets, together with the stack, to WorldCoordinate.setTextArgument.
	 */
	static final void applyState(ScriptStack scriptStack, int args) {
		ScriptFrame frame = scriptStack.altFrameActive ? scriptStack.altFrame : scriptStack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries widgetEntries = frame.widgets;
		WorldCoordinate.setTextArgument(location, widgetEntries, scriptStack, (byte) 6);
	}

	/**
	 * Returns a recycled node when ActorNode.pool has one, otherwise a new node. poolSize changes
	 * only when a node comes from the pool.
	 */
	static ActorNode allocateFromPool(byte dummy) {
		// Falls back to a fresh node when popFirst yields null.
		ActorNode node = (ActorNode) ActorNode.pool.popFirst((byte) 0);

		if (node != null) {
			ActorNode.poolSize -= 441032011;
			return node;
		}
		return new ActorNode();
	}

	/**
	 * Pushes a scaled copy of the current frame's location.intValue onto scriptStack.intStack,
	 * choosing the frame the same way as applyState.
	 */
	static final void pushLevel(ScriptStack scriptStack, byte dummy) {
		ScriptFrame frame = scriptStack.altFrameActive ? scriptStack.altFrame : scriptStack.mainFrame;
		LocationDefinition location = frame.location;

		// The pointer field is advanced before the index is computed, and the slot written is the
		// advanced field times 857676603 minus one.
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603
				- 1] = 994401973 * location.intValue;
	}
}
