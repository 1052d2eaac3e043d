/**
 * Keeps three shared Category instances, finds one by value and carries two handlers for a
 * ScriptStack's int stack. defaultCategory is built first by its field initializer, then the
 * static block builds the other two. Every getAllValues variant returns a new array in the order
 * first, second, default.
 */
public class Category {

    int value;
    static Category firstCategory;
    static Category secondCategory;
    static Category defaultCategory = new Category(0);
    static int tempIndex;
    static int tempCount;

    static {
        firstCategory = new Category(1);
        secondCategory = new Category(2);
    }

    /**
     * A new array per call, so callers may change it without touching the shared instances.
     */
    static Category[] getAllValues() {
        return new Category[]{firstCategory, secondCategory, defaultCategory};
    }
    static Category[] getAllValuesCopy() {
        return new Category[]{firstCategory, secondCategory, defaultCategory};
    }

    Category(int value) {
        // The field keeps value times a constant, and getByValue scales it by a second constant
        // before comparing.
        this.value = value * 360989129;
    }
    static Category[] getAllValuesClone() {
        return new Category[]{firstCategory, secondCategory, defaultCategory};
    }
    static Category[] getAllValuesList() {
        return new Category[]{firstCategory, secondCategory, defaultCategory};
    }
    static Category[] getAllValuesArray() {
        return new Category[]{firstCategory, secondCategory, defaultCategory};
    }
    /**
     * Checks the three instances in array order and returns the first match, or null when none
     * matches.
     */
    static Category getByValue(int value) {
        Category[] values = Category.getAllValues();
        for (int index = 0; index < values.length; index++) {
            Category category = values[index];
            if (value == category.value * -1890998151)
                return category;
        }
        return null;
    }

    static final void scriptCharToUpper(ScriptStack scriptStack, int i) {
        // The pointer is moved by one constant and scaled by another to index the stack; the write
        // below moves it back by the same amount.
        int character = (scriptStack.intStack
                      [(scriptStack.intStackPointer -= 1623393779)
                       * 857676603]);
        // The int is cast to char before upper-casing, so only its low 16 bits survive.
        scriptStack.intStack
            [(scriptStack.intStackPointer += 1623393779) * 857676603 - 1]
            = Character.toUpperCase((char) character);
    }

    static final void scriptDrawImage(ScriptStack scriptStack, int i) {
        // The pointer is moved once, and the three reads below use the scaled pointer plus 0, 1
        // and 2.
        scriptStack.intStackPointer -= 575214041;
        PlayerSyncReader.addPendingEntity
            (scriptStack.intStack[857676603
                                        * scriptStack.intStackPointer],
             (scriptStack.intStack
              [1 + scriptStack.intStackPointer * 857676603]),
             (scriptStack.intStack
              [2 + scriptStack.intStackPointer * 857676603]),
             255, 256, (byte) 8);
    }
}
