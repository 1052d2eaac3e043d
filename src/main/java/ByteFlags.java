/**
 * Holds four byte constants; the private constructor always throws, so no instance can exist.
 */
public class ByteFlags {
    public static final byte FLAG_0 = 0;
    public static final byte FLAG_3 = 3;
    public static final byte FLAG_5 = 5;
    public static final byte FLAG_10 = 10;

    private ByteFlags() throws Throwable {
        throw new Error();
    }
}
