public class PlayerBuffer {
	//@@scene-gen-begin
	public int beginBitAccess(int arg0) {
		return 0;
	}
	public int endBitAccess(int arg0) {
		return 0;
	}
	public int readBits(int arg0, int arg1) {
		return 0;
	}
	public int[] readByteA(int arg0) {
		return null;
	}
	public int[] readByteB(int arg0) {
		return null;
	}
	public int readByteC(int arg0) {
		return 0;
	}
	public int readByteD(byte arg0) {
		return 0;
	}
	public int readByteE(byte arg0) {
		return 0;
	}
	public int readBytes(byte[] arg0, int arg1, int arg2, byte arg3) {
		return 0;
	}
	public int readIntA(int arg0) {
		return 0;
	}
	public int readIntB(int arg0) {
		return 0;
	}
	public int readIntC(int arg0) {
		return 0;
	}
	public int readShortA(int arg0) {
		return 0;
	}
	public int readShortB(int arg0) {
		return 0;
	}
	public String readString(int arg0) {
		return null;
	}
	public int readUByteA(byte arg0) {
		return 0;
	}
	public int readUByteB(int arg0) {
		return 0;
	}
	public int readUByteC(int arg0) {
		return 0;
	}
	public int readUShortA(byte arg0) {
		return 0;
	}
	public int readUShortB(byte arg0) {
		return 0;
	}
	public int readUShortC(int arg0) {
		return 0;
	}
	public int readUnsignedByte() {
		return 0;
	}
	public int bufferPosition;
	public int[] data;
	//@@scene-gen-end
}
