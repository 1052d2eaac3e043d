public class InteractionContext {
}
