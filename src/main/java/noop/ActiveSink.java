/*
 * Common on/off switch shared by the box, segment and point sinks.
 */
package noop;

public interface ActiveSink {
	void setActive(boolean aActive);
}
