/**
 * Wraps one GpuBuffer reference, which stays null until other code assigns it.
 */
public class GlBufferHolder {
	GpuBuffer buffer;

	GlBufferHolder() {
	}
}
