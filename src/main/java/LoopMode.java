/**
 * Five shared constants, each holding, unscaled, the code its name shows; creation order in the
 * static block does not matter because none refers to another.
 */
public class LoopMode {
    public int code;
    public static LoopMode CODE_1;
    public static LoopMode CODE_0;
    public static LoopMode CODE_4;
    public static LoopMode CODE_2;
    public static LoopMode CODE_3;

    static {
        CODE_1 = new LoopMode(1);
        CODE_0 = new LoopMode(0);
        CODE_4 = new LoopMode(4);
        CODE_3 = new LoopMode(3);
        CODE_2 = new LoopMode(2);
    }

    LoopMode(int code) {
        this.code = code;
    }
}
