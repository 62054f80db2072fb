/*
 * Iterates linked entries from a start node to an end node. It also listens for entry removals, so
 * iteration can continue while the list changes. When the removed node is the end, the end moves
 * one step back toward the start. When the removed node is the next one to return, next moves on,
 * or iteration stops.
 */
package unnamed;

import java.util.Iterator;

// Mode 0 walks forward along next links, any other mode walks backward along previous links.
public final class LinkedNodeIterator extends EntryRemovalListener implements Iterator {

    public final int mode;
    public LinkedEntry end;
    public LinkedEntry next;


    public LinkedNodeIterator(LinkedEntry itrStart, LinkedEntry itrEnd, int mode) {
        super();
        this.mode = mode;
        end = itrEnd;
        next = itrStart;
    }


    /**
     * Takes one step in the iteration direction.
     */
    public final LinkedEntry nextNode(LinkedEntry node) {
        switch (mode) {
            case 0:
                return node.next;
            default:
                return node.previous;
        }
    }


    @Override
    public final void onNodeRemoved(LinkedEntry node) {
        LinkedEntry expectedEnd = end;
        // Removing the node that is both next and end stops iteration.
        if (expectedEnd == node && node == next) {
            end = null;
            expectedEnd = null;
            next = null;
        }
        if (expectedEnd == node) {
            switch (mode) {
                case 0:
                    expectedEnd = expectedEnd.previous;
                    break;
                default:
                    expectedEnd = expectedEnd.next;
                    break;
            }
            end = expectedEnd;
        }
        LinkedEntry current = next;
        if (current != node) {
            return;
        }
        if (current == expectedEnd || expectedEnd == null) {
            next = null;
        } else {
            next = nextNode(current);
        }
    }


    @Override
    public final boolean hasNext() {
        return next != null;
    }


    @Override
    public final Object next() {
        LinkedEntry current = next;
        LinkedEntry expectedEnd = end;
        // Once current is the end, or there is no end, current is returned and iteration stops.
        if (current == expectedEnd || expectedEnd == null) {
            next = null;
        } else {
            next = nextNode(current);
        }
        return current;
    }
}
