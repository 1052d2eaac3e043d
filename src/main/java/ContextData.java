public class ContextData {
}
