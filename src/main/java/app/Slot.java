/*
 * Empty marker type: each instance is equal only to itself.
 */
package app;

public final class Slot
{
}
