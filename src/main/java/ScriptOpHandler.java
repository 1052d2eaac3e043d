/*
 * Three shared element kinds of one, two and four bytes, each made once when the class loads, plus
 * a static slot for the cache directory.
 */
import java.io.File;

/**
 * The element type of texture and buffer data, with its size in bytes. Also holds the cache
 * directory the shell chose.
 */
public class ScriptOpHandler {
	/** Unsigned bytes, the usual texel and colour component type. */
	static ScriptOpHandler DEFAULT = new ScriptOpHandler(1);
	/** 16-bit values, as in short index buffers. */
	static ScriptOpHandler shortIndices = new ScriptOpHandler(2);
	/**
	 * Four-byte elements, such as 32-bit floats.
	 */
	static ScriptOpHandler FLOAT = new ScriptOpHandler(4);
	/** The directory holding the file cache. */
	static File cacheDir;
	/** Size of one element in bytes; stored scaled, read with -827344801. */
	int kindSize;

	ScriptOpHandler(int size) {
		this.kindSize = size * -1266113633;
	}
}
