/**
 * Decodes one record from a byte buffer: a packed int followed by six unsigned bytes, read in
 * fixed order. Each field is stored multiplied by its own constant.
 */
public class SceneObjectInfo extends RSBitsBuffer {
    public int type;
    public int y;
    public int colorGreen;
    public int sizeZ;
    public int sizeY;
    public int sizeX;
    public int x;
    public int colorRed;
    public int colorBlue;

    SceneObjectInfo(RSByteBuffer buffer) {
        // Top 4 bits give the type, bits 14 to 27 give x and bits 0 to 13 give y; for example
        // (2<<28)|(5<<14)|7 yields type 2, x 5, y 7.
        int packed = buffer.readInt((byte) 2);
        this.type = (packed >>> 28 & 0xF) * -1074202169;
        this.x = (-1964406733 * (packed >>> 14 & 0x3FFF));
        this.y = (packed & 0x3FFF) * -1633779649;
        // The reads must follow the writer's order: sizes X, Y, Z and then red, green, blue, each
        // in the range 0 to 255.
        this.sizeX = buffer.readUnsignedByte() * 1922599393;
        this.sizeY = buffer.readUnsignedByte() * -1880700411;
        this.sizeZ = buffer.readUnsignedByte() * -531086759;
        this.colorRed = buffer.readUnsignedByte() * 967394791;
        this.colorGreen = buffer.readUnsignedByte() * -347289471;
        this.colorBlue = buffer.readUnsignedByte() * 289944525;
    }
}
