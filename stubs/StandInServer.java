/*
 * Stand-in start: runs the stand-in update server and game server on this machine and starts the
 * client against them. The real servers and the private half of the client's RSA keys can't be
 * had, so it makes its own key pair and hands the public half to RsaKeys before the client starts.
 */
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public class StandInServer {
	static void log(String line) {
		System.out.println("[stand-in] " + line);
	}

	public static void main(String[] args) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		java.security.KeyPair pair = generator.generateKeyPair();
		BigInteger modulus = ((RSAPublicKey) pair.getPublic()).getModulus();
		BigInteger publicExponent = ((RSAPublicKey) pair.getPublic()).getPublicExponent();
		BigInteger privateExponent = ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent();
		RsaKeys.UPDATE_SERVER_MODULUS = modulus;
		RsaKeys.UPDATE_SERVER_EXPONENT = publicExponent;
		RsaKeys.LOGIN_MODULUS = modulus;
		RsaKeys.LOGIN_EXPONENT = publicExponent;

		StandInCache cache = new StandInCache(modulus, privateExponent);
		StandInContent.write(cache);
		InetAddress loopback = InetAddress.getLoopbackAddress();
		// Port 0 makes the system pick a free port, bound to loopback only, so the ports change on
		// every run and reach the client only through the arguments to client.main.
		ServerSocket updateSocket = new ServerSocket(0, 50, loopback);
		ServerSocket gameSocket = new ServerSocket(0, 50, loopback);
		new StandInUpdateServer(updateSocket, cache).start();
		new StandInGameServer(gameSocket, modulus, privateExponent).start();
		log("update server on port " + updateSocket.getLocalPort() + ", game server on port " + gameSocket.getLocalPort());
		client.main(new String[] {loopback.getHostAddress(), Integer.toString(gameSocket.getLocalPort()),
				Integer.toString(updateSocket.getLocalPort())});
	}
}
