package dispatch;

import s0.PlayerStats;

/**
 * Marker type; enqueue passes its class to PlayerStats.read.
 */
public abstract class RequestKey implements PlayerStats.Persistable {
}
