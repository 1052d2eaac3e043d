public class InteractionCheck {
}
