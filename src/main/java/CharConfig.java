/**
 * Holds a character value and an integer field read from an opcode stream, and separately steps
 * the volume of the shared audio stream. Each read loop takes unsigned-byte opcodes from an
 * RSByteBuffer and hands them to decodeField until it meets opcode 0. Opcode 1 reads one byte and
 * turns it into valueType through Cp1252Decoder. Opcode 2 sets domain to zero without reading.
 * pumpStreamBuffer is static and touches only AudioManager and related static fields, not the
 * decoded values.
 */
public class CharConfig {

    public char valueType;
    public int domain = 98039135;
    static final int FLAG_ONE = 1;
    public static final int DEFAULT_ZERO = 0;


    /**
     * Opcodes other than 1 and 2 change nothing and read no further bytes from the buffer.
     */
    void decodeField(RSByteBuffer buffer, int opcode, int dummy) {
        if (FLAG_ONE == opcode) {
            this.valueType = Cp1252Decoder.decodeCp1252Char(buffer.readByte(-1549982243), (byte) 48);
        } else if (opcode == 2) {
            this.domain = DEFAULT_ZERO;
        }
    }

    void readFieldsWithFlag(RSByteBuffer buffer, byte dummy) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            // Opcode 0 ends the record, leaving the buffer just past that terminator byte.
            if (opcode == 0) {
                return;
            }
            decodeField(buffer, opcode, 633708985);
        }
    }

    /**
     * Same loop as readFieldsWithFlag; only the extra argument passed to decodeField differs.
     */
    void readFields(RSByteBuffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                return;
            }
            decodeField(buffer, opcode, 1310630329);
        }
    }

    /**
     * Decodes opcodes 1 and 2 the same way decodeField does, though none of the read loops here
     * call it.
     */
    void decodeOption(RSByteBuffer buffer, int opcode) {
        if (1 == opcode) {
            this.valueType = Cp1252Decoder.decodeCp1252Char(buffer.readByte(-1195080354), (byte) 105);
        } else if (opcode == 2) {
            this.domain = 0;
        }
    }

    void readFieldsAlt(RSByteBuffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                return;
            }
            decodeField(buffer, opcode, 2103050458);
        }
    }

    void decodeCharOption(RSByteBuffer buffer, int opcode) {
        if (1 == opcode) {
            this.valueType = Cp1252Decoder.decodeCp1252Char(buffer.readByte(1446725114), (byte) 61);
        } else if (opcode == 2) {
            this.domain = 0;
        }
    }

    void decodeAltOption(RSByteBuffer buffer, int opcode) {
        if (1 == opcode) {
            this.valueType = Cp1252Decoder.decodeCp1252Char(buffer.readByte(1291909052), (byte) 59);
        } else if (opcode == 2) {
            this.domain = 0;
        }
    }

    CharConfig() {}

    /**
     * Each call moves the stream's volume one step. In the first checked state it steps down by an
     * amount derived from LoginManager.loginFailures. In the second it steps up by an amount
     * derived from SceneLocation.sharedInt, toward a cap derived from StatusKind.counter.
     */
    public static void pumpStreamBuffer(int dummy) {
        try {
            if (1 == AudioManager.state * -754579499) {
                int bytesConsumable = AudioManager.stream.getVolume(1575751613);
                // At zero volume, or once the stream has nothing left, the stream is stopped and
                // released and the pending track and loader are dropped. The next state depends on
                // whether ChatManager.chatArchive is set.
                if (bytesConsumable <= 0 || !AudioManager.stream.hasRemaining(-295401289)) {
                    AudioManager.stream.stop(-2117191890);
                    AudioManager.stream.release(1688760719);
                    if (ChatManager.chatArchive != null) {
                        AudioManager.state = -1117654278;
                    }
                    else {
                        AudioManager.state = 0;
                    }
                    MusicLoader.pendingTrack = null;
                    InstrumentState.pendingLoader = null;
                }
                else {
                    bytesConsumable -= -1777900771 * LoginManager.loginFailures;
                    // Clamped so setVolume never gets a negative level; the return then skips the
                    // second state check for this call.
                    if (bytesConsumable < 0) {
                        bytesConsumable = 0;
                    }

                    AudioManager.stream.setVolume(bytesConsumable, (byte) 46);
                    return;
                }
            }

            if (3 == AudioManager.state * -754579499) {
                int bytesConsumable = AudioManager.stream.getVolume(1575751613);
                // Reaching the cap, or the stream running dry, clears the step value and returns
                // the state to 0.
                if (bytesConsumable >= -220933953 * StatusKind.counter || !AudioManager.stream.hasRemaining(1236380153)) {
                    SceneLocation.sharedInt = 0;
                    AudioManager.state = 0;
                }
                else {
                    bytesConsumable += -1786478377 * SceneLocation.sharedInt;
                    // Keeps the level at the cap: with volume 240, step 32 and cap 256, the next
                    // level is 256, not 272.
                    if (bytesConsumable > StatusKind.counter * -220933953) {
                        bytesConsumable = -220933953 * StatusKind.counter;
                    }

                    AudioManager.stream.setVolume(bytesConsumable, (byte) 108);
                }
            }
        } catch (Exception exception) {
            // A failure in either branch stops the stream and resets the static caches instead of
            // propagating.
            exception.printStackTrace();
            AudioManager.stream.stop(-2143823162);
            ArchiveCache.resetStaticCaches((byte) 79);
        }
    }

}
