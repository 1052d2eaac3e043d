/**
 * A loading-screen element that picks its mode: current, indexed, default and kind.
 */
public interface ModeSource extends ComponentData {
    EnumType getDefault();

    EnumType getMode();

    /**
     * Each implementation decides what an index selects; nothing here bounds it.
     */
    EnumType getModeFor(int index);

    EnumType getKind();
}
