/*
 * Player progress metrics, each tied to a fixed integer index that getIndexMetric returns.
 */
package analytics.event;

public enum PlayerMetric {
    player_metric_play(1),
    player_metric_pause(2),
    /**
     * Indices do not follow declaration order: player_metric_finish has ordinal 2 but index 6, so
     * ordinal() cannot replace getIndexMetric.
     */
    player_metric_finish(6),
    player_metric_25_percent(3),
    player_metric_50_percent(4),
    player_metric_75_percent(5);

    private final int indexMetric;

    private PlayerMetric(int index) {
        this.indexMetric = index;
    }

    /**
     * @return metric index .
     */
    public final int getIndexMetric() {
        return indexMetric;
    }
}
