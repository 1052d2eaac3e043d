/**
 * A sprite loading bar's style: the colour of its outline and the sprite file it fills with.
 */
public class SpriteBarConfig extends LoadingBarStyle {
	/** The outline colour, read as sizeX * -1066667009. */
	public int sizeX;
	/** The file id of the fill sprite, read as sizeY * -1553699977. */
	public int sizeY;
}
