public class OutgoingOpcode {
}
