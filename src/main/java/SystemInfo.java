/*
 * Collects what GameShell and the platform report about the machine into one object, and encodes
 * it for the server. The constructor maps the OS name to a type number and reads the architecture,
 * OS version, vendor and Java version, with null read as empty. It unscrambles GameShell's heap
 * and processor counts and parses the Java version into a major number and an update number.
 * Physical memory is asked of the platform only on request. encode writes the fields in the fixed
 * order the packet needs, and getPlatformInfo hands the OS type to scripts.
 */
import java.lang.management.ManagementFactory;

/**
 * The machine the client runs on, as GameShell read it at start-up (operating system, Java,
 * memory, processors). An instance is made once the cache is loaded; its encoded form is sent to
 * the server as the client-info packet, and its physical memory size decides whether the lighter
 * toolkit is forced.
 */
public class SystemInfo {
	/** The Java vendor, read once at start-up. */
	public static String javaVendor;

	/** Version of the encoded form below. */
	static final int ENCODING_VERSION = 1;

	/** Physical memory in MB, 0 when unknown. Stored scrambled: read as maxMemory * -1428285607. */
	public int maxMemory;
	/** 1 Windows, 2 Mac OS, 3 Linux, 4 anything else. */
	int osType;
	boolean is64Bit;
	String osVersion;
	String vendor;
	String javaVersion;
	/** The Java heap limit in MB. */
	int heapMb;
	int processors;
	/**
	 * The Java major version (6 for "1.6.0_10", 17 for "17.0.2") and its update (10 and 2 there),
	 * 0 when not given. Stored scrambled: read as level * -761928243 and subLevel * -1684454181.
	 */
	int level;
	int subLevel;

	/**
	 * Reads the values GameShell stored. The physical memory size is asked of the platform only when
	 * readMemory is true; it stays 0 if the platform does not tell.
	 */
	/** The platform a script asks for (op 613): the operating system type. */
	public int getPlatformInfo(int dummy) {
		// One of 1 to 4, as the constructor chose it; dummy is never read.
		return osType;
	}

	public SystemInfo(boolean readMemory) {
		// A missing OS name becomes empty, matches no prefix below, and so gives type 4.
		String os = CameraFlagC.osName == null ? "" : CameraFlagC.osName.toLowerCase();
		if (os.startsWith("win")) {
			osType = 1;
		} else if (os.startsWith("mac")) {
			osType = 2;
		} else if (os.startsWith("linux")) {
			osType = 3;
		} else {
			osType = 4;
		}
		String arch = TransitionRenderer.osArch == null ? "" : TransitionRenderer.osArch;
		// Any architecture naming 64 counts, such as "amd64" or "x86_64".
		is64Bit = arch.indexOf("64") != -1;
		osVersion = ScriptHelper.osVersion == null ? "" : ScriptHelper.osVersion;
		vendor = javaVendor == null ? "" : javaVendor;
		javaVersion = JavaInfo.javaVersion == null ? "" : JavaInfo.javaVersion;
		// Multiplying unscrambles GameShell's stored counts, so these two fields hold the plain
		// numbers that encode writes directly.
		heapMb = GameShell.maxMemoryMb * -903116983;
		processors = GameShell.processorCount * -1845752707;
		// "1.6.0_10": major after "1.", update after '_'; "17.0.2": major first, update third.
		String[] parts = javaVersion.split("[._\\-+]");
		// Skips a leading "1." part: "1.6.0_10" splits into 1, 6, 0, 10 and reads from index 1,
		// giving 6. "17.0.2" reads from index 0, giving 17. An empty version splits into one empty
		// part and gives 0.
		int partIndex = parts.length > 1 && parts[0].equals("1") ? 1 : 0;
		level = leadingNumber(parts.length > partIndex ? parts[partIndex] : "") * -511078651;
		int update = javaVersion.indexOf('_');
		// With '_', the update is the number after it (10 in "1.6.0_10"). Without it, the update
		// is the third part from partIndex (2 in "17.0.2"), or 0 when there is none.
		subLevel = (update != -1 ? leadingNumber(javaVersion.substring(update + 1))
				: leadingNumber(parts.length > partIndex + 2 ? parts[partIndex + 2] : "")) * -1425205421;
		if (readMemory) {
			try {
				java.lang.management.OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();
				if (bean instanceof com.sun.management.OperatingSystemMXBean) {
					long bytes = ((com.sun.management.OperatingSystemMXBean) bean).getTotalMemorySize();
					// Bytes to whole MB, rounded down; 8589934592 bytes gives 8192.
					maxMemory = (int) (bytes / 1048576L) * -873807639;
				}
			} catch (Throwable throwable) {
				maxMemory = 0;
			}
		}
	}

	/** The number the text starts with, 0 when it starts with no digit. */
	private static int leadingNumber(String text) {
		int value = 0;
		// The digit loop stops once value reaches 100000, so results stay below 1000000 and cannot
		// overflow; "10abc" gives 10.
		for (int index = 0; index < text.length() && Character.isDigit(text.charAt(index)) && value < 100000; index++)
			value = value * 10 + (text.charAt(index) - '0');
		return value;
	}

	/**
	 * The machine info as sent in the client-info packet: version, os type, 64-bit flag, heap MB,
	 * processors, physical memory MB, then the os version, Java vendor and Java version strings.
	 */
	public RSByteBuffer encode(int dummy) {
		// The fixed fields take 10 of the 16 bytes. Each string is given three bytes per character
		// plus three more.
		RSByteBuffer buffer = new RSByteBuffer(16 + 3 * (osVersion.length() + vendor.length()
				+ javaVersion.length() + 3));
		buffer.writeByte(ENCODING_VERSION, 0);
		buffer.writeByte(osType, 0);
		buffer.writeByte(is64Bit ? 1 : 0, 0);
		buffer.writeShort(heapMb, 0);
		buffer.writeByte(processors, 0);
		// Unscrambled here, so the packet carries plain MB.
		buffer.writeInt(maxMemory * -1428285607, 0);
		buffer.writeString(osVersion, 0);
		buffer.writeString(vendor, 0);
		buffer.writeString(javaVersion, 0);
		return buffer;
	}
}
