/** The sound hooks of an actor's animation frames. */
public class ChatManagerHelper {
	/** Plays the sound the sequence gives this frame, from the actor. */
	static void applyFrameSequence(ObjectDefinition6 sequence, int frame, Actor actor, byte dummy) {
		// Like ChatManager.applyAnimationFrame, except that the actor is passed as the source of
		// the sound.
		SoundManager.playLocSound(sequence, frame, actor);
	}
}
