/**
 * The archive of streamed audio.
 */
public class HardwareTextureBuffer {
	static ArchiveCache audioStreamArchive;
}
