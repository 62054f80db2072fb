/*
 * Fixed set of constants, each a prefix string paired with a variant number 0, 1 or 2. toString
 * returns the prefix for those variants and falls back to Object's form for any other, and
 * appendTo writes the prefix into a NameBuilder.
 */
package unnamed;

/** Named variant constants grouped by kind; toString gives the name. */
public final class NamedVariant implements Appender {
  public static final NamedVariant TINK = new NamedVariant("TINK", 0);
  public static final NamedVariant CRUNCHY = new NamedVariant("CRUNCHY", 0);
  public static final NamedVariant NO_PREFIX = new NamedVariant("NO_PREFIX", 0);
  /**
   * TINK and SECONDARY_TINK share the string "TINK" but differ in variant; with no equals override
   * they are distinct objects that print alike.
   */
  public static final NamedVariant SECONDARY_TINK = new NamedVariant("TINK", 1);
  public static final NamedVariant SECONDARY_NO_PREFIX = new NamedVariant("NO_PREFIX", 1);
  public static final NamedVariant IEEE_P1363 = new NamedVariant("IEEE_P1363", 2);
  public static final NamedVariant ALTERNATE_ENCODING = new NamedVariant("", 2);
  public final int variant;
  public final String prefix;

  public NamedVariant(String prefix, int variant) {
    this.variant = variant;
    this.prefix = prefix;
  }

  @Override
  public String toString() {
        switch (this.variant) {
        case 0: case 1: case 2:
            return this.prefix;
        default:
            return super.toString();
        }
    }

  /**
   * The builder must be a NameBuilder, otherwise the cast throws ClassCastException.
   */
  @Override
  public void appendTo(Object builder) {
        ((NameBuilder) builder).append(prefix);
    }
}
