/**
 * Reads the result codes the Direct3D calls return: negative codes are failures.
 */
public class D3dResultCheck {
	/**
	 * Zero and positive codes succeed; the two methods always give opposite answers.
	 */
	public static boolean succeeded(int result) {
		return result >= 0;
	}

	public static boolean isFailure(int result) {
		return result < 0;
	}
}
