/**
 * A model built for one toolkit, ready to draw. Each toolkit makes its own kind; the short-named
 * methods are the ones the native toolkits bind, the others are the names the callers use.
 */
public abstract class Model {
   /** Model flags: what the model was built to allow (recolouring, animation, lighting...). */
   public abstract int m();

   /** Replaces the model flags. */
   public abstract void KA(int flags);

   /** A copy sharing what the flags allow; the byte picks which parts are shared. */
   public abstract Model copy(byte shared, int flags, boolean keepAlpha);

   /**
    * recolor and setColor both forward here, so a native toolkit implements colour swapping once.
    */
   public abstract void X(short from, short to);

   /**
    * retexture and setTexture both forward here.
    */
   public abstract void W(short from, short to);

   /**
    * tint forwards here with its arguments unchanged.
    */
   public abstract void PA(byte hue, byte saturation, byte lightness, int weight);

   /** Rotates about the vertical axis by an angle in 1/16384 turns. */
   public abstract void EA(int angle);

   /** Rotates about the x axis. */
   public abstract void t(int angle);

   /** Rotates about the z axis. */
   public abstract void f(int angle);

   /**
    * translate and setOffset both forward here, so both move the model by the same amounts.
    */
   public abstract void ia(int x, int y, int z);

   /** Scales by 128ths on each axis. */
   public abstract void oa(int x, int y, int z);

   /** Fits the model to the ground under it. */
   public abstract void pa(byte type, int value, TileGrid ground, TileGrid groundAbove, int x, int y, int z);

   /** Bounding radius. */
   public abstract int N();

   public abstract int RA();

   public abstract int ya();

   public abstract int YA();

   public abstract int o();

   public abstract int AA();

   public abstract int ha();

   /** Drops data kept only for building. */
   public abstract void n();

   public abstract boolean u();

   /** True once the model's own animation has run out. */
   public abstract boolean i();

   public abstract byte[] av();

   public abstract void applyAlpha(byte frame, byte[] alphas);

   public abstract RenderCache ga(RenderCache cache);

   public abstract RenderData createRenderData(RenderData reuse);

   /**
    * setTransform forwards here; the three-argument applyTransform below does not.
    */
   public abstract void applyTransform(Transform2 transform);

   /** Applies an animation frame's transform to the vertex groups in the mask. */
   public abstract void applyTransform(Transform2 transform, int groupMask, boolean rotate);

   public abstract void draw(Transform2 transform, RenderResult result, int flags);

   /**
    * hitTest forwards here with its arguments in the same order.
    */
   public abstract boolean intersects(int x, int y, Transform2 transform, boolean exact, int flags);

   public abstract void attachModel(Model other, int offsetX, int offsetY, int offsetZ, boolean blend);

   public abstract void applyMirror();

   public abstract int getAmbient();

   public abstract int getContrast();

   public abstract void setAmbient(int ambient);

   public abstract void setContrast(int contrast);

   public abstract ParticleEffector[] getEffectors();

   public abstract ParticleEmitter[] getEmitters();

   public abstract Node[] getNodes();

   public abstract WorldEntity[] getWorldEntities();

   public abstract int getSequenceLength();

   public abstract boolean isAnimating();

   public abstract boolean isStopped();

   public abstract boolean isLoaded();

   public abstract boolean hasFlags();

   public abstract void release();

   public abstract void releaseModelData();

   /** Writes the bounds of the transformed model into box slot. */
   public abstract void updateBounds(Transform2 transform, BoundingBox box, int slot);

   /** Shifts every face colour by hue, saturation and lightness, and sets the contrast. */
   public abstract void setColorFilter(int hue, int saturation, int lightness, int contrast);

   /**
    * getKey, getModelFlags and getFlags all return m(), so they always agree.
    */
   public final int getKey() {
      return this.m();
   }

   public final int getModelFlags() {
      return this.m();
   }

   public final int getFlags() {
      return this.m();
   }

   /**
    * setFlags, setRenderFlags and setSourceId all write through KA, so each replaces the same
    * flags that m() reads back.
    */
   public final void setFlags(int flags) {
      this.KA(flags);
   }

   public final void setRenderFlags(int flags) {
      this.KA(flags);
   }

   public final void setSourceId(int flags) {
      this.KA(flags);
   }

   /**
    * copyWithFlags and duplicate both return copy with the same three arguments.
    */
   public final Model copyWithFlags(byte shared, int flags, boolean keepAlpha) {
      return this.copy(shared, flags, keepAlpha);
   }

   public final Model duplicate(byte shared, int flags, boolean keepAlpha) {
      return this.copy(shared, flags, keepAlpha);
   }

   public final void recolor(short from, short to) {
      this.X(from, to);
   }

   public final void setColor(short from, short to) {
      this.X(from, to);
   }

   public final void retexture(short from, short to) {
      this.W(from, to);
   }

   public final void setTexture(short from, short to) {
      this.W(from, to);
   }

   public final void tint(byte hue, byte saturation, byte lightness, int weight) {
      this.PA(hue, saturation, lightness, weight);
   }

   /**
    * rotate, rotateYaw and rotateY all call EA, the vertical axis; only rotateX goes to t.
    */
   public final void rotate(int angle) {
      this.EA(angle);
   }

   public final void rotateYaw(int angle) {
      this.EA(angle);
   }

   public final void rotateY(int angle) {
      this.EA(angle);
   }

   public final void rotateX(int angle) {
      this.t(angle);
   }

   public final void translate(int x, int y, int z) {
      this.ia(x, y, z);
   }

   public final void setOffset(int x, int y, int z) {
      this.ia(x, y, z);
   }

   public final void scale(int x, int y, int z) {
      this.oa(x, y, z);
   }

   /**
    * Forwards to pa, the ground-fitting step, not to any animation method.
    */
   public final void applyAnimation(byte type, int value, TileGrid ground, TileGrid groundAbove, int x, int y, int z) {
      this.pa(type, value, ground, groundAbove, x, y, z);
   }

   /**
    * Forwards to YA, not to N, which gives the bounding radius.
    */
   public final int getHeight() {
      return this.YA();
   }

   public final boolean hasFlag() {
      return this.hasFlags();
   }

   public final void setTransform(Transform2 transform) {
      this.applyTransform(transform);
   }

   /**
    * Forwards to draw, the same call render makes, not to either abstract applyTransform overload.
    */
   public final void applyTransform(Transform2 transform, RenderResult result, int flags) {
      this.draw(transform, result, flags);
   }

   public final void render(Transform2 transform, RenderResult result, int flags) {
      this.draw(transform, result, flags);
   }

   public final boolean hitTest(int x, int y, Transform2 transform, boolean exact, int flags) {
      return this.intersects(x, y, transform, exact, flags);
   }
   /** Moves the model into frame of frames. */
   public void draw(SkeletonSet frames, int frame) {
      // With no next set, no second set and parts null, the mask stays -1: the whole model takes
      // frame without tweening, and the second sequence is skipped.
      this.animateInterpolated(frames, frame, null, -1, 0, 0, null, -1, null, -1, 0, 0, null, false);
   }

   /** Frame of frames, tweened toward nextFrame of nextFrames by time / duration when smooth. */
   public void drawLit(SkeletonSet frames, int frame, SkeletonSet nextFrames, int nextFrame, int time, int duration, int value, boolean smooth) {
      // The second set is null, so only the first sequence applies, to every group; value is never
      // read.
      this.animateInterpolated(frames, frame, nextFrames, nextFrame, time, duration, null, -1, null, -1, 0, 0, null, smooth);
   }

   /** As drawLit, moving only the vertex groups listed in groups. */
   public void drawPart(SkeletonSet frames, int frame, SkeletonSet nextFrames, int nextFrame, int time, int duration, int value, int extra, boolean smooth, int[] groups) {
      // groups must not be null, because the loop would throw. The bits start clear, so an empty
      // array gives mask 0, not the -1 that animateInterpolated uses for every group.
      int mask = 0;
      for (int group : groups) {
         // A 32-bit mask has no bit for groups outside 0..31, so those add nothing; for example
         // {1, 3, 40} gives binary 1010, which is mask 10.
         mask |= group >= 0 && group < 32 ? 1 << group : 0;
      }
      Skeleton first = frameOf(frames, frame);
      if (first != null) {
         // Without smooth, null is passed in place of the next frame; value and extra are never
         // read.
         first.apply(this, smooth ? frameOf(nextFrames, nextFrame) : null, time, duration, mask);
      }
   }

   /**
    * Two sequences at once: the first moves the vertex groups parts marks (all of them without
    * parts), the second the rest; each frame is tweened toward its next by time / duration when
    * smooth.
    */
   public void animateInterpolated(SkeletonSet frames, int frame, SkeletonSet nextFrames, int nextFrame, int time, int duration, SkeletonSet secondFrames, int secondFrame, SkeletonSet secondNextFrames, int secondNextFrame, int secondTime, int secondDuration, boolean[] parts, boolean smooth) {
      // -1 sets every bit, so when parts is null the first sequence gets all groups.
      int mask = -1;
      if (parts != null) {
         mask = 0;
         // Entries past index 31 are ignored; for example parts {true, false, true} gives mask 5.
         for (int group = 0; group < parts.length && group < 32; group++) {
            mask |= parts[group] ? 1 << group : 0;
         }
      }
      Skeleton first = frameOf(frames, frame);
      if (first != null) {
         first.apply(this, smooth ? frameOf(nextFrames, nextFrame) : null, time, duration, mask);
      }
      Skeleton second = frameOf(secondFrames, secondFrame);
      // The second sequence takes the complement: with mask 5 it moves every group except 0 and 2.
      // Whenever the mask is -1, including when all 32 parts are true, it is skipped.
      if (second != null && mask != -1) {
         second.apply(this, smooth ? frameOf(secondNextFrames, secondNextFrame) : null, secondTime, secondDuration, ~mask);
      }
   }

   /** The frame of a loaded set, or null. */
   static Skeleton frameOf(SkeletonSet frames, int frame) {
      // Returns null for a missing set, an unloaded skeletons array or an out-of-range frame, so
      // callers test for null; a loaded entry may itself be null too.
      return frames == null || frames.skeletons == null || frame < 0 || frame >= frames.skeletons.length ? null : frames.skeletons[frame];
   }
}
