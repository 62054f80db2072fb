/*
 * Wraps a platform LocaleList built from comma-separated language tags, and returns a shared empty
 * instance for null or empty text. Equality compares the wrapped platform objects, while hashing
 * and text come from the inner LocaleList.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY = new LocaleListCompat(new LocaleListPlatform(new LocaleList(new Locale[0])));
    public final LocaleListPlatform platformList;

    public LocaleListCompat(LocaleListPlatform localeListPlatform) {
        this.platformList = localeListPlatform;
    }

    public static LocaleListCompat forLanguageTags(String str) {
        LocaleListPlatform localeListPlatform;
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // Limit -1 keeps trailing empty pieces, so "en," yields two entries, the second built from
        // an empty tag.
        String[] split = str.split(",", -1);
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            // Each piece is parsed as given, without trimming, so a space after a comma stays part
            // of the tag.
            localeArr[i] = Locale.forLanguageTag(split[i]);
        }
        localeListPlatform = new LocaleListPlatform(new LocaleList(localeArr));
        return new LocaleListCompat(localeListPlatform);
    }

    public final boolean equals(Object obj) {
        return (obj instanceof LocaleListCompat) && this.platformList.equals(((LocaleListCompat) obj).platformList);
    }

    public final int hashCode() {
        return this.platformList.localeList.hashCode();
    }

    public final String toString() {
        return this.platformList.localeList.toString();
    }
}
