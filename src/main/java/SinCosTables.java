/**
 * Fills 16384-entry sine and cosine lookup tables once at class load, sampled at equal angle
 * steps.
 */
public class SinCosTables {
	static float[] sinTable = new float[16384];
	static float[] cosTable = new float[16384];

	SinCosTables() throws Throwable {
		throw new Error();
	}

	static {
		double step = 3.834951969714103E-4D;

		for(int i = 0; i < 16384; ++i) {
			sinTable[i] = (float)Math.sin((double)i * step);
			cosTable[i] = (float)Math.cos((double)i * step);
		}

	}
}
