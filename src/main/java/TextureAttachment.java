/**
 * One level of a texture (a cube map face) attached to a framebuffer, with its size. Several calls stand under more than one name.
 */
public interface TextureAttachment {
	/**
	 * getSize and getSizeAlt1 to getSizeAlt7 are the one size query under several names, so a
	 * caller may use any of them.
	 */
	int getSize();

	int getSizeAlt1();

	int getSizeAlt2();

	/**
	 * attachment is the framebuffer attachment point that this level is bound to, and the Alt
	 * forms take the same point.
	 */
	void attachToFramebuffer(int attachment);

	void onStateA();

	int getSizeAlt3();

	int getSizeAlt4();

	int getSizeAlt5();

	int getSizeAlt6();

	void attachToFramebufferAlt1(int attachment);

	void onStateB();

	void onStateC();

	void attachToFramebufferAlt2(int attachment);

	int getSizeAlt7();

	void attachToFramebufferAlt3(int attachment);
}
