/**
 * The water draw of the ground batches: the environment-mapped water shader under the names the
 * tile grid sets before each draw. The fog planes and matrices are the shader's own objects.
 */
public class WaterPass extends EnvMappedWaterShader {
   /**
    * Initialisers run after the super constructor, so these alias the shader's own objects:
    * writing through viewMatrix writes wvpMatrix.
    */
   public Matrix4 viewMatrix = this.wvpMatrix;
   public Matrix4 textureMatrix = this.texCoordMatrix;
   public Color2 environmentFogPlane = this.heightFogPlane;
   public Color2 fogPlane = this.distanceFogPlane;
   /**
    * The colours are separate objects, not aliases; renderWaterAlt copies them into the shader's
    * fields.
    */
   public Color2 environmentFogColour = new Color2();
   public Color2 fogColour = new Color2();
   public Vector3 cameraPosition = new Vector3();

   public WaterPass(ShaderToolkit view, Material material, boolean sea) throws ShaderException {
      super(view, material, sea);
   }

   /** Hands the fog colours to the shader and draws the water. */
   @Override
   public void renderWaterAlt(byte dummy) {
      // Copied on every draw, so colour changes made before a draw take effect in that draw.
      this.heightFogColour.set(this.environmentFogColour.red, this.environmentFogColour.green, this.environmentFogColour.blue);
      this.distanceFogColour.set(this.fogColour.red, this.fogColour.green, this.fogColour.blue);
      super.renderWaterAlt(dummy);
   }
}
