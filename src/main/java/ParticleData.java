/**
 * A holder of one shared static archive cache; instances carry no state.
 */
public class ParticleData {
   public static ArchiveCache particleArchive;
}
