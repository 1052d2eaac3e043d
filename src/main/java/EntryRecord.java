/**
 * A CacheableNode record of name, label and description strings, size and count numbers, two
 * timestamps and three flags, all set by the constructor. Each numeric argument is stored
 * multiplied by a fixed constant, so a raw field value differs from the argument passed in.
 */
public class EntryRecord extends CacheableNode {
  boolean flagA;
  
  String label;
  
  int width;
  
  long timestampA;
  
  long timestampB;
  
  int depth;
  
  int count;
  
  boolean flagB;
  
  boolean flagC;
  
  String name;
  
  int kind;
  
  int height;
  
  String description;
  
  EntryRecord(String nameIn, String labelIn, int widthIn, int heightIn, int depthIn, long timestampBIn, int countIn, int kindIn, boolean flagBIn, boolean flagAIn, long timestampAIn, boolean flagCIn) {
    this.label = labelIn;
    this.name = nameIn;
    this.width = -380074711 * widthIn;
    this.height = heightIn * -987727409;
    this.depth = -2119547843 * depthIn;
    this.timestampB = -694007206415267217L * timestampBIn;
    this.count = -1504266227 * countIn;
    this.kind = kindIn * -1226612795;
    this.flagB = flagBIn;
    this.flagA = flagAIn;
    this.timestampA = -2253022494044432979L * timestampAIn;
    this.flagC = flagCIn;
  }
}
