/*
 * Keeps purchase and cosmetic state in memory and mirrors it in the "MainPrefs" preference store.
 * The no-argument constructor reads each flag, both name lists and the gallery once. The mutating
 * methods change the in-memory ArrayList or TreeMap and then rewrite that whole field through a
 * save method. Name lists persist as semicolon-joined strings, and the gallery, a map of slot
 * number to name, persists as a Base64 Java-serialized TreeMap. The eight-argument constructor
 * puts strings and a Bundle in the same fields, so the methods that cast them need an instance
 * from the first constructor.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import albetra.core.App;

import com.google.android.gms.ads.internal.util.zzbp;
import com.google.android.gms.ads.internal.zzt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.CloseableKt;

public final class PurchaseState
{
  public static volatile PurchaseState instance;
  public static final CrashUploadFactory cache = new CrashUploadFactory(20);
  /**
   * These fields are typed loosely so both constructors can fill them. The no-argument constructor
   * stores ArrayLists in the two lists, a TreeMap in gallery and a PrefsStore in prefs.
   */
  public final Serializable boughtProducts;
  public final Serializable unlockedParts;
  public final Cloneable gallery;
  public final Object prefs;
  public boolean premiumActive;
  public boolean debugParts;
  public boolean debugPurchases;
  public int avatarFrame;
  
  public PurchaseState()
  {
    boughtProducts = new ArrayList<>();
    unlockedParts = new ArrayList<>();
    gallery = new TreeMap<>();
    App app = App.instance;
    prefs = new PrefsStore(app, "MainPrefs");
    SharedPreferences localPrefs = (SharedPreferences)((PrefsStore)prefs).value;
    premiumActive = localPrefs.getBoolean("PREF_PREMIUM_ACTIVE", false);
    debugParts = localPrefs.getBoolean("PREF_DEBUG_PARTS", false);
    debugPurchases = localPrefs.getBoolean("PREF_DEBUG_PURCHASES", false);
    avatarFrame = localPrefs.getInt("PREF_CURRENT_AVATAR_FRAME", 0);
    // Fallback used when a stored list string is empty or holds only separators.
    List emptyList = Collections.emptyList();
    
    String boughtString = localPrefs.getString("PREF_BOUGHT_PRODUCTS", "");
    if (boughtString == null) {
      boughtString = "";
    }
    List boughtList = emptyList;
    if (boughtString.length() != 0)
    {
      // A limit of -1 keeps trailing empty strings, so "a;b;;" splits to [a, b, "", ""] and the
      // loop below trims them. Empty names between separators, as in "a;;b", stay.
      List parts = Arrays.asList(boughtString.split(";", -1));
      // drop trailing empty parts
      if (!parts.isEmpty())
      {
        ListIterator iterator = parts.listIterator(parts.size());
        while (iterator.hasPrevious())
        {
          if (((String)iterator.previous()).length() != 0)
          {
            // After previous() returns the last non-empty part, nextIndex() is that part's index.
            // For [a, b, "", ""] it is 1, giving subList(0, 2) = [a, b].
            boughtList = parts.subList(0, iterator.nextIndex() + 1);
            break;
          }
        }
      }
    }
    ((ArrayList)boughtProducts).addAll(boughtList);
    
    String unlockedString = localPrefs.getString("PREF_BOUGHT_UNLOCKED_PARTS", "");
    if (unlockedString == null) {
      unlockedString = "";
    }
    List unlockedList = emptyList;
    if (unlockedString.length() != 0)
    {
      List parts = Arrays.asList(unlockedString.split(";", -1));
      // drop trailing empty parts
      if (!parts.isEmpty())
      {
        ListIterator iterator = parts.listIterator(parts.size());
        while (iterator.hasPrevious())
        {
          if (((String)iterator.previous()).length() != 0)
          {
            unlockedList = parts.subList(0, iterator.nextIndex() + 1);
            break;
          }
        }
      }
    }
    ((ArrayList)unlockedParts).addAll(unlockedList);
    
    String galleryString = localPrefs.getString("PREF_GALLERY_LIST", "");
    if (galleryString == null) {
      galleryString = "";
    }
    Map map;
    if (galleryString.length() == 0)
    {
      map = new TreeMap<>();
    }
    else
    {
      Map readMap;
      try
      {
        // Any failure here, such as bad Base64, a corrupt stream or a stored object that is not a
        // Map, reaches the catch below and leaves the gallery empty.
        ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(galleryString, 0)));
        try
        {
          readMap = (Map)stream.readObject();
        }
        catch (Throwable localThrowable)
        {
          CloseableKt.closeFinally(stream, localThrowable);
          throw localThrowable;
        }
        stream.close();
      }
      catch (Exception | OutOfMemoryError localException)
      {
        readMap = Collections.emptyMap();
      }
      // putAll takes any Map, so the empty map of a failed read needs no cast
      map = readMap;
    }
    ((TreeMap)gallery).putAll(map);
  }
  
  /**
   * Fills the fields from plain values instead of preferences: prefs, boughtProducts and
   * unlockedParts hold strings, and gallery holds a Bundle or null.
   */
  public PurchaseState(boolean premiumActive, String prefs, boolean purchasesDebugActive, boolean premiumDebugActive, String boughtProducts, int x, String unlockedParts, String extraQueryParams)
  {
    this.premiumActive = premiumActive;
    this.prefs = prefs;
    this.debugPurchases = purchasesDebugActive;
    this.debugParts = premiumDebugActive;
    this.boughtProducts = boughtProducts;
    this.avatarFrame = x;
    this.unlockedParts = unlockedParts;
    // A null or empty string leaves gallery null. Otherwise gallery gets the Bundle that zzbp.zzl
    // builds from the parsed JSON, or stays null when parsing fails and the error is only logged.
    boolean empty = TextUtils.isEmpty(extraQueryParams);
    Bundle bundle = null;
    if (!empty)
    {
      try
      {
        bundle = zzbp.zzl(new JSONObject(extraQueryParams));
      }
      catch (JSONException localJSONException)
      {
        zzt.zzh().d("PlayPrewarmOptions.parseHsdpExtraQueryParams", localJSONException);
      }
    }
    gallery = bundle;
  }
  
  /**
   * Appends each name not yet present, keeping input order and also checking names added earlier
   * in the same call, so [a] plus [b, a, b] becomes [a, b]. The whole list is saved once at the
   * end.
   */
  public void addUnlockedParts(ArrayList paramArrayList)
  {
    ArrayList localArrayList = (ArrayList)unlockedParts;
    int size = paramArrayList.size();
    int i = 0;
    while (i < size)
    {
      String str = (String)paramArrayList.get(i);
      i++;
      if (!localArrayList.contains(str)) {
        localArrayList.add(str);
      }
    }
    saveUnlockedParts();
  }
  
  /**
   * TreeMap iterates keys in ascending order, so this returns the lowest slot whose name is the
   * empty string, or -1 when there is none. For {0: x, 1: "", 2: ""} it returns 1.
   */
  public int findEmptySlot()
  {
    for (Object localObject : ((TreeMap)gallery).entrySet())
    {
      Map.Entry localEntry = (Map.Entry)localObject;
      if (((CharSequence)localEntry.getValue()).length() == 0) {
        return ((Number)localEntry.getKey()).intValue();
      }
    }
    return -1;
  }
  
  /**
   * Returns a fresh list of names in slot order; changing it leaves the gallery alone.
   */
  public ArrayList<String> getGalleryItems()
  {
    Collection values = ((TreeMap)gallery).values();
    List list = new ArrayList<>(values);
    return new ArrayList<>(list);
  }
  
  /**
   * Takes the default value before the key.
   */
  public int getIntPref(int defaultValue, String key)
  {
    return ((SharedPreferences)((PrefsStore)prefs).value).getInt(key, defaultValue);
  }
  
  public boolean getBooleanPref(String key)
  {
    // A missing key reads as true.
    return ((SharedPreferences)((PrefsStore)prefs).value).getBoolean(key, true);
  }
  
  /**
   * Removes only the first occurrence, and skips the save when the name is absent.
   */
  public void removeUnlockedPart(String paramString)
  {
    ArrayList localArrayList = (ArrayList)unlockedParts;
    if (!localArrayList.contains(paramString)) {
      return;
    }
    localArrayList.remove(paramString);
    saveUnlockedParts();
  }
  
  /**
   * Joins names with ";" and no trailing separator. [a, b] gives "a;b", and an empty list gives
   * "", which the constructor reads back as no products.
   */
  public void saveBoughtProducts()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    ArrayList localArrayList = (ArrayList)boughtProducts;
    int size = localArrayList.size();
    int i = 0;
    while (i < size)
    {
      localStringBuilder.append((String)localArrayList.get(i));
      i++;
      if (i < localArrayList.size()) {
        localStringBuilder.append(";");
      }
    }
    ((PrefsStore)prefs).putString("PREF_BOUGHT_PRODUCTS", localStringBuilder.toString());
  }
  
  /**
   * Updates the field and persists it under PREF_CURRENT_AVATAR_FRAME. This putInt takes the value
   * before the key.
   */
  public void setAvatarFrame(int frame)
  {
    avatarFrame = frame;
    ((PrefsStore)prefs).putInt(frame, "PREF_CURRENT_AVATAR_FRAME");
  }
  
  /**
   * Seeds slots 0 to 3 with empty names only when the gallery holds nothing, so findEmptySlot then
   * returns 0. An existing gallery, even a partly filled one, is left as it is.
   */
  public void initGallery()
  {
    TreeMap localTreeMap = (TreeMap)gallery;
    if (localTreeMap.isEmpty())
    {
      for (int i = 0; i < 4; i++) {
        localTreeMap.put(i, "");
      }
      saveGallery();
    }
  }
  
  public void saveGallery()
  {
    Object lock = new Object();
    TreeMap localTreeMap = (TreeMap)gallery;
    String str;
    try
    {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      try
      {
        ObjectOutputStream objectStream = new ObjectOutputStream(stream);
        try
        {
          synchronized (lock)
          {
            objectStream.writeObject(localTreeMap);
          }
          str = Base64.encodeToString(stream.toByteArray(), 0);
        }
        catch (Throwable localThrowable)
        {
          CloseableKt.closeFinally(objectStream, localThrowable);
          throw localThrowable;
        }
        objectStream.close();
      }
      catch (Throwable localThrowable)
      {
        CloseableKt.closeFinally(stream, localThrowable);
        throw localThrowable;
      }
      stream.close();
    }
    catch (Exception | OutOfMemoryError localException)
    {
      // On any serialization failure str is null, and the stored gallery string is left unchanged.
      str = null;
    }
    if (str != null) {
      ((PrefsStore)prefs).putString("PREF_GALLERY_LIST", str);
    }
  }
  
  /**
   * Uses the same Base64 serialization as saveGallery on the given list and stores it under
   * PREF_SAVED_STATE. If an element cannot be serialized, nothing is written.
   */
  public void saveState(ArrayList parts)
  {
    Object lock = new Object();
    String str;
    try
    {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      try
      {
        ObjectOutputStream objectStream = new ObjectOutputStream(stream);
        try
        {
          synchronized (lock)
          {
            objectStream.writeObject(parts);
          }
          str = Base64.encodeToString(stream.toByteArray(), 0);
        }
        catch (Throwable localThrowable)
        {
          CloseableKt.closeFinally(objectStream, localThrowable);
          throw localThrowable;
        }
        objectStream.close();
      }
      catch (Throwable localThrowable)
      {
        CloseableKt.closeFinally(stream, localThrowable);
        throw localThrowable;
      }
      stream.close();
    }
    catch (Exception | OutOfMemoryError localException)
    {
      str = null;
    }
    if (str != null) {
      ((PrefsStore)prefs).putString("PREF_SAVED_STATE", str);
    }
  }
  
  /**
   * Replaces or adds the given slot, then rewrites the whole gallery. A slot number above 3 adds a
   * new slot.
   */
  public void setGalleryItem(int slot, String name)
  {
    ((TreeMap)gallery).put(slot, name);
    saveGallery();
  }
  
  public void saveUnlockedParts()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    ArrayList localArrayList = (ArrayList)unlockedParts;
    int size = localArrayList.size();
    int i = 0;
    while (i < size)
    {
      localStringBuilder.append((String)localArrayList.get(i));
      i++;
      if (i < localArrayList.size()) {
        localStringBuilder.append(";");
      }
    }
    ((PrefsStore)prefs).putString("PREF_BOUGHT_UNLOCKED_PARTS", localStringBuilder.toString());
  }
}
