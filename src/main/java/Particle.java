/**
 * A particle as the toolkits draw it. Positions are fixed point with 12 fraction bits: pixelX,
 * targetY and targetX hold x, y and z. pixelY is the colour, velocityX the size and velocityY
 * the texture; blend and useSavedAlpha pick how it is drawn.
 */
public class Particle extends ParticleLink {
   /**
    * With 12 fraction bits, a coordinate of 8192 stands for 2.0 and 6144 for 1.5; shifting right
    * by 12 gives the whole part.
    */
   public int pixelX;
   public int targetY;
   public int targetX;
   public int pixelY;
   public int velocityX;
   public int velocityY;
   public byte alpha;
   public boolean blend;
   public boolean useSavedAlpha;
   public boolean particleFlag;
   public int tag;
}
