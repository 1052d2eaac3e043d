public class LookupDispatcher {
}
