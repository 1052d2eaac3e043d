/**
 * A location placed in the scene, known by its definition id.
 */
public interface LocationEntity {
	int getId(int dummy);
}
