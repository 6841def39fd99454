/*
 * A single getter exposes the holder's slot number, and nothing else is required.
 */
package roster;

/**
 * Something that sits in a numbered roster slot.
 */
public interface SlotHolder {
    int getSlot();
}
