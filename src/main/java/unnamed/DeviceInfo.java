/*
 * Lite protocol-buffer message that records device and build data. Each setter writes one field
 * and sets that field's presence bit in bitField0. dispatchMethod answers runtime requests for the
 * schema, new instances, builders, the shared default instance and a parser that is created once,
 * lazily. The static block registers the default instance before newBuilder can create builders
 * through it.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;

public final class DeviceInfo extends LiteMessage {
    public static final int FIELD_NUMBER_1 = 1;
    public static final int FIELD_NUMBER_2 = 2;
    public static final int FIELD_NUMBER_3 = 3;
    public static final int FIELD_NUMBER_4 = 4;
    public static final int FIELD_NUMBER_5 = 5;
    public static final int FIELD_NUMBER_6 = 6;
    public static final int FIELD_NUMBER_7 = 7;
    public static final int FIELD_NUMBER_8 = 8;
    /**
     * Created on the first parser request under the class lock; volatile so that other threads see
     * the fully built parser.
     */
    private static volatile MessageParser PARSER;
    private static final DeviceInfo DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 versionCode, 2 buildNumber, 4 timestamp, 8 brand, 16 model, 32 elapsedTime,
     * 64 sampleCount.
     */
    private int bitField0;
    private int buildNumber;
    private int versionCode;
    private int sampleCount;
    private ProtoIntList codes;
    private String brand;
    private String model;
    private long timestamp;
    private long elapsedTime;

    static {
        DeviceInfo defaultInstance = new DeviceInfo();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(DeviceInfo.class, defaultInstance);
    }

    public DeviceInfo() {
        this.buildNumber = 0;
        this.model = "";
        this.codes = EmptyIntList.INSTANCE;
        this.brand = "";
    }

    public static DeviceInfoBuilder newBuilder() {
        return (DeviceInfoBuilder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    @Override
    public final Object dispatchMethod(int i, LiteMessage obj) {
        MessageParser created;
        switch (FieldTypeUtil.methodKind(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", EnumType.class, "", "", "", "", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new DeviceInfo();
            case 4:
                return new DeviceInfoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: once PARSER is set, the unsynchronized read returns it
                // without taking the lock.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceInfo.class) {
                        created = PARSER;
                        if (created == null) {
                            created = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = created;
                        }
                    }
                    return created;
                }
                return parser;
            default:
                throw null;
        }
    }

    public final void setSampleCount(int i) {
        this.bitField0 |= 64;
        this.sampleCount = i;
    }

    public final void addAllCodes(ArrayList arrayList) {
        ProtoIntList intList = this.codes;
        // A list that is not mutable is first replaced by a mutable copy with twice its size as
        // capacity. For example, 3 codes give capacity 6; an empty list gives capacity 0.
        if (!((ModifiableList) intList).isMutable) {
            int size = intList.size();
            intList = intList.mutableCopyWithCapacity(size + size);
            this.codes = intList;
        }
        MessageBuilderBase.addAll(arrayList, intList);
    }

    public final void setVersionCode(int i) {
        this.bitField0 |= 1;
        this.versionCode = i;
    }

    public final void setBuildNumber(int i) {
        this.bitField0 |= 2;
        this.buildNumber = i;
    }

    public final void setTimestamp(long value) {
        this.bitField0 |= 4;
        this.timestamp = value;
    }

    public final void setBrand(String str) {
        // getClass() acts as a null check, so a null brand throws before the field or its bit
        // changes.
        str.getClass();
        this.bitField0 |= 8;
        this.brand = str;
    }

    /**
     * Takes no argument and stores the running device's Build.MODEL.
     */
    public final void setModel() {
        String deviceModel = Build.MODEL;
        deviceModel.getClass();
        this.bitField0 |= 16;
        this.model = deviceModel;
    }

    public final void setElapsedTime(long value) {
        this.bitField0 |= 32;
        this.elapsedTime = value;
    }
}
