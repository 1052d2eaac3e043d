public class ForwardHandler {
}
