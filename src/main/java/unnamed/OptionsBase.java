/*
 * Abstract subclass of ConfigBase that adds no members of its own.
 */
package unnamed;

public abstract class OptionsBase extends ConfigBase {}
