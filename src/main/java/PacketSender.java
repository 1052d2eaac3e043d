/**
 * An element of client.componentPacketSenders; the client only walks that array.
 */
public class PacketSender {
}
