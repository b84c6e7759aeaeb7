/*
 * Keeps cue groups in a list sorted by start time and answers time queries against it: which cues
 * are showing, when the next start or end occurs, and the latest boundary at or before a time.
 * addCue keeps the order by inserting in place, so getCues, getLatestEndTime, getNextEventTime and
 * removeExpired can scan from the front and stop at the first cue that starts after the queried
 * time. Times are in microseconds. getLatestEndTime returns TIME_UNSET when nothing applies, while
 * getNextEventTime reports Long.MIN_VALUE instead.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of {@link CueTracker} that keeps a list of cues ordered by start time and
 * returns only the ones overlapping the specified time.
 */
final class CueTimeline implements CueTracker {

    // Marks a time that is not set.
    private static final long TIME_UNSET = -9223372036854775807L;

    /**
     * Sorts active cues by start ascending, then by duration descending. A cue starting at 0 and
     * lasting 10 therefore comes before one starting at 0 and lasting 4.
     */
    private static final Ordering<CueInfo> ordering =
        Ordering.natural()
                .onResultOf((CueInfo n) -> n.startTimeUs)
                .compound(Ordering.natural().reverse().onResultOf((CueInfo n) -> n.durationUs));

    /**
     * Sorted by startTimeUs ascending; cues with equal starts keep the order in which they were
     * added.
     */
    private final List<CueInfo> cues = new ArrayList<>();

    public CueTimeline() {}

    @Override
    public boolean addCue(CueInfo cue, long queriedTimeUs) {
        Checks.checkArgument(cue.startTimeUs != TIME_UNSET);
        Checks.checkArgument(cue.durationUs != TIME_UNSET);
        // Computed before insertion. It is true when queriedTimeUs lies in the half-open range
        // from start to end, so a cue from 100 to 200 is active at 100 but not at 200.
        boolean active = queriedTimeUs >= cue.startTimeUs && queriedTimeUs < cue.endTimeUs;

        // Scans from the back for the last cue starting at or before the new one and inserts
        // directly after it. When cues arrive in start order, each insertion takes a single step.
        for (int i = cues.size() - 1; i >= 0; i--) {
            if (cue.startTimeUs >= cues.get(i).startTimeUs) {
                cues.add(i + 1, cue);
                return active;
            }
        }

        cues.add(0, cue);
        return active;
    }

    @Override
    public ImmutableList<Cue> getCues(long timeUs) {
        if (cues.isEmpty() || timeUs < cues.get(0).startTimeUs) {
            return ImmutableList.of();
        }

        List<CueInfo> activeCues = new ArrayList<>();
        for (int i = 0; i < cues.size(); i++) {
            CueInfo cueInfo = cues.get(i);
            if (timeUs >= cueInfo.startTimeUs && timeUs < cueInfo.endTimeUs) {
                activeCues.add(cueInfo);
            }
            // This check comes after the containment test. Because later cues start no earlier,
            // none of them can contain timeUs.
            if (timeUs < cueInfo.startTimeUs) {
                break;
            }
        }
        // The matches are re-sorted because list order breaks equal starts by insertion order, not
        // by duration. Each CueInfo's cues are then appended in that order.
        activeCues = ImmutableList.sortedCopyOf(ordering, activeCues);
        ImmutableList.Builder<Cue> cuesBuilder = ImmutableList.builder();
        for (int i = 0; i < activeCues.size(); i++) {
            cuesBuilder.addAll(activeCues.get(i).cues);
        }
        return cuesBuilder.build();
    }

    @Override
    public long getLatestEndTime(long timeUs) {
        if (cues.isEmpty() || timeUs < cues.get(0).startTimeUs) {
            return TIME_UNSET;
        }
        // Starting from the earliest start keeps the result from falling below it. For cues 0–10
        // and 5–20 queried at 12, the result is max(0, 10, 5) = 10: the first cue has ended, and
        // the second is active and contributes its start.
        long latestEndTimeUs = cues.get(0).startTimeUs;
        for (int i = 0; i < cues.size(); i++) {
            long startTimeUs = cues.get(i).startTimeUs;
            long endTimeUs = cues.get(i).endTimeUs;
            if (endTimeUs <= timeUs) {
                latestEndTimeUs = Math.max(latestEndTimeUs, endTimeUs);
            } else if (startTimeUs > timeUs) {
                break;
            } else {
                latestEndTimeUs = Math.max(latestEndTimeUs, startTimeUs);
            }
        }
        return latestEndTimeUs;
    }

    @Override
    public void clear() {
        cues.clear();
    }

    @Override
    public long getNextEventTime(long queriedTimeUs) {
        // Tracks the smallest upcoming end of an active cue or start of a future cue. For cues
        // 0–10, 5–8 and 12–20 queried at 6, the result is min(10, 8, 12) = 8.
        long nextEventTimeUs = TIME_UNSET;
        for (int i = 0; i < cues.size(); i++) {
            long startTimeUs = cues.get(i).startTimeUs;
            long endTimeUs = cues.get(i).endTimeUs;
            if (queriedTimeUs >= startTimeUs) {
                if (queriedTimeUs < endTimeUs) {
                    if (nextEventTimeUs == TIME_UNSET) {
                        nextEventTimeUs = endTimeUs;
                    } else {
                        nextEventTimeUs = Math.min(nextEventTimeUs, endTimeUs);
                    }
                }
            } else {
                if (nextEventTimeUs == TIME_UNSET) {
                    nextEventTimeUs = startTimeUs;
                } else {
                    nextEventTimeUs = Math.min(nextEventTimeUs, startTimeUs);
                }
                break;
            }
        }
        // Long.MIN_VALUE means no later event exists, as when the list is empty or every cue has
        // ended.
        return nextEventTimeUs == TIME_UNSET ? Long.MIN_VALUE : nextEventTimeUs;
    }

    @Override
    public void removeExpired(long queriedTimeUs) {
        for (int i = 0; i < cues.size(); ) {
            long startTimeUs = cues.get(i).startTimeUs;
            // A cue is removed only when both its start and its end are strictly before
            // queriedTimeUs, so a cue ending exactly at that time is kept.
            if (queriedTimeUs > startTimeUs && queriedTimeUs > cues.get(i).endTimeUs) {
                cues.remove(i);
                // Steps back so that the i++ below revisits the index the next cue has shifted
                // into.
                i--;
            } else if (queriedTimeUs < startTimeUs) {
                break;
            }
            i++;
        }
    }
}
