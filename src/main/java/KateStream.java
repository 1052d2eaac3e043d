import pridalix.ogg.OggStreamState;

/**
 * A Kate (subtitle) stream of an Ogg file, parsed by the text-track decoder.
 */
public class KateStream extends OggTextTrackDecoder {
	KateStream(OggStreamState streamState) {
		this.streamState = streamState;
	}
}
