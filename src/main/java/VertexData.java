/**
 * Holds vertex X, Y and Z coordinate arrays and flag bytes.
 */
public class VertexData {
    short[] vertexX;
    short[] vertexY;
    short[] vertexZ;
    byte[] vertexFlags;

    VertexData() {
    }
}
