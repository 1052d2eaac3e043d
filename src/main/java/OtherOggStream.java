import pridalix.ogg.OggStreamState;

/**
 * A stream of a codec the player does not use: its packets are read and dropped.
 */
public class OtherOggStream extends OggEmptyDecoder {
	OtherOggStream(OggStreamState streamState) {
		this.streamState = streamState;
	}
}
