/*
 * Draws the queued pending effects from EffectQueue.effectList, either straight onto the given
 * renderer or through a small offscreen renderer, unlinking each effect after it is drawn so that
 * it is drawn once.
 */
import java.awt.Canvas;

public class ToggleOption extends RegionOrigin {

	static void drawPendingSprites(Renderer target, int i) {
		if (EffectQueue.effectList.size((byte) -77) != 0) {
			// Renderer option 0 draws straight onto the target, any other value goes through a small offscreen renderer
			if (EffectQueue.mainOwner.rendererOption.getValueIndexed(681768959) == 0) {
				for (PendingEffect effect = (PendingEffect) EffectQueue.effectList.first((byte) 28); effect != null; effect = (PendingEffect) EffectQueue.effectList.next((byte) -8)) {
					EffectSystem.effectDrawer.drawEffect(target, target, effect.startTime * -138640281, effect.duration * 2056133129, effect.fadeIn * 1769994767, effect.fadeOut * 1564471447, false, false, 133812869 * effect.repeatCount, RenderTargets.defaultTarget, effect.hasSprite ? SpriteHolders.spriteHolder.sprite : null, -544441560);
					effect.unlink(1590415314);
				}
				// Client flags are reset only after the direct path; the offscreen path leaves
				// them unchanged.
				ClientFlags.resetClientFlags(-73267847);
			} else {
				// The offscreen renderer and its target are built on first use from a 36 by 32
				// canvas and kept in EffectQueue, so later calls reuse them.
				if (EffectQueue.renderer == null) {
					Canvas canvas = new Canvas();
					canvas.setSize(36, 32);
					EffectQueue.renderer = RendererFactory.createCanvasContext(0, canvas, FrameSources.frameSource, RendererArchives.archive, 0, 193464945);
					EffectQueue.renderTarget = (EffectQueue.renderer.buildTarget(RecordLoader.loadRecord(RecordArchives.recordArchive, -985652159 * FileIds.p11FullFileId, 0, (short) -11567), (ModelDefinition[]) ModelLoader.loadModels(ModelArchives.modelArchive, FileIds.p11FullFileId * -985652159, 0), true));
				}
				for (PendingEffect effect = (PendingEffect) EffectQueue.effectList.first((byte) 42); effect != null; effect = (PendingEffect) EffectQueue.effectList.next((byte) 40)) {
					// The offscreen renderer does the drawing while target is still passed as the
					// second argument, and EffectQueue.renderTarget takes the place of the default
					// target.
					EffectSystem.effectDrawer.drawEffect(EffectQueue.renderer, target, effect.startTime * -138640281, effect.duration * 2056133129, effect.fadeIn * 1769994767, effect.fadeOut * 1564471447, false, false, 133812869 * effect.repeatCount, EffectQueue.renderTarget, effect.hasSprite ? SpriteHolders.spriteHolder.sprite : null, -369793458);
					effect.unlink(-444389853);
				}
			}
		}
	}
}
