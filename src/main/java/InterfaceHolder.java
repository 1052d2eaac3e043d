/**
 * Keeps the Listener it was constructed with in a package-visible field.
 */
public class InterfaceHolder extends RSBitsBuffer {
    Listener listener;

    InterfaceHolder(Listener listener) {
        this.listener = listener;
    }
}
