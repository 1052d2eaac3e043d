/**
 * Holds an id, two scale values and three offsets. The one-argument constructor sets both scales
 * to 128 and leaves the offsets at 0. In the full constructor, the 128 writes are at once
 * overwritten by the arguments. copy, duplicate and cloneTransform each return a new instance with
 * the same six values. copyFrom, set and assign each copy all six int fields in place, so the two
 * objects share no state afterwards.
 */
public class ModelTransform {

    void copyFrom(ModelTransform other) {
	scaleX = other.scaleX;
	scaleY = other.scaleY;
	offsetX = other.offsetX;
	offsetY = other.offsetY;
	id = other.id;
	offsetZ = other.offsetZ;
    }

    ModelTransform copy() {
	return new ModelTransform(id, scaleX, scaleY, offsetX,
			    offsetY, offsetZ);
    }

    ModelTransform(int id, int scaleX, int scaleY, int offsetX, int offsetY, int offsetZ) {
	this.scaleX = 128;
	this.scaleY = 128;
	this.id = id;
	this.scaleX = scaleX;
	this.scaleY = scaleY;
	this.offsetX = offsetX;
	this.offsetY = offsetY;
	this.offsetZ = offsetZ;
    }

    ModelTransform duplicate() {
	return new ModelTransform(id, scaleX, scaleY, offsetX,
			    offsetY, offsetZ);
    }

    ModelTransform cloneTransform() {
	return new ModelTransform(id, scaleX, scaleY, offsetX,
			    offsetY, offsetZ);
    }

    void set(ModelTransform other) {
	scaleX = other.scaleX;
	scaleY = other.scaleY;
	offsetX = other.offsetX;
	offsetY = other.offsetY;
	id = other.id;
	offsetZ = other.offsetZ;
    }

    ModelTransform(int id) {
	scaleX = 128;
	scaleY = 128;
	this.id = id;
    }

    void assign(ModelTransform other) {
	scaleX = other.scaleX;
	scaleY = other.scaleY;
	offsetX = other.offsetX;
	offsetY = other.offsetY;
	id = other.id;
	offsetZ = other.offsetZ;
    }

    int scaleX;
    int scaleY;
    int offsetX;
    int offsetY;
    int offsetZ;
    int id;
}
