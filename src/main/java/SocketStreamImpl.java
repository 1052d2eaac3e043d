import java.io.IOException;
import java.net.Socket;

public class SocketStreamImpl extends SocketStream {

    CircularInputBuffer inputBuffer;
    Socket socket;
    RingBufferWriter outputBuffer;

    @Override
    public void resetStreamState() {
        // Closing the socket before terminate makes any read blocked in the reader thread fail, so
        // the join inside terminate can return.
        outputBuffer.shutdown((byte) -118);
        try {
            socket.close();
        } catch (IOException _ex) {
        }
        inputBuffer.terminate(1715169459);
    }

    @Override
    public boolean hasBytesAvailable(int i, int ignored) throws IOException {
        return inputBuffer.hasAvailable(i, 243682527);
    }

    @Override
    public int readByte(int ignored) throws IOException {
        // Returns the buffered byte count from available, not a single byte.
        return inputBuffer.available(-2095918161);
    }

    @Override
    public int readIntoBuffer(byte[] buf, int off, int len, int ignored) throws IOException {
        return inputBuffer.read(buf, off, len, (byte) 1);
    }

    /**
     * Same shutdown sequence as resetStreamState.
     */
    @Override
    public void flushWriteBuffer(byte ignored) {
        outputBuffer.shutdown((byte) -22);
        try {
            socket.close();
        } catch (IOException _ex) {
        }
        inputBuffer.terminate(1715169459);
    }

    @Override
    public void writeAll(byte[] buf, int off, int len) throws IOException {
        outputBuffer.write(buf, off, len, -597006286);
    }

    @Override
    public void setTimeout(int ignored) {
        inputBuffer.resetInputStream(-1766190854);
        outputBuffer.useNullStream(-995096048);
    }

    /**
     * Shuts the connection down when the object is garbage collected.
     */
    @Override
    public void finalize() {
        flushWriteBuffer((byte) 48);
    }

    @Override
    public void resumeStream() {
        inputBuffer.resetInputStream(-1401019093);
        outputBuffer.useNullStream(-1154434852);
    }

    @Override
    public int availableBytes() throws IOException {
        return inputBuffer.available(-1990491324);
    }

    @Override
    public boolean isReadable(int i) throws IOException {
        return inputBuffer.hasAvailable(i, 1832783234);
    }

    @Override
    public int readBytes(byte[] buf, int off, int len) throws IOException {
        return inputBuffer.read(buf, off, len, (byte) 1);
    }

    void shutdown() {
        flushWriteBuffer((byte) 114);
    }

    @Override
    public void writeBytes(byte[] buf, int off, int len, int ignored) throws IOException {
        outputBuffer.write(buf, off, len, -165370090);
    }

    @Override
    public void releaseBuffers() {
        outputBuffer.shutdown((byte) -44);
        try {
            socket.close();
        } catch (IOException _ex) {
        }
        inputBuffer.terminate(1715169459);
    }

    SocketStreamImpl(Socket socket, int len) throws IOException {
        this.socket = socket;
        // A read that blocks for 30 seconds throws SocketTimeoutException, which the reader thread
        // stores as its error before stopping.
        this.socket.setSoTimeout(30000);
        this.socket.setTcpNoDelay(true);
        inputBuffer = new CircularInputBuffer(this.socket.getInputStream(), len);
        // Both buffers take the same size, len.
        outputBuffer = new RingBufferWriter(this.socket.getOutputStream(), len);
    }

    @Override
    public void stopReading() {
        inputBuffer.resetInputStream(1215644429);
        outputBuffer.useNullStream(-368533708);
    }

    @Override
    public void suspendStream() {
        inputBuffer.resetInputStream(1352219022);
        outputBuffer.useNullStream(-1928608317);
    }

    void shutdownQuiet() {
        flushWriteBuffer((byte) 76);
    }

    @Override
    public void closeStream() {
        inputBuffer.resetInputStream(792715754);
        outputBuffer.useNullStream(-708834076);
    }

    @Override
    public void startReading() {
        inputBuffer.resetInputStream(1093842278);
        outputBuffer.useNullStream(482630183);
    }

    @Override
    public int readAvailable() throws IOException {
        return inputBuffer.available(-1992060571);
    }

    /**
     * Euclid's algorithm after putting the larger value first: gcd(12, 18) swaps to 18,12, then
     * goes to 12,6 and 6,0, and returns 6. gcd(5, 0) returns 5.
     */
    public static int gcd(int i, int j, int ignored) {
        if (j > i) {
            int k = i;
            i = j;
            j = k;
        }
        while (j != 0) {
            int l = i % j;
            i = j;
            j = l;
        }
        return i;
    }

    @Override
    public void clearReadState() {
        inputBuffer.resetInputStream(-1696592369);
        outputBuffer.useNullStream(-643209641);
    }
}
