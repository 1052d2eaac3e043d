/**
 * What a sound stream belongs to (the sound or player that started it).
 */
public interface StreamOwner {
}
