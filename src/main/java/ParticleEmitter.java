/**
 * A particle emitter a model carries: one of the world entities its effect group keeps in step.
 */
public class ParticleEmitter extends WorldEntity {
	/**
	 * All five values go to WorldEntity unchanged; the emitter declares no fields.
	 */
	ParticleEmitter(int typeId, int startX, int startY, int layer, byte flags) {
		super(typeId, startX, startY, layer, flags);
	}
}
