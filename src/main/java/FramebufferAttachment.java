/**
 * A GL image that can be attached to a framebuffer at an attachment point, with its size. Several calls stand under more than one name.
 */
public interface FramebufferAttachment {
	/**
	 * The height and width getters come under several names, and an implementation must answer
	 * each one.
	 */
	int getHeight();

	int getSurfaceHeight();

	int getWidth();

	int getSurfaceWidth();

	void delete();

	int getBufferWidth();

	/**
	 * The int is the attachment point the image is put at.
	 */
	void attachToFramebuffer(int i);

	int getTargetWidth();

	void dispose();

	int getBufferHeight();

	void destroy();

	int getStorageWidth();

	void attach(int i);

	void attachTo(int i);

	void bindToAttachment(int i);
}
