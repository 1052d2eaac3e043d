/**
 * Holds an id with y and x scale, x and y offset and rotation; building from an id alone leaves
 * both scales at 128. copy, duplicate and createCopy each return a new instance with equal fields.
 * copyFrom and set overwrite all six fields from another instance.
 */
public class ParamState
{
	int rotation;
	int scaleY = 128;
	int scaleX = 128;
	int offsetX;
	int offsetY;
	int id;

	ParamState(int id, int scaleY, int scaleX, int offsetX, int offsetY, int rotation) {
		this.id = id;
		this.scaleY = scaleY;
		this.scaleX = scaleX;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.rotation = rotation;
	}

	ParamState copy() {
		return new ParamState(id, scaleY, scaleX, offsetX, offsetY, rotation);
	}

	ParamState duplicate() {
		return new ParamState(id, scaleY, scaleX, offsetX, offsetY, rotation);
	}

	void copyFrom(ParamState other) {
		scaleY = other.scaleY;
		scaleX = other.scaleX;
		offsetX = other.offsetX;
		offsetY = other.offsetY;
		id = other.id;
		rotation = other.rotation;
	}

	ParamState createCopy() {
		return new ParamState(id, scaleY, scaleX, offsetX, offsetY, rotation);
	}

	ParamState(int id) {
		this.id = id;
	}

	void set(ParamState other) {
		scaleY = other.scaleY;
		scaleX = other.scaleX;
		offsetX = other.offsetX;
		offsetY = other.offsetY;
		id = other.id;
		rotation = other.rotation;
	}
}
