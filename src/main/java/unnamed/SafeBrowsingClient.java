/*
 * Collects reports about loaded resources into protocol-message builders. The constructor prepares
 * one report builder with a priority, an optional title and subtitle, a settings header and an
 * environment block. It also builds a lowercased set of header names to capture. setCustomerId and
 * recordRequest change shared builders while holding lock. recordRequest keeps one ResourceMessage
 * builder per distinct URL, in insertion order, and copies in only the configured headers.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzcec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SafeBrowsingClient implements SafeBrowsingReporter
{
    public final Context context;
    public final Object lock;
    public final zzcec config;
    public final ArrayList urls;
    public boolean initialized;
    public final SyncConfigMessageBuilder reportBuilder;
    public final ArrayList resources;
    public final HashSet headerNames;
    public final LinkedHashMap pendingRequests;
    public boolean completed;
    public boolean shutdown;
    /**
     * Wrapped with Collections.synchronizedList, so each individual add or remove is serialized
     * across threads.
     */
    public static final List ALL_INSTANCES;
    
    static {
        ALL_INSTANCES = Collections.synchronizedList(new ArrayList());
    }
    
    public SafeBrowsingClient(final Context applicationContext, final VersionInfoParcel versionInfoParcel, final zzcec config, final String s) {
        this.lock = new Object();
        this.completed = false;
        this.shutdown = false;
        this.urls = new ArrayList();
        this.resources = new ArrayList();
        this.headerNames = new HashSet();
        Context context = applicationContext;
        // Fails fast on a missing config, before any of its fields are read.
        BitmapLoader.checkNotNull("SafeBrowsing config is not present.", config);
        // Prefers the application context so the stored reference outlives shorter-lived contexts,
        // and falls back to the given context when getApplicationContext returns null.
        if (applicationContext.getApplicationContext() != null) {
            context = applicationContext.getApplicationContext();
        }
        this.context = context;
        this.pendingRequests = new LinkedHashMap();
        this.config = config;
        // Names are lowercased with Locale.ENGLISH, the same way recordRequest lowercases incoming
        // keys. This makes matching case-insensitive and independent of the device locale; the
        // Turkish dotted i is one case this avoids.
        for (final String headerName : (List<String>)this.config.j) {
            this.headerNames.add(headerName.toLowerCase(Locale.ENGLISH));
        }
        // Cookie is removed after the loop, so it is never captured even when it is configured.
        this.headerNames.remove("cookie".toLowerCase(Locale.ENGLISH));
        final SyncConfigMessageBuilder newBuilder = SyncConfigMessage.newBuilder();
        // Every setter on the builder's instance is preceded by copyOnWrite, and every mutation in
        // this class follows that order.
        newBuilder.copyOnWrite();
        ((SyncConfigMessage)newBuilder.instance).setPriority(9);
        // A non-null s is stored as both the title and the subtitle.
        if (s != null) {
            newBuilder.copyOnWrite();
            ((SyncConfigMessage)newBuilder.instance).setTitle(s);
            newBuilder.copyOnWrite();
            ((SyncConfigMessage)newBuilder.instance).setSubtitle(s);
        }
        final MessageBuilderBase newBuilder2 = SettingsMessage.newBuilder();
        final String name = this.config.f;
        if (name != null) {
            newBuilder2.copyOnWrite();
            ((SettingsMessage)newBuilder2.instance).setName(name);
        }
        final SettingsMessage settingsMessage = (SettingsMessage)newBuilder2.build();
        newBuilder.copyOnWrite();
        ((SyncConfigMessage)newBuilder.instance).setHeader(settingsMessage);
        final MessageBuilderBase environmentBuilder = EnvironmentMessage.newBuilder();
        final boolean enabled = PackageChecker.forContext(this.context).isEnabled();
        environmentBuilder.copyOnWrite();
        ((EnvironmentMessage)environmentBuilder.instance).setEnabled(enabled);
        if (versionInfoParcel.afmaVersion != null) {
            environmentBuilder.copyOnWrite();
            ((EnvironmentMessage)environmentBuilder.instance).setAfmaVersion(versionInfoParcel.afmaVersion);
        }
        PlayServicesInfo.INSTANCE.getClass();
        final long version = VersionLookup.getVersion(this.context);
        // The version is set only when it is positive; a result of zero or less leaves the field
        // unset.
        if (version > 0L) {
            environmentBuilder.copyOnWrite();
            ((EnvironmentMessage)environmentBuilder.instance).setVersion(version);
        }
        final EnvironmentMessage environment = (EnvironmentMessage)environmentBuilder.build();
        newBuilder.copyOnWrite();
        ((SyncConfigMessage)newBuilder.instance).setExtra(environment);
        // Kept as an unbuilt builder so that setCustomerId can still change the label later.
        this.reportBuilder = newBuilder;
    }
    
    public final void setCustomerId(final String s) {
        synchronized (this.lock) {
            final MessageBuilderBase reportBuilder = this.reportBuilder;
            // A null id clears the label instead of storing null.
            if (s == null) {
                reportBuilder.copyOnWrite();
                ((SyncConfigMessage)reportBuilder.instance).clearLabel();
            }
            else {
                reportBuilder.copyOnWrite();
                ((SyncConfigMessage)reportBuilder.instance).setLabel(s);
            }
        }
    }
    
    public final void recordRequest(final String s, final Map map, final int n) {
        synchronized (this.lock) {
            // Code 3 sets shutdown whether or not the URL has been seen before.
            if (n == 3) {
                this.shutdown = true;
            }
            // The first call for a URL builds its record. Later calls for the same URL only change
            // its type to 4 when n is 3, and keep the original index and headers.
            if (!this.pendingRequests.containsKey(s)) {
                final MessageBuilderBase resourceBuilder = ResourceMessage.newBuilder();
                final int type;
                // Codes 0 to 3 map to types 1 to 4; for example, n = 2 gives type 3. Any other
                // code gives 0, which leaves the type unset.
                switch (n) {
                    case 0:
                        type = 1;
                        break;
                    case 1:
                        type = 2;
                        break;
                    case 2:
                        type = 3;
                        break;
                    case 3:
                        type = 4;
                        break;
                    default:
                        type = 0;
                        break;
                }
                if (type != 0) {
                    resourceBuilder.copyOnWrite();
                    ((ResourceMessage)resourceBuilder.instance).setType(type);
                }
                // The index is the map size before insertion, so the first URL gets 0, the second
                // gets 1, and so on, matching the LinkedHashMap's order.
                final int size = this.pendingRequests.size();
                resourceBuilder.copyOnWrite();
                ((ResourceMessage)resourceBuilder.instance).setIndex(size);
                resourceBuilder.copyOnWrite();
                ((ResourceMessage)resourceBuilder.instance).setUrl(s);
                final MessageBuilderBase headersBuilder = HeaderListMessage.newBuilder();
                // Headers are copied only when some names are configured and a map was given.
                // Otherwise the resource gets an empty header list.
                if (!this.headerNames.isEmpty() && map != null) {
                    for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String headerName;
                        // Null keys and values become empty strings. A null key is then kept only
                        // if the empty name is in headerNames.
                        if (entry.getKey() != null) {
                            headerName = (String)entry.getKey();
                        }
                        else {
                            headerName = "";
                        }
                        String headerValue;
                        if (entry.getValue() != null) {
                            headerValue = (String)entry.getValue();
                        }
                        else {
                            headerValue = "";
                        }
                        if (!this.headerNames.contains(headerName.toLowerCase(Locale.ENGLISH))) {
                            continue;
                        }
                        final MessageBuilderBase headerBuilder = HeaderMessage.newBuilder();
                        ByteSequence nameBytes;
                        // Empty strings map to ByteSequence.EMPTY, and any other string is encoded
                        // as UTF-8 bytes.
                        if (headerName.isEmpty()) {
                            nameBytes = ByteSequence.EMPTY;
                        }
                        else {
                            nameBytes = new ArrayByteSequence(headerName.getBytes(StandardCharsets.UTF_8));
                        }
                        headerBuilder.copyOnWrite();
                        ((HeaderMessage)headerBuilder.instance).setName(nameBytes);
                        ByteSequence valueBytes;
                        if (headerValue.isEmpty()) {
                            valueBytes = ByteSequence.EMPTY;
                        }
                        else {
                            valueBytes = new ArrayByteSequence(headerValue.getBytes(StandardCharsets.UTF_8));
                        }
                        headerBuilder.copyOnWrite();
                        ((HeaderMessage)headerBuilder.instance).setValue(valueBytes);
                        final HeaderMessage header = (HeaderMessage)headerBuilder.build();
                        headersBuilder.copyOnWrite();
                        ((HeaderListMessage)headersBuilder.instance).addHeader(header);
                    }
                }
                final HeaderListMessage headers = (HeaderListMessage)headersBuilder.build();
                resourceBuilder.copyOnWrite();
                ((ResourceMessage)resourceBuilder.instance).setHeaders(headers);
                // Stores the builder rather than a built message, so a later code 3 can still
                // change its type.
                this.pendingRequests.put(s, resourceBuilder);
                return;
            }
            if (n == 3) {
                final MessageBuilderBase existing = (ResourceMessageBuilder)this.pendingRequests.get(s);
                existing.copyOnWrite();
                ((ResourceMessage)existing.instance).setType(4);
            }
        }
    }
}
