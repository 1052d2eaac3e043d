/**
 * The archive of streamed audio.
 */
public class HardwareTextureBuffer {
	/**
	 * Static and unset here, so it reads null until it is assigned.
	 */
	static ArchiveCache audioStreamArchive;

	/**
	 * Throws on every call and leaves the stack as it was.
	 */
	static final void handleOpcode148(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 148 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
