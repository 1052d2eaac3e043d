/**
 * Turns a component's model to the angles the server gives (in 2048ths of a turn, about x, y and z).
 */
public class RotationController {

	static void configureEntry(int componentHash, int angleX, int angleY, int angleZ, int dummy) {
		// Looks the component up by its packed hash among the cached objects.
		LocationDefinition component = VarBitCache.getCachedObject(componentHash, (byte) 0);
		// Each angle is stored multiplied by a fixed factor, the scrambled form in which these
		// component fields are kept.
		component.yaw = angleX * -1075096631;
		component.pitch = angleY * 689778557;
		component.rollAngle = angleZ * 1187562925;
		RequestQueue.markVisible(component, 1465104083);
	}
}
