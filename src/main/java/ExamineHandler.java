/**
 * Interface component option menu actions (57 and 1007): the option, the component and its slot.
 */
public class ExamineHandler {
	/**
	 * Sends the chosen option (1 for the first) of the component id's slot (-1 for the component
	 * itself) when the server's events for it allow that option.
	 */
	static void examine(int option, int componentId, int slot, String text, short unused) {
		LocationDefinition component = Widgets.getWidget(componentId, slot, 0);
		// The option is 1-based here but hasOption takes a 0-based index, so option 1 checks index
		// 0.
		if (component == null || !client.getWidgetSettings(component).hasOption(option - 1, (short) 0))
			return;
		OutgoingPacket packet = AnimatedObject.createBufferedStream(OutgoingPacketType.COMPONENT_OPTION, client.connection.cipher, 0);
		// The field order is fixed: the int component id, then the slot as a short, then the
		// option byte. The text argument is never sent.
		packet.buffer.writeInt(componentId, 0);
		packet.buffer.writeShort(slot, 0);
		packet.buffer.writeByte(option, 0);
		client.connection.addPacketLast(packet, 0);
	}
}
