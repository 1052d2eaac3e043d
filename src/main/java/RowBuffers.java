public class RowBuffers {
}
