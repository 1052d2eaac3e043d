/**
 * Tests SceneEntity objects: plain acceptance, acceptance with a byte flag, and a separate
 * rejection check.
 */
public interface EntityFilter {
   boolean accept(SceneEntity entity);

   boolean acceptWithFlag(SceneEntity entity, byte flag);

   boolean isRejected(SceneEntity entity);
}
