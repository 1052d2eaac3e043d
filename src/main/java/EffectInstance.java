/**
 * A particle force a group has matched to one of its source nodes. It stands where the node
 * stands, its direction turned by the node's transform; refresh takes both again from the node.
 */
public class EffectInstance extends ForceInstance {
   /** The force's type, the same object as type. */
   public ParticleType effectType;
   /** The source node the force was made for. */
   public Node node;
   EffectGroup group;

   public EffectInstance(Node source, EffectGroup group) {
      this.node = source;
      this.group = group;
      // type must be set before refresh, which reads its direction.
      this.type = source.getEntryAt(-2103542323);
      this.effectType = this.type;
      this.refresh(0);
   }

   /** Takes the position and direction again from the source node. */
   void refresh(int dummy) {
      // Node coordinates are kept scrambled and multiplied out here; refresh must run again after
      // the node moves for the force to follow it.
      this.x = this.node.x * 667587977;
      this.y = this.node.y * -49717401;
      this.z = this.node.z * -1644295563;
      // The type's direction parts are scrambled ints, converted to double after unscrambling.
      double typeDirX = this.type.dirX * 762460811;
      double typeDirZ = this.type.dirZ * -1706733803;
      Matrix4 transform = this.node.transform;
      if (transform == null) {
         this.dirX = typeDirX;
         this.dirZ = typeDirZ;
      } else {
         // Only the rotation part turns a direction; the translation is left out.
         double typeDirY = this.type.dirY * 44466647;
         float[] m = transform.values;
         // Only x and z of the turned direction are kept. With an identity transform, m[0] and
         // m[10] are 1 and the rest are 0, so dirX and dirZ equal the type's, just as with no
         // transform.
         this.dirX = m[0] * typeDirX + m[4] * typeDirY + m[8] * typeDirZ;
         this.dirZ = m[2] * typeDirX + m[6] * typeDirY + m[10] * typeDirZ;
      }
   }
}
