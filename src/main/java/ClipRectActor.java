/**
 * Holds placement values for one object spawner. They are read from a buffer as an unsigned short
 * index, an int split into originX (upper 16 bits) and width (lower 16 bits), an unsigned byte
 * alpha and a signed short originY. applyState, resetState and restoreState each call
 * spawnAndPlace on SceneLoader.objectSpawners at that index with the same four values, varying
 * only the final byte.
 */
public class ClipRectActor extends StateActor {

    int originX;
    int originY;
    int width;
    int alpha;
    int index;
    public static RSByteBuffer sharedBuffer;

    @Override
    public void applyState() {
        SceneLoader.objectSpawners[927163295 * index].spawnAndPlace(1809485073 * originX, width * -864454537, -1724292503 * alpha, -299702437 * originY, (byte) 15);
    }

    @Override
    public void resetState(byte dummy) {
        SceneLoader.objectSpawners[927163295 * index].spawnAndPlace(1809485073 * originX, width * -864454537, -1724292503 * alpha, -299702437 * originY, (byte) 108);
    }

    @Override
    public void restoreState() {
        SceneLoader.objectSpawners[927163295 * index].spawnAndPlace(1809485073 * originX, width * -864454537, -1724292503 * alpha, -299702437 * originY, (byte) 48);
    }

    ClipRectActor(RSByteBuffer buffer) {
        super(buffer);
        index = buffer.readUnsignedShort(-1875142842) * -117114785;
        int packedData = buffer.readInt((byte) 2);
        originX = (packedData >>> 16) * -705035279;
        width = (packedData & 0xFFFF) * 516546887;
        alpha = buffer.readUnsignedByte() * -1586344487;
        originY = buffer.readShort(-871547204) * -421334829;
    }
}
