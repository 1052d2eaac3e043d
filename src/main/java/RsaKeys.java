/*
 * Holds two modulus and exponent pairs as static big integers, plus unrelated static helpers. One
 * helper decodes configuration tables from a byte buffer into static arrays held by
 * CacheIndexTable, DefinitionLoader4 and FlagTable. Another pops an index off a script stack and
 * pushes the matching entry's name. A third copies a byte range out of a byte array or ByteBuffer.
 * The class cannot be instantiated.
 */
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class RsaKeys {
	static BigInteger LOGIN_MODULUS = new BigInteger("120939379545801108457092146136811590420117523610064329653999963622953411640892324098339081283171912438928542907153945666535787774120650877051372580500361985127885543638857782912119058293779031071351842051170733225061372133137112279533742782156137403056226682880755263648445207569855678164101699535411202797793");
	static BigInteger LOGIN_EXPONENT = new BigInteger("65537");
	public static BigInteger UPDATE_SERVER_EXPONENT = new BigInteger("65537");
	public static BigInteger UPDATE_SERVER_MODULUS = new BigInteger("120939379545801108457092146136811590420117523610064329653999963622953411640892324098339081283171912438928542907153945666535787774120650877051372580500361985127885543638857782912119058293779031071351842051170733225061372133137112279533742782156137403056226682880755263648445207569855678164101699535411202797793");
	public static byte[][][] regionMaps;
	/** Spare byte arrays of the pooled sizes, one pool per size. */
	static byte[][][] extraBuffers;
	static byte[][][] pendingBuffers;

	static {
		// created and discarded
		new BigInteger("10001", 16);
		new BigInteger("99f8196131310168f8cfc4e084cfd3f5ba2e85f7f671b8b02bc9ffb9f916d62bd103c768bce35abf29ae2417366b632f8a93dca54912d2dd87ffa53ca35ea239", 16);
	}

	/**
	 * Always throws, so the class is reachable only through its static members.
	 */
	RsaKeys() throws Throwable {
		throw new Error();
	}

	/**
	 * Reads strictly in stream order: an item count with that many id and name pairs, then the
	 * index bounds and entry count, then the entries, then a version short. Reordering any read
	 * misaligns every read after it, and ready is set only once all of it is read.
	 */
	static void decodeConfigTables(RSByteBuffer buffer, int dummy) {
		int count = buffer.readUnsignedByte((byte)-62);

		CacheIndexTable.itemInfos = new ItemInfo[count];

		for(int i = 0; i < count; ++i) {
			CacheIndexTable.itemInfos[i] = new ItemInfo();
			CacheIndexTable.itemInfos[i].id = buffer.readUnsignedByte((byte)-37) * 2013617921;
			CacheIndexTable.itemInfos[i].name = buffer.readString(1023433231);
		}

		CacheIndexTable.lowestIndex = buffer.readUnsignedByte((byte)24) * 1576968197;
		CacheIndexTable.highestIndex = buffer.readUnsignedByte((byte)-22) * -1035498533;
		DefinitionLoader4.sharedCount = buffer.readUnsignedByte((byte)41) * 1759514479;
		// Allocates one slot per index in the stored span; any slot no entry names stays null.
		FlagTable.flagHolders = new LabelledFlagHolder[1 + (CacheIndexTable.highestIndex * -680691629 - CacheIndexTable.lowestIndex * -1853543219)];

		for(int i = 0; i < DefinitionLoader4.sharedCount * -1759629425; ++i) {
			// A repeated slot replaces the earlier holder, and a slot past the array end throws
			// ArrayIndexOutOfBoundsException.
			int slot = buffer.readUnsignedByte((byte)36);
			LabelledFlagHolder holder = FlagTable.flagHolders[slot] = new LabelledFlagHolder();
			holder.typeIndex = buffer.readUnsignedByte() * -1862364973;
			holder.flags = buffer.readUnsignedShort((byte)2) * -566247011;
			holder.labelIndex = (CacheIndexTable.lowestIndex * -1853543219 + slot) * 1821517801;
			holder.primaryName = buffer.readString(1927902638);
			holder.secondaryName = buffer.readString(1264130613);
		}

		CacheIndexTable.version = buffer.readUnsignedShort((byte)2) * -1918964223;
		CacheIndexTable.ready = true;
	}

	/**
	 * Pops an int and uses it to index scriptContext.entries, then pushes that entry's name onto
	 * objectStack; the index must be in range.
	 */
	static final void pushObjectName(ScriptStack stack, int dummy) {
		int index = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = stack.scriptContext.entries[index].name;
	}

	public static byte[] toByteArray(Object source, int offset, int length, int dummy) {
		if(source == null) {
			return null;
		} else if(source instanceof byte[]) {
			byte[] bytes = (byte[])source;
			// copyOfRange pads with zeros when offset + length passes the array end, and throws if
			// offset exceeds the array length.
			return Arrays.copyOfRange(bytes, offset, offset + length);
		} else if(source instanceof ByteBuffer) {
			ByteBuffer byteBuffer = (ByteBuffer)source;
			byte[] result = new byte[length];
			// This leaves the buffer's position at offset + length, and fewer than length bytes
			// after offset throws BufferUnderflowException.
			byteBuffer.position(offset);
			byteBuffer.get(result, 0, length);
			return result;
		} else {
			throw new IllegalArgumentException();
		}
	}
}
