/**
 * General constants.
 */
public class Constants {

    /**
     * Value two.
     */
    public static final int TWO_CONSTANT = 2;

    /**
     * Value three.
     */
    public static final int THREE_CONSTANT = 3;

    /**
     * Value sixteen.
     */
    public static final int SIXTEEN_CONSTANT = 16;

    /**
     * Value two hundred and fifty six.
     */
    public static final int TWO_FIFTY_SIX_CONSTANT = 256;

    /**
     * Prevent instantiation.
     */
    private Constants() throws Throwable {
        // Throwing from the constructor stops instantiation, including by reflection.
        throw new Error();
    }

}
