/**
 * One change of an EffectSet: its body is read from the set's buffer after its type byte, and it
 * writes its change into a ParameterTable when the set is applied. Each type reads and writes its
 * own kind of value.
 */
public abstract class Effect extends RSBitsBuffer {
   /**
    * Abstract, so each effect type fixes its own body layout; writeValue likewise decides what it
    * puts into the table.
    */
   abstract void readFromBufferWithFlag(RSByteBuffer buffer, int dummy);

   abstract void writeValue(ParameterTable table, short dummy);
}
