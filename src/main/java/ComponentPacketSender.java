public class ComponentPacketSender {
}
