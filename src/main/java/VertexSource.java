public class VertexSource extends VertexBuffer {
}
