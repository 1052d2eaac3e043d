public class SharedArrayPool {
}
