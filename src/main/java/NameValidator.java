/**
 * String checks on names, two of them at a given index, plus a byte-flag test and an emptiness
 * query.
 */
public interface NameValidator {
   boolean isPlain(byte flag);

   boolean matchesAt(String name, int index);

   boolean isAllowed(String name);

   boolean isBlocked(String name);

   boolean isTrusted(String name);

   boolean isTrustedAt(String name, int index);

   boolean isValidName(String name);

   boolean isEmpty();
}
