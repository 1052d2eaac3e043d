/**
 * What a decoded sample came from (the decoder that produced it).
 */
public interface SampleSource {
}
