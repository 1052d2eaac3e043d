/**
 * A plain holder whose arrays stay null until the caller fills them.
 */
public class MeshData {
    int[] faceColors;
    short vertexCount;
    byte scale;
    short[] vertexX;
    int[] faceAlphas;
    short[] vertexY;
    short[] vertexZ;
    short[] faceIndexA;
    short faceCount;
    short[] faceIndexB;
    short[] faceIndexC;
    short[] faceTextures;
    short[] faceSkins;
    short[] faceLabels;

    MeshData() {
    }
}
