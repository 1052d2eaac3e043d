/**
 * Builds name, title and subtitle strings from an IdentifiedType, an int array and a long id.
 */
public interface Formatter {
   String formatName(IdentifiedType type, int[] values, long id);

   String formatTitle(IdentifiedType type, int[] values, long id);

   String formatSubtitle(IdentifiedType type, int[] values, long id);
}
