public class SharedBuffers {
}
