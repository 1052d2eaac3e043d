/**
 * An element of client.componentPacketSenders; the client only walks that array.
 */
public class PacketSender {

	static final void addPacketLast(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 738 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
