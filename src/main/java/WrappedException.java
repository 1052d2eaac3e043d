/*
 * RuntimeException that carries its own message and cause fields and accumulates context text.
 * wrap and wrap2 reuse an existing WrappedException by appending a space and the new text, so
 * repeated wrapping builds one message; any other throwable gets a new instance. It also offers
 * substring replacement and prints error lines to standard output.
 */
import java.applet.Applet;

public class WrappedException extends RuntimeException {
   Throwable cause;
   static long lastTimestamp;
   public static int errorCount;
   public static Applet applet;
   String message;
   public static String defaultMessage;

   static final String replaceAll(String string, String oldStr, String newStr) {
      // Each pass replaces one match and resumes the search just past the inserted text, so
      // matches inside newStr are not replaced again; e.g. replaceAll("aXb", "X", "XX") gives
      // "aXXb", and the next search starts at index 3 and finds nothing.
      int indexOf = string.indexOf(oldStr);

      while(indexOf != -1){
         string = string.substring(0, indexOf) + newStr + string.substring(indexOf + oldStr.length());
         indexOf = string.indexOf(oldStr, indexOf + newStr.length());
      }

      return string;
   }

   public static WrappedException wrap(Throwable throwable, String text) {
      WrappedException wrapped;
      // Reusing the instance keeps its original cause; e.g. wrapping with "a" and then wrapping
      // the result with "b" yields the message "a b".
      if(throwable instanceof WrappedException) {
         wrapped = (WrappedException)throwable;
         wrapped.message = wrapped.message + ' ' + text;
      } else {
         wrapped = new WrappedException(throwable, text);
      }

      return wrapped;
   }

   /**
    * The cause is kept in its own field and also set through initCause, so getCause and stack
    * traces report it.
    */
   WrappedException(Throwable throwable, String text) {
      this.message = text;
      this.cause = throwable;
      this.initCause(throwable);
   }

	static final void printError(String string) {
		// The text passes through StringNode.replaceAllSubstrings with "%0a" and a newline before
		// the "Error: " prefix is added and the line printed.
		System.out.println(new StringBuilder().append("Error: ").append(StringNode.replaceAllSubstrings(string, "%0a", "\n",-395986340)).toString());
	}

	static final void printError2(String string) {
		System.out.println(new StringBuilder().append("Error: ").append(StringNode.replaceAllSubstrings(string, "%0a", "\n", -127781507)).toString());
	}

   static final String replaceAll2(String string, String oldStr, String newStr) {
      int indexOf = string.indexOf(oldStr);

      while(indexOf != -1){
         string = string.substring(0, indexOf) + newStr + string.substring(indexOf + oldStr.length());
         indexOf = string.indexOf(oldStr, indexOf + newStr.length());
      }

      return string;
   }

   public static WrappedException wrap2(Throwable cause, String message) {
      WrappedException wrappedException = null;
      if (cause instanceof WrappedException) {
         wrappedException = (WrappedException)cause;
         wrappedException.message += ' ';
         wrappedException.message += message;
      } else {
         wrappedException = new WrappedException(cause, message);
      }

      return wrappedException;
   }
}
