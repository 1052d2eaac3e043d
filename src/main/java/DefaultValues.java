public class DefaultValues {
	public static int defaultValue;
}
