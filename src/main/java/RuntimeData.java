public class RuntimeData {
}
