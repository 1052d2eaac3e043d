/**
 * Abstract RSBitsBuffer subclass adding only a package-private int capacity.
 */
public abstract class SoundNode extends RSBitsBuffer {
    int capacity;

    SoundNode() {}
}
