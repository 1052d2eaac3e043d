/**
 * Fills 16384-entry float sine and cosine tables at class load, where entry i holds the value at i
 * times a fixed step.
 */
public class TrigTables {
  static float[] cosTable = new float[16384];
  static float[] sinTable = new float[16384];

  static {
    double step = 0.0003834951969714103D;

    for (int i = 0; i < 16384; ++i) {
      sinTable[i] = (float) Math.sin(step * i);
      cosTable[i] = (float) Math.cos(step * i);
    }

  }

  TrigTables() throws Throwable {
    throw new Error();
  }
}
