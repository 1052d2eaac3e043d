public class AsyncWriter {
}
