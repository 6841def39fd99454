/*
 * An incomplete job state with no handler list, holding only whether the job has started, and
 * printing itself as Empty{Active} or Empty{New}.
 */
package async.core;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

final class EmptyState implements Incomplete {
    private final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }
    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public NodeList getList() {
        // No handlers are kept in this state, so there is no node list to return.
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Empty{");
        sb.append(isActive() ? "Active" : "New");
        sb.append('}');
        return sb.toString();
    }
}
