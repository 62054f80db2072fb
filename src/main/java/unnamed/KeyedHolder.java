/*
 * Wraps a key so that holders compare and hash by that key alone; cache, closed and enabled are
 * ignored by equals and hashCode.
 */
package unnamed;

public final class KeyedHolder {
	/**
	 * Key that defines equality and hash code
	 */
	public final Object key;

	public ValueCache cache;

	public boolean closed;

	public boolean enabled;

	public KeyedHolder(Object key ) {
        this.key = key;
		// Each holder gets its own ValueCache built with 5; closed and enabled start false.
		this.cache = new ValueCache(5);
	}

    @Override
    public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || KeyedHolder.class != o.getClass()) return false;
		KeyedHolder that = (KeyedHolder) o;

        return key.equals(that.key);
    }

    @Override
	public final int hashCode() {
		return key.hashCode();
	}
}
