/**
 * Implements ModeSource with fixed answers: getType returns MODE_ENTRY and the other getters
 * return DEFAULT. The constructor stores its argument scaled by a constant. updateLinkedDefinition
 * moves a LocationDefinition to the last slot of its parent's children array, or of the top-level
 * entries when its decoded hash is -1. checkLevelAccess loads an object definition, folds the
 * requested level into a smaller range and asks whether models are ready for it.
 */
public class ModeEntry implements ModeSource {
    static int unusedCounter;
    public int value;

    @Override
    public EnumType getType(int dummy) {
        return EnumType.MODE_ENTRY;
    }

    @Override
    public EnumType getDefault() {
        return EnumType.DEFAULT;
    }

    ModeEntry(int i) {
        // Stores i times a fixed constant, with int wraparound, so the field does not hold i
        // itself.
        value = -1628707023 * i;
    }

    @Override
    public EnumType getMode() {
        return EnumType.DEFAULT;
    }

    @Override
    public EnumType getModeFor(int i) {
        return EnumType.DEFAULT;
    }

    @Override
    public EnumType getKind() {
        return EnumType.DEFAULT;
    }

    // Moves the definition to the end of its parent's order array, or of the top-level entries.
    static void updateLinkedDefinition(WidgetEntries widgetEntries,
                                   LocationDefinition locationdef,
                                   byte unusedByte) {
        if (locationdef != null) {
            // The decoded hash serves as the definition's index in parent.originalChildren; -1
            // selects the top-level path.
            if ((471193083 * locationdef.hash) != -1) {
                LocationDefinition parent
                    = (widgetEntries.getEntryChecked
                       ((1818414687 * locationdef.linkedId), -189493021));
                if (parent != null) {
                    // While children still shares the original array, a new array is built so the
                    // original order stays intact; for example, original [A,B,C] with index 0
                    // gives [B,C,A].
                    if (parent.children
                        == parent.originalChildren) {
                        parent.children
                            = (new LocationDefinition
                                   [(parent.originalChildren.length)]);
                        parent.children
                            [(parent.children.length) - 1]
                            = locationdef;
                        // Copies the entries before the definition, then the entries after it
                        // shifted down one, filling up to the second-to-last slot.
                        ArrayUtil.copyArray
                            (parent.originalChildren,
                             0, parent.children, 0,
                             471193083 * locationdef.hash);
                        ArrayUtil.copyArray
                            (parent.originalChildren,
                             1 + locationdef.hash * 471193083,
                             parent.children,
                             locationdef.hash * 471193083,
                             (parent.originalChildren.length
                              - 471193083 * locationdef.hash) - 1);
                    } else {
                        // Here children is already a separate array, so the shift happens in
                        // place; if the definition is not found, the array is left unchanged.
                        int i = 0;
                        LocationDefinition[] locationdefs
                            = parent.children;
                        for (;
                             (i < locationdefs.length
                              && locationdef != locationdefs[i]); i++) {
                        }
                        if (i < locationdefs.length) {
                            ArrayUtil.copyArray
                                (locationdefs, 1 + i, locationdefs, i,
                                 locationdefs.length - i - 1);
                            locationdefs
                                [(parent.children.length
                                  - 1)]
                                = locationdef;
                        }
                    }
                }
            } else {
                // Top-level case: the same in-place shift on the writable entries, so [A,B,C]
                // moving A becomes [B,C,A].
                LocationDefinition[] locationdefs
                    = widgetEntries.getWritableEntries((short) 23416);
                int i;
                for (i = 0; (i < locationdefs.length
                             && locationdef != locationdefs[i]); i++) {
                    /* empty */
                }
                if (i < locationdefs.length) {
                    ArrayUtil.copyArray
                        (locationdefs, i + 1, locationdefs, i,
                         locationdefs.length - i - 1);
                    locationdefs[(-1 + locationdefs.length)] = locationdef;
                }
            }
        }
    }

    static final boolean checkLevelAccess(DefinitionLoader6 loader,
                                          int objectId, int level, int unusedInt) {
        ObjectDefinition5 objectdefinition
            = loader.loadDefinition(objectId, 1268175058);
        // Folds the level: 11 becomes 10, 5 to 8 become 4, and any other value passes through, so
        // 6 gives 4 and 9 stays 9.
        if (level == 11)
            level = 10;
        if ((level < 5) || (level > 8))
            ;
        else
            level = 4;
        return objectdefinition.areModelsReadyFor(level, 2055076319);
    }
}
