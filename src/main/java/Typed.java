/**
 * Supplies EnumType values: current, by index, default and kind.
 */
public interface Typed {
   EnumType getType();

   EnumType getTypeAt(int index);

   EnumType getDefaultType();

   EnumType getKind();
}
