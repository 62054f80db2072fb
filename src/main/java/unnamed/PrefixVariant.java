/*
 * Pairs a name with an integer kind and prints the bare name only for kinds 0 to 3, which the
 * static constants use. The no-argument constructor instead makes kind 6 with a tag holding the
 * process UID and PID, and that tag prefixes warnings logged under "PlayCore". As a
 * CompletionListener it ignores successes and passes each failure with its name to zzt.zzh().e.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.internal.zzt;

/**
 * Nombre acompañado de un tipo; los tipos 0 a 3 se representan por su nombre.
 */
public final class PrefixVariant implements CompletionListener {
  public static final PrefixVariant SHA1 = new PrefixVariant("SHA1", 0);
  public static final PrefixVariant SHA224 = new PrefixVariant("SHA224", 0);
  public static final PrefixVariant SHA256 = new PrefixVariant("SHA256", 0);
  public static final PrefixVariant SHA384 = new PrefixVariant("SHA384", 0);
  public static final PrefixVariant SHA512 = new PrefixVariant("SHA512", 0);
  /**
   * The same name recurs across kinds, e.g. "TINK" at kinds 1, 2 and 3; equals is not overridden,
   * so these are distinct, unequal objects that print alike.
   */
  public static final PrefixVariant BASIC_TINK = new PrefixVariant("TINK", 1);
  public static final PrefixVariant BASIC_NO_PREFIX = new PrefixVariant("NO_PREFIX", 1);
  public static final PrefixVariant VARIANT_TINK = new PrefixVariant("TINK", 2);
  public static final PrefixVariant VARIANT_CRUNCHY = new PrefixVariant("CRUNCHY", 2);
  public static final PrefixVariant VARIANT_LEGACY = new PrefixVariant("LEGACY", 2);
  public static final PrefixVariant VARIANT_NO_PREFIX = new PrefixVariant("NO_PREFIX", 2);
  public static final PrefixVariant PREFIX_TINK = new PrefixVariant("TINK", 3);
  public static final PrefixVariant PREFIX_CRUNCHY = new PrefixVariant("CRUNCHY", 3);
  public static final PrefixVariant PREFIX_LEGACY = new PrefixVariant("LEGACY", 3);
  public static final PrefixVariant PREFIX_NO_PREFIX = new PrefixVariant("NO_PREFIX", 3);

  public final int kind;
  public final String name;

  public PrefixVariant() {
    kind = 6;
    name = ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ")
        .concat("PhoneskyVerificationUtils");
  }

  public void logWarning(String message) {
    // The message is built only when WARN is loggable for the tag, as the name, " : ", then the
    // text.
    if (Log.isLoggable("PlayCore", Log.WARN)) {
      Log.w("PlayCore", new StringBuilder(name).append(" : ").append(message).toString());
    }
  }

  @Override
  public void onSuccess(Object result) {}

  @Override
  public void onFailure(Throwable e) {
    String name = this.name;
    zzt.zzh().e(name, e);
  }

  @Override
  public String toString() {
    int kind = this.kind;
    String name = this.name;
    // Kinds 4 and 6 from the other constructors reach default and get Object's class-name@hash
    // form instead of the name.
    switch (kind) {
      case 0:
      case 1:
      case 2:
      case 3:
        return name;
      default:
        return super.toString();
    }
  }

  public PrefixVariant(NamedSource source) {
    kind = 4;
    name = source.name;
  }

  public PrefixVariant(String name, int kind) {
    this.kind = kind;
    this.name = name;
  }

}
