/**
 * An area playing an ambient sound around a point: full volume inside innerRadius, fading out
 * over fadeRange beyond it. The int fields are stored scrambled.
 */
public class AmbientArea {
	public int areaId;
	public int deltaX;
	public int deltaZ;
	public int innerRadius;
	public int fadeRange;
	public int outerRadius;

	public AmbientArea(int areaId, int x, int z, int innerRadius, int fadeRange) {
		// areaId alone is kept as given; every other field is scrambled with its own multiplier.
		this.areaId = areaId;
		this.deltaX = x * 291042915;
		this.deltaZ = z * -815141565;
		this.innerRadius = innerRadius * -670433817;
		this.fadeRange = fadeRange * 103156751;
		// Precomputed from the unscrambled inputs: an inner radius of 5 and a fade range of 3 give
		// 8.
		this.outerRadius = (innerRadius + fadeRange) * -474341371;
	}
}
