public class ProviderNode {
}
