/**
 * Channel volumes (0 to 255) set while no music is playing, applied to the 16 MIDI channels when
 * the next track starts.
 */
public class ChannelVolumes {
	static int[] pending = new int[16];
	static {
		for (int channel = 0; channel < 16; channel++)
			pending[channel] = 255;
	}
}
